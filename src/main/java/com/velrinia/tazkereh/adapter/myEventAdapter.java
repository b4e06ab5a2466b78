/*
 * Shows the user's saved reminders as a list, with edit, share and delete actions on each row and
 * an optional multi-select mode. MyEventReminderActivity supplies the list. It can later call
 * setNumQuran to swap the list, or setNum to enter or leave selection mode or to select every row.
 * Each bind rebuilds the row text through setTexts and restores the checkbox from allselect and
 * checkedEvents. Checkbox changes are reported to the deleteListFatehe listener, which must be set
 * through setListener before any checkbox is toggled. A single-row delete goes through ViewDialog,
 * which removes the database row, the server copy for non-guests and the alarm, then drops the
 * item from the list.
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
import com.velrinia.tazkereh.activity.AddEventReminderActivityNew;
import com.velrinia.tazkereh.activity.MyEventReminderActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListFatehe;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class myEventAdapter extends RecyclerView.Adapter<myEventAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context context;
    private ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    private MyDatabaseHelper myUser;
    MyEventReminderActivity fragment;
    /**
     * True while rows show a checkbox in place of the share button.
     */
    boolean show;
    /**
     * When true, every checkbox is bound as checked, and unticking is reverted in the change
     * listener.
     */
    boolean allselect;
    deleteListFatehe listener;
    /**
     * Rows ticked since the last setNum. Each bind reads this set, so a ticked row stays ticked
     * when it is bound again.
     */
    private final Set<EventTable> checkedEvents = new HashSet<>();

    /**
     * "Now" selects the layout for current reminders, anything else the one for expired reminders
     */
    String timeNow = "";

    //Constructor of our class
    public myEventAdapter(Context context, ArrayList<EventTable> dailyMyEvent, MyEventReminderActivity fragment, String timeNow, boolean show, boolean allselect) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dailyMyEvent = dailyMyEvent;
        // Used only by ViewDialog to delete the confirmed reminder's row.
        this.myUser = new MyDatabaseHelper(context);
        this.fragment = fragment;
        this.timeNow = timeNow;
        this.allselect = allselect;
        this.show = show;
    }

    public void setListener(deleteListFatehe listener) {
        this.listener = listener;
    }

    /**
     * bool turns selection mode on or off and all sets select-all. The set is cleared before
     * notifyDataSetChanged so the rebound rows don't restore ticks from the previous mode.
     */
    public void setNum(Boolean bool, Boolean all) {
        show = bool;
        allselect = all;
        checkedEvents.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later deletes through ViewDialog remove items from
     * that same list.
     */
    public void setNumQuran(ArrayList<EventTable> dailyMyEvent) {
        this.dailyMyEvent = dailyMyEvent;
        notifyDataSetChanged();
    }

    @Override
    public myEventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen once from timeNow for every holder, and the viewType argument is
        // not consulted.
        if (timeNow.equals("Now")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myevent, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myevent_exp, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * returns day of week
     */
    public String returnDayOfWeek(int year, int month, int day) {
        // The stored year, month and day are turned into a Julian day number and then into a
        // PersianDate, whose weekday name Util supplies.
        PersianDate persianDate = DateConverter.jdnToPersian(DateConverter.civilToJdn(year, month, day));
        return Util.getWeekDayName(persianDate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PersianDate persianDate = DateConverter.jdnToPersian(DateConverter.civilToJdn(dailyMyEvent.get(position).getYear(), dailyMyEvent.get(position).getMonth(), dailyMyEvent.get(position).getDay()));

        // In selection mode the share button is hidden. The checkbox state is restored from
        // `allselect` and the rows checked since the last `setNum` on every bind.
        if (show) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.share.setVisibility(View.GONE);
            // The listener is detached first so that setChecked does not fire the listener left by
            // an earlier bind and report a change the user never made.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(allselect || checkedEvents.contains(dailyMyEvent.get(position)));
            setTexts(holder, position);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.share.setVisibility(View.VISIBLE);
            setTexts(holder, position);
        }
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type;
                // Uses the same order as setTexts: a daily flag of "1" wins over a weekly flag of
                // "2", and anything else gets a blank type label.
                if (dailyMyEvent.get(position).getDaily().equals("1"))
                    type = "هر روز ";
                else if (dailyMyEvent.get(position).getWeekly().equals("2"))
                    type = "روزهای دلخواه ";
                else
                    type = " ";

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, " ");

                // The body has four lines: the title, the type label, the time with minutes padded
                // (hour 7 and minute 5 give 7:05), and a fixed web address.
                share.putExtra(Intent.EXTRA_TEXT, dailyMyEvent.get(position).getTitle() + "\n" + type + "\n" + dailyMyEvent.get(position).getHour() + ":" + (dailyMyEvent.get(position).getMinute() < 10 ? "0" : "") + dailyMyEvent.get(position).getMinute() + "\n" + "https://reminders.example/");
                context.startActivity(Intent.createChooser(share, "choose one"));
            }
        });

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(context, AddEventReminderActivityNew.class);
                // "update" opens the editor on an existing reminder, and the alarm id under
                // "position" identifies which one.
                intent.putExtra("select_activity", "update");

                /*
                    Pass the alarm id of the clicked reminder so the editor can recognize it
                 */
                intent.putExtra("position", dailyMyEvent.get(position).getIdAlarm());
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        //Label of the reminder
        holder.label.setText(dailyMyEvent.get(position).getTitle());

        //Ask for confirmation before deleting the reminder
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is attached to the activity's static act reference, not to the
                // adapter's context.
                ViewDialog viewDialog = new ViewDialog();
                viewDialog.showDialog(MyEventReminderActivity.act, position);
            }
        });

        // This listener is attached on every bind, even outside selection mode where the checkbox
        // is hidden.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Under select-all, unticking is undone by re-checking. That re-check fires this
                // listener once more with allselect still true, and because the box is already
                // checked it stops there.
                if (!allselect) {
                    if (isChecked) {
                        checkedEvents.add(dailyMyEvent.get(position));
                        // The listener receives the position, the item and the new state. A
                        // listener that was never set would throw here.
                        listener.ListItemOnClickFatehe(position, dailyMyEvent.get(position), isChecked);
                    } else {
                        checkedEvents.remove(dailyMyEvent.get(position));
                        listener.ListItemOnClickFatehe(position, dailyMyEvent.get(position), isChecked);
                    }
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });

    }

    public void setTexts(ViewHolder holder, int position) {
        // persianDate supplies the weekday, the day of month and the month name used by the
        // non-repeating and monthly cases below.
        final PersianDate persianDate = DateConverter.jdnToPersian(DateConverter.civilToJdn(dailyMyEvent.get(position).getYear(), dailyMyEvent.get(position).getMonth(), dailyMyEvent.get(position).getDay()));

        //Daily alarms first, then weekly, then the weekly/monthly combinations
        String reminderType = dailyMyEvent.get(position).getWeekly() + dailyMyEvent.get(position).getMonthly();
        // Minutes below 10 get a leading zero: hour 8 and minute 3 give 8:03, while minute 30
        // stays 8:30.
        if (dailyMyEvent.get(position).getDaily().equals("1")) {
            if (dailyMyEvent.get(position).getMinute() < 10) {
                holder.time.setText(" هر روز " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
            } else {
                holder.time.setText(" هر روز " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
            }
        }
        //Weekly alarms
        else if (dailyMyEvent.get(position).getWeekly().equals("2")) {
            if (dailyMyEvent.get(position).getMinute() < 10) {
                holder.time.setText("روزهای دلخواه " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
            } else {
                holder.time.setText("روزهای دلخواه " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
            }
        } else {
            // This switch is reached only when daily is not "1" and weekly is not "2". A key
            // outside the four cases sets no text, so the row keeps whatever the holder last
            // showed.
            switch (reminderType) {
                // A one-off reminder shows the weekday, day of month, month name and time, with no
                // separator between the month name and the hour.
                case "00":
                    if (dailyMyEvent.get(position).getMinute() < 10) {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " " + persianDate.getDayOfMonth() + Util.getMonthName(persianDate) + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    }
                    break;
                // A monthly reminder shows the day of month followed by a fixed monthly label and
                // the time.
                case "01":
                    if (dailyMyEvent.get(position).getMinute() < 10) {
                        holder.time.setText(persianDate.getDayOfMonth() + " هر ماه " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    } else {
                        holder.time.setText(persianDate.getDayOfMonth() + " هر ماه " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    }
                    break;

                // Shows the weekday name, a fixed label and the time. Case "11" below produces
                // exactly the same text.
                case "10":
                    if (dailyMyEvent.get(position).getMinute() < 10) {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    }
                    break;

                case "11":
                    if (dailyMyEvent.get(position).getMinute() < 10) {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":0" + dailyMyEvent.get(position).getMinute());
                    } else {
                        holder.time.setText(Util.getWeekDayName(persianDate) + " \u0647\u0627\u06cc \u0647\u0631 \u0645\u0627\u0647 " + dailyMyEvent.get(position).getHour() + ":" + dailyMyEvent.get(position).getMinute());
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dailyMyEvent.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids change whenever the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is reused only for a row at
        // the same position. onCreateViewHolder ignores the type.
        return position;
    }

    /**
     * Here we put all of our view by pass them to particular id
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        ImageView delete;
        RelativeLayout share, main;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            label = itemView.findViewById(R.id.reminderTitle);
            delete = itemView.findViewById(R.id.delete);
            share = itemView.findViewById(R.id.shareLay);
            main = itemView.findViewById(R.id.mainLay);
            checkBox = itemView.findViewById(R.id.checkboxq);

            // Selecting the title and time TextViews lets their text scroll as a marquee if the
            // layout enables it.
            itemView.findViewById(R.id.time).setSelected(true);
            itemView.findViewById(R.id.reminderTitle).setSelected(true);
        }
    }

    /**
     * Builds and shows a yes/no confirmation dialog for deleting the reminder at one position.
     */
    public class ViewDialog {

        public void showDialog(Activity activity, final int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can be dismissed with the back button, and nothing is deleted.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout yes_button = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout no_button = dialog.findViewById(R.id.rl_btn_no);

            // The item at position is read for the database, server and alarm removals before it
            // leaves the list. Removing it first would shift the index onto the next reminder.
            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //remove the reminder from database
                    myUser.deleteEventEvent(dailyMyEvent.get(position).getId());

                    // The server copy is deleted only for signed-in users. Guests have only the
                    // local row and the alarm removed.
                    if (!SharedPrefManager.isGuest(context))
                        fragment.deleteFromServer(dailyMyEvent.get(position));

                    fragment.deleteAlarm(dailyMyEvent.get(position));

                    //remove it from the list and refresh the adapter
                    dailyMyEvent.remove(position);
                    // Rebinds the visible rows, so their click listeners pick up positions that
                    // match the shortened list.
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
