/*
 * Lists daily Quran reminders like QuranListAdapter does, but every row's delete icon opens a
 * confirmation dialog shown on AllReminderListActivity.act. Server deletes go through that
 * activity's deleteFromServerQ, and addExtraRow is called on it after each local removal. Checkbox
 * changes always go to the deleteListItem listener, whatever allselect is. Row taps outside
 * selection mode open AddQuranReminderActivity for an update at that position.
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

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListItem;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.ArrayList;

public class QuranListAdapterEvent extends RecyclerView.Adapter<QuranListAdapterEvent.ViewHolder> {

    /**
     * Held by reference from the caller; setNumQuran replaces it, and the dialog removes items
     * from it in place.
     */
    private ArrayList<QuranReminderTable> quranList = new ArrayList<>();
    private Context context;
    private final LayoutInflater mLayoutInflater;
    private MyDatabaseHelper myUser;
    boolean show;
    boolean allselect;
    /**
     * Called by every checkbox change with no null check, so setListener must run before any box
     * can toggle.
     */
    deleteListItem listener;
    BaseApiService mApiService;
    AllReminderListActivity allReminderListActivity;
    int num;

    /**
     * allReminderListActivity handles server deletes and gets addExtraRow() after each local removal.
     */
    public QuranListAdapterEvent(Context context, ArrayList<QuranReminderTable> quranList
            , AllReminderListActivity allReminderListActivity, int num, boolean show, boolean allselect) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = quranList;
        this.allReminderListActivity = allReminderListActivity;
        this.show = show;
        this.allselect = allselect;
        this.num = num;
        mApiService = new RetrofitClientNew(context).getmService();
        myUser = new MyDatabaseHelper(context);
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

    @Override
    public QuranListAdapterEvent.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        return new QuranListAdapterEvent.ViewHolder(view);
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
        if (show) {
            vh.checkBox.setVisibility(View.VISIBLE);
            // On a rebound holder the earlier checkbox listener is still attached here, so a
            // change from select-all also reaches the listener for this position.
            if (allselect)
                vh.checkBox.setChecked(true);
            else
                vh.checkBox.setChecked(false);
            // Minutes below 10 get a leading zero, so hour 14 and minute 0 show as 14:00 while
            // minute 45 shows as 14:45.
            if (quranList.get(position).getMinute() < 10)
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":0" +
                        quranList.get(position).getMinute());
            else
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":" +
                        quranList.get(position).getMinute());

            vh.label.setText(quranList.get(position).getTit());
            // The dialog attaches to the static AllReminderListActivity.act, not to this adapter's
            // context, and receives the position captured at bind time.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ViewDialog().showDialog(AllReminderListActivity.act, position);

                }
            });

        } else {


            vh.checkBox.setVisibility(View.GONE);
            if (quranList.get(position).getMinute() < 10)
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":0" +
                        quranList.get(position).getMinute());
            else
                vh.time.setText("هر روز" + " " + quranList.get(position).getHour() + ":" +
                        quranList.get(position).getMinute());

            vh.label.setText(quranList.get(position).getTit());
            // Wired the same way as in selection mode, so the delete icon works in both modes.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ViewDialog().showDialog(AllReminderListActivity.act, position);

                }
            });


        }

        // The position is the index at bind time. FLAG_ACTIVITY_NEW_TASK lets startActivity run
        // when context is not an Activity.
        vh.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!show) {
                    Intent intent = new Intent(QuranListAdapterEvent.this.context, AddQuranReminderActivity.class);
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


                // Every change is reported, including while allselect is on, since this adapter
                // does not force the box back to checked.
                if (isChecked)
                    listener.ListItemOnClickQuran(position, true);

                else
                    listener.ListItemOnClickQuran(position, false);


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
     * A PendingIntent lookup matches on receiver, action and request code, so only an alarm with
     * action qurann and this getIdAlarm value is found. FLAG_NO_CREATE yields null instead of
     * creating one, and then nothing is cancelled.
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
     * Asks for confirmation before deleting the reminder at one position, using the enclosing
     * adapter's list, helpers and activity.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView body = dialog.findViewById(R.id.txt);
            body.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout yesBtn = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout noBtn = dialog.findViewById(R.id.rl_btn_no);

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Guests skip the server delete; for everyone else the activity sends it.
                    if (!SharedPrefManager.isGuest(context)) {
                        allReminderListActivity.deleteFromServerQ(quranList.get(position));
                    }

                    // The alarm cancel and database delete read the item, so they run before
                    // remove(position). addExtraRow is called once the item is gone and before the
                    // rows are rebound with shifted positions.
                    deleteAlarm(quranList.get(position));
                    myUser.deleteQuran(quranList.get(position).getId());
                    quranList.remove(position);
                    allReminderListActivity.addExtraRow();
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
