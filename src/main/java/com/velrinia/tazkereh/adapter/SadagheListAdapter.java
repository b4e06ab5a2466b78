/*
 * Shows saved reminder events in a RecyclerView. Each row gets a title and a schedule line, built
 * from the event's daily, weekly and monthly flags, its hour and minute, and a Persian date
 * converted from its stored year, month and day. A selection mode, toggled through setNum, shows
 * checkboxes and sends each check change to the listener given to setListener. Outside that mode,
 * tapping a row opens the edit screen. The delete icon opens a confirmation dialog that removes
 * the event from the server (for non-guests), from its alarm, from the database and from the list,
 * in that order.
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
import com.velrinia.tazkereh.activity.AddSadagheReminderActivityNew;
import com.velrinia.tazkereh.activity.SadagheReminderListActivity;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListFatehe;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;

public class SadagheListAdapter extends RecyclerView.Adapter<SadagheListAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list reference, not a copy, so removals made by the delete dialog also
     * change the list the activity passed in.
     */
    private ArrayList<EventTable> quranList = new ArrayList<>();
    private Context context;
    private MyDatabaseHelper myUser;
    SadagheReminderListActivity quranListActivity;
    /**
     * Only the exact value "Now" selects adapter_quran_list; any other value selects
     * adapter_quran_list_exp for every row.
     */
    String timeNow = "";
    /**
     * When true, rows show checkboxes and a row tap does nothing.
     */
    boolean show;
    /**
     * When true, every visible checkbox is forced checked and cannot be unchecked by the user.
     */
    boolean allselect;
    deleteListFatehe listener;

    public SadagheListAdapter(Context context, ArrayList<EventTable> quranList, SadagheReminderListActivity quranListActivity, String timeNow, boolean show, boolean allselect) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = quranList;
        this.myUser = new MyDatabaseHelper(context);
        this.quranListActivity = quranListActivity;
        this.timeNow = timeNow;
        this.show = show;
        this.allselect = allselect;
    }

    /**
     * Rebinds every row so checkbox visibility and checked state follow the new flags; the Boolean
     * arguments are unboxed, so passing null throws a NullPointerException.
     */
    public void setNum(Boolean show, Boolean allselect) {
        this.show = show;
        this.allselect = allselect;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, so later deletions and clicks act on the new list.
     */
    public void setNumQuran(ArrayList<EventTable> t) {
        quranList = t;
        notifyDataSetChanged();
    }

    public void setListener(deleteListFatehe listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (timeNow.equals("Now")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list_exp, parent, false);
            return new ViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int position) {
        if (show) {
            vh.checkBox.setVisibility(View.VISIBLE);
            if (allselect) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
            setTexts(vh, position);

        } else {
            vh.checkBox.setVisibility(View.GONE);
            setTexts(vh, position);
        }


        // Passes the event's alarm id under the "position" key, not the adapter position.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        vh.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!show) {
                    Intent i = new Intent(context, AddSadagheReminderActivityNew.class);
                    i.putExtra("select_activity", "update");
                    i.putExtra("position", quranList.get(position).getIdAlarm());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            }
        });


        vh.label.setText(quranList.get(position).getTitle());



        // The dialog is shown on the activity's static act field rather than on this adapter's
        // context.
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialog dialog = new ViewDialog();
                dialog.showDialog(SadagheReminderListActivity.act, position);
            }
        });

        // In all-select mode an uncheck is undone by setting the box back to true; otherwise the
        // position, item and new state go to the listener, which must already be set through
        // setListener.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!allselect) {
                    if (isChecked)
                        listener.ListItemOnClickFatehe(position, quranList.get(position), isChecked);
                    else
                        listener.ListItemOnClickFatehe(position, quranList.get(position), isChecked);

                } else {
                    vh.checkBox.setChecked(true);
                }

            }
        });
    }

    public void setTexts(ViewHolder vh, int position) {
        // Converts the stored civil date to a Julian day number and then to a Persian date, which
        // is used for the weekday, day-of-month and month-name parts of the text.
        PersianDate dateS = DateConverter.jdnToPersian(DateConverter.civilToJdn(
                quranList.get(position).getYear(), quranList.get(position).getMonth(), quranList.get(position).getDay()
        ));
        // reminderType joins the weekly and monthly flags, so "0"+"1" gives "01"; the branches below handle
        // "00", "01", "10" and "11".
        String reminderType = quranList.get(position).getWeekly() + quranList.get(position).getMonthly();
        // Daily takes priority over every other flag, then weekly "2" (custom days), and only
        // after that the weekly+monthly combination.
        if (quranList.get(position).getDaily().equals("1")) {
            // The minute is zero-padded by hand and the hour is not, so hour 9 and minute 7 become
            // "9:07", while minute 30 stays "9:30".
            if (quranList.get(position).getMinute() < 10) {
                vh.time.setText(" هر روز " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            } else {
                vh.time.setText(" هر روز " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
            }
        } else if (quranList.get(position).getWeekly().equals("2")) {
            if (quranList.get(position).getMinute() < 10) {
                vh.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            } else {
                vh.time.setText("روزهای دلخواه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
            }
        } else if (reminderType.hashCode() == 1536) {
            if (reminderType.equals("00")) {
                if (quranList.get(position).getMinute() < 10) {
                    vh.time.setText(Util.getWeekDayName(dateS) + " " + dateS.getDayOfMonth() + Util.getMonthName(dateS) + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                } else {
                    vh.time.setText(Util.getWeekDayName(dateS) + " " + dateS.getDayOfMonth() + Util.getMonthName(dateS) + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                }
            }
        } else if (reminderType.hashCode() != 1537) {
            // 1567 is the hash of "10" and 1568 is the hash of "11"; both combinations produce the
            // same weekday-of-each-month text.
            if (reminderType.hashCode() != 1567) {
                if (reminderType.hashCode() == 1568 && reminderType.equals("11")) {
                    if (quranList.get(position).getMinute() < 10) {
                        vh.time.setText(Util.getWeekDayName(dateS) + " های هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                    } else {
                        vh.time.setText(Util.getWeekDayName(dateS) + " های هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                    }

                }
            } else if (reminderType.equals("10")) {
                if (quranList.get(position).getMinute() < 10) {
                    vh.time.setText(Util.getWeekDayName(dateS) + " های هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
                } else {
                    vh.time.setText(Util.getWeekDayName(dateS) + " های هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
                }
            }
        } else if (reminderType.equals("01")) {
            if (quranList.get(position).getMinute() < 10) {
                vh.time.setText(dateS.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute());
            } else {
                vh.time.setText(dateS.getDayOfMonth() + " هر ماه " + quranList.get(position).getHour() + ":" + quranList.get(position).getMinute());
            }
        }
    }

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    /**
     * Each position returns its own type value, but onCreateViewHolder ignores viewType and picks
     * the layout from timeNow alone.
     */
    @Override
    public int getItemViewType(int position) {
        //Here you can get position and type of the
        //View that should be inflated for this position
        //and return it.
        return position;
    }

    /**
     * Caches the row's views once, so binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        ImageView delete;
        CheckBox checkBox;
        RelativeLayout mainLay;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            label = itemView.findViewById(R.id.reminderTitle);
            delete = itemView.findViewById(R.id.delete);
            checkBox = itemView.findViewById(R.id.checkboxq);
            mainLay = itemView.findViewById(R.id.mainLay);

            // Marks the time and title views as selected, which a TextView needs before it will
            // scroll marquee text, if the layout enables that.
            itemView.findViewById(R.id.time).setSelected(true);
            itemView.findViewById(R.id.reminderTitle).setSelected(true);
        }
    }

    /**
     * Inner class, so its click handler can reach the adapter's list, database helper, activity
     * and notifyDataSetChanged.
     */
    public class ViewDialog {

        /**
         * Builds a title-less, cancelable confirmation dialog for the event at pos; only the yes
         * button changes any data.
         */
        public void showDialog(Activity activity, int pos) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView text = dialog.findViewById(R.id.txt);
            text.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout rellyNo = dialog.findViewById(R.id.rl_btn_no);
            RelativeLayout rellyYes = dialog.findViewById(R.id.rl_btn_yes);

            rellyYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Guests skip the server deletion; the alarm, database and list removal run
                    // for everyone.
                    if (!SharedPrefManager.isGuest(context)) {
                        quranListActivity.deleteFromServer(quranList.get(pos));
                    }
                    // The alarm and database deletions read the event through quranList.get(pos),
                    // so they must run before the remove below shifts the list.
                    quranListActivity.deleteAlarm(quranList.get(pos));
                    myUser.deleteEventSadaghe(quranList.get(pos).getId());
                    quranList.remove(pos);
                    // A full refresh rebinds every row, so each click handler picks up its item's
                    // new position after the removal.
                    notifyDataSetChanged();

                    dialog.dismiss();

                }
            });

            rellyNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.show();

        }
    }
}
