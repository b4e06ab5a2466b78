/*
 * Wraps a Quran SQLite database that is copied from the app's assets on first use and read through
 * raw queries. useable() must run before open(), which sets the shared mydb connection that every
 * query method uses. useable() logs whether the probe succeeded and any copy error. The query
 * methods either count grouped rows or move a cursor to a 0-based position and return one text
 * column.
 */
package com.velrinia.tazkereh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuranDatabase extends SQLiteOpenHelper {

    /**
     * Serves both as the database name and as the asset name copied by copydatabase().
     */
    public static String Name = "quran";
    private final Context mycontext;
    public SQLiteDatabase mydb;
    public static String path;

    public QuranDatabase(Context context) {
        super(context, Name, null, 1);
        path = context.getDatabasePath(Name).getAbsolutePath();
        mycontext = context;
    }

    // Copies the bundled database from assets when it cannot be opened yet
    public void useable() {

        boolean check = checkdb();
        if (check) {
            Log.e("QuranDb", "truedb");
        } else {
            Log.e("QuranDb", "falsedb");
            // Creates the helper's database before the asset is copied onto the path; a failed
            // copy is only logged, and useable() still returns normally.
            this.getReadableDatabase();
            try {
                Log.e("QuranDb", "copy");
                copydatabase();
            } catch (IOException e) {
                Log.e("QuranDb", "e" + e);
            }

        }

    }

    public void open() {
        mydb = SQLiteDatabase.openDatabase(path + Name, null, SQLiteDatabase.OPEN_READWRITE);

    }

    public void close() {
        mydb.close();
    }

    public boolean checkdb() {
        SQLiteDatabase checkdb = null;
        try {
            checkdb = SQLiteDatabase.openDatabase(path + Name, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLException e) {

        }
        if (checkdb != null) {
            checkdb.close();
            return true;
        } else {
            return false;
        }

    }


    public void copydatabase() throws IOException {
        String newpath = path + Name;
        OutputStream myoutput = new FileOutputStream(newpath);
        byte[] buffer = new byte[1024];
        int lenght;
        InputStream myinput = mycontext.getAssets().open(Name);
        while ((lenght = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, lenght);

        }
        myinput.close();
        myoutput.flush();
        myoutput.close();

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    public Integer count(String tablename, String groupby) {
        // tablename and groupby are pasted into the SQL, so they must be real table and column
        // names; the result is the number of distinct groups, not of raw rows.
        String query = "select * from " + tablename + " group by " + groupby;
        Cursor c = mydb.rawQuery(query, null);
        int size = c.getCount();
        c.close();
        return size;
    }

    public String Sura_display(String tablename, int ID) {
        String query = "select * from " + tablename + " group by Sort";
        Cursor c = mydb.rawQuery(query, null);
        // ID is a 0-based position among rows grouped by Sort, so ID 0 gives column 4 of the first
        // group; a position past the end makes getString throw.
        c.moveToPosition(ID);
        String text = c.getString(4);
        c.close();
        return text;

    }

    public Integer Sura_count(String tablename, String suraName) {
        // Counts the rows for one sura name after grouping by ID.
        String query = "select * from " + tablename + " where Sura_Name=? group by ID";
        Cursor c = mydb.rawQuery(query, new String[]{String.valueOf(suraName)});
        int size = c.getCount();
        c.close();
        return size;

    }

    public String Ayeh_display(String tablename, int ID, String Sura_Name, int column_number) {
        String query = "select * from " + tablename + " where Sura_Name=? group by ID";
        Cursor c = mydb.rawQuery(query, new String[]{String.valueOf(Sura_Name)});
        // ID is a 0-based row index inside the named sura and column_number picks the column
        // returned, e.g. ID 2 with column 3 reads column 3 of the third row.
        c.moveToPosition(ID);
        String text = c.getString(column_number);
        c.close();
        return text;
    }

    public String persian_display(String tablename, int ID) {
        // The int ID is written into a quoted literal; if no row matches, moveToFirst() fails and
        // getString(1) throws.
        String query = "select * from " + tablename + " where ID='" + ID + "' group by ID";
        Cursor c = mydb.rawQuery(query, null);
        // The query yields at most one row for the requested ID
        c.moveToFirst();
        String text = c.getString(1);
        c.close();
        return text;

    }

}
