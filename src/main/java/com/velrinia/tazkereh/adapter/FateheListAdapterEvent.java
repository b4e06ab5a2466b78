/*
 * Shows reminder records as cards, each with its time text and whether it has already passed. Each
 * row's stored civil year, month and day is turned into a Julian day number and a Persian date.
 * The daily and weekly flags, or the weekly and monthly flags together, choose the time text, and
 * the date is compared with today's to grey out past rows. The show and allselect flags come from
 * the constructor or setNum and control the checkboxes, whose changes go to the listener from
 * setListener. ViewDialog confirms deleting one row, removing it from the server (non-guests
 * only), its alarm, the database and the list.
 */
package com.velrinia.tazkereh.adapter;

import android.annotation.SuppressLint;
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
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListFateheClick;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;

public class FateheListAdapterEvent extends RecyclerView.Adapter<FateheListAdapterEvent.ViewHolder> {

    /**
     * Rows being bound; adapter positions index straight into this list, and setNumQuran swaps in
     * a new list reference rather than copying it.
     */
    private ArrayList<EventTable> quranList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Helper used to load a row's custom days while binding and to delete a row from the database
     * in the dialog.
     */
    private MyDatabaseHelper myUser;
    AllReminderListActivity quranListActivity;
    int num;
    /**
     * show makes every checkbox visible; allselect makes every visible checkbox checked and keeps
     * it checked.
     */
    boolean show, allselect;
    /**
     * Called directly from the checkbox handler when allselect is false, so it must be set through
     * setListener before the user can toggle a checkbox.
     */
    deleteListFateheClick listener;

    public void setListener(deleteListFateheClick listener) {
        this.listener = listener;
    }

    public FateheListAdapterEvent(Context context, ArrayList<EventTable> quranList, AllReminderListActivity addQuranReminderActivity, int num, boolean show, boolean allselect) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = quranList;
        this.myUser = new MyDatabaseHelper(this.context);
        this.quranListActivity = addQuranReminderActivity;
        this.num = num;
        this.allselect = allselect;
        this.show = show;
    }

    /**
     * Changing either flag rebinds every row, so every checkbox picks up the new visibility and
     * checked state.
     */
    public void setNum(Boolean show, Boolean allselect) {
        this.show = show;
        this.allselect = allselect;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the passed list itself, so later changes the caller makes to it show up at
     * the next rebind.
     */
    public void setNumQuran(ArrayList<EventTable> quranList) {
        this.quranList = quranList;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {


        // date is this row's Julian day number; it drives the Persian date text below and the
        // past-or-future check at the end, which compares it with Util.getTodayJdn().
        long date = DateConverter.civilToJdn(quranList.get(position).getYear(), quranList.get(position).getMonth(), quranList.get(position).getDay());
        PersianDate persianDate = DateConverter.jdnToPersian(date);

        // Visibility and checked state are set on every bind because holders are reused and may
        // carry another row's checkbox state.
        if (show) {
            vh.checkBox.setVisibility(View.VISIBLE);
            if (allselect)
                vh.checkBox.setChecked(true);
            else
                vh.checkBox.setChecked(false);
        } else
            vh.checkBox.setVisibility(View.GONE);

        // type joins the weekly and monthly flags as text, so weekly "1" with monthly "0" gives
        // "10".
        String type = quranList.get(position).getWeekly() + quranList.get(position).getMonthly();
        // A daily flag of "1" takes priority over the other flags; minutes below 10 get a leading
        // zero, so hour 8 and minute 5 show as "8:05", while hours are never padded.
        if (quranList.get(position).getDaily().equals("1")) {

            if (quranList.get(position).getMinute() < 10)
                vh.time.setText(" هر روز " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            else
                vh.time.setText(" هر روز " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());


        } else if (quranList.get(position).getWeekly().equals("2")) {

            // Weekly "2" marks custom days, so the text shows only a fixed label and the time,
            // with no date.
            if (quranList.get(position).getMinute() < 10)
                vh.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            else
                vh.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());


        } else {
            switch (type) {
                // Both flags "0": weekday name, day of month and month name of the converted
                // Persian date, then the time.
                case "00":

                    if (quranList.get(position).getMinute() < 10)
                        vh.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                    else
                        vh.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());


                    break;
                // Monthly only: the Persian day of month, a fixed phrase, then the time.
                case "01":

                    if (quranList.get(position).getMinute() < 10)
                        vh.time.setText(persianDate.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                    else
                        vh.time.setText(persianDate.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                    break;

                // Weekly with monthly "0" or "1": the weekday name of the Persian date, a fixed
                // phrase, then the time.
                case "10":
                    if (quranList.get(position).getMinute() < 10)
                        vh.time.setText(Util.getWeekDayName(persianDate) + " های هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                    else
                        vh.time.setText(Util.getWeekDayName(persianDate) + " های هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());

                    break;
                case "11":
                    if (quranList.get(position).getMinute() < 10)
                        vh.time.setText(Util.getWeekDayName(persianDate) + " های هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                    else
                        vh.time.setText(Util.getWeekDayName(persianDate) + " های هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());

                    break;
            }
        }
        // Taps are ignored while checkboxes are shown. Otherwise the row's alarm id is sent under
        // the "position" key with "update" mode. FLAG_ACTIVITY_NEW_TASK is needed because the
        // stored context may not be an Activity.
        vh.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!show) {
                    Intent intent = new Intent(context, AddFateheReminderActivityNew.class);
                    intent.putExtra("select_activity", "update");
                    intent.putExtra("position", quranList.get(position).getIdAlarm());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // With allselect set, unchecking a box is undone at once by re-checking it; otherwise each
        // change sends the bound position and the new state to the listener.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!allselect) {
                    if (isChecked)
                        listener.ListItemOnClickFatehe(position, isChecked);
                    else
                        listener.ListItemOnClickFatehe(position, isChecked);
                } else {
                    vh.checkBox.setChecked(true);
                }
            }
        });
        vh.label.setText(quranList.get(position).getTitle());

        // Restores the default background, images and time colour captured when the holder was
        // created, so a reused holder does not keep the grey style from a past row.
        vh.mainLay.setBackgroundDrawable(vh.defMainBg);
        vh.line.setImageDrawable(vh.defLine);
        vh.cadrline.setImageDrawable(vh.defCadrline);
        vh.time.setTextColor(vh.defTimeColors);

        // Only rows whose daily and monthly flags are both not "1" can be greyed; daily and
        // monthly rows always keep the default style.
        if (!quranList.get(position).getDaily().equals("1") && !quranList.get(position).getMonthly().equals("1") && (!quranList.get(position).getMonthly().equals("1") || !quranList.get(position).getWeekly().equals("1"))) {
            // Rows with monthly "0" and weekly "1" keep the default style.
            if (quranList.get(position).getMonthly().equals("0") && quranList.get(position).getWeekly().equals("1")) {
                DateConverter.jdnToPersian(date);
            } else if (quranList.get(position).getWeekly().equals("2")) {
                // Custom-day rows are greyed only when every stored day is before today's day
                // number. With three stored days all earlier than today, count reaches 3, equals
                // the size, and the row turns grey. An empty day list also matches, because 0
                // equals 0.
                ArrayList<FatehehReminderTable> specialDays = myUser.getSpecailDayListF(quranList.get(position).getId());
                int count = 0;
                for (int i = 0; i < specialDays.size(); i++) {
                    if (Util.getTodayJdn() > specialDays.get(i).getDays())
                        count = count + 1;
                }
                if (count == specialDays.size()) {
                    vh.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                    vh.line.setImageResource(R.drawable.greylinecircle);
                    vh.cadrline.setImageResource(R.drawable.cade_event_ex);
                    vh.time.setTextColor(context.getResources().getColor(R.color.grey));
                }
            } else {
                // For all other rows, a past day greys the row. On today's date the row is greyed
                // only once the reminder's hour and minute have passed, so 14:30 is greyed at
                // 14:31 but not at 14:30.
                if (Util.getTodayJdn() == date) {
                    Time today = new Time();
                    today.setToNow();
                    if (today.hour > quranList.get(position).getHour()) {
                        vh.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                        vh.line.setImageResource(R.drawable.greylinecircle);
                        vh.cadrline.setImageResource(R.drawable.cade_event_ex);
                        vh.time.setTextColor(context.getResources().getColor(R.color.grey));
                    } else if (today.hour == quranList.get(position).getHour()) {
                        if (today.minute > quranList.get(position).getMinute()) {
                            vh.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                            vh.line.setImageResource(R.drawable.greylinecircle);
                            vh.cadrline.setImageResource(R.drawable.cade_event_ex);
                            vh.time.setTextColor(context.getResources().getColor(R.color.grey));
                        }
                    }
                } else if (Util.getTodayJdn() > date) {
                    vh.mainLay.setBackgroundResource(R.drawable.reminder_bg_ex);
                    vh.line.setImageResource(R.drawable.greylinecircle);
                    vh.cadrline.setImageResource(R.drawable.cade_event_ex);
                    vh.time.setTextColor(context.getResources().getColor(R.color.grey));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the card's child views and the default look of the card, so greying can be undone on
     * rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, label;

        ImageView delete, line, cadrline;
        RelativeLayout mainLay;
        CheckBox checkBox;
        Drawable defMainBg;
        Drawable defLine;
        Drawable defCadrline;
        ColorStateList defTimeColors;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            label = view.findViewById(R.id.reminderTitle);
            delete = view.findViewById(R.id.delete);
            line = view.findViewById(R.id.line);
            cadrline = view.findViewById(R.id.cadrtime);
            mainLay = view.findViewById(R.id.mainLay);
            checkBox = view.findViewById(R.id.checkboxq);
            // These defaults are read once, right after the views are found and before any bind
            // can change them.
            defMainBg = mainLay.getBackground();
            defLine = line.getDrawable();
            defCadrline = cadrline.getDrawable();
            defTimeColors = time.getTextColors();
            // Marks the time and title views as selected, which a TextView needs before it can
            // scroll its text as a marquee.
            view.findViewById(R.id.time).setSelected(true);
            view.findViewById(R.id.reminderTitle).setSelected(true);
        }
    }

    public class ViewDialog {
        @SuppressLint("ResourceAsColor")
        public void showDialog(Activity activity, final int pos) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog can be dismissed with back or an outside tap without deleting anything.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView text = dialog.findViewById(R.id.txt);
            text.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout dialogButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row is read for the server, alarm and database steps before it is
                    // removed from the list, because removing it shifts every later position down
                    // by one.
                    if (!SharedPrefManager.isGuest(context)) {
                        quranListActivity.deleteFromServerFatehe(quranList.get(pos));

                    }

                    quranListActivity.deleteAlarmFatehe(quranList.get(pos));
                    myUser.deleteEventFatehe(quranList.get(pos).getId());
                    quranList.remove(pos);
                    // The activity is told to add its extra row before the full redraw.
                    quranListActivity.addExtraRow();
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            rl_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
