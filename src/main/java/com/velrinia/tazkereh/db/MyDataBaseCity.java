/*
 * Gives read access to a city-location SQLite database that ships in the app's assets. A caller
 * runs useable() first, which probes the file with checkdb() and copies the asset when the probe
 * fails. open() then sets the shared mydb connection that every query method reads. The queries
 * list province names, list the city names of one province, look up one city, or load every city
 * as CityEntity objects. getCities() with no argument closes mydb, so open() must run again before
 * the next query.
 */
package com.velrinia.tazkereh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrinia.tazkereh.entity.CityEntity;
import com.github.praytimes.Coordinate;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MyDataBaseCity extends SQLiteOpenHelper {

    /**
     * Used both as the helper's database name and as the asset file name that copydatabase()
     * reads.
     */
    public static String Name = "CityLocation.db";
    private final Context mycontext;
    public SQLiteDatabase mydb;
    /**
     * Static, so each new instance overwrites it for all instances; open(), checkdb() and
     * copydatabase() all build the file location as path followed by Name.
     */
    public static String path;
    public String table = "city";


    public MyDataBaseCity(Context context) {
        super(context, Name, null, 1);
        path = context.getDatabasePath(Name).getAbsolutePath();
        mycontext = context;
    }

    // Copies the bundled database from assets when it cannot be opened yet
    public void useable() {

        boolean check = checkdb();
        if (check) {

        } else {

            // Makes the helper create its own database before the copy runs; an IOException from
            // the copy is caught and ignored, so useable() returns normally even when nothing was
            // copied.
            this.getReadableDatabase();

            try {
                copydatabase();
            } catch (IOException e) {

            }


        }

    }

    public void open() {
        mydb = SQLiteDatabase.openDatabase(path + Name, null, SQLiteDatabase.OPEN_READWRITE);

    }

    public void close() {
        mydb.close();
    }

    /**
     * Returns true only if a read-only open succeeds; the probe connection is closed at once, and
     * an SQLException counts as not present.
     */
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
        // read() returns -1 at end of stream, so the loop copies 1024-byte chunks until the asset
        // is exhausted.
        while ((lenght = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, lenght);

        }
        myinput.close();
        myoutput.flush();
        myoutput.close();

    }


    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public ArrayList<String> getAllOstan() {
        ArrayList<String> ostanNames = new ArrayList<>();
        // Reads the ostan table by name rather than through the table field, and takes column 1 of
        // each row as the name, in cursor order.
        String query = "SELECT * FROM ostan ";

        Cursor c = mydb.rawQuery(query, null);

        while (c.moveToNext()) {
            String ostan = c.getString(1);
            ostanNames.add(ostan);
        }
        c.close();

        return ostanNames;
    }


    public ArrayList<String> getCities(String ostan) {
        ArrayList<String> cityNames = new ArrayList<>();
        // The province is bound as a parameter, and column 2 of each matching row supplies the
        // city name.
        String query = "select * from " + table + " where ostan=? group by id";

        Cursor c = mydb.rawQuery(query, new String[]{String.valueOf(ostan)});

        while (c.moveToNext()) {
            String shahr = c.getString(2);
            cityNames.add(shahr);
        }
        c.close();

        return cityNames;
    }


    public CityEntity getSelected(String cityName) {
        CityEntity city = new CityEntity();
        String query = "select * from " + table + " where shahr=? group by id";

        Cursor c = mydb.rawQuery(query, new String[]{String.valueOf(cityName)});

        // Each matching row replaces city, so the last row wins; with no match, the CityEntity
        // from the default constructor is returned.
        while (c.moveToNext()) {
            int id = c.getInt(0);
            String shahr = c.getString(2);
            String ostan = c.getString(1);
            double lan = c.getDouble(3);
            double lat = c.getDouble(4);
            city = new CityEntity(id, ostan, shahr, new Coordinate(lan, lat));
        }
        c.close();
        return city;
    }



    public ArrayList<CityEntity> getCities() {
        ArrayList<CityEntity> cities = new ArrayList<>();
        String query = "select * from " + table ;

        Cursor c = mydb.rawQuery(query, null);

        while (c.moveToNext()) {
            int id = c.getInt(0);
            String shahr = c.getString(2);
            String ostan = c.getString(1);
            double lan = c.getDouble(3);
            double lat = c.getDouble(4);
            CityEntity city = new CityEntity(id, ostan, shahr,new Coordinate(lan,lat));
            cities.add(city);
        }
        c.close();
        // Closes the shared connection after reading, which the other query methods do not do.
        mydb.close();
        return cities;
    }





}
