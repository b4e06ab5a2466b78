/*
 * Draws one month as a 7-column grid of 49 cells for picking reminder days. The first row holds
 * weekday initials, and the other rows hold the month's days, shifted by the weekday the month
 * starts on. Which cells get the circle depends on shared flags in Constants. Every-day mode
 * circles all days, multi-select mode circles the days returned by the owning
 * MonthFragmentReminderq, and normal mode circles either a chosen weekday column or a single day.
 * Tapping a header picks or drops a weekday column, and tapping a day selects it. Both update
 * Constants and report a day's JDN to the fragment.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.fragment.MonthFragmentReminderq;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapterReminderq extends RecyclerView.Adapter<MonthAdapterReminderq.ViewHolder> {

    private Context context;
    /**
     * Column offset of the month's first day, after Util.fixDayOfWeekReverse. Cell position p
     * shows day p + 1 - 7 - startingDayOfWeek and reads days[p - 7 - startingDayOfWeek]. With an
     * offset of 2, position 9 is day 1 and index 0.
     */
    private final int startingDayOfWeek;
    private final int totalDays;
    private List<DayEntity> days;
    private MonthFragmentReminderq MonthFragmentReminder;
    /**
     * JDNs of the days chosen in multi-select mode, reloaded from the fragment on every
     * multi-select bind.
     */
    ArrayList<Long> getListDay=new ArrayList<>();

    /**
     * Grid position of the single selected cell, not its day of month; -1 means none.
     */
    public int selectedDay = -1;

    public MonthAdapterReminderq(Context context, MonthFragmentReminderq MonthFragmentReminder, List<DayEntity> days, int startingDayOfWeek) {
        this.startingDayOfWeek = Util.fixDayOfWeekReverse(startingDayOfWeek);
        this.totalDays = days.size();
        this.MonthFragmentReminder = MonthFragmentReminder;
        this.context = context;
        this.days = days;
    }

    public void clearSelectedDay() {
        int prevDay = selectedDay;
        selectedDay = -1;
        notifyItemChanged(prevDay);
    }

    public void selectDay(int dayOfMonth) {
        clearSelectedDay();
        // Converts a day of month to a grid position. With an offset of 2, day 1 lands on 1 + 6 +
        // 2 = 9, the first cell after the header row and the two leading blanks.
        selectedDay = dayOfMonth + 6 + startingDayOfWeek;
        notifyItemChanged(selectedDay);
    }

    /**
     * Unlike selectDay, this leaves the previous cell untouched. In multi-select mode the
     * highlight comes from the fragment's day list, not from selectedDay.
     */
    public void selectDayMulti(int dayOfMonth) {
        selectedDay = dayOfMonth + 6 + startingDayOfWeek;
        notifyItemChanged(selectedDay);
    }

    public int SelectedWeekIndex(){
        return Constants.selecWeekly;
    }


    public void selectWeek(int position) {
        // The current value of SELECT_WEEKLY_REMINDER decides the branch. When set, the column at
        // this header position becomes the weekly choice; otherwise every weekly field goes back
        // to -1. Both branches drop the single-day selection and redraw the whole grid.
        if (Constants.SELECT_WEEKLY_REMINDER) {
            Constants.SELECT_WEEKLY_REMINDER = true;
            // This is the day of month shown in that column's second day row.
            Constants.dayOfWeeklySelected = position + 1 + 7 - startingDayOfWeek;
            Constants.selecWeekly = position;
            clearSelectedDay();
            notifyDataSetChanged();
        } else {
            Constants.SELECT_WEEKLY_REMINDER = false;
            Constants.dayOfWeeklySelected = -1;
            Constants.selecWeekly = -1;
            clearSelectedDay();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_day_reminder, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clears a stale column index whenever weekly mode is off, so the column check in normal
        // mode cannot match.
        if (!Constants.SELECT_WEEKLY_REMINDER) {
            Constants.selecWeekly = -1;
        }
        if (Constants.switchEveryDayOn) {
            // In every-day mode every cell starts with the circle and white text. The header and
            // empty branches then remove the circle or hide the cell.
            holder.num.setBackgroundResource(R.drawable.frame_circle);
            holder.num.setTextColor(context.getResources().getColor(R.color.white));
            // A cell lies past the month's end when position - 7 - startingDayOfWeek >= totalDays.
            // With 30 days and an offset of 2, that is position 39 and later.
            if (totalDays < position - 6 - startingDayOfWeek) {
                setEmpty(holder);
            } else if (isPositionHeader(position)) {
                holder.num.setText("" + Util.getInitialOfWeekDay(Util.fixDayOfWeek(position)));
                holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                holder.today.setVisibility(View.GONE);
                holder.num.setBackgroundResource(0);
                holder.num.setVisibility(View.VISIBLE);
            } else if (position - 7 - startingDayOfWeek >= 0) {
                holder.num.setText("" + (position + 1 - 7 - startingDayOfWeek));
                holder.num.setVisibility(View.VISIBLE);
                DayEntity day = days.get(position - 7 - startingDayOfWeek);
                List<AbstractEvent> events = Util.getEvents(day.getJdn());
                // A day counts as a holiday if it falls on a weekend or any of its events is
                // marked as a holiday.
                boolean isHoliday = Util.isWeekEnd(day.getDayOfWeek()) || hasAnyHolidays(events);
                if (events.size() > 0) {
                }
                holder.today.setVisibility(day.isToday() ? View.VISIBLE : View.GONE);
                if (isHoliday) {
                    holder.num.setTextColor(context.getResources().getColor(R.color.redHoliday));
                }
            } else {
                setEmpty(holder);  // Empty
            }
        } else {
            if (Constants.switchMultiSelect) {
                // Multi-select mode asks the fragment for its current list on every bind, so the
                // grid reflects the latest choices once it is redrawn.
                getListDay= MonthFragmentReminder.getListOfDay();
                if (totalDays < position - 6 - startingDayOfWeek) {
                    setEmpty(holder);
                } else if (isPositionHeader(position)) {
                    holder.num.setText("" + Util.getInitialOfWeekDay(Util.fixDayOfWeek(position)));
                    holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                    holder.today.setVisibility(View.GONE);
                    holder.num.setBackgroundResource(0);
                    holder.num.setVisibility(View.VISIBLE);
                } else if (position - 7 - startingDayOfWeek >= 0) {
                    holder.num.setText("" + (position + 1 - 7 - startingDayOfWeek));
                    holder.num.setVisibility(View.VISIBLE);
                    DayEntity day = days.get(position - 7 - startingDayOfWeek);
                    List<AbstractEvent> events = Util.getEvents(day.getJdn());
                    boolean isHoliday = Util.isWeekEnd(day.getDayOfWeek()) || hasAnyHolidays(events);
                    if (events.size() > 0) {
                    }
                    holder.today.setVisibility(day.isToday() ? View.VISIBLE : View.GONE);
                    // Reduces each chosen JDN to its Persian day of month, so the cell's day
                    // number can be looked up.
                    ArrayList<Integer> daySel=new ArrayList<>();
                    for (int index=0; index<getListDay.size(); index++){
                        daySel.add(DateConverter.jdnToPersian(getListDay.get(index)).getDayOfMonth());
                    }
                    // Every chosen date with this day of month is checked. The cell gets the
                    // circle only if one of them falls in the month the fragment reports, so the
                    // same day number from another month does not light up here.
                    boolean chosen = false;
                    for (int index=0; index<daySel.size(); index++){
                        if (daySel.get(index) == position - 7 - startingDayOfWeek+1 &&
                                DateConverter.jdnToPersian(getListDay.get(index)).getMonth()==MonthFragmentReminder.chooseActivityGetMonth()) {
                            chosen = true;
                        }
                    }
                    if(chosen){
                        holder.num.setBackgroundResource(R.drawable.frame_circle);
                        holder.num.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    else{
                        if (isHoliday) {
                            holder.num.setTextColor(context.getResources().getColor(R.color.redHoliday));
                        } else {
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                        }
                        holder.num.setBackgroundResource(0);
                    }

                } else {
                    setEmpty(holder);  // Empty
                }
            } else {
                // Normal mode: a weekday column or a single selected day gets the circle.
                if (totalDays < position - 6 - startingDayOfWeek) {
                    setEmpty(holder);
                } else if (isPositionHeader(position)) {
                    holder.num.setText("" + Util.getInitialOfWeekDay(Util.fixDayOfWeek(position)));
                    holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                    holder.today.setVisibility(View.GONE);
                    holder.num.setBackgroundResource(0);
                    holder.num.setVisibility(View.VISIBLE);
                } else if (position - 7 - startingDayOfWeek >= 0) {
                    holder.num.setText("" + (position + 1 - 7 - startingDayOfWeek));
                    holder.num.setVisibility(View.VISIBLE);
                    DayEntity day = days.get(position - 7 - startingDayOfWeek);
                    List<AbstractEvent> events = Util.getEvents(day.getJdn());
                    boolean isHoliday = Util.isWeekEnd(day.getDayOfWeek()) || hasAnyHolidays(events);
                    if (events.size() > 0) {
                    }
                    holder.today.setVisibility(day.isToday() ? View.VISIBLE : View.GONE);
                    // A weekly choice circles a whole column. selecWeekly holds a header position
                    // from 0 to 6, and position % 7 gives this cell's column.
                    if (Constants.selecWeekly == position % 7) {
                        holder.num.setBackgroundResource(R.drawable.frame_circle);
                        holder.num.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        // Otherwise only the single selected cell gets the circle. Every other day
                        // cell has its background and text colour set back, because holders are
                        // reused for other positions.
                        if (position == selectedDay) {
                            holder.num.setBackgroundResource(R.drawable.frame_circle);
                            holder.num.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            if (isHoliday) {
                                holder.num.setTextColor(context.getResources().getColor(R.color.redHoliday));
                            } else {
                                holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                            }
                            holder.num.setBackgroundResource(0);
                        }
                    }
                } else {
                    setEmpty(holder);  // Empty
                }
            }
        }
    }

    private boolean hasAnyHolidays(List<AbstractEvent> events) {
        // Stops at the first holiday event; an empty list gives false.
        for (AbstractEvent event : events) {
            if (event.isHoliday())
                return true;
        }
        return false;
    }


    private void setEmpty(ViewHolder holder) {
        holder.today.setVisibility(View.GONE);
        holder.num.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Seven header cells plus six week rows of seven. That is enough for a 31-day month
        // starting in the last column (31 + 6 = 37 of 42 cells).
        return 7*7;
    }

    private boolean isPositionHeader(int position) {
        return position < 7;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView num;
        View today;

        ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            today = itemView.findViewById(R.id.today);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Only header cells and the month's day cells respond to taps; leading and
            // trailing blanks are ignored.
            if (isPositionHeader(position) ||
                    (position - 7 - startingDayOfWeek >= 0 &&
                            totalDays >= position - 6 - startingDayOfWeek)) {
                // Header cells take the weekly path, and day cells take the single-day path.
                if (totalDays < position - 6 - startingDayOfWeek ||
                        position - 7 - startingDayOfWeek < 0) {
                    // A tap on a column whose first- or second-row day matches the stored
                    // dayOfWeeklySelected turns weekly mode off and resets the fragment's icon.
                    if (Constants.dayOfWeeklySelected != -1 &&
                            (position + 1 + 7 - startingDayOfWeek == Constants.dayOfWeeklySelected ||
                                    position + 1 - startingDayOfWeek == Constants.dayOfWeeklySelected)) {
                        Constants.SELECT_WEEKLY_REMINDER = false;
                        Constants.dayOfWeeklySelected = -1;
                        Constants.selecWeekly = -1;
                        clearSelectedDay();
                        notifyDataSetChanged();
                        MonthFragmentReminder.changeIcon(false);
                    } else {
                        Constants.SELECT_WEEKLY_REMINDER = true;
                        Constants.lastselecWeekly = position;
                        Constants.selecWeekly = position;
                        // The reported day is the column's first date in the month. That is in the
                        // first day row if the month has started by that column, otherwise in the
                        // second. With an offset of 3, header 1 gives day 1 + 1 + 7 - 3 = 6 (index
                        // 5), and header 4 gives day 4 + 1 - 3 = 2 (index 1).
                        if (position + 7 - startingDayOfWeek < days.size()) {
                            if (position - startingDayOfWeek > -1) {
                                Constants.dayOfWeeklySelected = position + 1 - startingDayOfWeek;
                                MonthFragmentReminder.onClickItem(days.get(position - startingDayOfWeek).getJdn());
                            } else {
                                Constants.dayOfWeeklySelected = position + 1 + 7 - startingDayOfWeek;
                                MonthFragmentReminder.onClickItem(days.get(position + 7 - startingDayOfWeek).getJdn());
                            }
                        }
                        // A weekly choice replaces any single-day selection, so the grid is
                        // redrawn in full.
                        clearSelectedDay();
                        notifyDataSetChanged();
                        if (Constants.selecWeekly != -1) {
                            MonthFragmentReminder.changeIcon(true);
                        } else {
                            MonthFragmentReminder.changeIcon(false);
                        }
                    }
                } else {
                    // In multi-select mode the fragment records the tapped JDN and only this cell
                    // is refreshed. The circle then comes from the fragment's list on the next
                    // bind.
                    if (Constants.switchMultiSelect) {
                        Constants.selecWeekly = -1;
                        Constants.SELECT_WEEKLY_REMINDER = false;
                        MonthFragmentReminder.onClickItem(days.get(position - 7 - startingDayOfWeek).getJdn());
                        MonthFragmentReminder.changeIcon(false);
                        selectDayMulti(position + 1 - 7 - startingDayOfWeek);
                        // dayOfSelected keeps the day of month, not the grid position.
                        Constants.dayOfSelected = position + 1 - 7 - startingDayOfWeek;
                    } else {
                        //onClick item normal
                        Constants.selecWeekly = -1;
                        // Weekly selection is dropped before the redraw, so the full refresh shows
                        // only the new single day and no column.
                        Constants.SELECT_WEEKLY_REMINDER = false;
                        MonthFragmentReminder.onClickItem(days.get(position - 7 - startingDayOfWeek).getJdn());
                        MonthFragmentReminder.changeIcon(false);
                        MonthFragmentReminder.changeOffSet();
                        selectDay(position + 1 - 7 - startingDayOfWeek);
                        Constants.dayOfSelected = position + 1 - 7 - startingDayOfWeek;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
