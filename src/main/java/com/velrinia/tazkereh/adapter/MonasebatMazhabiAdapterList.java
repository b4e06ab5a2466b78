/*
 * Shows saved occasion reminders in a RecyclerView with per-row delete and optional selection
 * checkboxes. Titles come from the MonasebatMazhabi list and dates from a parallel EventTable list
 * at the same position. setNum and setNumQuran change the selection mode or the dates and rebind
 * everything. Deleting through the confirmation dialog calls AllReminderListActivity to remove the
 * server copy and the alarm, then deletes the row from MyDatabaseHelper and the shown list.
 * Checkbox changes go to a deleteListMonasebatClick listener that must be set through setListener.
 */
package com.velrinia.tazkereh.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListMonasebatClick;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.PishvazModel;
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

public class MonasebatMazhabiAdapterList extends RecyclerView.Adapter<MonasebatMazhabiAdapterList.ViewHolder> {
    /**
     * Supplied through setListener. It must be set before a checkbox is toggled while allselect is
     * false, because onCheckedChanged calls it directly.
     */
    deleteListMonasebatClick listener;


    private final LayoutInflater mLayoutInflater;
    private ArrayList<MonasebatMazhabi> MazhabiEvent = new ArrayList<>();
    /**
     * Read by the same index as MazhabiEvent, so it needs at least as many entries as the title
     * list for every bound position.
     */
    ArrayList<EventTable> monasebatMazhabisAllSel = new ArrayList<>();
    private Context mycontext;
    ArrayList<PishvazModel> pishvaz = new ArrayList<>();
    private MyDatabaseHelper myUser;
    private boolean switchEvent;
    /**
     * show makes the checkboxes visible, and allselect forces them checked and blocks unchecking.
     */
    boolean show;
    boolean allselect;
    /**
     * The hosting screen, used by the delete dialog for server deletion, alarm cancellation and
     * addExtraRow.
     */
    AllReminderListActivity fragment;

    public MonasebatMazhabiAdapterList(Context context, ArrayList<MonasebatMazhabi> dataSet, AllReminderListActivity fragment, ArrayList<EventTable> eventTable, boolean isShow, boolean select) {
        // Get the layout inflater service.
        mLayoutInflater = LayoutInflater.from(context);
        mycontext = context;
        MazhabiEvent = dataSet;
        myUser = new MyDatabaseHelper(context);
        this.switchEvent = switchEvent;
        this.monasebatMazhabisAllSel = eventTable;
        this.fragment = fragment;
        myUser = new MyDatabaseHelper(mycontext);
        this.show = isShow;
        this.allselect = select;
    }

    public void setListener(deleteListMonasebatClick monasebatDeleteList){
        this.listener = monasebatDeleteList;
    }

    @Override
    public MonasebatMazhabiAdapterList.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Switches selection mode and rebinds every row so the checkbox visibility and checked state
     * follow the new flags.
     */
    public void setNum(Boolean showdel, Boolean all) {
        this.show = showdel;
        this.allselect = all;
        notifyDataSetChanged();
    }

    /**
     * Replaces the date list used by onBindViewHolder and the delete dialog, then rebinds every
     * row.
     */
    public void setNumQuran(ArrayList<EventTable> monasebatMazhabisAllSel) {
        this.monasebatMazhabisAllSel = monasebatMazhabisAllSel;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int i) {

        // When show is false the checkbox is hidden but its checked state is left as it was.
        if (show){
            vh.checkBox.setVisibility(View.VISIBLE);
            if (allselect){
                vh.checkBox.setChecked(true);

            }else{
                vh.checkBox.setChecked(false);
            }
        }else{
            vh.checkBox.setVisibility(View.GONE);
        }
        vh.label.setText("" + MazhabiEvent.get(i).getTitle());

        // The stored civil year, month and day are turned into a Julian day number so jdnToPersian
        // can give the Persian day of month and month name for the label.
        long jdn = DateConverter.civilToJdn(monasebatMazhabisAllSel.get(i).getYear(), monasebatMazhabisAllSel.get(i).getMonth(), monasebatMazhabisAllSel.get(i).getDay());
        // Minutes below 10 get a leading zero and hours never do: hour 9 and minute 5 show as
        // 9:05, and minute 30 shows as 9:30.
        if (monasebatMazhabisAllSel.get(i).getMinute() < 10) {
            vh.time.setText("یادآوری برای " + DateConverter.jdnToPersian(jdn).getDayOfMonth() + " " + Util.getMonthName(DateConverter.jdnToPersian(jdn)) + " " + monasebatMazhabisAllSel.get(i).getHour()
                    + ":" + "0" + monasebatMazhabisAllSel.get(i).getMinute());
        } else {
            vh.time.setText("یادآوری برای " + DateConverter.jdnToPersian(jdn).getDayOfMonth() + " " + Util.getMonthName(DateConverter.jdnToPersian(jdn)) + " " + monasebatMazhabisAllSel.get(i).getHour()
                    + ":" + monasebatMazhabisAllSel.get(i).getMinute());
        }

        vh.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the static AllReminderListActivity.act with the position
                // captured at bind time.
                new ViewDialog().showDialog(AllReminderListActivity.act, i);
            }
        });

        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Outside select-all mode each change is passed to the listener with the position
                // and new state. In select-all mode any change is undone by checking the box
                // again.
                if (!allselect){
                    if (isChecked){
                        listener.ListItemOnClickMonasebat(i, isChecked);
                    }else{
                        listener.ListItemOnClickMonasebat(i, isChecked);
                    }
                }else{
                    vh.checkBox.setChecked(true);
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
        // One view type per position, so holders are reused only for the same position.
        return position;
    }


    /**
     * Converts the Persian date to a civil one, requests the first event from that date and opens
     * NotificationDetailActivity for the first result. An empty data array or a non-success reply
     * shows the no-data toast.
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
                        // The Gson body is serialized and reparsed so the data array can be read
                        // as an org.json JSONArray.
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
                        pishvaz = new Gson().fromJson(String.valueOf(jsonArray), listType);

                        Intent intent = new Intent(mycontext, NotificationDetailActivity.class);
                        // The first event's id, start month, start day and title are passed with
                        // fixed source and category markers.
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
                    Toast.makeText(mycontext, "در حال حاضر داده ای وجود ندارد", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Holds the row views of adapter_quran_list. The label and time views are put in the selected
     * state when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        ImageView del,line,cadrtime;
        RelativeLayout mainLay;
        CheckBox checkBox;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            time = itemLayoutView.findViewById(R.id.time);
            label = itemLayoutView.findViewById(R.id.reminderTitle);
            del = itemLayoutView.findViewById(R.id.delete);
            line = itemLayoutView.findViewById(R.id.line);
            cadrtime = itemLayoutView.findViewById(R.id.cadrtime);
            mainLay = itemLayoutView.findViewById(R.id.mainLay);
            checkBox = itemLayoutView.findViewById(R.id.checkboxq);
            itemLayoutView.findViewById(R.id.reminderTitle).setSelected(true);
            itemLayoutView.findViewById(R.id.time).setSelected(true);
        }
    }

    /**
     * Asks for confirmation before deleting the reminder at the given position. No closes the
     * dialog without changes, and the dialog can also be dismissed.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, int id) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt =  dialog.findViewById(R.id.txt);
            txt.setText("آیا از حذف یادآوریهای انتخاب شده اطمینان دارید؟");

            RelativeLayout yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout no = dialog.findViewById(R.id.rl_btn_no);

           yes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Guests skip the server delete, while the local alarm and database row are
                   // removed for everyone.
                   if (!SharedPrefManager.isGuest(mycontext)){
                       fragment.deleteFromServerM(monasebatMazhabisAllSel.get(id));
                   }
                   // The EventTable entry is read at id for the alarm and the database delete
                   // before the title list changes.
                   fragment.deleteAlarmM(monasebatMazhabisAllSel.get(id));
                   myUser.deleteMyMonasebat(monasebatMazhabisAllSel.get(id).getId());
                   fragment.addExtraRow();
                   // Only MazhabiEvent loses the row. notifyDataSetChanged rebinds every row so
                   // the click listeners capture the shifted positions.
                   MazhabiEvent.remove(id);
                   notifyDataSetChanged();

                   dialog.dismiss();
               }
           });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
