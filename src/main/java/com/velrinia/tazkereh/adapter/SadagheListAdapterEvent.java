/*
 * Shows a list of EventTable reminders as rows and keeps each row's label, selection checkbox and
 * expired styling in step with the adapter's flags. onBindViewHolder turns each reminder's stored
 * year, month and day into a Julian day and a PersianDate. It builds the time label from the
 * daily, weekly and monthly flags, then greys the row if its time has passed. setNum switches
 * selection mode (show) and select-all (allselect). Checkbox changes go to the
 * deleteListSadagheClick listener, so setListener must be called before a checkbox can be toggled
 * while allselect is false. ViewDialog deletes a reminder only after confirmation, through the
 * server (non-guests only), the database, the owning activity's alarm and the shared list, in that
 * order.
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
import com.velrinia.tazkereh.activity.AddSadagheReminderActivityNew;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListSadagheClick;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;

/**
 * reminderTableArrayList is the one list that binding reads and ViewDialog removes from;
 * setNumQuran swaps in a new list reference.
 */
public class SadagheListAdapterEvent extends RecyclerView.Adapter<SadagheListAdapterEvent.ViewHolder> { private final LayoutInflater mLayoutInflater; private Context context; private ArrayList<EventTable> reminderTableArrayList = new ArrayList<>();
    /**
     * show puts the adapter in selection mode, where checkboxes are visible and row taps do
     * nothing; allselect forces every visible checkbox to stay checked. The constructor creates
     * its own MyDatabaseHelper from the given context.
     */
    private MyDatabaseHelper myUser; AllReminderListActivity allReminderListActivity; int num; boolean show, allselect; deleteListSadagheClick listener;     public SadagheListAdapterEvent(Context context, ArrayList<EventTable> reminderTableArrayList, AllReminderListActivity allReminderListActivity, int num, boolean show, boolean allselect) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.reminderTableArrayList = reminderTableArrayList;
        myUser = new MyDatabaseHelper(context);
        this.allReminderListActivity = allReminderListActivity;
        this.num = num;
        this.show = show;
        this.allselect = allselect;
    } public void setListener(deleteListSadagheClick listener) { this.listener = listener; } public void setNum(Boolean show, Boolean allselect) {
        // Both flags affect every row, so the whole list is rebound rather than single items.
        this.show = show;
        this.allselect = allselect;
        notifyDataSetChanged();
    } public void setNumQuran(ArrayList<EventTable> reminderTableArrayList) {
        // The adapter keeps the passed list itself, so later changes made by the caller to that
        // list show up on the next rebind.
        this.reminderTableArrayList = reminderTableArrayList;
        notifyDataSetChanged();
    } public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, label;
        ImageView delete, line, cadrline;
        RelativeLayout mainLay;
        CheckBox checkBox;
        Drawable defMainBg;
        Drawable defLine;
        Drawable defCadrline;
        /**
         * The def fields keep the drawables and text colours the layout had when inflated, so each
         * bind can restore them before deciding whether to apply the grey expired look.
         */
        ColorStateList defTimeColors;         public ViewHolder(View convertView) {
            super(convertView);
            time = convertView.findViewById(R.id.time);
            label = convertView.findViewById(R.id.reminderTitle);
            delete = convertView.findViewById(R.id.delete);
            line = convertView.findViewById(R.id.line);
            cadrline = convertView.findViewById(R.id.cadrtime);
            mainLay= convertView.findViewById(R.id.mainLay);
            checkBox= convertView.findViewById(R.id.checkboxq);
            defMainBg = mainLay.getBackground();
            defLine = line.getDrawable();
            defCadrline = cadrline.getDrawable();
            defTimeColors = time.getTextColors();
            // Marking the time and title views selected lets them scroll when the layout gives
            // them marquee ellipsizing.
            convertView.findViewById(R.id.time).setSelected(true);
            convertView.findViewById(R.id.reminderTitle).setSelected(true);

        }
    }     @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with the parent but attachToRoot false picks up the parent's layout params and
        // leaves attaching to RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        return new ViewHolder(view);
    }     @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PersianDate persianDate;
        long julianDay;
        // The Julian day is kept for comparison with Util.getTodayJdn() in the expiry check below,
        // and persianDate supplies the weekday, day-of-month and month name for the label.
        julianDay = DateConverter.civilToJdn(reminderTableArrayList.get(position).getYear(), reminderTableArrayList.get(position).getMonth(), reminderTableArrayList.get(position).getDay());
        persianDate = DateConverter.jdnToPersian(julianDay);
        // The weekly and monthly flags are joined into a two-character key; for example weekly "1"
        // and monthly "0" give "10". A combination outside "00" to "11" matches no case below and
        // leaves the time text unchanged.
        String reminderType = reminderTableArrayList.get(position).getWeekly() + reminderTableArrayList.get(position).getMonthly();
        if (show) {
            holder.checkBox.setVisibility(View.VISIBLE);

            // These setChecked calls run while the checkbox listener from the holder's previous
            // bind is still attached, so that listener can receive the change.
            if (allselect) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Daily "1" takes precedence, then weekly "2" (custom days), then the flag key. A minute
        // below 10 gets a zero pad, so hour 7 and minute 5 show as "7:05"; the hour is never
        // padded.
        if (reminderTableArrayList.get(position).getDaily().equals("1")) {
            if (reminderTableArrayList.get(position).getMinute() < 10) {
                holder.time.setText(" هر روز " + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());
            } else {
                holder.time.setText(" هر روز " + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());

            }
        } else if (reminderTableArrayList.get(position).getWeekly().equals("2")) {
            if (reminderTableArrayList.get(position).getMinute() < 10) {
                holder.time.setText("\u0631\u0648\u0632\u0647\u0627\u06cc \u062f\u0644\u062e\u0648\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());
            } else {
                holder.time.setText("\u0631\u0648\u0632\u0647\u0627\u06cc \u062f\u0644\u062e\u0648\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());

            }
        } else {
            switch (reminderType) {
                case "00":
                    if (reminderTableArrayList.get(position).getMinute() < 10) {
                        // Key "00", a single date: the weekday name, day of month, month name and
                        // time.
                        holder.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());

                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());

                    }
                    break;
                case "01":
                    //// day of month
                    if (reminderTableArrayList.get(position).getMinute() < 10) {
                        // Key "01": the Persian day of month followed by a fixed text and the
                        // time.
                        holder.time.setText(persianDate.getDayOfMonth() + " هر ماه " + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());

                    } else {
                        holder.time.setText(persianDate.getDayOfMonth() + " هر ماه " + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());
                    }
                    break;
                case "10":
                    if (reminderTableArrayList.get(position).getMinute() < 10) {
                        // Keys "10" and "11" produce the same text: the weekday name, a fixed
                        // suffix and the time.
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());
                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());
                    }
                    break;
                case "11":
                    if (reminderTableArrayList.get(position).getMinute() < 10) {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":0" + reminderTableArrayList.get(position).getMinute());
                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + reminderTableArrayList.get(position).getHour() + ":" + reminderTableArrayList.get(position).getMinute());
                    }
                    break;
                }
        }

        // Outside selection mode a tap reopens the reminder in update mode, passing its alarm id
        // under the "position" key. FLAG_ACTIVITY_NEW_TASK lets the start work even when context
        // is not an Activity.
        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!show) {
                    Intent i = new Intent(context, AddSadagheReminderActivityNew.class);
                    i.putExtra("select_activity", "update");
                    i.putExtra("position", reminderTableArrayList.get(position).getIdAlarm());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        });

        holder.label.setText(reminderTableArrayList.get(position).getTitle());
        // The confirmation dialog is shown on the static AllReminderListActivity.act rather than
        // on this adapter's context.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SadagheListAdapterEvent.ViewDialog alert = new SadagheListAdapterEvent.ViewDialog();
                alert.showDialog(AllReminderListActivity.act, position);

            }
        });
        // With allselect on, any uncheck is undone at once, so every row stays checked. Otherwise
        // each change is passed to the listener with this position and the new state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!allselect) {
                    if (isChecked) {
                        listener.ListItemOnClickSAdaghe(position, isChecked);
                    } else {
                        listener.ListItemOnClickSAdaghe(position, isChecked);
                    }
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });

        // Defaults are restored first so that a holder greyed on an earlier bind is not left grey
        // when this reminder has not expired.
        holder.mainLay.setBackgroundDrawable(holder.defMainBg);
        holder.line.setImageDrawable(holder.defLine);
        holder.cadrline.setImageDrawable(holder.defCadrline);
        holder.time.setTextColor(holder.defTimeColors);

        // Reminders that are daily, monthly, or weekly with flag "1" repeat and are never greyed.
        // Only single-date reminders and custom-day (weekly "2") reminders reach the expiry
        // checks.
        if (reminderTableArrayList.get(position).getDaily().equals("1") || reminderTableArrayList.get(position).getMonthly().equals("1") || (reminderTableArrayList.get(position).getMonthly().equals("1") && reminderTableArrayList.get(position).getWeekly().equals("1")) || (reminderTableArrayList.get(position).getMonthly().equals("0") && reminderTableArrayList.get(position).getWeekly().equals("1"))) {
        } else {
            if (reminderTableArrayList.get(position).getWeekly().equals("2")) {

                // Custom-day reminders keep their days in a separate table looked up by reminder
                // id; each day counts as past once today's Julian day is greater than it.
                ArrayList<FatehehReminderTable> listFatehe = myUser.getSpecailDayListS(reminderTableArrayList.get(position).getId());

                int count = 0;

                for (int j = 0; j < listFatehe.size(); j++) {
                    if (Util.getTodayJdn() > listFatehe.get(j).getDays()) {
                        count++;
                    }
                }

                // The row is greyed only when every stored day is past. An empty day list also
                // matches, because 0 equals 0.
                if (count == listFatehe.size()) {
                    holder.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                    holder.line.setImageResource(R.drawable.greylinecircle);
                    holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                    holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                }


            } else {
                // On the reminder's own day, the comparison is strict. For a 14:30 reminder, 14:31
                // or 15:00 greys the row, but 14:30 does not. Any earlier day greys it outright.
                if (Util.getTodayJdn() == julianDay) {
                    // Time.setToNow() supplies the current local hour and minute for the
                    // comparison.
                    Time time = new Time();
                    time.setToNow();
                    if (time.hour > reminderTableArrayList.get(position).getHour()) {
                        holder.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                        holder.line.setImageResource(R.drawable.greylinecircle);
                        holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                        holder.time.setTextColor(context.getResources().getColor(R.color.grey));

                    } else if (time.hour == reminderTableArrayList.get(position).getHour() && time.minute > reminderTableArrayList.get(position).getMinute()) {
                        holder.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                        holder.line.setImageResource(R.drawable.greylinecircle);
                        holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                        holder.time.setTextColor(context.getResources().getColor(R.color.grey));

                    }
                } else if (Util.getTodayJdn() > julianDay) {
                    holder.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                    holder.line.setImageResource(R.drawable.greylinecircle);
                    holder.cadrline.setImageResource(R.drawable.cade_event_ex);
                    holder.time.setTextColor(context.getResources().getColor(R.color.grey));
                }
            }


        }


    }     @Override
    public int getItemCount() {
        return reminderTableArrayList.size();
    }     @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift after a delete.
        return position;
    }     @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a holder is only ever rebound at the same
        // position. A delete can still move another reminder to that position; the grey expired
        // styling above is reset on each bind, so it does not carry over.
        return position;
    }

    /**
     * ViewDialog is an inner class, so it works directly on the adapter's list, database helper
     * and owning activity.
     */
    public class ViewDialog {

        public void showDialog(Activity activity, int pos) {
            // The dialog has no title bar and can be dismissed by back or by an outside touch.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView text = dialog.findViewById(R.id.txt);
            text.setText("\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");

            RelativeLayout btnYes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout btnNo = dialog.findViewById(R.id.rl_btn_no);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server delete, database delete and alarm removal all read the item at
                    // pos, so they must run before remove(pos). Guests skip only the server call.
                    if (!SharedPrefManager.isGuest(context)) {
                        allReminderListActivity.deleteFromServerS(reminderTableArrayList.get(pos));
                    }
                    myUser.deleteEventSadaghe(reminderTableArrayList.get(pos).getId());
                    allReminderListActivity.deleteAlarmS(reminderTableArrayList.get(pos));
                    reminderTableArrayList.remove(pos);
                    // addExtraRow runs after the removal so the activity sees the shortened list,
                    // and the full rebind then refreshes every row's captured position.
                    allReminderListActivity.addExtraRow();
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog; nothing is deleted.
                    dialog.dismiss();
                }
            });

            dialog.show();

        }


    }
}
