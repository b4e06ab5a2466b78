/*
 * Re-registers reminder notifications from stored settings, running as an IntentService so the
 * work happens on its worker thread. onHandleIntent opens three Room databases that share the
 * AppDatabase class but are stored under different file names. It then reads zekr, namaz and hadis
 * rows in that order and passes each row's hour, minute, id, day and repeat switches to
 * Notification.setExactNotificationNew. Zekr titles are rewritten for days 1 to 7 before
 * scheduling. The three databases are closed only after every row has been passed on.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.room.Room;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.notification.Notification;

import java.util.List;

public class BootSetNotifService extends IntentService {

    /**
     * Opened in initDb and closed at its end, so they are usable only while the three set methods
     * run.
     */
    AppDatabase dbDaysZekr, dbNamaz, dbHadisDays;
    public BootSetNotifService() {
        super("BootSetNotifService");
    }

    /**
     * Scratch values for the row being scheduled; each loop iteration overwrites them before use,
     * so nothing carries over from one row to the next.
     */
    Boolean hadisDaily = false,hadisWeekly = false,hadisMonthly = false,hadisMultiSelected = false;
    Boolean zekrDaily = false,zekrWeekly = false,zekrMonthly = false,zekrMultiSelected = false;
    /**
     * Title of the zekr row being scheduled; it is rewritten for days 1 to 7 before the
     * notification call and emptied after it.
     */
    String zekrTitleDb="";
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

       // A null intent skips all scheduling, but the log line below still runs.
       if (intent != null){
           initDb();
       }
       Log.i("boot>>>","called");
    }


    private void initDb() {

        // Each builder names a separate database file, so zekr, namaz and hadis rows live apart
        // even though they share one schema class; with destructive migration a schema version
        // change drops the stored rows instead of failing to open.
        dbDaysZekr = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "zekrmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build(); // this called when database version is upgraded.

        dbNamaz = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();


        dbHadisDays = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        // The setters query the open databases, so the closes must come after all three calls.
        setZekrNotifications();
        setNamazNotifications();
        setHadisNotifications();
        dbDaysZekr.close();
        dbNamaz.close();
        dbHadisDays.close();
    }



    /**
     * Reads every zekr row and schedules one notification per row with that row's own time and
     * switches; an empty list schedules nothing.
     */
    private void setZekrNotifications(){
        List<ZekrModel> myZekrList = dbDaysZekr.zekrDaysDao().getAllZekrList();
        for (int i=0;i<myZekrList.size();i++){
            zekrTitleDb = myZekrList.get(i).getName();
            zekrDaily = myZekrList.get(i).isDailySwitch();
            zekrWeekly = myZekrList.get(i).isWeeklySwitch();
            zekrMonthly = myZekrList.get(i).isMonthlySwitch();
            zekrMultiSelected = myZekrList.get(i).isMultiSelectSwitch();
            int dayZekr = myZekrList.get(i).getDay_of_week();
            int notId = myZekrList.get(i).getNotif_id();
            int hour = myZekrList.get(i).getHour();
            int minute = myZekrList.get(i).getMinute();
            String amount = myZekrList.get(i).getAmount();


            // Days 1 to 7 each apply the same three-way rule: a title equal to the first fixed
            // string is kept, one equal to the second fixed string is swapped for a fixed
            // replacement, and any other title gets a fixed prefix. dayZekr holds one value, so at
            // most one block runs, and a day outside 1 to 7, such as 0, leaves the title as
            // stored. The seven blocks are copies, so a change to the rule must be made in each
            // one.
            if (dayZekr==7){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }

            if (dayZekr==1){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }
            if (dayZekr==2){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }
            if (dayZekr==3){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }
            if (dayZekr==4){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }
            if (dayZekr==5){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }
            if (dayZekr==6){
                if (zekrTitleDb.equals("\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647")){
                    zekrTitleDb=  "\u0627\u0630\u06a9\u0627\u0631 \u0647\u0641\u062a\u0647";
                }else if (zekrTitleDb.equals("\u0635\u0644\u0648\u0627\u062a")){
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 \u0635\u0644\u0648\u0627\u062a";
                }else {
                    zekrTitleDb=  "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0630\u06a9\u0631 "+zekrTitleDb;
                }
            }


            // Passes the rewritten title and the row's amount text, with the literals "zekr" and
            // "oldVersion" as the last two arguments.
            Notification.setExactNotificationNew(getApplicationContext(), hour,minute,zekrTitleDb,amount,1,notId,dayZekr,zekrDaily,zekrWeekly,zekrMonthly,zekrMultiSelected, "zekr","oldVersion");

            // Clears the field so no stale title remains after the loop; the next row sets it
            // again from its own name anyway.
            zekrTitleDb="";

        }
    }


    /**
     * Schedules one notification per hadis row with its stored time and repeat switches; the text
     * arguments are the fixed string "hadis" rather than row data.
     */
    private void setHadisNotifications() {
        List<HadisDaysModel> allDays = dbHadisDays.hadisDaysDao().getAllDays();
        for (int i=0;i<allDays.size();i++){
            int notif_id = allDays.get(i).getNotif_id();
            int day_of_week = allDays.get(i).getDay_of_week();
            int hour = allDays.get(i).getHour();
            int minute = allDays.get(i).getMinute();
            hadisDaily = (allDays.get(i).isDailySwitch());
            hadisWeekly = (allDays.get(i).isWeeklySwitch());
            hadisMonthly = (allDays.get(i).isMonthlySwitch());
            hadisMultiSelected = (allDays.get(i).isMultiSelectSwitch());
            Notification.setExactNotificationNew(getApplicationContext(), hour,minute,"hadis","hadis",1,notif_id,day_of_week,hadisDaily,hadisWeekly,hadisMonthly,hadisMultiSelected, "hadis", "hadis");
        }
    }



    /**
     * Namaz rows supply only time, id and day. The repeat switches are fixed here, so every call
     * passes daily set and weekly, monthly and multi-select cleared, whatever day_of_week holds.
     */
    private void setNamazNotifications(){
        List<NamazModel> namazModelList = dbNamaz.namazDao().getAllNamazList();
        for (int i = 0;i<namazModelList.size();i++){

            int notif_Id = namazModelList.get(i).getNotif_id();
            int day_of_week = namazModelList.get(i).getDay_of_week();
            int hour = namazModelList.get(i).getHour();
            int minute = namazModelList.get(i).getMinute();
            boolean isDailySwitch = true;
            boolean isWeeklySwitch = false;
            boolean isMonthlySwitch = false;
            boolean isMultiSelectSwitch = false;
            Notification.setExactNotificationNew(getApplicationContext(), hour,minute,"namaz title","namaz content",1,notif_Id,day_of_week,isDailySwitch,isWeeklySwitch,isMonthlySwitch,isMultiSelectSwitch, "namaz", "namaz");
            // Logged once per scheduled row, so the number of these lines equals the number of
            // namaz rows.
            Log.i("TAG_RESTART","Notif_set");
        }
    }

}
