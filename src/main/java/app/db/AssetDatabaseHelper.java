/*
 * Makes sure the bundled SQLite database file exists in the app's database folder and opens it
 * through SQLiteOpenHelper. prepareDatabase tries a read-only open of that file; if the open
 * fails, it lets the helper create the database and then overwrites the file byte for byte with
 * the copy shipped in the assets. The folder path is set in the constructor, and both
 * prepareDatabase and copyDatabase build the file name from it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    public final Context context;
    public SQLiteDatabase database;
    public String path = null;

    /** Copies the bundled database from the assets when it cannot be opened yet. */
    public void prepareDatabase() throws IOException {

        boolean doesDbExist = false;
        SQLiteDatabase db = null;

        try {
            String mPath = path + "drivingtheorytest.sqlite";
            // An SQLiteException is swallowed here and leaves db null, which is what marks the
            // file as missing or unreadable for the check below.
            db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        }

        if (db != null) {
            db.close();
        }
        doesDbExist = db != null;

        if (!doesDbExist) {
            // Opening the helper first creates the database folder and file, so the
            // FileOutputStream in copyDatabase has a folder to write into.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                // A copy failure is rethrown as an unchecked Error, so callers never see the
                // IOException from this step.
                throw new Error("Error copying database");
            }
        }
    }

    public AssetDatabaseHelper(Context context) {
        super(context, "drivingtheorytest.sqlite", null, 1);
        this.context = context;
        // The trailing slash lets the file name be appended directly, as prepareDatabase and
        // copyDatabase do.
        path = context.getDatabasePath("drivingtheorytest.sqlite").getParent() + "/";
    }

    public final void copyDatabase() throws IOException {
        InputStream inputStream = context.getAssets().open("drivingtheorytest.sqlite");
        String outFile = path + "drivingtheorytest.sqlite";
        OutputStream outputStream = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the asset
        // stream.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Write-ahead logging is turned off on every open, so changes are written into the single
        // database file rather than a separate log file.
        db.disableWriteAheadLogging();
    }

    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }
}
