/*
 * Rebuilds the device's local reminders from the server's copy. onHandleIntent first cancels the
 * pending alarms of every reminder kind, using alarm ids still stored in the local database. It
 * then wipes that database and asks the server for each event type asynchronously. Each downloaded
 * entry is logged to Firebase Analytics, stored in SQLite through MyDatabaseHelper, and routed by
 * its eventTypeId to a save method, which picks a scheduling method from the entry's daily, weekly
 * and monthly flags. The scheduling methods wrap a broadcast Intent for
 * ReminderAlarmManagerBroadcast in a PendingIntent keyed by an alarm id and the reminder kind's
 * action, which is the same pair the delete methods rebuild to cancel it.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import calendar.DateConverter;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getDataFromService extends IntentService {
    /**
     * Retrofit service created in onHandleIntent; it is null before that, so addEvent only works
     * after onHandleIntent has set it.
     */
    BaseApiService mApiService;
    /**
     * Database helper created in onHandleIntent; every read, insert and the full wipe go through
     * this one instance.
     */
    MyDatabaseHelper myUser;
    /**
     * Assigned again for every downloaded entry in addEvent and read only there.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Downloads the user's events of one type and saves and schedules each one. enqueue returns at
     * once, so the five calls in onHandleIntent overlap and their entries can be saved in any
     * order. The stored base URL is joined to the path with no separator, so it has to end with a
     * slash.
     */
    public void addEvent(int typeId) {
        String baseUrl = SharedPrefManager.getUrl(getApplicationContext())
                + "api/UserEvents/Event"
                + "?eventTypeId=" + typeId;
        // The stored token is sent as a bearer Authorization header value, read again on every
        // call, including retries.
        String token = "bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext());

        // The full URL is passed in, so the type id travels as a query parameter built here rather
        // than by Retrofit.
        Call<JsonObject> resultCall = mApiService.getAllEvent(token, baseUrl);
        resultCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx answer saves nothing and schedules no retry; onFailure only covers
                // network or conversion failures.
                if (response.isSuccessful()) {
                    List<AddEventModel> userEventList = new ArrayList<>();
                    JSONObject jsonObject = null;
                    // The Gson body is turned back into text so that org.json can pull out the
                    // "data" array. A null body becomes the text "null", which JSONObject rejects,
                    // and the return then skips the whole response.
                    String jsonInString = new Gson().toJson(response.body());
                    try {
                        jsonObject = new JSONObject(jsonInString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONArray array = null;
                        // getJSONArray throws when "data" is missing or not an array; the catch
                        // below then leaves userEventList as the empty list made above, so nothing
                        // is saved.
                        array = jsonObject.getJSONArray("data");

                        Type listType = new TypeToken<List<AddEventModel>>() {
                        }.getType();
                        // Each array element becomes an AddEventModel whose value field is still a
                        // string that the save methods parse further, as JSON or as
                        // slash-separated numbers.
                        userEventList = new Gson().fromJson(String.valueOf(array), listType);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Analytics are logged for every entry before the switch, including entries
                    // whose type id has no case and is therefore not saved.
                    for (int i = 0; i < userEventList.size(); i++) {
                        //insert for send analytic
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                        Bundle bundlea = new Bundle();
                        bundlea.putString("TypeId", "" + userEventList.get(i).getEventTypeId());
                        bundlea.putString("Title", userEventList.get(i).getTitle());
                        bundlea.putString("UserPhone", myUser.getPhone());
                        mFirebaseAnalytics.logEvent("GetDataFromServer", bundlea);
                        // The case labels are the same five ids that onHandleIntent requests. An
                        // exception thrown inside a save method is not caught here, so it stops
                        // the remaining entries of this response.
                        switch (userEventList.get(i).getEventTypeId()) {
                            case 1:
                                saveInSadaghe(userEventList.get(i));
                                break;
                            case 2:
                                saveInFatehe(userEventList.get(i));
                                break;
                            case 4:
                                saveInQuran(userEventList.get(i));
                                break;
                            case 7:
                                saveInMonasebat(userEventList.get(i));
                                break;
                            case 9:
                                saveInMyEvent(userEventList.get(i));
                                break;


                        }
                    }
                }
            }

            // The local data for this type has already been deleted by onHandleIntent, so the
            // download is tried again half a minute later, until the server answers.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The lambda captures typeId and runs on the main thread through the main Looper.
                // It repeats the whole request, so it also reads the URL and token again.
                new Handler(Looper.getMainLooper()).postDelayed(() -> addEvent(typeId), 30000);
            }
        });
    }

    /**
     * Handles type 1: the entry's value is EventTable JSON. The event row and its selected days
     * are stored, then one scheduling method is chosen from the flags. Its alarms use the
     * "Sadaghe" action and carry the mab extra.
     */
    private void saveInSadaghe(AddEventModel model) {
        EventTable eventTable = new EventTable();
        ArrayList<FatehehReminderTable> daySelList = new ArrayList<>();

        // The EventTable made on the line above is replaced here. A null value string makes
        // fromJson return null, and the insert below then throws.
        eventTable = new Gson().fromJson(model.getValue(), EventTable.class);

        //insert to sqlite
        myUser.insertEventSadaghe(model.getUserEventId(), eventTable.getIdAlarm(), eventTable.getTitle(), eventTable.getYear(),
                eventTable.getMonth(), eventTable.getDay(), eventTable.getHour(),
                eventTable.getMinute(), eventTable.getWeekly(), eventTable.getMonthly(), eventTable.getmab(), eventTable.getDaily());
        // Selected days come in the JSON, are inserted, and are then read back from the database
        // by the JSON's event id, so scheduling uses the stored rows. Without daySel the list
        // stays empty, and the weekly "2" branch schedules nothing.
        if (eventTable.getDaySel() != null) {
            daySelList = eventTable.getDaySel();
            for (int i = 0; i < eventTable.getDaySel().size(); i++) {
                myUser.insertDataDayS(daySelList.get(i).getIdAlarm(), daySelList.get(i).getIdDays(), daySelList.get(i).getDays());
            }
            daySelList = myUser.getSpecailDayListS(eventTable.getId());
        }

        // Precedence: daily "1" wins over everything else. Next, weekly "2" means specific
        // selected days and weekly "0" means a single date. Any other weekly value repeats on the
        // start date's weekday. A missing flag makes equals throw NullPointerException.
        if (eventTable.getDaily().equals("1")) {    //every day

            setAlarmEveryDay(eventTable.getIdAlarm(), eventTable, getString(R.string.sadaghe_reminder));
        } else if (eventTable.getWeekly().equals("2")) {

            if (eventTable.getMonthly().equals("1")) {

                for (int i = 0; i < daySelList.size(); i++) {
                    // Each selected day gets its own monthly repeating alarm under that day's
                    // idAlarm, so the days do not overwrite one another's PendingIntent.
                    setAlarmMonth(daySelList.get(i).getIdAlarm(), daySelList.get(i).getDays(),
                            eventTable, getString(R.string.sadaghe_reminder));
                }
            } else {
                for (int i = 0; i < daySelList.size(); i++) {
                    // Each selected day's Julian day number is converted to a civil year, month
                    // and day for a one-shot alarm, which setAlarmMultiSelect skips when that
                    // moment has passed.
                    setAlarmMultiSelect(daySelList.get(i).getIdAlarm(), DateConverter.jdnToCivil(daySelList.get(i).getDays()).getYear(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getMonth(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getDayOfMonth(),
                            eventTable, getString(R.string.sadaghe_reminder));

                }
            }


        } else if (eventTable.getWeekly().equals("0")) {
            if (eventTable.getMonthly().equals("1")) {
                // Repeats monthly on the event's own day, starting from the event's date.
                setAlarmMonth(eventTable.getIdAlarm(), eventTable, getString(R.string.sadaghe_reminder));
            } else {
                //one time
                setAlarm(eventTable.getIdAlarm(), eventTable, getString(R.string.sadaghe_reminder));
            }

        } else if (eventTable.getMonthly().equals("1")) {
            // Both remaining branches schedule a single exact alarm for the next occurrence of the
            // start date's weekday; the two methods build the same Intent.
            setAlarmWeeklyMonthly(eventTable.getIdAlarm(), eventTable, getString(R.string.sadaghe_reminder));
        } else {
            setAlarmThisWeek(eventTable.getIdAlarm(), eventTable, getString(R.string.sadaghe_reminder));
        }
    }

    /**
     * Handles type 2 with the same branch structure as saveInSadaghe, but it uses the F tables,
     * stores no mab and gives its alarms the "Fatehe" action.
     */
    private void saveInFatehe(AddEventModel model) {
        ArrayList<FatehehReminderTable> daySelList = new ArrayList<>();

        EventTable eventTable = new EventTable();
        eventTable = new Gson().fromJson(model.getValue(), EventTable.class);

        //insert to sqlite
        myUser.insertEventFatehe(model.getUserEventId(), eventTable.getIdAlarm(), eventTable.getTitle(), eventTable.getYear(),
                eventTable.getMonth(), eventTable.getDay(), eventTable.getHour(),
                eventTable.getMinute(), eventTable.getWeekly(), eventTable.getMonthly(), eventTable.getDaily());

        if (eventTable.getDaySel() != null) {
            daySelList = eventTable.getDaySel();
            for (int i = 0; i < eventTable.getDaySel().size(); i++) {
                myUser.insertDataDayF(daySelList.get(i).getIdAlarm(), daySelList.get(i).getIdDays(), daySelList.get(i).getDays());
            }
            // Selected days are read back by the id inside the JSON value, as in saveInSadaghe,
            // not by the server's userEventId.
            daySelList = myUser.getSpecailDayListF(eventTable.getId());
        }
        if (eventTable.getDaily().equals("1")) {

            setAlarmEveryDay(eventTable.getIdAlarm(), eventTable, getString(R.string.fatehe_reminder));
        } else if (eventTable.getWeekly().equals("2")) {
            if (eventTable.getMonthly().equals("1")) {

                for (int i = 0; i < daySelList.size(); i++) {
                    setAlarmMonth(daySelList.get(i).getIdAlarm(), daySelList.get(i).getDays(),
                            eventTable, getString(R.string.fatehe_reminder));
                }
            } else {


                for (int i = 0; i < daySelList.size(); i++) {
                    setAlarmMultiSelect(daySelList.get(i).getIdAlarm(), DateConverter.jdnToCivil(daySelList.get(i).getDays()).getYear(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getMonth(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getDayOfMonth(),
                            eventTable, getString(R.string.fatehe_reminder));

                }
            }
        } else if (eventTable.getWeekly().equals("0")) {

            if (eventTable.getMonthly().equals("1")) {
                setAlarmMonth(eventTable.getIdAlarm(), eventTable, getString(R.string.fatehe_reminder));
            } else {
                //one time
                setAlarm(eventTable.getIdAlarm(), eventTable, getString(R.string.fatehe_reminder));
            }
        } else if (eventTable.getMonthly().equals("1")) {
            setAlarmWeeklyMonthly(eventTable.getIdAlarm(), eventTable, getString(R.string.fatehe_reminder));

        } else {
            setAlarmThisWeek(eventTable.getIdAlarm(), eventTable, getString(R.string.fatehe_reminder));
        }
    }

    /**
     * Handles type 4: builds a Quran reminder row from both the entry and its JSON value, stores
     * its surah rows and the reminder, then schedules the next daily time.
     */
    private void saveInQuran(AddEventModel model) {
        QuranReminderTable quranReminderTable = new QuranReminderTable();
        quranReminderTable = new Gson().fromJson(model.getValue(), QuranReminderTable.class);
        QuranReminderTable ReminderTable = new QuranReminderTable();

        // The row id is the server's userEventId. The title, hour and minute come from the outer
        // entry, and every other field comes from the parsed value.
        ReminderTable.setId(model.getUserEventId());
        ReminderTable.setIdAlarm(quranReminderTable.getIdAlarm());
        ReminderTable.setNum(quranReminderTable.getNum());
        // Concatenating with "" turns a null title into the text "null" rather than storing null.
        ReminderTable.setTit("" + model.getTitle());
        ReminderTable.setHour(model.getHour());
        ReminderTable.setMinute(model.getMinute());
        ReminderTable.setSnooze(quranReminderTable.getSnooze());
        ReminderTable.setNamayesh(quranReminderTable.getNamayesh());
        ReminderTable.setType(quranReminderTable.getType());
        ReminderTable.setLastAyePAgeRead(quranReminderTable.getLastAyePAgeRead());
        ReminderTable.setLastSoorehRead(quranReminderTable.getLastSoorehRead());


        ArrayList<QuranSoorehReminderTable> soorehList = new ArrayList<>();
        // getSooreh must not return null, because size() is called on the result just below.
        soorehList = quranReminderTable.getSooreh();

        // With no surahs, one placeholder row with id "0", this reminder's idAlarm and num 0 is
        // inserted, so the reminder still has one surah row linked to its alarm id.
        if (soorehList.size() == 0) {
             myUser.insertDataSooreh("0", ReminderTable.getIdAlarm(), 0);

        }
        for (int i = 0; i < soorehList.size(); i++) {
            // Each surah row is stored with the id, idq and num exactly as sent by the server.
            myUser.insertDataSooreh(soorehList.get(i).getId(), soorehList.get(i).getIdq(), soorehList.get(i).getNum());

        }
        // The reminder row is stored before scheduling, but setAlarmQuran works only from the
        // in-memory object.
        myUser.insertDataQuran(ReminderTable);
        setAlarmQuran(ReminderTable);
    }

    /**
     * Handles type 7: the value is "year/month/day" text, and the hour and minute come from the
     * entry itself.
     */
    private void saveInMonasebat(AddEventModel model) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s");

        try {
            // The parsed result is not kept; a start date that does not fit the pattern is only
            // printed and does not stop the save.
            sdf.parse(model.getStartDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hour = model.getHour();
        int minute = model.getMinute();
        String date = model.getValue();
        // The value needs at least three integer parts separated by slashes. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException; nothing in
        // this method catches either.
        String[] parts = date.split("/");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        // The row gets a new NotificationID. setAlarm later looks the alarm id up again by title,
        // month and day, so this insert has to happen before that call.
        myUser.insertMonasebat(String.valueOf(model.getUserEventId()), NotificationID.getID(), model.getTitle(), year, month, day, hour, minute);

        setAlarm(year,
                month, day, hour, minute, model.getTitle(), "");
    }

    /**
     * Handles type 9 with the same branch structure as saveInSadaghe, using the E tables and the
     * "Event" action.
     */
    private void saveInMyEvent(AddEventModel model) {
        EventTable eventTable = new EventTable();
        ArrayList<FatehehReminderTable> daySelList = new ArrayList<>();

        eventTable = new Gson().fromJson(model.getValue(), EventTable.class);

        //insert to sqlite
        myUser.insertEventEvent(model.getUserEventId(), eventTable.getIdAlarm(), eventTable.getTitle() , eventTable.getYear(),
                eventTable.getMonth(), eventTable.getDay(), eventTable.getHour(),
                eventTable.getMinute(), eventTable.getWeekly(), eventTable.getMonthly(), eventTable.getDaily());
        if (eventTable.getDaySel() != null) {
            daySelList = eventTable.getDaySel();
            for (int i = 0; i < eventTable.getDaySel().size(); i++) {
                Gson gsonE = new Gson();
                myUser.insertDataDayE(daySelList.get(i).getIdAlarm(), daySelList.get(i).getIdDays(), daySelList.get(i).getDays());
            }
            // Unlike the Sadaghe and Fatehe paths, selected days are read back by the server's
            // userEventId here.
            daySelList = myUser.getSpecailDayListE(model.getUserEventId());
        }
        if (eventTable.getDaily().equals("1")) {
            setAlarmEveryDay(eventTable.getIdAlarm(), eventTable, getString(R.string.event_reminder));
        } else if (eventTable.getWeekly().equals("2")) {
            if (eventTable.getMonthly().equals("1")) {

                for (int i = 0; i < daySelList.size(); i++) {
                    setAlarmMonth(daySelList.get(i).getIdAlarm(), daySelList.get(i).getDays(),
                            eventTable, getString(R.string.event_reminder));
                }
            } else {


                for (int i = 0; i < daySelList.size(); i++) {
                    setAlarmMultiSelect(daySelList.get(i).getIdAlarm(), DateConverter.jdnToCivil(daySelList.get(i).getDays()).getYear(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getMonth(),
                            DateConverter.jdnToCivil(daySelList.get(i).getDays()).getDayOfMonth(),
                            eventTable, getString(R.string.event_reminder));

                }
            }
        } else if (eventTable.getWeekly().equals("0")) {

            if (eventTable.getMonthly().equals("1")) {
                setAlarmMonth(eventTable.getIdAlarm(), eventTable, getString(R.string.event_reminder));
            } else {
                //one time
                setAlarm(eventTable.getIdAlarm(), eventTable, getString(R.string.event_reminder));
            }
        } else if (eventTable.getMonthly().equals("1")) {
            setAlarmWeeklyMonthly(eventTable.getIdAlarm(), eventTable, getString(R.string.event_reminder));

        } else {
            setAlarmThisWeek(eventTable.getIdAlarm(), eventTable, getString(R.string.event_reminder));

        }
    }


    /**
     * Schedules a Monasebat through Notificationsam. The alarm id is whatever
     * getMyMonasebatIdAlarm finds for this title, month and day, so the row must already be
     * stored. The type label is the monasebat string resource.
     */
    public void setAlarm(int year, int month, int day, int hour, int minute, String title, String contextTxt) {
        String type = "";
        type = getString(R.string.monasebat);
        int idAlarm = myUser.getMyMonasebatIdAlarm(title, month, day);
        Notificationsam.setNotificationMonasebat(getApplicationContext(), year, month, day, hour,
                minute, idAlarm, title, contextTxt, type);
    }

    /**
     * One-shot alarm at the event's stored date and time. It returns false and schedules nothing
     * when that moment is not strictly after now. Every switch branch sets repeat to true, so the
     * date block below always runs.
     */
    public boolean setAlarm(int idAlarm, EventTable model, String titleType) {

        Boolean check = true;
        // The two flags are joined as text; for example, weekly "0" and monthly "1" give "01".
        String repeatCode = model.getWeekly() + model.getMonthly();
        String repeatText = Constants.REPORT_AS[0];


        boolean repeat = false;

        switch (repeatCode) {

            case "00":
                repeatText = Constants.REPEAT[0];
                repeat = true;
                break;
            case "01":
                repeatText = Constants.REPEAT[2];
                repeat = true;
                break;
            case "10":
                repeatText = Constants.REPEAT[1];
                repeat = true;
                break;
            case "11":
                repeatText = Constants.REPEAT[3];
                repeat = true;
                break;
            default:
                repeatText = Constants.REPEAT[0];
                repeat = true;


        }
        if (repeat == true) {
            if (repeatText == null || repeatText.isEmpty()) {
                repeatText = Constants.REPEAT[0];
            }
            Calendar calendar = Calendar.getInstance();
            Calendar alarmCalendar = Calendar.getInstance();
            Calendar currentCalendar = Calendar.getInstance();
            // The model's month is 1-based and Calendar's is 0-based. Milliseconds are not reset,
            // so the alarm keeps the millisecond part of the current time.
            alarmCalendar.set(Calendar.MONTH, (model.getMonth() - 1));
            alarmCalendar.set(Calendar.YEAR, model.getYear());
            alarmCalendar.set(Calendar.DAY_OF_MONTH, model.getDay());
            alarmCalendar.set(Calendar.HOUR_OF_DAY, model.getHour());
            alarmCalendar.set(Calendar.MINUTE, model.getMinute());
            alarmCalendar.set(Calendar.SECOND, 0);
            // checkDate is strict, so an alarm set for exactly now counts as past and is skipped.
            if (checkDate(alarmCalendar, currentCalendar) == false) {

                check = false;
            } else {
                // idAlarm becomes the PendingIntent request code; StartAlarm reads the bundle's
                // alarm id from the model itself.
                StartAlarm(idAlarm, alarmCalendar.getTimeInMillis(), model, titleType);
            }
        }


        return check;
    }

    /**
     * Schedules the next occurrence of the reminder's hour and minute, today or tomorrow.
     * Time.month is already 0-based, like Calendar's, so no subtraction is needed.
     */
    public void setAlarmQuran(QuranReminderTable model) {
        Time time = new Time();
        time.setToNow();
        Calendar alarmCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.MONTH, (time.month));
        alarmCalendar.set(Calendar.YEAR, time.year);
        alarmCalendar.set(Calendar.DAY_OF_MONTH, time.monthDay);
        alarmCalendar.set(Calendar.HOUR_OF_DAY, model.getHour());
        alarmCalendar.set(Calendar.MINUTE, model.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);


        // Example: at 21:00 a 20:30 reminder moves to 20:30 tomorrow; at 20:00 it stays at 20:30
        // today.
        if (currentCalendar.getTimeInMillis() > alarmCalendar.getTimeInMillis()) {
            alarmCalendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("qurann");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = new Bundle();
        // Both keys carry the same alarm id.
        b.putInt("ALARM_ID", model.getIdAlarm());
        b.putInt("ALARM_ID_", model.getIdAlarm());
        String title = "";
        title = getString(R.string.quran_reminder);
        b.putString("ALARM_TITLE", title);
        b.putString("CONTENT", model.getTit());
        // ALARM_TIME and Trigger both hold the trigger moment in epoch milliseconds.
        b.putLong("ALARM_TIME", alarmCalendar.getTimeInMillis());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        b.putInt("ALARM_Hour", model.getHour());
        b.putInt("ALARM_Minute", model.getMinute());


        intent.putExtras(b);
        // The idAlarm request code together with the "qurann" action is the pair
        // deleteReminderQuran looks up. Scheduling the same id again reuses that PendingIntent,
        // and FLAG_UPDATE_CURRENT swaps in the new extras.
        android.app.PendingIntent alarmIntent = android.app.PendingIntent.getBroadcast(getApplicationContext(), model.getIdAlarm(), intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm wakes the device on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // This is a single exact alarm; nothing here makes it repeat.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        }
    }


    /**
     * One-shot alarm for one selected day, with the date from the parameters and the time from the
     * event. It returns false and schedules nothing when the moment is not strictly after now.
     */
    public boolean setAlarmMultiSelect(int idAlarm, int year, int month, int day, EventTable eventTable, String titleType) {

        Boolean check = true;
        Calendar calendar = Calendar.getInstance();
        Calendar alarmCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();

        String title = eventTable.getTitle();
        String repeatCode = eventTable.getWeekly() + eventTable.getMonthly();
        String repeatText = Constants.REPORT_AS[0];


        boolean repeat = false;

        switch (repeatCode) {

            case "00":
                repeatText = Constants.REPEAT[0];
                repeat = true;
                break;
            case "01":
                repeatText = Constants.REPEAT[2];
                repeat = true;
                break;
            case "10":
                repeatText = Constants.REPEAT[1];
                repeat = true;
                break;
            case "11":
                repeatText = Constants.REPEAT[3];
                repeat = true;
                break;
            default:
                repeatText = Constants.REPEAT[0];
                repeat = true;


        }
        if (repeat == true) {
            if (repeatText == null || repeatText.isEmpty()) {
                repeatText = Constants.REPEAT[0];
            }


            // The month parameter is 1-based, like the event's stored month.
            alarmCalendar.set(Calendar.MONTH, month - 1);
            alarmCalendar.set(Calendar.YEAR, year);
            alarmCalendar.set(Calendar.DAY_OF_MONTH, day);
            alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
            alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
            alarmCalendar.set(Calendar.SECOND, 0);

            if (checkDate(alarmCalendar, currentCalendar) == false) {

                check = false;
            } else {
                // idAlarm here is the selected day's id, so each day gets its own PendingIntent.
                // The bundle's ALARM_ID, set in StartAlarm, is still the event's own idAlarm.
                StartAlarm(idAlarm, alarmCalendar.getTimeInMillis(), eventTable, titleType);
            }
        }
        return check;
    }

    /**
     * Schedules one exact alarm at the next time the weekday of the event's start date comes
     * round, at the event's hour and minute. It always returns true.
     */
    public boolean setAlarmWeeklyMonthly(int idAlarm, EventTable eventTable, String titleType) {

        // The start date becomes a Julian day number so that Util can derive its weekday number.
        long startDateLong = DateConverter.civilToJdn(eventTable.getYear(), eventTable.getMonth(), eventTable.getDay());

        Boolean check = true;
        int day = Util.getDayOfWeekFromJdn(startDateLong);
        // Calendar numbers weekdays 1 to 7, Sunday to Saturday, so a 0 from Util is mapped to 7,
        // Calendar's Saturday.
        if (day == 0) day = 7;

        Calendar alarmCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        // Setting DAY_OF_WEEK moves the date within the current calendar week. Example: on
        // Wednesday at 10:00, a Monday 09:00 target lands on this week's Monday, which is past, so
        // it moves to next Monday.
        alarmCalendar.set(Calendar.DAY_OF_WEEK, day);
        if (currentCalendar.getTimeInMillis() > alarmCalendar.getTimeInMillis()) {

            alarmCalendar.add(Calendar.DATE, 7);
        }


        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = new Bundle();
        // The action is picked by comparing the title with string resources. A title that matches
        // none leaves the Intent without an action, so none of the delete methods' Intents match
        // it.
        if (titleType.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");
        } else if (titleType.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            // Only Sadaghe alarms carry mab. parseInt throws when mab is null or not a number.
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (titleType.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (titleType.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", titleType);
        b.putString("CONTENT", eventTable.getTitle());
        b.putInt("ALARM_Hour", eventTable.getHour());
        // In this method ALARM_TIME holds the weekday number from 1 to 7, not epoch milliseconds;
        // Trigger holds the milliseconds.
        b.putLong("ALARM_TIME", Long.parseLong(String.valueOf(day)));
        b.putInt("ALARM_Minute", eventTable.getMinute());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        intent.putExtras(b);

        // FLAG_UPDATE_CURRENT makes a repeat call with the same id and action replace the extras
        // of the existing PendingIntent.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
        }

        return check;

    }

    /**
     * Same computation and Intent as setAlarmWeeklyMonthly: one exact alarm at the next occurrence
     * of the start date's weekday. It always returns true.
     */
    public boolean setAlarmThisWeek(int idAlarm, EventTable eventTable, String title) {


        long startDateLong = DateConverter.civilToJdn(eventTable.getYear(), eventTable.getMonth(), eventTable.getDay());

        Boolean check = true;
        int day = Util.getDayOfWeekFromJdn(startDateLong);
        if (day == 0) day = 7;

        Calendar alarmCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        alarmCalendar.set(Calendar.DAY_OF_WEEK, day);
        // Example: on Friday at 18:00, a Friday 17:00 target is past and moves to next Friday; a
        // Friday 19:00 target stays today.
        if (currentCalendar.getTimeInMillis() > alarmCalendar.getTimeInMillis()) {


            alarmCalendar.add(Calendar.DATE, 7);
        }


        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle b = new Bundle();
        if (title.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");
        } else if (title.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (title.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (title.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", title);
        b.putString("CONTENT", eventTable.getTitle());
        // As in setAlarmWeeklyMonthly, ALARM_TIME is the weekday number here, not a time.
        b.putLong("ALARM_TIME", Long.parseLong(String.valueOf(day)));
        b.putInt("ALARM_Hour", eventTable.getHour());
        b.putInt("ALARM_Minute", eventTable.getMinute());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        intent.putExtras(b);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        }


        return check;

    }

    /**
     * Schedules one exact alarm at the event's hour and minute, today if that is still ahead,
     * otherwise tomorrow.
     */
    public void setAlarmEveryDay(int idAlarm, EventTable eventTable, String title) {


        Calendar alarmCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        // The date fields are copied from now, so only the hour and minute come from the event.
        alarmCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
        alarmCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
        alarmCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));
        alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);

        alarmCalendar.set(Calendar.MILLISECOND, 0);

        // Example: at 09:15 a 09:00 alarm moves to tomorrow at 09:00; at 08:59 it stays today.
        if (currentCalendar.getTimeInMillis() > alarmCalendar.getTimeInMillis()) {

            alarmCalendar.add(Calendar.DATE, 1);
        }


        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle b = new Bundle();
        if (title.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");

        } else if (title.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (title.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (title.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", title);
        b.putString("CONTENT", eventTable.getTitle());
        b.putLong("ALARM_TIME", alarmCalendar.getTimeInMillis());
        b.putInt("ALARM_Hour", eventTable.getHour());
        b.putInt("ALARM_Minute", eventTable.getMinute());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        intent.putExtras(b);


        // The request code is idAlarm, the same value the delete methods collect from the event
        // rows.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);

        }

    }


    /**
     * Repeats every month on the event's day, starting from its own date. The interval is fixed
     * once, here, from the length of the alarm's month.
     */
    public void setAlarmMonth(int idAlarm, EventTable eventTable, String title) {
        // Calendar.getInstance already uses the default time zone, so this is the same as the
        // plain call.
        Calendar alarmCalendar = Calendar.getInstance(TimeZone.getDefault());


        int mDay = eventTable.getDay();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        // Fields are resolved only when the time is read. If the day is larger than the target
        // month's length, the lenient calendar rolls over; for example, day 31 in a 30-day month
        // becomes day 1 of the next month.
        alarmCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        alarmCalendar.set(Calendar.MONTH, eventTable.getMonth() - 1);
        alarmCalendar.set(Calendar.YEAR, eventTable.getYear());

        Calendar currentCalendar = Calendar.getInstance();
        // Seconds and milliseconds of now are zeroed, so an alarm in the current minute is not
        // before now and keeps its month.
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        // A past date is moved forward one month at a time until it is no longer past. Example:
        // day 5 at 08:00 of two months back, seen on day 20, becomes day 5 of the next month.
        while (alarmCalendar.before(currentCalendar)) {
            // add(MONTH) clamps the day to the new month's end; for example, the 31st plus one
            // month gives the last day of a 30-day month, and later steps keep that smaller day.
            alarmCalendar.add(Calendar.MONTH, 1);
        }

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = new Bundle();

        if (title.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");
        } else if (title.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (title.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (title.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", title);
        b.putLong("ALARM_TIME", alarmCalendar.getTimeInMillis());
        // This second put writes the same key with the same value.
        b.putLong("ALARM_TIME", alarmCalendar.getTimeInMillis());
        b.putString("CONTENT", eventTable.getTitle());
        b.putInt("ALARM_Hour", eventTable.getHour());
        b.putInt("ALARM_Minute", eventTable.getMinute());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        intent.putExtras(b);


        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Example interval: a 30-day month gives 30 × 86,400,000 = 2,592,000,000 ms between
        // repeats, used unchanged for every later repeat.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (alarmCalendar.getTimeInMillis()), AlarmManager.INTERVAL_DAY * alarmCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), alarmIntent);

    }


    /**
     * Like the other setAlarmMonth, but the day, month and year come from eventTime, a Julian
     * day number.
     */
    public void setAlarmMonth(int idAlarm, long eventTime, EventTable eventTable, String title) {

        Calendar alarmCalendar = Calendar.getInstance(TimeZone.getDefault());


        // The Julian day number is converted once per field, each time giving the same civil date.
        int mDay = DateConverter.jdnToCivil(eventTime).getDayOfMonth();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        alarmCalendar.set(Calendar.MINUTE, eventTable.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        alarmCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        alarmCalendar.set(Calendar.MONTH, DateConverter.jdnToCivil(eventTime).getMonth() - 1);
        alarmCalendar.set(Calendar.YEAR, DateConverter.jdnToCivil(eventTime).getYear());

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        // The same catch-up loop and month clamping as the other overload.
        while (alarmCalendar.before(currentCalendar)) {
            alarmCalendar.add(Calendar.MONTH, 1);
        }

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = new Bundle();

        if (title.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");
        } else if (title.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (title.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (title.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);


        b.putString("ALARM_TITLE", title);
        b.putString("CONTENT", eventTable.getTitle());
        b.putInt("ALARM_Hour", eventTable.getHour());
        b.putLong("ALARM_TIME", alarmCalendar.getTimeInMillis());
        b.putInt("ALARM_Minute", eventTable.getMinute());
        b.putLong("Trigger", alarmCalendar.getTimeInMillis());
        intent.putExtras(b);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        // The repeat interval is again the number of days in the alarm's first month.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (alarmCalendar.getTimeInMillis()), AlarmManager.INTERVAL_DAY * alarmCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), alarmIntent);


    }


    /**
     * Shared one-shot scheduler for setAlarm and setAlarmMultiSelect. The PendingIntent request
     * code is id, while the bundle's alarm ids come from eventTable, and the two differ for
     * selected-day alarms.
     */
    public void StartAlarm(int id, Long calTime, EventTable eventTable, String title) {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        Bundle b = new Bundle();
        if (title.equals(getString(R.string.fatehe_reminder))) {
            intent.setAction("Fatehe");
        } else if (title.equals(getString(R.string.sadaghe_reminder))) {
            intent.setAction("Sadaghe");
            b.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (title.equals(getString(R.string.quran_reminder))) {
            intent.setAction("qurann");
        } else if (title.equals(getString(R.string.event_reminder))) {
            intent.setAction("Event");
        }
        b.putInt("ALARM_ID", eventTable.getIdAlarm());
        b.putInt("ALARM_ID_", eventTable.getIdAlarm());
        b.putString("ALARM_TITLE", title);
        b.putString("CONTENT", eventTable.getTitle());
        // Trigger and ALARM_TIME both carry calTime in epoch milliseconds.
        b.putLong("Trigger", calTime);

        b.putLong("ALARM_TIME", calTime);

        b.putInt("ALARM_Hour", eventTable.getHour());
        b.putInt("ALARM_Minute", eventTable.getMinute());
        intent.putExtras(b);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Unlike the other methods, this uses RTC rather than RTC_WAKEUP, so an alarm due
            // while the device sleeps is delivered when it next wakes.
            alarmManager.setExact(AlarmManager.RTC, calTime, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC, calTime, alarmIntent);

        } else {
            // Below Lollipop, plain set is used, which the platform may treat as inexact from API
            // 19 on.
            alarmManager.set(AlarmManager.RTC, calTime, alarmIntent);

        }

    }


    /**
     * Returns true only when cal is strictly later than current; equal times return false.
     */
    public boolean checkDate(Calendar cal, Calendar current) {
        if (cal.getTimeInMillis() > current.getTimeInMillis()) {
            return true;
        } else
            return false;
    }

    /**
     * Cancels My-event alarms. Ids are collected from the event rows and the selected-day rows,
     * since each selected day was scheduled under its own id.
     */
    public void deleteReminder() {


        ArrayList<Integer> ref = new ArrayList<>();
        ArrayList<EventTable> eventTable = new ArrayList<>();
        eventTable = myUser.getEventsEvent();
        ArrayList<Integer> alarm = new ArrayList<>();

        for (int i = 0; i < eventTable.size(); i++) {


            alarm.add(eventTable.get(i).getIdAlarm());


        }
        ArrayList<FatehehReminderTable> alarmF = new ArrayList<>();
        alarmF = myUser.getDayListE();

        for (int j = 0; j < alarmF.size(); j++) {

            alarm.add(alarmF.get(j).getIdAlarm());
        }

        for (int k = 0; k < alarm.size(); k++) {
            Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            intent.setAction("Event");     // must

            // Intents are matched by component and action, not extras, so the action must equal
            // the one used when scheduling. FLAG_NO_CREATE returns null instead of creating a
            // PendingIntent when none is registered.
            PendingIntent alarmIntentId = PendingIntent.getBroadcast(getApplicationContext(), alarm.get(k), intent, PendingIntent.FLAG_NO_CREATE);


            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            if (alarmIntentId != null) {
                alarmManager.cancel(alarmIntentId);
            }


        }
    }

    /**
     * Cancels Fatehe alarms in the same way, taking ids from the Fatehe event rows and day rows
     * with the "Fatehe" action.
     */
    public void deleteReminderFatehe() {


        ArrayList<Integer> ref = new ArrayList<>();
        ArrayList<EventTable> eventTable = new ArrayList<>();
        eventTable = myUser.getEventsFatehe();
        ArrayList<Integer> alarm = new ArrayList<>();

        for (int i = 0; i < eventTable.size(); i++) {


            alarm.add(eventTable.get(i).getIdAlarm());


        }
        ArrayList<FatehehReminderTable> alarmF = new ArrayList<>();
        alarmF = myUser.getDayListF();

        for (int j = 0; j < alarmF.size(); j++) {

            alarm.add(alarmF.get(j).getIdAlarm());

        }

        for (int k = 0; k < alarm.size(); k++) {
            Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            intent.setAction("Fatehe");     // must

            // A null result means no alarm with this id and action is pending, and that id is
            // skipped.
            PendingIntent alarmIntentId = PendingIntent.getBroadcast(getApplicationContext(), alarm.get(k), intent, PendingIntent.FLAG_NO_CREATE);


            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            if (alarmIntentId != null) {
                alarmManager.cancel(alarmIntentId);

            }


        }
    }

    /**
     * Cancels Sadaghe alarms in the same way, with the S tables and the "Sadaghe" action.
     */
    public void deleteReminderSadaghe() {


        ArrayList<Integer> ref = new ArrayList<>();
        ArrayList<EventTable> eventTable = new ArrayList<>();
        eventTable = myUser.getEventsSadaghe();
        ArrayList<Integer> alarm = new ArrayList<>();

        for (int i = 0; i < eventTable.size(); i++) {


            alarm.add(eventTable.get(i).getIdAlarm());


        }
        ArrayList<FatehehReminderTable> alarmF = new ArrayList<>();
        alarmF = myUser.getDayListS();

        for (int j = 0; j < alarmF.size(); j++) {

            alarm.add(alarmF.get(j).getIdAlarm());

        }


        for (int k = 0; k < alarm.size(); k++) {
            Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            intent.setAction("Sadaghe");     // must


            PendingIntent alarmIntentId = PendingIntent.getBroadcast(getApplicationContext(), alarm.get(k), intent, PendingIntent.FLAG_NO_CREATE);


            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmIntentId != null) {
                alarmManager.cancel(alarmIntentId);


            }


        }
    }

    /**
     * Cancels Quran alarms. Only the reminder rows' idAlarm values are used, matching the request
     * code setAlarmQuran registers.
     */
    public void deleteReminderQuran() {


        ArrayList<Integer> ref = new ArrayList<>();


        ArrayList<QuranReminderTable> quranReminder = new ArrayList<>();
        quranReminder = myUser.getQuranReminderList();

        ArrayList<Integer> alarm = new ArrayList<>();

        for (int i = 0; i < quranReminder.size(); i++) {


            alarm.add(quranReminder.get(i).getIdAlarm());


        }


        for (int k = 0; k < alarm.size(); k++) {
            Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            intent.setAction("qurann");


            PendingIntent alarmIntentId = PendingIntent.getBroadcast(getApplicationContext(), alarm.get(k), intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmIntentId != null) {
                alarmManager.cancel(alarmIntentId);

            }


        }
    }

    /**
     * Cancels Monasebat alarms using the idAlarm stored in each Monasebat row.
     */
    public void deleteReminderMonasebat() {

        ArrayList<EventTable> eventTable;
        ArrayList<Integer> alarm = new ArrayList<>();
        eventTable = myUser.getMonasebats();
        for (int i = 0; i < eventTable.size(); i++) {
            alarm.add(eventTable.get(i).getIdAlarm());

        }

        for (int k = 0; k < alarm.size(); k++) {
            Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            // This matches only an alarm that Notificationsam registered with this same action and
            // the stored id as its request code.
            intent.setAction("com.velrinia.tazkereh");     // must


            PendingIntent alarmIntentId = PendingIntent.getBroadcast(getApplicationContext(), alarm.get(k), intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmIntentId != null) {
                alarmManager.cancel(alarmIntentId);

            }

        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // A null Intent does nothing, leaving the existing alarms and data as they are.
        if (intent != null) {
            // The service and database fields are created here, before any method that uses them
            // runs.
            mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
            myUser = new MyDatabaseHelper(getApplicationContext());

            // Cancelling has to come before deleteAllDB, because each delete method reads its
            // alarm ids from tables that the wipe empties.
            deleteReminder();
            deleteReminderFatehe();
            deleteReminderSadaghe();
            deleteReminderMonasebat();
            deleteReminderQuran();
            // Everything below rebuilds the tables from the server. A type whose download fails
            // stays empty until a retry gets the server's answer.
            myUser.deleteAllDB();
            // Each call only starts an asynchronous request, so onHandleIntent returns before any
            // event is saved or scheduled.
            addEvent(1);
            addEvent(2);
            addEvent(4);
            addEvent(7);
            addEvent(9);


        }
    }


    public getDataFromService() {
        // IntentService uses this name for its worker thread.
        super("getDataFromService");
    }
}
