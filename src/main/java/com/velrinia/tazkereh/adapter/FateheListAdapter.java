/*
 * Shows a list of EventTable reminders in a RecyclerView and controls how rows are selected and
 * deleted. Each bound row shows the reminder title and a schedule text built by setTexts from the
 * reminder's date, time and repeat flags. The show and allselect flags, changed through setNum,
 * decide whether check boxes appear and whether they are forced on. Row taps open
 * AddFateheReminderActivityNew only outside check-box mode. Check-box changes go to the
 * deleteListFatehe listener, and ViewDialog deletes a reminder from the list, the database, its
 * alarm and, for non-guest users, the server.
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

import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.FateheListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListFatehe;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;

public class FateheListAdapter extends RecyclerView.Adapter<FateheListAdapter.ViewHolder> {
    private Context context;
    /**
     * show makes check boxes visible and blocks row taps. allselect keeps every box checked and
     * stops toggles reaching the listener.
     */
    boolean show,allselect;
    deleteListFatehe listener;
    FateheListActivity quranListActivity;
    private ArrayList<EventTable> quranList = new ArrayList<>();
    String timeNow ="";
    private MyDatabaseHelper myUser;
    private final LayoutInflater mLayoutInflater;


    public void setListener(deleteListFatehe listener) {
        this.listener = listener;
    }

    /**
     * time decides the row layout. Only the exact string "Now" gives adapter_quran_list, and any
     * other value gives adapter_quran_list_exp.
     */
    public FateheListAdapter(final Context context, final ArrayList<EventTable> mData, FateheListActivity quranListActivity, String time, boolean showDlt, boolean allChekedShow) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = mData;
        myUser = new MyDatabaseHelper(context);
        this.quranListActivity = quranListActivity;
        this.timeNow = time;
        this.allselect=allChekedShow;
        this.show = showDlt;
    }

    /**
     * Both flags are read on every bind, so the full redraw applies the new mode to all rows.
     */
    public void setNum(Boolean show, Boolean allselect) {
        this.show=show;
        this.allselect=allselect;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (timeNow.equals("Now")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_quran_list, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_quran_list_exp, viewGroup, false);

        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // In check-box mode each bind sets the box from allselect, so a checked state kept only in
        // a view is lost on rebind unless select-all is on.
        if (show) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (allselect) {

                viewHolder.checkBox.setChecked(true);

            } else {
                viewHolder.checkBox.setChecked(false);

            }
            setTexts(viewHolder,i);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            setTexts(viewHolder,i);
        }


        // The listeners capture the bound index i, not the item. They stay correct only because
        // every list change here is followed by a full notifyDataSetChanged that rebinds all rows.
        viewHolder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!show) {
                Intent intent = new Intent(context, AddFateheReminderActivityNew.class);
                intent.putExtra("select_activity", "update");
                // The reminder's alarm id, not the row index, travels under the "position" extra.
                intent.putExtra("position", quranList.get(i).getIdAlarm());
                // This flag is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                }

            }
        });


        viewHolder.label.setText(quranList.get(i).getTitle());


        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Outside select-all mode, both check states make the same call with the row
                // index, its EventTable and the new state. The listener decides between adding and
                // removing.
                if (!allselect) {
                    if (isChecked) {
                        listener.ListItemOnClickFatehe(i, quranList.get(i), isChecked);

                    } else {
                        listener.ListItemOnClickFatehe(i, quranList.get(i), isChecked);

                    }
                }else {
                    // While everything is selected, keep the box checked
                    viewHolder.checkBox.setChecked(true);
                }


            }
        });


    }

    public void setTexts(ViewHolder viewHolder,int position){

        // Converts the stored civil year, month and day to a Julian day number and then to a
        // Persian date, which gives the weekday, day of month and month name used in the labels.
        final PersianDate pDate = DateConverter.jdnToPersian(DateConverter.civilToJdn(quranList.get(position).getYear(), quranList.get(position).getMonth(), quranList.get(position).getDay()));

        // Repeat mode is the weekly flag followed by the monthly flag
         String reminderType = quranList.get(position).getWeekly() + quranList.get(position).getMonthly();
        // The checks run in a fixed order. The daily flag "1" wins first, then the weekly value
        // "2", and only then does the two-character repeat code pick a label. The time is written
        // as hour:minute with the minute padded and the hour not, so 8 and 5 give "8:05".
        if (quranList.get(position).getDaily().equals("1")) {
            if (quranList.get(position).getMinute() < 10)
                viewHolder.time.setText(" هر روز " + quranList.get(position).getHour() +":"+ "0" + quranList.get(position).getMinute());
            else
                viewHolder.time.setText(" هر روز " + quranList.get(position).getHour() +":"+ quranList.get(position).getMinute());
        } else if (quranList.get(position).getWeekly().equals("2")) {
            if (quranList.get(position).getMinute() < 10)
                viewHolder.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            else
                viewHolder.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
        }
        else

        switch (reminderType) {
            case "00":
                // Case "00" concatenates the int 0 rather than the string "0", which prints the
                // same digit. The weekday, day of month and month name come before the time.
                if (quranList.get(position).getMinute() < 10)
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " " + pDate.getDayOfMonth() + Util.getMonthName(pDate) + quranList.get(position).getHour() + ":" + 0 + quranList.get(position).getMinute());
                else
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " " + pDate.getDayOfMonth() + Util.getMonthName(pDate) + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                break;

            // For the day 14 and 9:30, this prints 14 followed by the literal and then 9:30.
            case "01":

                if (quranList.get(position).getMinute() < 10)
                    viewHolder.time.setText(pDate.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                else
                    viewHolder.time.setText(pDate.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                break;
            // Codes "10" and "11" produce identical text with the weekday name, so the monthly
            // flag makes no difference once the weekly flag is "1".
            case "10":

                if (quranList.get(position).getMinute() < 10)
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " \u0647\u0627\u06cc هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                else
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " \u0647\u0627\u06cc هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());

                break;
            case "11":

                if (quranList.get(position).getMinute() < 10)
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " \u0647\u0627\u06cc هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                else
                    viewHolder.time.setText(Util.getWeekDayName(pDate) + " \u0647\u0627\u06cc هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                break;
        }





    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a ViewHolder is only reused
        // for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    /**
     * Replaces the list reference rather than copying it, and redraws every row.
     */
    public void setNumQuran(ArrayList<EventTable> mData) {
        this.quranList = mData;
        notifyDataSetChanged();
    }

public class ViewHolder extends RecyclerView.ViewHolder {
    TextView time, label;
    ImageView delete;
    CheckBox checkBox;
    RelativeLayout mainLay;
    public ViewHolder(View convertView) {
        super(convertView);
        time = convertView.findViewById(R.id.time);
        label = convertView.findViewById(R.id.reminderTitle);
        delete = convertView.findViewById(R.id.delete);
        checkBox = convertView.findViewById(R.id.checkboxq);
        mainLay = convertView.findViewById(R.id.mainLay);
        // TextViews that use marquee ellipsizing scroll only while selected.
        convertView.findViewById(R.id.time).setSelected(true);
        convertView.findViewById(R.id.reminderTitle).setSelected(true);
    }
}
    public class ViewDialog {

        /**
         * pos indexes quranList at the time the dialog opens, so the list must not change before
         * the yes button is pressed.
         */
        public void showDialog(Activity activity, final int pos) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText("\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");

            RelativeLayout dialogButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout dialogButtonNo = dialog.findViewById(R.id.rl_btn_no);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guest users skip the server call, but still get the local alarm and database
                    // deletions.
                    if (!SharedPrefManager.isGuest(context)){
                        quranListActivity.deleteFromServer(quranList.get(pos));
                    }
                    // The alarm and database entries are removed while the item at pos is still in
                    // the list. Moving the remove call earlier would make these calls act on the
                    // next item.
                    quranListActivity.deleteAlarm(quranList.get(pos));
                    myUser.deleteEventFatehe(quranList.get(pos).getId());
                    // Removing shifts every later item up by one. The full refresh on the next
                    // line rebinds all rows so their captured indexes match again.
                    quranList.remove(pos);
                    notifyDataSetChanged();
                    dialog.dismiss();

                }
            });
            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
