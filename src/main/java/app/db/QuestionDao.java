/*
 * Reads questions and per-state test settings out of the database behind a SchemaHelper. Each
 * method opens the database, walks a cursor row by row into new objects, and closes the cursor and
 * the database before returning. The returned lists are empty, not null, when no row matches.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class QuestionDao {

    public ArrayList<Question> getQuestions(SchemaHelper dbHelper, String tableName) {
        ArrayList<Question> questions = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "SELECT * FROM questions";
        Cursor cursor = db.rawQuery(query,null);

        // Rows are added in whatever order the query returns them, since it has no ORDER BY; list
        // indexes are cursor order, not question_number.
        while (cursor.moveToNext()) {
            int number = cursor.getInt(cursor.getColumnIndex("question_number"));
            String text = cursor.getString(cursor.getColumnIndex("question"));
            String o1 = cursor.getString(cursor.getColumnIndex("option1"));
            String o2 = cursor.getString(cursor.getColumnIndex("option2"));
            String o3 = cursor.getString(cursor.getColumnIndex("option3"));
            String o4 = cursor.getString(cursor.getColumnIndex("option4"));
            int correctAnswer = cursor.getInt(cursor.getColumnIndex("correct_answer"));
            String image = cursor.getString(cursor.getColumnIndex("image"));

            Question question = new Question(number, text, o1,o2,o3,o4, correctAnswer, image);
            questions.add(question);

        }
        cursor.close();

        // This closes the helper's shared connection, so a caller that fetched a database from the
        // same helper must fetch it again before using it.
        if (db != null) {
            db.close();
        }
        return questions;
    }

    /**
     * Returns every TestProperties row for the given state, usually one row, since state_id is the
     * table's key but state_name is not unique.
     */
    public ArrayList<TestProperties> getTestProperties(SchemaHelper dbHelper, String state_name){
        ArrayList<TestProperties> properties = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String query = "SELECT * FROM TestProperties WHERE state_name=?";
        // Spaces are stripped from the name before it is bound, so "New York" matches a stored
        // "NewYork"; the value goes in through the ? placeholder rather than the SQL text.
        Cursor cursor = db.rawQuery(query,new String[]{state_name.replace(" ","").trim()});

        while (cursor.moveToNext()) {
            int state_id = cursor.getInt(cursor.getColumnIndex("state_id"));
            String state_name2 = cursor.getString(cursor.getColumnIndex("state_name"));
            int test_size = cursor.getInt(cursor.getColumnIndex("test_size"));
            int question_size = cursor.getInt(cursor.getColumnIndex("question_size"));
            int permitted_mistake = cursor.getInt(cursor.getColumnIndex("allowed_mistake"));

            TestProperties testProperties = new TestProperties(state_id,state_name2,test_size,question_size,permitted_mistake);
            properties.add(testProperties);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        return properties;
    }

}
