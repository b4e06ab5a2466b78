/*
 * Keeps the app's local data in one SQLite database: a user table, three reminder tables that each
 * have a matching per-day table, an occasions table, Quran reminders with their sura rows, and a
 * list of downloaded items. The schema is written once in onCreate, and every reader runs SELECT *
 * and reads columns by position, so each reader depends on the column order set there. Writers
 * fill ContentValues by column name and report success from the insert row id or the delete count.
 * Lookups by alarm id, title or position first load the whole table into a list through the
 * matching reader and then scan that list in Java. Parent rows and their day or sura rows are tied
 * only by equal id values, with no foreign keys.
 */
package com.velrinia.tazkereh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.UserIdTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method fetches its SQLiteDatabase from getWritableDatabase or getReadableDatabase;
 * SQLiteOpenHelper caches that connection, so repeated calls reuse one open database instead of
 * reopening the file.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_USER = "user";

    /**
     * Every table name below appears in onCreate and onUpgrade, and each one except TABLE_USER
     * also appears in deleteAllDB, so a new table needs an entry in all three places.
     */
    public static final String TABLE_USER = "myUser";
    public static final String TABLE_EVENT = "myEvent";
    /**
     * The three day tables share the layout (event_table_id, event_id, event_day); several rows
     * may belong to one parent reminder, and they are found again by matching event_id.
     */
    public static final String TABLE_DAY_Event = "day_event";
    public static final String TABLE_FAteheh = "fateheh";
    public static final String TABLE_DAY_FAteheh = "day_fateheh";
    public static final String TABLE_SADAGHEH = "sadaghe";
    public static final String TABLE_DAY_SADAGHEH = "day_sadagheh";
    public static final String TABLE_DOWNLOADED = "table_download";

    public static final String TABLE_QURAN = "quran";

    /**
     * Read back by position 0 to 3 in getUserData, in exactly this order.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PINCODE = "user_pincode";


    /**
     * Column names shared by the event, fateheh, sadagheh and monasebat tables. EVENT_TABLE_ID
     * holds the int alarm id that the update and ByIdAlarm methods match on, while EVENT_ID holds
     * a text id that the updateId methods rename.
     */
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TABLE_ID = "event_table_id";
    public static final String EVENT_TITLE = "event_title";
    public static final String EVENT_DAY = "event_day";
    public static final String EVENT_MONTH = "event_month";
    public static final String EVENT_YEAR = "event_year";
    public static final String EVENT_HOUR = "event_hour";
    public static final String EVENT_MINUTE = "event_minute";
    public static final String EVENT_WEEKLY = "event_weekly";
    public static final String EVENT_MONTHLY = "event_monthly";
    public static final String EVENT_DAILY = "event_daily";

    /**
     * Read back as down.name and down.dow by getAllDownloadedItem.
     */
    public static final String DOWNLOADED_ID = "down_id";
    public static final String DOWNLOADED = "down";


    /**
     * The monasebat table has the first eight event columns only, with no weekly, monthly or daily
     * column.
     */
    public static final String TABLE_MONASEBAT = "monasebat";

    /**
     * In the quran table these columns sit in the order used by onCreate, and getQuranReminderList
     * reads them at positions 0 to 10 in that order.
     */
    public static final String QURAN_ID = "quran_id";
    public static final String QURAN_ID_ALARM="quran_id_alarm";
    public static final String QURAN_TITLE = "quran_title";
    public static final String QURAN_TYPE_READ = "quran_type_read";
    public static final String QURAN_NAMAYESH = "quran_namayesh";
    public static final String QURAN_NUMBER = "quran_number";
    public static final String QURAN_SNOOZE = "quran_snooze";
    public static final String QURAN_MINUTE = "quran_minute";
    public static final String QURAN_HOUR = "quran_hour";
    public static final String QURAN_LASTSOOREH = "quran_lastsooreh";
    public static final String QURAN_LASTAYEH = "quran_lastayeh";

    /**
     * SOOREH_IDQ holds the QURAN_ID_ALARM value of the parent Quran reminder, because
     * getSpecailSoorehList and deleteSooreh both match sura rows on it.
     */
    public static final String TABLE_QURAN_SOOREH = "quran_sooreh";
    public static final String SOOREH_ID = "sooreh_id";
    public static final String SOOREH_IDQ = "sooreh_idq";
    public static final String SOOREH_NUMBER = "sooreh_number";

    /**
     * In the sadagheh table this column sits between event_monthly and event_daily, so there daily
     * is position 11, not 10 as in the event and fateheh tables.
     */
    public static final String SADAGHEH_MABLAGH = "sadaghe_mablagh";


    /**
     * No file or table exists yet after construction; SQLiteOpenHelper creates the file and runs
     * onCreate on the first getWritableDatabase or getReadableDatabase call. The null factory
     * means default cursors are used.
     */
    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_USER, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order in each statement fixes the index every reader passes to getString or
        // getInt. No column is a primary key or unique, so repeated ids are stored as separate
        // rows.
        db.execSQL("create table " + TABLE_USER + " (" + USER_ID + " text, " + USER_NAME + " text, " + USER_PHONE + " text, " + USER_PINCODE + " text)");
        db.execSQL("create table " + TABLE_EVENT + " (" + EVENT_ID + " text, " + EVENT_TABLE_ID + " int, " + EVENT_TITLE + " text, " + EVENT_YEAR + " int, " + EVENT_MONTH + " int, " + EVENT_DAY + " int, " + EVENT_HOUR + " int, " + EVENT_MINUTE + " int, " + EVENT_WEEKLY + " text, " + EVENT_MONTHLY + " text, " + EVENT_DAILY + " text" + ")");
        db.execSQL("create table " + TABLE_DAY_Event + " (" + EVENT_TABLE_ID + " int, " + EVENT_ID + " text, " + EVENT_DAY + " int" + ")");
        // Same first eight columns as the event table, which is why getMonasebats can use the
        // shorter EventTable constructor.
        db.execSQL("create table " + TABLE_MONASEBAT + " (" + EVENT_ID + " text, " + EVENT_TABLE_ID + " int, " + EVENT_TITLE + " text, " + EVENT_YEAR + " int, " + EVENT_MONTH + " int, " + EVENT_DAY + " int, " + EVENT_HOUR + " int, " + EVENT_MINUTE + " int" + ")");
        // Columns declared int get INTEGER affinity in SQLite, so numeric text bound against them
        // compares and stores as a number.
        db.execSQL("create table " + TABLE_QURAN + " (" + QURAN_ID + " text,"+QURAN_ID_ALARM+" int, " + QURAN_TITLE + " text, " + QURAN_TYPE_READ + " text, " + QURAN_NAMAYESH + " text, " + QURAN_NUMBER + " int, " + QURAN_SNOOZE + " int, " + QURAN_HOUR + " int, " + QURAN_MINUTE + " int, " + QURAN_LASTSOOREH + " int, " + QURAN_LASTAYEH + " int" + ")");
        db.execSQL("create table " + TABLE_QURAN_SOOREH + " (" + SOOREH_ID + " text, " + SOOREH_IDQ + " int, " + SOOREH_NUMBER + " int" + ")");
        db.execSQL("create table " + TABLE_FAteheh + " (" + EVENT_ID + " text, " + EVENT_TABLE_ID + " int, " + EVENT_TITLE + " text, " + EVENT_YEAR + " int, " + EVENT_MONTH + " int, " + EVENT_DAY + " int, " + EVENT_HOUR + " int, " + EVENT_MINUTE + " int, " + EVENT_WEEKLY + " text, " + EVENT_MONTHLY + " text, " + EVENT_DAILY + " text" + ")");
        db.execSQL("create table " + TABLE_DAY_FAteheh + " (" + EVENT_TABLE_ID + " int, " + EVENT_ID + " text, " + EVENT_DAY + " int" + ")");
        db.execSQL("create table " + TABLE_DOWNLOADED + " (" + DOWNLOADED_ID + " text, " + DOWNLOADED + " text" + ")");
        // mablagh is placed before event_daily here; getEventsSadaghe reads position 10 as mablagh
        // and 11 as daily to match.
        db.execSQL("create table " + TABLE_SADAGHEH + " (" + EVENT_ID + " text, " + EVENT_TABLE_ID + " int, " + EVENT_TITLE + " text, " + EVENT_YEAR + " int, " + EVENT_MONTH + " int, " + EVENT_DAY + " int, " + EVENT_HOUR + " int, " + EVENT_MINUTE + " int, " + EVENT_WEEKLY + " text, " + EVENT_MONTHLY + " text, " + SADAGHEH_MABLAGH + " text, " + EVENT_DAILY + " text" + ")");
        db.execSQL("create table " + TABLE_DAY_SADAGHEH + " (" + EVENT_TABLE_ID + " int, " + EVENT_ID + " text, " + EVENT_DAY + " int" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // oldVersion and newVersion are ignored: every upgrade drops all eleven tables, user table
        // included, so no row survives a version change.
        db.execSQL("drop table if exists " + TABLE_USER);
        db.execSQL("drop table if exists " + TABLE_EVENT);
        db.execSQL("drop table if exists " + TABLE_DAY_Event);
        db.execSQL("drop table if exists " + TABLE_MONASEBAT);
        db.execSQL("drop table if exists " + TABLE_QURAN);
        db.execSQL("drop table if exists " + TABLE_QURAN_SOOREH);
        db.execSQL("drop table if exists " + TABLE_FAteheh);
        db.execSQL("drop table if exists " + TABLE_DAY_FAteheh);
        db.execSQL("drop table if exists " + TABLE_DOWNLOADED);
        db.execSQL("drop table if exists " + TABLE_SADAGHEH);
        db.execSQL("drop table if exists " + TABLE_DAY_SADAGHEH);
        // Rebuilds the empty schema after the drops; without this call the file would be marked
        // with the new version yet hold no tables, and every later query would fail.
        onCreate(db);
    }

    /**
     * Empties ten tables but keeps their schema and leaves the user table alone; deleteDBUser
     * clears that one separately.
     */
    public void deleteAllDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EVENT, null, null);
        db.delete(TABLE_DAY_Event, null, null);

        db.delete(TABLE_MONASEBAT, null, null);

        db.delete(TABLE_QURAN, null, null);
        db.delete(TABLE_QURAN_SOOREH, null, null);

        db.delete(TABLE_FAteheh, null, null);
        db.delete(TABLE_DAY_FAteheh, null, null);
        db.delete(TABLE_DOWNLOADED, null, null);

        db.delete(TABLE_SADAGHEH, null, null);
        db.delete(TABLE_DAY_SADAGHEH, null, null);

    }

    /**
     * Removes every user row; getPhone and getUserName throw afterwards until insertData adds one
     * again.
     */
    public void deleteDBUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
    }

    /**
     * The token argument is stored in user_pincode. Nothing blocks a second user row, and getPhone
     * and getUserName then read whichever row SELECT * returns first.
     */
    public boolean insertData(String userId, String userName, String phone, String token) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(USER_ID, userId);
        contentValues.put(USER_NAME, userName);
        contentValues.put(USER_PHONE, phone);
        contentValues.put(USER_PINCODE, token);
        long result = db.insert(TABLE_USER, null, contentValues);

        // SQLiteDatabase.insert returns -1 when the row could not be written and the new row id
        // otherwise.
        if (result == -1) return false;
        else
            return true;
    }

    /**
     * Reads positions 0 to 3 as id, name, phone and pincode, matching the user table layout; an
     * empty table gives an empty list.
     */
    public ArrayList<UserIdTable> getUserData() {
        ArrayList<UserIdTable> getUser = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_USER + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            String name = data.getString(1);
            String phone = data.getString(2);

            String pinCode = data.getString(3);

            UserIdTable userIdTable = new UserIdTable(id, name, phone, pinCode);

            getUser.add(userIdTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getUser;
    }

    /**
     * Changes user_phone on every row whose user_id matches; an id that matches nothing changes no
     * row and reports nothing.
     */
    public void updatePhone(String id, String newPhone) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_PHONE, newPhone);

        db.update(TABLE_USER, values, USER_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    public String getPhone() {

        ArrayList<UserIdTable> datauser = getUserData();
        // get(0) throws IndexOutOfBoundsException when the user table is empty, so a user row must
        // exist first. Each call reloads the whole user table.
        UserIdTable user = datauser.get(0);
        return user.getPhone();

    }

    public String getUserName() {
        ArrayList<UserIdTable> datauser = getUserData();
        // Same precondition as getPhone: at least one user row must exist, or get(0) throws.
        UserIdTable user = datauser.get(0);
        return user.getName();
    }


    /**
     * The new token is written into user_pincode, the same column insertData fills from its token
     * argument.
     */
    public void updateUserToken(String userId, String newToken) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_PINCODE, newToken);

        db.update(TABLE_USER, values, USER_ID + " = ? ", new String[]{String.valueOf(userId)});
    }

    public void updateName(String id, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_NAME, newName);

        db.update(TABLE_USER, values, USER_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * idAlarm goes into event_table_id, which updateEventEvent, deleteEventEventByidAlarm and
     * getMyEventEventByIdAlarm match on; id goes into event_id, which deleteEventEvent and
     * updateIdEvent match on.
     */
    public boolean insertEventEvent(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String daily) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_TITLE, title);
        contentValues.put(EVENT_YEAR, year);
        contentValues.put(EVENT_MONTH, month);
        contentValues.put(EVENT_DAY, day);
        contentValues.put(EVENT_HOUR, hour);
        contentValues.put(EVENT_MINUTE, minute);
        contentValues.put(EVENT_WEEKLY, weekly);
        contentValues.put(EVENT_MONTHLY, monthly);
        contentValues.put(EVENT_DAILY, daily);
        long result = db.insert(TABLE_EVENT, null, contentValues);

        if (result == -1) return false;
        else
            return true;
    }

    /**
     * Positions 0 to 10 follow the event table layout in onCreate; the list holds rows in the
     * order SELECT * returns them, with no ORDER BY.
     */
    public ArrayList<EventTable> getEventsEvent() {
        ArrayList<EventTable> getEvent = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT + " ";
        Cursor data = db.rawQuery(query, null);
        while (data.moveToNext()) {
            String id = data.getString(0);
            int idAlarm = data.getInt(1);
            String title = data.getString(2);
            int year = data.getInt(3);
            int month = data.getInt(4);
            int day = data.getInt(5);
            int hour = data.getInt(6);
            int minute = data.getInt(7);
            String weekly = data.getString(8);
            String monthly = data.getString(9);
            String daily = data.getString(10);
            EventTable eventTable = new EventTable(id, idAlarm, title, year, month, day, hour, minute, weekly, monthly, daily);
            getEvent.add(eventTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getEvent;

    }

    /**
     * position indexes the unsorted list from getEventsEvent; a value below 0 or at least its size
     * throws IndexOutOfBoundsException.
     */
    public EventTable getMyEventEvent(int position) {
        ArrayList<EventTable> myEventEvent = getEventsEvent();
        return myEventEvent.get(position);
    }

    /**
     * Scans every row without stopping, so with several matches the last one wins: rows with alarm
     * ids 5, 7 and 5 give the third row for 5. Returns null when no row has the alarm id.
     */
    public EventTable getMyEventEventByIdAlarm(int idAlearm) {
        ArrayList<EventTable> myEventEvent = new ArrayList<>();
        myEventEvent = getEventsEvent();
        EventTable myEvent = null;
        for (int i = 0; i < myEventEvent.size(); i++) {
            if (myEventEvent.get(i).getIdAlarm() == idAlearm) {
                myEvent = myEventEvent.get(i);
            }
        }
        return myEvent;
    }

    public boolean deleteEventEvent(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only event rows; day rows in day_event with the same event_id stay until
        // deleteDAyE is called with that id. True means at least one row was removed.
        return db.delete(TABLE_EVENT, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteEventEventByidAlarm(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns the int into a bind string; the column's INTEGER affinity lets "7"
        // match a stored 7.
        return db.delete(TABLE_EVENT, "event_table_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Renames event_id only in the event table; day_event rows stay linked only if updateIdDayE is
     * called with the same pair of ids.
     */
    public void updateIdEvent(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_EVENT, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Rows are found by idAlarm and get every other column replaced, event_id included;
     * event_table_id itself is never changed here. Every row sharing that alarm id receives the
     * same values.
     */
    public void updateEventEvent(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String daily) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, id);
        values.put(EVENT_TITLE, title);
        values.put(EVENT_YEAR, year);
        values.put(EVENT_MONTH, month);
        values.put(EVENT_DAY, day);
        values.put(EVENT_MONTHLY, monthly);
        values.put(EVENT_WEEKLY, weekly);
        values.put(EVENT_HOUR, hour);
        values.put(EVENT_MINUTE, minute);
        values.put(EVENT_DAILY, daily);

        db.update(TABLE_EVENT, values, EVENT_TABLE_ID + " = ? ", new String[]{String.valueOf(idAlarm)});

    }

    /**
     * Adds one day row; it is found again by getSpecailDayListE only if id equals the parent's
     * event_id.
     */
    public boolean insertDataDayE(int idAlarm, String id, int day) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_DAY, day);
        long result = db.insert(TABLE_DAY_Event, null, contentValues);
        if (result == -1) return false;
        else
            return true;
    }

    public boolean deleteDAyE(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every day_event row for that event id; true means at least one was removed.
        return db.delete(TABLE_DAY_Event, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Rows of all three day tables are wrapped in FatehehReminderTable, built as (alarm id, event
     * id, day) from positions 0, 1 and 2.
     */
    public ArrayList<FatehehReminderTable> getDayListE() {
        ArrayList<FatehehReminderTable> getDay = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_DAY_Event + " ";
        Cursor data = db.rawQuery(query, null);
        while (data.moveToNext()) {
            int id = data.getInt(0);
            String idEvent = data.getString(1);
            int day = data.getInt(2);

            FatehehReminderTable dayTable = new FatehehReminderTable(id, idEvent, day);
            getDay.add(dayTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getDay;
    }

    /**
     * Must be paired with updateIdEvent using the same ids to keep day rows tied to their parent.
     */
    public void updateIdDayE(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_DAY_Event, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Loads the whole day_event table and keeps rows whose event id equals idEvent. With rows
     * (1,"a",3), (2,"b",4) and (3,"a",6) and idEvent "a", the result holds the days 3 and 6. A
     * null idEvent matches no row.
     */
    public ArrayList<FatehehReminderTable> getSpecailDayListE(String idEvent) {
        ArrayList<FatehehReminderTable> dayListC;
        ArrayList<FatehehReminderTable> specailDayListC = new ArrayList<>();
        dayListC = getDayListE();
        for (int i = 0; i < dayListC.size(); i++) {

            // A day row with a null event id is skipped here, because calling equals on it would
            // throw.
            if (dayListC.get(i).getIdDays() != null) {
                if (dayListC.get(i).getIdDays().equals(idEvent)) {
                    specailDayListC.add(dayListC.get(i));
                }
            }
        }
        return specailDayListC;
    }

    /**
     * Same layout and key rules as insertEventEvent, written to the fateheh table.
     */
    public boolean insertEventFatehe(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String daily) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_TITLE, title);
        contentValues.put(EVENT_YEAR, year);
        contentValues.put(EVENT_MONTH, month);
        contentValues.put(EVENT_DAY, day);
        contentValues.put(EVENT_HOUR, hour);
        contentValues.put(EVENT_MINUTE, minute);
        contentValues.put(EVENT_WEEKLY, weekly);
        contentValues.put(EVENT_MONTHLY, monthly);
        contentValues.put(EVENT_DAILY, daily);

        long result = db.insert(TABLE_FAteheh, null, contentValues);

        if (result == -1) return false;
        else
            return true;
    }

    /**
     * Same positions 0 to 10 as getEventsEvent, since the fateheh table has the same layout.
     */
    public ArrayList<EventTable> getEventsFatehe() {
        ArrayList<EventTable> getEvent = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_FAteheh + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            int idAlarm = data.getInt(1);
            String title = data.getString(2);
            int year = data.getInt(3);
            int month = data.getInt(4);
            int day = data.getInt(5);
            int hour = data.getInt(6);
            int minute = data.getInt(7);
            String weekly = data.getString(8);
            String monthly = data.getString(9);
            String daily = data.getString(10);
            EventTable eventTable = new EventTable(id, idAlarm, title, year, month, day, hour, minute, weekly, monthly, daily);
            getEvent.add(eventTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getEvent;

    }

    /**
     * position indexes the unsorted fateheh list; out of range throws IndexOutOfBoundsException.
     */
    public EventTable getMyEventFatehe(int position) {
        ArrayList<EventTable> myEventFatehe = getEventsFatehe();
        return myEventFatehe.get(position);
    }

    /**
     * Keeps the last row whose alarm id matches and returns null when none does, as in
     * getMyEventEventByIdAlarm.
     */
    public EventTable getMyEventFateheByIdAlarm(int idAlearm) {
        ArrayList<EventTable> myEventEvent = new ArrayList<>();
        myEventEvent = getEventsFatehe();
        EventTable myEvent = null;
        for (int i = 0; i < myEventEvent.size(); i++) {
            if (myEventEvent.get(i).getIdAlarm() == idAlearm) {
                myEvent = myEventEvent.get(i);
            }
        }
        return myEvent;
    }

    public boolean deleteEventFatehe(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Leaves day_fateheh rows with that event id in place; deleteDAyF removes those.
        return db.delete(TABLE_FAteheh, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteEventFateheByIdAlarm(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on event_table_id, the alarm id set by insertEventFatehe.
        return db.delete(TABLE_FAteheh, "event_table_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Pair with updateIdDayF using the same ids so day_fateheh rows keep matching.
     */
    public void updateIdFatehe(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_FAteheh, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Rows are found by idAlarm; all other columns, event_id included, are overwritten, and
     * event_table_id is left as is.
     */
    public void updateEventFatehe(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String daily) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, id);
        values.put(EVENT_TITLE, title);
        values.put(EVENT_YEAR, year);
        values.put(EVENT_MONTH, month);
        values.put(EVENT_DAY, day);
        values.put(EVENT_MONTHLY, monthly);
        values.put(EVENT_WEEKLY, weekly);
        values.put(EVENT_HOUR, hour);
        values.put(EVENT_MINUTE, minute);
        values.put(EVENT_DAILY, daily);
        db.update(TABLE_FAteheh, values, EVENT_TABLE_ID + " = ? ", new String[]{String.valueOf(idAlarm)});
    }

    /**
     * The id must equal the parent fateheh row's event_id for getSpecailDayListF to return this
     * row.
     */
    public boolean insertDataDayF(int idAlarm, String id, int day) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_DAY, day);
        long result = db.insert(TABLE_DAY_FAteheh, null, contentValues);
        if (result == -1) return false;
        else
            return true;
    }

    public boolean deleteDAyF(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every day_fateheh row for that event id; true means at least one was removed.
        return db.delete(TABLE_DAY_FAteheh, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Reads day_fateheh positions 0 to 2 as alarm id, event id and day.
     */
    public ArrayList<FatehehReminderTable> getDayListF() {
        ArrayList<FatehehReminderTable> getDay = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_DAY_FAteheh + " ";
        Cursor data = db.rawQuery(query, null);
        while (data.moveToNext()) {
            int id = data.getInt(0);
            String idEvent = data.getString(1);
            int day = data.getInt(2);

            FatehehReminderTable dayTable = new FatehehReminderTable(id, idEvent, day);
            getDay.add(dayTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getDay;
    }

    /**
     * Renames event_id in day_fateheh only; the fateheh row is renamed by updateIdFatehe.
     */
    public void updateIdDayF(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_DAY_FAteheh, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Same filter as getSpecailDayListE over day_fateheh: null event ids are skipped and only
     * exact equals matches are kept.
     */
    public ArrayList<FatehehReminderTable> getSpecailDayListF(String idEvent) {
        ArrayList<FatehehReminderTable> dayListF;
        ArrayList<FatehehReminderTable> specailDayListF = new ArrayList<>();
        dayListF = getDayListF();
        for (int i = 0; i < dayListF.size(); i++) {
            if (dayListF.get(i).getIdDays() != null) {
                if (dayListF.get(i).getIdDays().equals(idEvent)) {
                    specailDayListF.add(dayListF.get(i));
                }
            }
        }
        return specailDayListF;
    }

    /**
     * Takes one argument more than insertEventEvent, mablagh, stored in sadaghe_mablagh; the other
     * columns and key rules are the same.
     */
    public boolean insertEventSadaghe(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String mablagh, String daily) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_TITLE, title);
        contentValues.put(EVENT_YEAR, year);
        contentValues.put(EVENT_MONTH, month);
        contentValues.put(EVENT_DAY, day);
        contentValues.put(EVENT_HOUR, hour);
        contentValues.put(EVENT_MINUTE, minute);
        contentValues.put(EVENT_WEEKLY, weekly);
        contentValues.put(EVENT_MONTHLY, monthly);
        contentValues.put(SADAGHEH_MABLAGH, mablagh);
        contentValues.put(EVENT_DAILY, daily);
        long result = db.insert(TABLE_SADAGHEH, null, contentValues);
        if (result == -1) return false;
        else
            return true;

    }

    /**
     * Reads position 10 as mablagh and 11 as daily, following the sadagheh layout, and uses the
     * twelve-argument EventTable constructor.
     */
    public ArrayList<EventTable> getEventsSadaghe() {
        ArrayList<EventTable> getEvent = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_SADAGHEH + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            int idAlarm = data.getInt(1);
            String title = data.getString(2);
            int year = data.getInt(3);
            int month = data.getInt(4);
            int day = data.getInt(5);
            int hour = data.getInt(6);
            int minute = data.getInt(7);
            String weekly = data.getString(8);
            String monthly = data.getString(9);
            String mablagh = data.getString(10);
            String daily = data.getString(11);
            EventTable eventTable = new EventTable(id, idAlarm, title, year, month, day, hour, minute, weekly, monthly, mablagh, daily);
            getEvent.add(eventTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getEvent;
    }

    /**
     * position indexes the unsorted sadagheh list; out of range throws IndexOutOfBoundsException.
     */
    public EventTable getMyEventSadaghe(int position) {
        ArrayList<EventTable> myEventSadaghe = getEventsSadaghe();
        return myEventSadaghe.get(position);
    }

    public boolean deleteEventSadaghe(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Day rows in day_sadagheh with the same event_id are not removed here; deleteDAyS does
        // that.
        return db.delete(TABLE_SADAGHEH, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteEventSadagheByIadAlram(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on event_table_id, the alarm id passed to insertEventSadaghe.
        return db.delete(TABLE_SADAGHEH, "event_table_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Keeps the last matching row and returns null when no row has the alarm id.
     */
    public EventTable getMyEventSadagheByIdAlarm(int idAlearm) {
        ArrayList<EventTable> myEventSadagheh = new ArrayList<>();
        myEventSadagheh = getEventsSadaghe();
        EventTable myEvent = null;
        for (int i = 0; i < myEventSadagheh.size(); i++) {
            if (myEventSadagheh.get(i).getIdAlarm() == idAlearm) {
                myEvent = myEventSadagheh.get(i);
            }
        }
        return myEvent;
    }

    /**
     * Both ids are written to the error log before the update; pair this call with updateIdDayS so
     * day rows keep matching.
     */
    public void updateIdSadaghe(String preId, String newId) {
        Log.e("SAMMMMM", "db-t" + preId);
        Log.e("SAMMMMM", "db-n" + newId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);
        db.update(TABLE_SADAGHEH, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Found by idAlarm; every other column is overwritten, mablagh and event_id included, while
     * event_table_id stays the same.
     */
    public void updateEventSadaghe(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute, String weekly, String monthly, String mablagh, String daily) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, id);
        values.put(EVENT_TITLE, title);
        values.put(EVENT_YEAR, year);
        values.put(EVENT_MONTH, month);
        values.put(EVENT_DAY, day);
        values.put(EVENT_MONTHLY, monthly);
        values.put(EVENT_WEEKLY, weekly);
        values.put(EVENT_HOUR, hour);
        values.put(EVENT_MINUTE, minute);
        values.put(SADAGHEH_MABLAGH, mablagh);
        values.put(EVENT_DAILY, daily);
        db.update(TABLE_SADAGHEH, values, EVENT_TABLE_ID + " = ? ", new String[]{String.valueOf(idAlarm)});
    }

    /**
     * The id must equal the parent sadagheh row's event_id for getSpecailDayListS to return this
     * row.
     */
    public boolean insertDataDayS(int idAlarm, String id, int day) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_DAY, day);
        long result = db.insert(TABLE_DAY_SADAGHEH, null, contentValues);
        if (result == -1) return false;
        else
            return true;
    }

    public boolean deleteDAyS(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every day_sadagheh row for that event id; true means at least one was removed.
        return db.delete(TABLE_DAY_SADAGHEH, "event_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Reads day_sadagheh positions 0 to 2 as alarm id, event id and day.
     */
    public ArrayList<FatehehReminderTable> getDayListS() {
        ArrayList<FatehehReminderTable> getDay = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_DAY_SADAGHEH + " ";
        Cursor data = db.rawQuery(query, null);
        while (data.moveToNext()) {
            int id = data.getInt(0);
            String idEvent = data.getString(1);
            int day = data.getInt(2);

            FatehehReminderTable dayTable = new FatehehReminderTable(id, idEvent, day);
            getDay.add(dayTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getDay;
    }

    /**
     * Same filter as the other day lists: null event ids are skipped and only exact matches on
     * idEvent are kept.
     */
    public ArrayList<FatehehReminderTable> getSpecailDayListS(String idEvent) {
        ArrayList<FatehehReminderTable> dayListS;
        ArrayList<FatehehReminderTable> specailDayListS = new ArrayList<>();
        dayListS = getDayListS();
        for (int i = 0; i < dayListS.size(); i++) {
            if (dayListS.get(i).getIdDays() != null) {
                if (dayListS.get(i).getIdDays().equals(idEvent)) {
                    specailDayListS.add(dayListS.get(i));
                }
            }
        }
        return specailDayListS;
    }

    /**
     * Renames event_id in day_sadagheh only; updateIdSadaghe renames the parent row.
     */
    public void updateIdDayS(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_DAY_SADAGHEH, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Fills the eight monasebat columns; no weekly, monthly or daily values exist for this table.
     */
    public boolean insertMonasebat(String id, int idAlarm, String title, int year, int month, int day, int hour, int minute) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_ID, id);
        contentValues.put(EVENT_TABLE_ID, idAlarm);
        contentValues.put(EVENT_TITLE, title);
        contentValues.put(EVENT_YEAR, year);
        contentValues.put(EVENT_MONTH, month);
        contentValues.put(EVENT_DAY, day);
        contentValues.put(EVENT_HOUR, hour);
        contentValues.put(EVENT_MINUTE, minute);
        long result = db.insert(TABLE_MONASEBAT, null, contentValues);

        if (result == -1) return false;
        else
            return true;

    }

    /**
     * Reads positions 0 to 7 and builds rows with the eight-argument EventTable constructor.
     */
    public ArrayList<EventTable> getMonasebats() {
        ArrayList<EventTable> getMonasebat = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_MONASEBAT + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            int idAlarm = data.getInt(1);
            String title = data.getString(2);
            int year = data.getInt(3);
            int month = data.getInt(4);
            int day = data.getInt(5);
            int hour = data.getInt(6);
            int minute = data.getInt(7);
            EventTable eventMonasebat = new EventTable(id, idAlarm, title, year, month, day, hour, minute);
            getMonasebat.add(eventMonasebat);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getMonasebat;
    }

    public boolean deleteAllMonasebat() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns false on an already empty table, because no row was removed.
        return db.delete(TABLE_MONASEBAT, null, null) > 0;
    }

    public boolean deleteMyMonasebat(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike the other deletes, id is bound directly without String.valueOf.
        return db.delete(TABLE_MONASEBAT, EVENT_ID + "=?", new String[]{id}) > 0;
    }

    /**
     * Case-sensitive equals on the title; the loop stops at the first match, and an empty table
     * gives false.
     */
    public boolean isMyMonasebat(String titleM) {
        ArrayList<EventTable> getMonasebat;
        getMonasebat = getMonasebats();
        boolean isMonasebat = false;
        for (int i = 0; i < getMonasebat.size(); i++) {
            if (getMonasebat.get(i).getTitle().equals(titleM)) {
                isMonasebat = true;
                break;
            } else {
                isMonasebat = false;
            }
        }
        return isMonasebat;
    }

    /**
     * Returns the event id of the first row whose title equals the argument, or the empty string
     * when none matches.
     */
    public String getMyMonasebat(String title) {
        ArrayList<EventTable> getMonasebat;
        getMonasebat = getMonasebats();
        String id = "";
        for (int i = 0; i < getMonasebat.size(); i++) {
            if (getMonasebat.get(i).getTitle().equals(title)) {
                id = getMonasebat.get(i).getId();
                break;
            }
        }
        return id;
    }

    /**
     * A row matches only when title, month and day are all equal: with a stored row ("X", month 3,
     * day 14, alarm 12), the call ("X", 3, 14) gives 12 and ("X", 3, 15) gives 0. A real alarm id
     * of 0 cannot be told apart from no match.
     */
    public int getMyMonasebatIdAlarm(String title, int mohMonasebat, int rozMOnasebat) {
        ArrayList<EventTable> getMonasebat;
        getMonasebat = getMonasebats();
        int id = 0;
        for (int i = 0; i < getMonasebat.size(); i++) {
            if (getMonasebat.get(i).getTitle().equals(title) && (getMonasebat.get(i).getMonth() == mohMonasebat) && (getMonasebat.get(i).getDay() == rozMOnasebat)) {
                id = getMonasebat.get(i).getIdAlarm();
                break;
            }
        }
        return id;
    }

    /**
     * Renames event_id on every monasebat row holding preId.
     */
    public void updateIdMonasebat(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, newId);

        db.update(TABLE_MONASEBAT, values, EVENT_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * Rows are found by title, so every row with that title gets the new time. The string values
     * land in int columns, where INTEGER affinity stores numeric text such as "9" as the number 9.
     * event_id and event_table_id are not touched.
     */
    public void updateTimeMonasebat(String title, String year, String month, String day, String hour, String minute) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EVENT_YEAR, year);
        values.put(EVENT_MONTH, month);
        values.put(EVENT_DAY, day);
        values.put(EVENT_HOUR, hour);
        values.put(EVENT_MINUTE, minute);
        db.update(TABLE_MONASEBAT, values, EVENT_TITLE + " = ? ", new String[]{String.valueOf(title)});
    }

    /**
     * Columns are filled by name, so putting lastayeh before lastsooreh here does not matter; the
     * reader takes them back at positions 9 and 10.
     */
    public boolean insertDataQuran(QuranReminderTable quranReminderTable) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QURAN_ID, quranReminderTable.getId());
        contentValues.put(QURAN_ID_ALARM, quranReminderTable.getIdAlarm());
        contentValues.put(QURAN_TITLE, quranReminderTable.getTit());
        contentValues.put(QURAN_TYPE_READ, quranReminderTable.getType());
        contentValues.put(QURAN_NAMAYESH, quranReminderTable.getNamayesh());
        contentValues.put(QURAN_NUMBER, quranReminderTable.getNum());
        contentValues.put(QURAN_SNOOZE, quranReminderTable.getSnooze());
        contentValues.put(QURAN_HOUR, quranReminderTable.getHour());
        contentValues.put(QURAN_MINUTE, quranReminderTable.getMinute());
        contentValues.put(QURAN_LASTAYEH, quranReminderTable.getLastAyePAgeRead());
        contentValues.put(QURAN_LASTSOOREH, quranReminderTable.getLastSoorehRead());

        long result = db.insert(TABLE_QURAN, null, contentValues);

        if (result == -1) return false;
        else
            return true;
    }

    /**
     * Leaves the reminder's sura rows in place; those are keyed on the alarm id and removed with
     * deleteSooreh.
     */
    public boolean deleteQuran(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_QURAN, "quran_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Positions 0 to 10 follow the quran layout: 9 is the last sura read and 10 the last verse or
     * page.
     */
    public ArrayList<QuranReminderTable> getQuranReminderList() {
        ArrayList<QuranReminderTable> getQuran = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_QURAN + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            int idAlarm=data.getInt(1);
            String title = data.getString(2);
            String typeRead = data.getString(3);
            String namayesh = data.getString(4);
            int number = data.getInt(5);
            int snooze = data.getInt(6);
            int hour = data.getInt(7);
            int minute = data.getInt(8);
            int lastSooreh = data.getInt(9);
            int lastAyeh = data.getInt(10);
            QuranReminderTable quranReminderTable = new QuranReminderTable(id,idAlarm, title, typeRead, namayesh, number, snooze, hour, minute, lastSooreh, lastAyeh);
            getQuran.add(quranReminderTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getQuran;
    }
    /**
     * Renames quran_id only; sura rows are not affected because they match on the alarm id.
     */
    public void updateIdQuran(String preId, String newId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(QURAN_ID, newId);
        db.update(TABLE_QURAN, values, QURAN_ID + " = ? ", new String[]{String.valueOf(preId)});
    }

    /**
     * number is a position in the unsorted quran list, not an id; out of range throws
     * IndexOutOfBoundsException.
     */
    public QuranReminderTable getMyQuran(int number) {
        ArrayList<QuranReminderTable> getMyQuran = getQuranReminderList();
        return getMyQuran.get(number);
    }

    /**
     * The row is found by getId, and quran_id_alarm is overwritten too; if the alarm id changes,
     * sura rows saved under the old value no longer match in getSpecailSoorehList.
     */
    public void updateDataQuran(QuranReminderTable quranReminderTable) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(QURAN_ID_ALARM, quranReminderTable.getIdAlarm());
        values.put(QURAN_TITLE, quranReminderTable.getTit());
        values.put(QURAN_TYPE_READ, quranReminderTable.getType());
        values.put(QURAN_NAMAYESH, quranReminderTable.getNamayesh());
        values.put(QURAN_NUMBER, quranReminderTable.getNum());
        values.put(QURAN_SNOOZE, quranReminderTable.getSnooze());
        values.put(QURAN_HOUR, quranReminderTable.getHour());
        values.put(QURAN_MINUTE, quranReminderTable.getMinute());
        values.put(QURAN_LASTSOOREH, quranReminderTable.getLastSoorehRead());
        values.put(QURAN_LASTAYEH, quranReminderTable.getLastAyePAgeRead());


        db.update(TABLE_QURAN, values, QURAN_ID + " = ? ", new String[]{String.valueOf(quranReminderTable.getId())});
    }

    /**
     * idq must equal the parent reminder's alarm id; that value is what getSpecailSoorehList and
     * deleteSooreh match on.
     */
    public boolean insertDataSooreh(String id, int idq, int number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SOOREH_ID, id);
        contentValues.put(SOOREH_IDQ, idq);
        contentValues.put(SOOREH_NUMBER, number);

        long result = db.insert(TABLE_QURAN_SOOREH, null, contentValues);

        if (result == -1) return false;
        else
            return true;
    }


    public boolean deleteSooreh(int idq) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every sura row for that alarm id; true means at least one was removed.
        return db.delete(TABLE_QURAN_SOOREH, "sooreh_idq=?", new String[]{String.valueOf(idq)}) > 0;

    }

    /**
     * Reads positions 0 to 2 as id, idq and number.
     */
    public ArrayList<QuranSoorehReminderTable> getSoorehList() {
        ArrayList<QuranSoorehReminderTable> getSooreh = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_QURAN_SOOREH + " ";
        Cursor data = db.rawQuery(query, null);


        while (data.moveToNext()) {
            String id = data.getString(0);
            int idq = data.getInt(1);
            int number = data.getInt(2);

            QuranSoorehReminderTable quranSoorehReminderTable = new QuranSoorehReminderTable(id, idq, number);

            getSooreh.add(quranSoorehReminderTable);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getSooreh;
    }

    /**
     * quran is a position, resolved through getMyQuran, and sura rows are then filtered by that
     * reminder's alarm id. If position 2 holds a reminder with alarm id 40, only rows with idq 40
     * are returned. A bad position throws before any filtering.
     */
    public ArrayList<QuranSoorehReminderTable> getSpecailSoorehList(int quran) {

        ArrayList<QuranSoorehReminderTable> soorehList;
        ArrayList<QuranSoorehReminderTable> specailSoorehList = new ArrayList<>();
        soorehList = getSoorehList();
        QuranReminderTable myQuran = getMyQuran(quran);


        for (int i = 0; i < soorehList.size(); i++) {
            if (soorehList.get(i).getIdq() == myQuran.getIdAlarm()) {
                specailSoorehList.add(soorehList.get(i));
            }
        }
        return specailSoorehList;
    }

    /**
     * id is stored in down_id, which getSpecailDownloaded compares against. Duplicates are not
     * rejected.
     */
    public boolean insertDataDownloaded(String id, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DOWNLOADED_ID, id);
        contentValues.put(DOWNLOADED, title);
        long result = db.insert(TABLE_DOWNLOADED, null, contentValues);
        if (result == -1) return false;
        else
            return true;

    }

    /**
     * Column 0, down_id, becomes down.name and column 1, down, becomes down.dow; an empty table
     * gives an empty list.
     */
    public ArrayList<down> getAllDownloadedItem() {
        ArrayList<down> getDown = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_DOWNLOADED + " ";
        Cursor data = db.rawQuery(query, null);

        while (data.moveToNext()) {
            String name = data.getString(0);
            String title = data.getString(1);
           down d = new down(name, title);
            getDown.add(d);//درج اطلاعات به لیست ارریp]
        }
        data.close();
        return getDown;
    }

    /**
     * True on the first row whose down_id equals downloadId. An empty table gives false. A stored null
     * down_id would throw when reached, because equals is called on it.
     */
    public Boolean getSpecailDownloaded(String downloadId) {
        ArrayList<down> alldownloadedItem;
        alldownloadedItem = getAllDownloadedItem();
        boolean specailDown = false;
        for (int i = 0; i < alldownloadedItem.size(); i++) {
            if (alldownloadedItem.get(i).getName().equals(downloadId)) {
                specailDown = true;
                break;
            } else {
                specailDown = false;
            }
        }
        return specailDown;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its helper; the setters
     * change only the in-memory copy, never the table.
     */
    public class down {
        /**
         * name holds the down_id value and dow the down column value of one row.
         */
        String name, dow;

        public down(String name, String dow) {
            this.name = name;
            this.dow = dow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDow() {
            return dow;
        }

        public void setDow(String dow) {
            this.dow = dow;
        }
    }
}
