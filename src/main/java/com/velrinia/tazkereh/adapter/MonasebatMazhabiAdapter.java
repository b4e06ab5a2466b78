/*
 * Binds religious-occasion rows to a RecyclerView, showing each title and time with an alarm icon.
 * The reminder state comes from each MonasebatMazhabi, unless switchEvent forces every row on.
 * Alarm taps go through IMethodCaller, which the hosting context must implement. A private helper
 * converts a Persian date, asks the media API for the first event from that day and opens
 * NotificationDetailActivity for it.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.PishvazModel;
import com.velrinia.tazkereh.util.SharedPrefManager;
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

public class MonasebatMazhabiAdapter extends RecyclerView.Adapter<MonasebatMazhabiAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private ArrayList<MonasebatMazhabi> MazhabiEvent = new ArrayList<>();
    private IMethodCaller listener;
    private Context mycontext;
    ArrayList<PishvazModel> pishvaz = new ArrayList<>();
    private MyDatabaseHelper myUser;
    /**
     * When true, every bound row shows alarm_on and alarm taps are ignored.
     */
    private boolean switchEvent;

    public MonasebatMazhabiAdapter(Context context, ArrayList<MonasebatMazhabi> dataSet, boolean switchEvent) {
        // Get the layout inflater service.
        mLayoutInflater = LayoutInflater.from(context);
        mycontext = context;
        MazhabiEvent = dataSet;
        myUser = new MyDatabaseHelper(context);
        this.switchEvent = switchEvent;
        // The context is cast here, so a context that does not implement IMethodCaller fails when
        // the adapter is constructed.
        listener = (IMethodCaller) mycontext;
        myUser = new MyDatabaseHelper(mycontext);
    }

    @Override
    public MonasebatMazhabiAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_monasebat_mazhabi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int i) {
        vh.label.setText("" + MazhabiEvent.get(i).getTitle());
        vh.time.setText("" + MazhabiEvent.get(i).getTime());

        // The forced-on state only changes the icon and leaves each model's reminder flag
        // untouched.
        if (switchEvent) {
            vh.alarm.setImageResource(R.drawable.alarm_on);
        } else if (MazhabiEvent.get(i).getReminder()) {
            vh.alarm.setImageResource(R.drawable.alarm_on);
            MazhabiEvent.get(i).setReminder(true);
        } else {
            vh.alarm.setImageResource(R.drawable.alarm_off);
            MazhabiEvent.get(i).setReminder(false);
        }

        vh.alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads the model's current flag, draws the opposite icon and passes the
                // new state to SaveReminder with the bound position. This method does not write
                // the flag, so the next bind shows whatever the listener stored.
                if (!switchEvent) {
                    if (MazhabiEvent.get(i).getReminder()) {
                        vh.alarm.setImageResource(R.drawable.alarm_off);
                        listener.SaveReminder(i, false);
                    } else {
                        vh.alarm.setImageResource(R.drawable.alarm_on);
                        listener.SaveReminder(i, true);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return MazhabiEvent.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }


    /**
     * The arguments go to PersianDate in the order month, day, year, and the converted civil date
     * fills the query as month-day-year with no padding (M, D, Y becomes fromDate=M-D-Y).
     */
    private void getNextEvent(int month, int day, int year) {
        PersianDate dateC = new PersianDate(month,day,year);
        CivilDate civilDate = DateConverter.persianToCivil(dateC);


        String url = SharedPrefManager.getUrlMedia(mycontext) + "api/CalendarEventContent/firstEvent?fromDate=" + civilDate.getMonth() + "-" + civilDate.getDayOfMonth() + "-" + civilDate.getYear();
        UtilsApi.getAPIServiceMedia().getNextEvent(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> res) {
                if (res.isSuccessful()) {
                    JSONObject JsonObj = null;
                    try {
                        // The Gson JsonObject body is written out and read back as an org.json
                        // JSONObject so the data array can be read with getJSONArray.
                        JsonObj = new JSONObject(new Gson().toJson(res.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray jsonArray = JsonObj.getJSONArray("data");
                        // Throws when the data array is empty
                        jsonArray.get(0).toString();
                        Type listType = new TypeToken<List<PishvazModel>>() {
                        }.getType();
                        // The whole data array is parsed into PishvazModel objects, but only the
                        // first one feeds the intent.
                        pishvaz = new Gson().fromJson(String.valueOf(jsonArray), listType);

                        Intent intent = new Intent(mycontext, NotificationDetailActivity.class);
                        // The extras carry the event id, start month, start day and title, and
                        // mark the source as main and the category as Calendar for the opened
                        // screen.
                        intent.putExtra("position",pishvaz.get(0).getcalendarEventId());
                        intent.putExtra("month",pishvaz.get(0).getfromMonth());
                        intent.putExtra("day",pishvaz.get(0).getfromDayOfMonth());
                        intent.putExtra("title",pishvaz.get(0).getTitle());
                        intent.putExtra("select_activity","main");
                        intent.putExtra("Cat","Calendar");
                        mycontext.startActivity(intent);


                    } catch (JSONException e) {
                        Toast.makeText(mycontext, "در حال حاضر داده ای وجود ندارد", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    // A non-success status shows the no-data toast, while a network failure in
                    // onFailure shows nothing.
                    Toast.makeText(mycontext, "در حال حاضر داده ای وجود ندارد", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Implemented by the hosting context and called with the row position and the reminder state
     * the user chose.
     */
    public interface IMethodCaller {
        void SaveReminder(int pos, boolean check);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        ImageView alarm;
        RelativeLayout lay;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            time = itemLayoutView.findViewById(R.id.time);
            label = itemLayoutView.findViewById(R.id.event);
            alarm = itemLayoutView.findViewById(R.id.alarm);
            lay = itemLayoutView.findViewById(R.id.lay);
            // The event label is put in the selected state as the holder is built.
            itemLayoutView.findViewById(R.id.event).setSelected(true);
        }
    }
}
