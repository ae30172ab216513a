/*
 * Opens the same drivingtheorytest.sqlite file as AssetDatabaseHelper, at version 1, and defines
 * the app's own tables. onCreate runs only when the file has no schema version yet, and creates
 * tables for favorites, saved answers, test settings, test progress and the selected state.
 * onUpgrade runs when the version passed to the constructor is higher than the stored one; it
 * drops four per-state tables and the answers table.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SchemaHelper extends SQLiteOpenHelper {
    public SchemaHelper(Context context) {
        super(context, "drivingtheorytest.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // question_number alone is the primary key, so a question can appear in favorites at most
        // once.
        String query = "CREATE TABLE IF NOT EXISTS \"favorites\" (\n" +
                "\t\"question_number\"\tINTEGER NOT NULL,\n" +
                "\tPRIMARY KEY(\"question_number\")\n" +
                ");";
        db.execSQL(query);

        // question_number is both UNIQUE and the primary key, so each question holds at most one
        // saved answer row; QuestionCardAdapter reads color 0 or 1 from it.
        String query2 = "CREATE TABLE IF NOT EXISTS \"answers\" (\n" +
                "\t\"question_number\"\tINTEGER UNIQUE,\n" +
                "\t\"my_answer\"\tINTEGER,\n" +
                "\t\"color\"\tINTEGER,\n" +
                "\tPRIMARY KEY(\"question_number\")\n" +
                ");";
        db.execSQL(query2);

        String query3 = "CREATE TABLE IF NOT EXISTS TestProperties (state_id INTEGER, state_name TEXT, " +
                "question_size INTEGER, allowed_mistake INTEGER, PRIMARY KEY(state_id))";
        db.execSQL(query3);

        // Keeps one progress value per test number, with test_number as the key.
        String query4 = "CREATE TABLE IF NOT EXISTS \"tests\" (\n" +
                "\t\"test_number\"\tINTEGER UNIQUE,\n" +
                "\t\"test_progress\"\tINTEGER,\n" +
                "\tPRIMARY KEY(\"test_number\")\n" +
                ");";
        db.execSQL(query4);

        // Holds the chosen state; QuestionCardAdapter reads state_name from the first row.
        String query5 = "CREATE TABLE SelectedState (state_id INTEGER, state_name TEXT, PRIMARY KEY(state_id));";
        db.execSQL(query5);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query = "DROP TABLE IF EXISTS Alabama";
        db.execSQL(query);
        String query1 = "DROP TABLE IF EXISTS Alaska";
        db.execSQL(query1);
        String query2 = "DROP TABLE IF EXISTS Arizona";
        db.execSQL(query2);
        String query3 = "DROP TABLE IF EXISTS Arkansas";
        db.execSQL(query3);
        String query4 = "DROP TABLE IF EXISTS answers";
        db.execSQL(query4);
    }
}
