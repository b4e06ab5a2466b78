/*
 * Lists daily Quran reminders, each row showing a fixed daily label, the time and the title.
 * setNum switches between a normal mode and a selection mode with checkboxes. In normal mode a row
 * tap opens AddQuranReminderActivity to update the reminder at that position. In selection mode,
 * checkbox changes go to the deleteListItem listener. ViewDialog confirms a single delete: it
 * calls the server unless the user is a guest, cancels the alarm, removes the database row and
 * then drops the item from the list.
 */
package com.velrinia.tazkereh.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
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

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListItem;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuranListAdapter extends RecyclerView.Adapter<QuranListAdapter.ViewHolder> {

    /**
     * Held by reference from the caller; setNumQuran replaces it, and the dialog removes items
     * from it in place.
     */
    private ArrayList<QuranReminderTable> quranList = new ArrayList<>();
    private Context context;
    private final LayoutInflater mLayoutInflater;
    /**
     * Used only by the dialog, whose deleteQuran call removes the reminder by its id.
     */
    private MyDatabaseHelper myUser;
    /**
     * show turns on selection mode, with visible checkboxes and row taps ignored, and allselect
     * forces every visible checkbox to checked.
     */
    boolean show;
    boolean allselect;
    /**
     * The checkbox callback calls this with no null check, so setListener must run before any box
     * is toggled while allselect is false.
     */
    deleteListItem listener;
    BaseApiService mApiService;

    public QuranListAdapter(Context context, ArrayList<QuranReminderTable> quranList
            , boolean show, boolean allselect) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = quranList;
        this.show = show;
        this.allselect = allselect;
        mApiService = new RetrofitClientNew(context).getmService();
        myUser = new MyDatabaseHelper(context);
    }

    @Override
    public QuranListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        return new QuranListAdapter.ViewHolder(view);
    }

    /**
     * Rebinds every row so that rows already on screen pick up the new mode and select-all state.
     */
    public void setNum(Boolean show, Boolean allselect) {
        this.show = show;
        this.allselect = allselect;
        notifyDataSetChanged();
    }

    public void setNumQuran(ArrayList<QuranReminderTable> quranList) {
        this.quranList = quranList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView time, label;
        ImageView delete;
        RelativeLayout mainLay;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            label = itemView.findViewById(R.id.reminderTitle);
            delete = itemView.findViewById(R.id.delete);
            checkBox = itemView.findViewById(R.id.checkboxq);
            mainLay = itemView.findViewById(R.id.mainLay);
            // A marquee-ellipsized TextView scrolls only while it is selected, so this lets a long
            // title scroll.
            itemView.findViewById(R.id.reminderTitle).setSelected(true);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        // Both branches format the time and title the same way; they differ only in checkbox
        // visibility and state.
        if (show) {
            vh.checkBox.setVisibility(View.VISIBLE);
            if (allselect)
                vh.checkBox.setChecked(true);
            else
                vh.checkBox.setChecked(false);
            // Minutes below 10 get a leading zero, so hour 7 and minute 5 show as 7:05 and minute
            // 30 shows as 7:30; the hour is never padded.
            if (quranList.get(position).getMinute() < 10)
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":0" +
                        quranList.get(position).getMinute());
            else
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":" +
                        quranList.get(position).getMinute());

            vh.label.setText(quranList.get(position).getTit());
        } else {

            vh.checkBox.setVisibility(View.GONE);
            if (quranList.get(position).getMinute() < 10)
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":0" +
                        quranList.get(position).getMinute());
            else
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":" +
                        quranList.get(position).getMinute());

            vh.label.setText(quranList.get(position).getTit());


        }
        // The position is the index at bind time. FLAG_ACTIVITY_NEW_TASK lets startActivity run
        // when context is not an Activity.
        vh.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!show) {
                    Intent intent = new Intent(QuranListAdapter.this.context, AddQuranReminderActivity.class);
                    intent.putExtra("select_activity", "update");
                    intent.putExtra("position", position);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // With select-all off, each change is sent to the listener with the bound position
                // and the new state. With select-all on, an uncheck is undone so the box stays
                // checked.
                if (!allselect)

                {
                    if (isChecked)
                        listener.ListItemOnClickQuran(position, true);

                    else
                        listener.ListItemOnClickQuran(position, false);
                }
                else{
                    // Re-checking fires this callback once more with isChecked true. That call takes this
                    // branch again, and setChecked on an already checked box fires nothing, so it
                    // stops there.
                    vh.checkBox.setChecked(true);
                }

            }
        });

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position is its own view type, so a recycled holder only comes back for the position it
     * was first created for.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    public void setListener(deleteListItem listener) {
        this.listener = listener;
    }

    /**
     * Deletes the reminder on the server by its id, with a bearer token. Only a successful
     * response shows a toast. An error response or a network failure sets the sync flag, and the
     * local delete in the dialog goes ahead either way.
     */
    public void deleteFromServer(QuranReminderTable quran) {

        // The token is read from shared preferences at call time. The callback arrives later,
        // after the dialog has already removed the item locally.
        mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(context),
                quran.getId()).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(context, "با موفقیت حذف شد...", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPrefManager.setFlagSynch(context, true);
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                SharedPrefManager.setFlagSynch(context, true);
            }
        });

    }

    /**
     * A PendingIntent lookup matches on receiver, action and request code, so only an alarm
     * registered with action qurann and this getIdAlarm value is found. FLAG_NO_CREATE returns
     * null instead of creating one, and then nothing is cancelled.
     */
    public void deleteAlarm(QuranReminderTable quran) {

        Intent notificationIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        notificationIntent.setAction("qurann");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, quran.getIdAlarm(),
                notificationIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }


    /**
     * Asks for confirmation before deleting the reminder at one position, working on the enclosing
     * adapter's list, context and database helper.
     */
    public class ViewDialog {

        public void showDialog(Activity activity, int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or an outside tap closes the dialog without deleting anything.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView body = dialog.findViewById(R.id.txt);
            body.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout yesBtn = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout noBtn = dialog.findViewById(R.id.rl_btn_no);

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Guests skip the server call; for everyone else it is sent asynchronously and
                    // not awaited.
                    if (!SharedPrefManager.isGuest(context)) {
                        deleteFromServer(quranList.get(position));
                    }

                    // The alarm cancel and the database delete both read the item, so they must
                    // run before remove(position). The remove shifts later items down one index,
                    // and notifyDataSetChanged rebinds all rows so that their captured positions
                    // match again.
                    deleteAlarm(quranList.get(position));
                    myUser.deleteQuran(quranList.get(position).getId());
                    quranList.remove(position);
                    notifyDataSetChanged();
                    dialog.dismiss();

                }
            });

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }
}
