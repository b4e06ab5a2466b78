/*
 * Lays out one month as a 49-cell grid for a RecyclerView. The first seven cells show weekday
 * initials, and the rest hold the month's days, shifted right by the converted starting weekday so
 * day 1 lands in its column. Binding and clicks both map an adapter position p to a days index by
 * p - 7 - startingDayOfWeek. Selection state lives partly in this adapter (selectedDay) and partly
 * in static fields of Constants: the weekly mode flag, the selected column, the selected weekly
 * day and the multi-select switch. onBindViewHolder reads all of these on every redraw. A tap on a
 * day or a header updates that state, reports the day's getJdn() value to the fragment through
 * onClickItem and changeIcon, then asks the RecyclerView to rebind.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.fragment.MonthFragmentReminder;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapterReminder extends RecyclerView.Adapter<MonthAdapterReminder.ViewHolder> {

    /**
     * Indexed from 0 for day 1; totalDays caches its size once in the constructor, so later
     * changes to this list are not reflected in the bounds checks.
     */
    private List<DayEntity> days;
    private Context context;
    /**
     * Fragment that receives clicks and supplies the multi-select day list; the field shares its
     * type's name, so calls on it look static but go to this instance.
     */
    private MonthFragmentReminder MonthFragmentReminder;

    /**
     * Offset in cells of day 1 from the start of the first day row, as returned by
     * Util.fixDayOfWeekReverse; every position-to-day formula subtracts it.
     */
    private final int startingDayOfWeek  ;
    private final int totalDays;
    /**
     * 1-based day numbers chosen in multi-select mode, replaced from the fragment on every
     * multi-select bind.
     */
    ArrayList<Integer> getListDay = new ArrayList<>();
    /**
     * Adapter position of the single selected day, or -1 for none.
     */
    public int selectedDay = -1;


    public MonthAdapterReminder(Context context, MonthFragmentReminder MonthFragmentReminder, List<DayEntity> days, int startingDayOfWeek) {

        this.startingDayOfWeek =Util.fixDayOfWeekReverse(startingDayOfWeek) ;
        this.totalDays = days.size();
        this.MonthFragmentReminder=MonthFragmentReminder;
        this.context=context;
        this.days = days;


    }

    /**
     * The old value is saved first because after the reset that cell no longer matches
     * selectedDay, so redrawing it removes its circle.
     */
    public void clearSelectedDay() {
        int temp = selectedDay;
        selectedDay = -1;
        notifyItemChanged(temp);
    }

    /**
     * Takes a 1-based day number and stores its grid position: with startingDayOfWeek 3, day 1
     * becomes 1 + 6 + 3 = 10, which is 7 header cells plus 3 blank cells in. Clearing first
     * redraws the old cell so only one day stays circled.
     */
    public void selectDay(int position) {
        clearSelectedDay();

        selectedDay = position + 6 + startingDayOfWeek ;
        notifyItemChanged(selectedDay);
    }
/**
 * Same conversion as selectDay but leaves the old cell untouched; in multi-select mode the circles
 * come from the fragment's list, not from selectedDay.
 */
public void selectDayMulti(int position) {

        selectedDay = position + 6 + startingDayOfWeek ;
        notifyItemChanged(selectedDay);
    }

    /**
     * Column index (0 to 6) of the selected weekday header, or -1, read from shared state.
     */
    public int SelectedWeekIndex() {
        return Constants.selecWeekly;
    }
    /**
     * Keeps weekly mode if it is already on, recording the tapped column and its second-row day
     * number (position + 1 + 7 - startingDayOfWeek); otherwise wipes all weekly state. Either way
     * the whole grid is rebound so the column highlight follows.
     */
    public void selectWeek(int position) {
        if (Constants.SELECT_WEEKLY_REMINDER) {

            Constants.SELECT_WEEKLY_REMINDER = true;
            Constants.dayOfWeeklySelected = (position + 1 + 7 - startingDayOfWeek);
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
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_reminder, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        // A stale column index would otherwise keep a whole column circled after weekly mode was
        // switched off elsewhere.
        if (!Constants.SELECT_WEEKLY_REMINDER) {
            Constants.selecWeekly = -1;
        }

        if (Constants.switchMultiSelect) {
            // Refreshed on each bind so the circles match the fragment's current multi-selection.
            getListDay = MonthFragmentReminder.getListOfDay();
            // True when the day number d + 1 exceeds the month length; e.g. with 30 days and
            // startingDayOfWeek 2, position 39 gives 39 - 6 - 2 = 31 > 30.
            if (this.totalDays < position - 6 - this.startingDayOfWeek ) {

                // There are 7 columns and at most 6 rows
                setEmpty(holder);

            } else {

                // Header cells get their column's weekday initial and lose any day styling left
                // over from a recycled holder.
                if (isPositionHeader(position)) {
                    // use week days names as headers
                    holder.num.setText(String.valueOf(Util.getInitialOfWeekDay(Util.fixDayOfWeek(position))));
                    holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                    holder.today.setVisibility(View.GONE);
                    holder.num.setBackgroundResource(0);
                    holder.num.setVisibility(View.VISIBLE);
                } else {


                    // position - 7 because there are 7 columns and real data starts at 8th cell
                    int d = position - 7 - this.startingDayOfWeek ;

                    // A negative d is a leading blank cell before day 1.
                    if (d >= 0) {

                        int i = position + 1 -7-this.startingDayOfWeek;
                        holder.num.setText(String.valueOf(i));
                        holder.num.setVisibility(View.VISIBLE);
                        DayEntity e = this.days.get(d);
                        // Events are looked up by the day's getJdn() value; a weekend or any event
                        // flagged as a holiday paints the number red.
                        List<AbstractEvent> events = Util.getEvents(e.getJdn());

                        boolean isHoliday = Util.isWeekEnd(e.getDayOfWeek()) || this.hasAnyHolidays(events);

                        events.size();

                        if (e.isToday()) {
                            holder.today.setVisibility(View.VISIBLE);
                        } else {
                            holder.today.setVisibility(View.GONE);
                        }

                        // Multi-select circles are keyed by 1-based day number, hence d + 1.
                        if (getListDay.contains(d+1)) {
                            holder.num.setBackgroundResource(R.drawable.circle_current_day);
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));

                        } else if (isHoliday) {
                            holder.num.setTextColor(context.getResources().getColor(R.color.redHoliday));
                            holder.num.setBackgroundResource(0);
                        } else {
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                            holder.num.setBackgroundResource(0);
                        }

                    } else {
                        // hide cells before first day of this month
                        setEmpty(holder);
                    }
                }
            }


        } else {


            if (this.totalDays < position - 6 - this.startingDayOfWeek ) {
                // There are 7 columns and at most 6 rows
                setEmpty(holder);


            } else {
                if (isPositionHeader(position)) {
                    // use week days names as headers
                    holder.num.setText(String.valueOf(Util.getInitialOfWeekDay(Util.fixDayOfWeek(position))));
                    holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                    holder.today.setVisibility(View.GONE);
                    holder.num.setBackgroundResource(0);
                    holder.num.setVisibility(View.VISIBLE);
                } else {


                    // position - 7 because there are 7 columns and real data starts at 8th cell
                    int d = position - 7 - this.startingDayOfWeek ;

                    if (d >= 0) {

                        int i = position  +1  -7 -this.startingDayOfWeek;
                        holder.num.setText(String.valueOf(i));
                        holder.num.setVisibility(View.VISIBLE);
                        DayEntity e = this.days.get(d);
                        List<AbstractEvent> events = Util.getEvents(e.getJdn());

                        boolean isHoliday = Util.isWeekEnd(e.getDayOfWeek()) || this.hasAnyHolidays(events);

                        events.size();

                        if (e.isToday()) {
                            holder.today.setVisibility(View.VISIBLE);
                        } else {
                            holder.today.setVisibility(View.GONE);
                        }

                        // Headers store their column (0 to 6) in selecWeekly, and every cell in
                        // that column has the same position % 7, so the whole weekday column is
                        // circled; e.g. column 5 matches positions 12, 19 and 26. This check comes
                        // before the single-day check, so a column highlight wins.
                        if (Constants.selecWeekly == position % 7) {
                            holder.num.setBackgroundResource(R.drawable.circle_current_day);
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));

                        } else if (position == selectedDay) {
                            holder.num.setBackgroundResource(R.drawable.circle_current_day);
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));

                        } else if (isHoliday) {
                            holder.num.setTextColor(context.getResources().getColor(R.color.redHoliday));
                            holder.num.setBackgroundResource(0);
                        } else {
                            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
                            holder.num.setBackgroundResource(0);
                        }


                    } else {
                        // hide cells before first day of this month
                        setEmpty(holder);
                    }
                }
            }
        }

    }

    /**
     * Stops at the first event whose isHoliday() is true; an empty list gives false.
     */
    private boolean hasAnyHolidays(List<AbstractEvent> events) {
        boolean hasOfficialHolidays = false;

        for (AbstractEvent ev : events) {
            if (ev.isHoliday()) {
                hasOfficialHolidays = true;
                break;
            }
        }
        return hasOfficialHolidays;
    }

    /**
     * Only the contents are hidden; the cell keeps its slot so the columns stay aligned.
     */
    private void setEmpty(ViewHolder holder) {
        // hide cells outside this month

        holder.today.setVisibility(View.GONE);
        holder.num.setVisibility(View.GONE);
    }



    /**
     * Positions 0 to 6 form the weekday header row.
     */
    private boolean isPositionHeader(int position) {
        return position < 7;
    }

    @Override
    public int getItemCount() {
        // Fixed size: one header row plus six rows of seven day cells; cells past the month's end
        // are blanked during binding.
        return 49;
    }

    /**
     * Holds the day number view and the today marker; the whole item view is clickable.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView num;

        View today;

        ViewHolder(View view) {
            super(view);

            num = view.findViewById(R.id.num);
            today = view.findViewById(R.id.today);



            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the adapter is mid-update, so the click is
            // dropped then.
            int p = getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) return;
            // Empty cells before day 1 and past the month's end are ignored here. Headers fall
            // through to the weekly branch.
            if (!isPositionHeader(p) && (p-7-startingDayOfWeek < 0 || totalDays < p-6-startingDayOfWeek)) {
                // cells before first day of this month are ignored

                return;
            } else {
                // In-month day cells: index p - 7 - startingDayOfWeek into days, with a day number
                // one higher.
                if (p-7-startingDayOfWeek >= 0 && totalDays>=p-6-startingDayOfWeek) {



                    // Multi-select: weekly mode is cleared and the fragment is told the day, but
                    // only the tapped cell is rebound, through selectDayMulti.
                    if (Constants.switchMultiSelect) {
                        Constants.selecWeekly=-1;
                        Constants.SELECT_WEEKLY_REMINDER=false;
                        MonthFragmentReminder.onClickItem(days.get(p-7-startingDayOfWeek).getJdn());

                        MonthFragmentReminder.changeIcon(false);
                        selectDayMulti((p+1-7-startingDayOfWeek));
                        Constants.dayOfSelected=(p+1-7-startingDayOfWeek);

                    } else {
                        // Single select: weekly state is dropped and the fragment also runs
                        // changeOffSet. The full rebind at the end removes any column highlight,
                        // since selecWeekly is now -1.
                        Constants.selecWeekly=-1;
                        Constants.SELECT_WEEKLY_REMINDER=false;
                        MonthFragmentReminder.onClickItem(days.get(p-7-startingDayOfWeek).getJdn());

                        MonthFragmentReminder.changeIcon(false);
                        MonthFragmentReminder.changeOffSet();
                        selectDay((p+1-7-startingDayOfWeek));
                        Constants.dayOfSelected=(p+1-7-startingDayOfWeek);
                        MonthAdapterReminder.this.notifyDataSetChanged();
                    }
                } else {

                    // A column is already chosen and may be stored as its first-row day (p + 1 -
                    // startingDayOfWeek) or its second-row day (p + 1 + 7 - startingDayOfWeek), so
                    // both are compared.
                    if (Constants.dayOfWeeklySelected != -1) {

                        if ((p + 1 + 7 - startingDayOfWeek) == Constants.dayOfWeeklySelected
                                || (p + 1 - startingDayOfWeek) == Constants.dayOfWeeklySelected) {

                            // Tapping the same header again turns weekly mode off; e.g. with
                            // startingDayOfWeek 3, header 5 stored day 3, and p + 1 - 3 = 3
                            // matches.
                            Constants.SELECT_WEEKLY_REMINDER = false;

                            Constants.dayOfWeeklySelected = -1;
                            Constants.selecWeekly = -1;
                            clearSelectedDay();
                            notifyDataSetChanged();
                            MonthFragmentReminder.changeIcon(false);

                        } else {
                            // A different header moves the weekly selection to column p.
                            Constants.SELECT_WEEKLY_REMINDER = true;
                            Constants.lastselecWeekly = p;
                            Constants.selecWeekly = p;
                            // A day is reported only when the weekday's second-week day exists in
                            // days; otherwise the column is highlighted without calling
                            // onClickItem.
                            if ((p+7-startingDayOfWeek)<days.size()) {

                                // If the weekday falls on or after day 1 in the first row, its
                                // first day is index p - startingDayOfWeek: with startingDayOfWeek
                                // 3 and p 5 that is index 2, day 3, at position 12. Otherwise it
                                // starts a week later: p 1 gives index 5, day 6, at position 15,
                                // still column 1.
                                if (p-startingDayOfWeek>-1) {

                                    Constants.dayOfWeeklySelected = (p + 1-startingDayOfWeek);
                                    MonthFragmentReminder.onClickItem(days.get(p-startingDayOfWeek).getJdn());
                                } else {

                                    Constants.dayOfWeeklySelected = (p + 1 + 7 - startingDayOfWeek);
                                    MonthFragmentReminder.onClickItem(days.get((p+7)-startingDayOfWeek).getJdn());
                                }

                            }
                            clearSelectedDay();
                            notifyDataSetChanged();

                            if (Constants.selecWeekly != -1) {
                                MonthFragmentReminder.changeIcon(true);
                            } else {

                                MonthFragmentReminder.changeIcon(false);
                            }

                        }
                    }
                    else {
                        // No column chosen yet, so column p is selected with the same steps as
                        // above.
                        Constants.SELECT_WEEKLY_REMINDER = true;
                        Constants.lastselecWeekly = p;
                        Constants.selecWeekly = p;
                        if ((p+7-startingDayOfWeek)<days.size()) {

                            if (p-startingDayOfWeek>-1) {

                                Constants.dayOfWeeklySelected = (p + 1-startingDayOfWeek);
                                MonthFragmentReminder.onClickItem(days.get(p-startingDayOfWeek).getJdn());
                            } else {

                                Constants.dayOfWeeklySelected = (p + 1 + 7 - startingDayOfWeek);
                                MonthFragmentReminder.onClickItem(days.get((p+7)-startingDayOfWeek).getJdn());
                            }

                        }
                        clearSelectedDay();
                        notifyDataSetChanged();

                        if (Constants.selecWeekly != -1) {
                            MonthFragmentReminder.changeIcon(true);
                        } else {

                            MonthFragmentReminder.changeIcon(false);
                        }
                    }
                }
            }
        }

    }

}
