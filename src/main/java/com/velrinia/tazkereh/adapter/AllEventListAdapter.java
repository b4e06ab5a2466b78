/*
 * Shows stored EventTable reminders as rows with a schedule text, a title, a delete icon and an
 * optional checkbox for multi-selection. Each bind converts the stored civil date to a Julian day
 * number and a PersianDate, builds the text from the daily, weekly and monthly flags, and restores
 * the holder's default look before greying rows whose time has passed. Selection mode is driven by
 * show and allselect through setNum, and checkbox changes go to a deleteListEventClick listener.
 * Deletion runs through ViewDialog: after confirmation it calls the AllReminderListActivity, then
 * the database, then changes the list.
 */
package com.velrinia.tazkereh.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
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
import com.velrinia.tazkereh.activity.AddEventReminderActivityNew;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListEventClick;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;

public class AllEventListAdapter extends RecyclerView.Adapter<AllEventListAdapter.ViewHolder> {

    private ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Opened once per adapter; it reads the special-day list while binding and deletes a row after
     * confirmation.
     */
    private MyDatabaseHelper myUser;
    int num;
    /**
     * show turns on selection mode, making checkboxes visible and row taps inert; allselect forces
     * every visible checkbox to stay checked.
     */
    boolean allselect, show;
    deleteListEventClick listener;
    /**
     * Receives the server delete, alarm removal and extra-row calls made from ViewDialog.
     */
    AllReminderListActivity fragment;

    /**
     * Must be set before a checkbox is toggled while allselect is false, because the checkbox
     * callback calls listener directly.
     */
    public void setListener(deleteListEventClick listener) {
        this.listener = listener;
    }

    public AllEventListAdapter(Context context, ArrayList<EventTable> dailyMyEvent, AllReminderListActivity fragment, int num, boolean show, boolean allselect) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dailyMyEvent = dailyMyEvent;
        myUser = new MyDatabaseHelper(context);
        this.num = num;
        this.fragment = fragment;
        this.allselect = allselect;
        this.show = show;
    }

    /**
     * Rebinds all rows so checkbox visibility and checked state follow the new flags.
     */
    public void setNum(Boolean show, Boolean allselect) {
        this.show = show;
        this.allselect = allselect;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list by reference and rebinds, so every row's listeners capture positions in
     * the new list.
     */
    public void setNumQuran(ArrayList<EventTable> dailyMyEvent) {
        this.dailyMyEvent = dailyMyEvent;
        notifyDataSetChanged();
    }

    @Override
    public AllEventListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myeventt, parent, false);
        return new AllEventListAdapter.ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(final AllEventListAdapter.ViewHolder holder, final int position) {

        /*
        show date for every event special in monthName and day if it is per 24 hours , it will show every day
         */
        long jdn = DateConverter.civilToJdn(dailyMyEvent.get(position).getYear(), dailyMyEvent.get(position).getMonth(), dailyMyEvent.get(position).getDay());
        // jdn is kept for the past-date test further down; p provides the Persian weekday, day of
        // month and month name used in the text.
        PersianDate p = DateConverter.jdnToPersian(jdn);

        if (show == true) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is rewritten on each bind, so it mirrors allselect rather than any
            // earlier tap.
            if (allselect == true)
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        } else
            holder.checkBox.setVisibility(View.GONE);

        // The weekly and monthly flags are joined into a two-character key, so weekly "1" with
        // monthly "0" gives "10". Daily "1" and weekly "2" are tested first, so the switch only
        // sees the remaining combinations. A key outside its four cases leaves the time text as it
        // was.
        String reminderType = dailyMyEvent.get(position).getWeekly() + dailyMyEvent.get(position).getMonthly();
        // daily event
        if (dailyMyEvent.get(position).getDaily().equals("1")) {
            // Each branch pads only the minute, so hour 8 with minute 5 becomes "8:05".
            if (dailyMyEvent.get(position).getMinute() < 10)
                holder.time.setText(" \u0647\u0631 \u0631\u0648\u0632 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
            else
                holder.time.setText(" \u0647\u0631 \u0631\u0648\u0632 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
        }
        // event date that have select before
        else if (dailyMyEvent.get(position).getWeekly().equals("2")) {
            if (dailyMyEvent.get(position).getMinute() < 10)
                holder.time.setText("\u0631\u0648\u0632\u0647\u0627\u06cc \u062f\u0644\u062e\u0648\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
            else
                holder.time.setText("\u0631\u0648\u0632\u0647\u0627\u06cc \u062f\u0644\u062e\u0648\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
        }
        // all kind of events base at week , day and month
        else {
            switch (reminderType) {
                case "00":
                    // Key "00" shows the weekday name, the Persian day of month and the month
                    // name, then the time.
                    if (dailyMyEvent.get(position).getMinute() < 10)
                        holder.time.setText(Util.getWeekDayName(p) + " " + p.getDayOfMonth() + Util.getMonthName(p) + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    else
                        holder.time.setText(Util.getWeekDayName(p) + " " + p.getDayOfMonth() + Util.getMonthName(p) + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    break;
                case "01":
                    // Key "01" shows only the Persian day of month, followed by a fixed string.
                    if (dailyMyEvent.get(position).getMinute() < 10)
                        holder.time.setText(p.getDayOfMonth() + " \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    else
                        holder.time.setText(p.getDayOfMonth() + " \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    break;
                case "10":
                    // Keys "10" and "11" produce the same text: the weekday name followed by a
                    // fixed string.
                    if (dailyMyEvent.get(position).getMinute() < 10)
                        holder.time.setText(Util.getWeekDayName(p) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    else
                        holder.time.setText(Util.getWeekDayName(p) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    break;
                case "11":
                    if (dailyMyEvent.get(position).getMinute() < 10)
                        holder.time.setText(Util.getWeekDayName(p) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    else
                        holder.time.setText(Util.getWeekDayName(p) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    break;
            }
        }
        // click on the row of event list that show the full detail of a event
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps open the editor only outside selection mode. The extra named "position"
                // carries the alarm id, not the list index.
                if (show == false) {
                    Intent explicitIntent = new Intent(context, AddEventReminderActivityNew.class);
                    explicitIntent.putExtra("select_activity", "update");
                    explicitIntent.putExtra("position", dailyMyEvent.get(position).getIdAlarm());
                    // FLAG_ACTIVITY_NEW_TASK is needed for startActivity when context is not an
                    // Activity.
                    explicitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(explicitIntent);
                }
            }
        });

        holder.label.setText(dailyMyEvent.get(position).getTitle());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is attached to the static AllReminderListActivity.act, and it
                // receives the index captured at this bind.
                new ViewDialog().showDialog(AllReminderListActivity.act, position);
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // While allselect is true, any uncheck is reverted at once, so the box stays
                // checked. Otherwise both states reach the listener with the bound position.
                if (allselect == false) {
                    if (isChecked == true) {
                        listener.ListItemOnClickEvent(position, isChecked);
                    }else{
                        listener.ListItemOnClickEvent(position, isChecked);
                    }
                }else
                    holder.checkBox.setChecked(true);
            }
        });

        // The defaults captured when the holder was created are restored first, so a holder greyed
        // during an earlier bind does not keep that look when its row is no longer past.
        holder.main.setBackgroundDrawable(holder.defMainBg);
        holder.line.setImageDrawable(holder.defLine);
        holder.cadrline.setImageDrawable(holder.defCadrline);
        holder.time.setTextColor(holder.defTimeColors);

        // if reminder is day , week , month or special day or month day
                    if (dailyMyEvent.get(position).getDaily().equals("1")
                            || dailyMyEvent.get(position).getMonthly().equals("1") || (dailyMyEvent.get(position).getMonthly().equals("1") && dailyMyEvent.get(position).getWeekly().equals("1")) || (dailyMyEvent.get(position).getMonthly().equals("0") && dailyMyEvent.get(position).getWeekly().equals("1")))
                    {

                    }
                else if(dailyMyEvent.get(position).getWeekly().equals("2")) {
                        // Repeating reminders are never greyed. A "special days" reminder (weekly
                        // "2") is greyed only when every stored day is before today; count tallies days
                        // whose jdn is below today's. For example, 3 days with 2 past leaves the
                        // row normal. An empty day list gives count == size == 0, so that row is
                        // greyed.
                        ArrayList<FatehehReminderTable> listSpecail = myUser.getSpecailDayListE(dailyMyEvent.get(position).getId());
                        int count = 0;
                        for (int i = 0; i < listSpecail.size(); i++) {
                            // Days are Julian day numbers. A day equal to today does not count as
                            // past, so a list whose last day is today stays normal.
                            if (Util.getTodayJdn() > listSpecail.get(i).getDays())
                                count++;
                        }

                        if (count == listSpecail.size()) {
                            holder.main.setBackgroundResource(R.drawable.reminder_bg_ex);
                            holder.line.setImageResource(R.drawable.greylinecircle);
                            holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                            holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                        }

                    }

                    else { // grey out passed events
                        // For one-off reminders the event's own day is decided by the clock, an
                        // earlier day is always greyed, and a later day keeps the defaults. For
                        // example, at 10:20 today an event at 10:15 today is greyed by the minute
                        // test, but one at 11:00 is not.
                        if (Util.getTodayJdn() == jdn) {
                            Time now = new Time();
                            now.setToNow();

                            if (now.hour > dailyMyEvent.get(position).getHour()) {
                                holder.main.setBackgroundResource(R.drawable.reminder_bg_ex);
                                holder.line.setImageResource(R.drawable.greylinecircle);
                                holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                                holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                            } else if (now.hour == dailyMyEvent.get(position).getHour()) {
                                if (now.minute > dailyMyEvent.get(position).getMinute()) {
                                    holder.main.setBackgroundResource(R.drawable.reminder_bg_ex);
                                    holder.line.setImageResource(R.drawable.greylinecircle);
                                    holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                                    holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                                }
                            }
                        } else if (Util.getTodayJdn() > jdn) {
                            holder.main.setBackgroundResource(R.drawable.reminder_bg_ex);
                            holder.line.setImageResource(R.drawable.greylinecircle);
                            holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                            holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                        }
                    }
    }

    @Override
    public int getItemCount() {
        return dailyMyEvent.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Along with the views, it captures the inflated background, line drawables and time colours
     * once; these are the baseline onBindViewHolder restores.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        ImageView delete;
        ImageView line;
        ImageView cadrline;
        RelativeLayout main;
        CheckBox checkBox;
        Drawable defMainBg;
        Drawable defLine;
        Drawable defCadrline;
        ColorStateList defTimeColors;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            label = itemView.findViewById(R.id.reminderTitle);
            delete = itemView.findViewById(R.id.delete);
            line = itemView.findViewById(R.id.line);
            cadrline = itemView.findViewById(R.id.cadrtime);
            main = itemView.findViewById(R.id.mainLay);
            checkBox = itemView.findViewById(R.id.checkboxq);
            defMainBg = main.getBackground();
            defLine = line.getDrawable();
            defCadrline = cadrline.getDrawable();
            defTimeColors = time.getTextColors();

            // Selecting the time and title views lets a marquee ellipsize scroll their text, if
            // the layout sets one.
            itemView.findViewById(R.id.time).setSelected(true);
            itemView.findViewById(R.id.reminderTitle).setSelected(true);
        }
    }

    // delete window
    public class ViewDialog {
        /**
         * Builds a cancellable confirmation dialog with no title and a fixed message; the item is
         * removed only when the yes button is tapped.
         */
        public void showDialog(Activity activity, int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText("\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");

            RelativeLayout yesBtn = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout noBtn = dialog.findViewById(R.id.rl_btn_no);

            yesBtn.setOnClickListener(new View.OnClickListener() {
                // Guests skip the server delete. The server delete and deleteAlarm both receive
                // the EventTable, so they must run before remove(position) takes it out of the
                // list.
                @Override
                public void onClick(View v) {
                    /// this part remove from server
                    if (!SharedPrefManager.isGuest(context))
                        fragment.deleteFromServer(dailyMyEvent.get(position));

                    //remove
                    fragment.deleteAlarm(dailyMyEvent.get(position));
                    // The database row is removed by getId, while the editor is opened with
                    // getIdAlarm.
                    myUser.deleteEventEvent(dailyMyEvent.get(position).getId());
                    dailyMyEvent.remove(position);
                    fragment.addExtraRow();
                    // A full rebind refreshes the positions that every row's listeners captured,
                    // since items after the removed index have all shifted down by one.
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }
}
