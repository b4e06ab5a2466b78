/*
 * Handles an intent on the IntentService worker thread. It cancels the notification whose id the
 * intent carries, then finds the event from Util.getEventsMazhabi whose title equals the "content"
 * extra. That event's Persian date is converted to a civil date, and the media API is asked for
 * calendar event content from that day onward. The first returned item is opened in
 * NotificationDetailActivity as a new task. An empty, unparsable or unsuccessful response shows a
 * long no-data toast instead.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.PishvazModel;
import com.velrinia.tazkereh.model.SimpleMyDate;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonasebatService extends IntentService {
    private static final String TAG = "MonasebatService";
    public static final String ACTION_SNOOZE = "MonasebatService";
    /**
     * Replaced by the parsed response list inside the asynchronous callback; only element 0 of it
     * is read.
     */
    ArrayList<PishvazModel> pishvaz = new ArrayList<>();

    /**
     * IntentService uses the name passed to super as the name of its worker thread.
     */
    public MonasebatService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing NOTIFICATION_ID extra makes this cancel id -1.
            notificationManager.cancel(intent.getExtras().getInt("NOTIFICATION_ID", -1));
            ArrayList<MonasebatMazhabi> items = Util.getEventsMazhabi();
            // The scan is linear by exact title. The first matching event wins and later
            // duplicates are ignored. With no match, no request is made.
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position).getTitle().equals(intent.getExtras().getString("content"))) {
                    SimpleMyDate myDate = items.get(position).getDate();
                    // The application context is passed because the Retrofit callback runs after
                    // onHandleIntent has returned.
                    getNextEvent(getApplicationContext(), myDate.getYear(), myDate.getMonth(), myDate.getDay());
                    return;
                }
            }
        }
    }

    /**
     * Converts the Persian year, month and day to the civil calendar, because the query takes
     * civil fromYear, fromMonth and fromDay values. It then enqueues an asynchronous Retrofit call
     * whose callback does the rest.
     */
    private void getNextEvent(Context mycontext, int year, int month, int day) {

        CivilDate civilDate = DateConverter.persianToCivil(new PersianDate(year, month, day));
        // The path is appended to the stored media base URL with no separator added.
        // calendarType=1 and getOtherCalendars=true are sent unchanged on every request.
        String url = SharedPrefManager.getUrlMedia(mycontext)+"api/CalendarEventContent?calendarType=1&getOtherCalendars=true&fromYear="+civilDate.getYear()+"&fromMonth="+civilDate.getMonth()+"&fromDay="+civilDate.getDayOfMonth();
        UtilsApi.getAPIServiceMedia().getNextEvent(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonRESULTS = null;
                    try {
                        // The Gson body is written back to JSON text and parsed with org.json so
                        // the "data" array can be read by key. A parse failure leaves jsonRESULTS
                        // null.
                        jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray arr = jsonRESULTS.getJSONArray("data");
                        // throws JSONException when the list is empty
                        arr.get(0).toString();
                        // The anonymous TypeToken subclass keeps the generic List<PishvazModel>
                        // type for Gson at runtime.
                        Type listType = new com.google.gson.reflect.TypeToken<List<PishvazModel>>() {
                        }.getType();

                        // String.valueOf on the JSONArray yields its JSON text, which Gson maps
                        // into PishvazModel objects.
                        pishvaz = new Gson().fromJson(String.valueOf(arr), listType);
                        Intent intent = new Intent(mycontext, NotificationDetailActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the first event is shown. Its id, date parts and title go in as
                        // extras, and select_activity and Cat are fixed to "main" and "Calendar".
                        intent.putExtra("position", pishvaz.get(0).getcalendarEventId());
                        intent.putExtra("month", pishvaz.get(0).getfromMonth());
                        intent.putExtra("day", pishvaz.get(0).getfromDayOfMonth());
                        intent.putExtra("year", pishvaz.get(0).getfromYear());
                        intent.putExtra("title", pishvaz.get(0).getTitle());
                        intent.putExtra("select_activity", "main");
                        intent.putExtra("Cat", "Calendar");
                        mycontext.startActivity(intent);

                    } catch (JSONException e) {
                        // Reached for an empty data array or any other JSON error; shows the "no
                        // data at the moment" toast.
                        Toast.makeText(mycontext, "در حال حاضر داده ای وجود ندارد", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx response shows the same no-data message.
                    Toast.makeText(mycontext, "در حال حاضر داده ای وجود ندارد", Toast.LENGTH_LONG).show();
                }
            }

            // Network failures are ignored, so the user sees nothing.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


}
