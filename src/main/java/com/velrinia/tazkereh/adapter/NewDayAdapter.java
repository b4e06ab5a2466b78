/*
 * Shows one week as seven cells, each with a weekday letter and a day-of-month number, and reports
 * a tapped day back to the reminder screen that hosts it. The constructor builds the labels and
 * calls calculateDateShortcut, which fills dates around the given day and records how many leading
 * and trailing cells spill into the previous and next month in prevMonthCounter and
 * nextMonthCounter. A tap turns the cell's position back into a Persian year, month and day using
 * those counters, converts it to a Julian day number, writes the choice into shared Constants
 * fields and hands the number to the host activity. Drawing depends on those same Constants flags:
 * weekly mode, single selection through selectedDay, or multi-selection that asks the host for its
 * chosen list on every bind. The ChooseActivity key decides which activity type the context is
 * cast to.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddEventReminderActivityNew;
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.AddSadagheReminderActivityNew;
import com.velrinia.tazkereh.activity.HadisReminderNewActivity;
import com.velrinia.tazkereh.activity.ZekrEditNewActivity;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NewDayAdapter extends RecyclerView.Adapter<NewDayAdapter.ViewHolder> {


    private final LayoutInflater mLayoutInflater;
    /**
     * Weekday letters, one per cell; position i must match weekday index i as given by
     * Util.getDayOfWeekFromJdn, since the same position also indexes dates.
     */
    private List<String> quranList = new ArrayList<>();
    /**
     * Day-of-month numbers for the seven cells, indexed by weekday position; calculateDateShortcut
     * replaces it with a new list.
     */
    private List<Integer> dates = new ArrayList<>();

    /**
     * Position of the single highlighted cell, -1 for none; calculateDateShortcut sets it to the
     * given day's weekday index, so that day starts highlighted.
     */
    int selectedDay = -1;
    int today = -1;
    /**
     * Key naming the host screen ("Fatehe", "Event", "Sadaghe", "hadis" or "zekr") that picks the
     * activity type the context is cast to; it must not be null, because switching on a null
     * String throws NullPointerException.
     */
    String ChooseActivity;
    /**
     * Starts at -1 and goes up once per previous-month cell, so afterwards it equals the last
     * position in the previous month; onClick treats positions up to it as that month.
     */
    int prevMonthCounter = -1;
    /**
     * Number of trailing next-month cells, which are numbered 1, 2 and so on from it; onClick
     * treats the last nextMonthCounter positions as the next month.
     */
    int nextMonthCounter = 0;
    /**
     * Width written into each cell's root layout params when its holder is created.
     */
    int width = 0;
    /**
     * Selection fetched from the host in multi-select mode; onBindViewHolder tests it against the
     * day-of-month numbers in dates.
     */
    ArrayList<Integer> getListDay = new ArrayList<>();

    private Context context;
    /**
     * Julian day number the week was built around; onClick reads its Persian year and month to
     * rebuild the tapped date.
     */
    long jdnSelected;

    /**
     * Running day number for the forward loop in calculateDateShortcut, starting at the given day
     * of month.
     */
    int myday;

    /**
     * Labels and dates are both filled here, before RecyclerView first binds, because
     * onBindViewHolder reads entries 0 to 6 of each list.
     */
    public NewDayAdapter(Context context, long jdnSelected, String chooseActivity, int width) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.jdnSelected = jdnSelected;
        this.ChooseActivity = chooseActivity;
        this.width = width;

        fillWeekName();
        calculateDateShortcut(jdnSelected);
    }


    /**
     * Appends rather than replaces, so each call adds seven more entries while getItemCount keeps
     * drawing only the first seven.
     */
    public void fillWeekName() {
        quranList.add("ش");
        quranList.add("ی");
        quranList.add("د");
        quranList.add("س");
        quranList.add("چ");
        quranList.add("پ");
        quranList.add("ج");
    }


    // Fills the day numbers of the week containing the given day, spilling into the adjacent months
    public void calculateDateShortcut(long jdn) {
        // This local shadows the field of the same name; the field keeps only the day of month.
        PersianDate today = DateConverter.jdnToPersian(jdn);

        this.today = today.getDayOfMonth();

        dates = new ArrayList<>();
        int selectedDay = Util.getDayOfWeekFromJdn(jdn);
        this.selectedDay = selectedDay;
        // Seven placeholder entries come first so that set() below can write any index in any
        // order.
        for (int i = 0; i < 7; i++) {
            dates.add(1);
        }
        // The given day's own cell, at its weekday index.
        dates.set(Util.getDayOfWeekFromJdn(jdn), today.getDayOfMonth());

        myday = today.getDayOfMonth();
        // Cells before the selected one count back one day per cell. A result of zero or less
        // falls into the previous month. That month's length is taken as 30 when the current month
        // is 8 to 12, the length of the previous year's month 12 for month 1, and 31 otherwise. Example: day 2 in month 3 with weekday
        // index 4 gives 29, 30, 31, 1, 2 and leaves prevMonthCounter at 2.
        for (int i = 0; i < selectedDay; i++) {
            if (today.getDayOfMonth() + i - Util.getDayOfWeekFromJdn(jdn) > 0) {
                dates.set(i, today.getDayOfMonth() + i - Util.getDayOfWeekFromJdn(jdn));
            } else {

                prevMonthCounter++;
                if (today.getMonth() > 7) {

                    if (today.getMonth() == 12) {

                        dates.set(i, 30 - Util.getDayOfWeekFromJdn(jdn) + i + today.getDayOfMonth());

                    } else {
                        dates.set(i, 30 - Util.getDayOfWeekFromJdn(jdn) + today.getDayOfMonth() + i);

                    }

                } else if (today.getMonth() == 1) {
                    // The previous month's length is taken as the gap between the Julian day
                    // numbers of this year's first day and the first day of last year's month 12.
                    dates.set(i, (int) (DateConverter.persianToJdn(today.getYear(), 1, 1) - DateConverter.persianToJdn(today.getYear() - 1, 12, 1)) - Util.getDayOfWeekFromJdn(jdn) + today.getDayOfMonth() + i);
                } else {
                    dates.set(i, 31 - Util.getDayOfWeekFromJdn(jdn) + today.getDayOfMonth() + i);

                }
            }
        }

        // Cells after the selected one count forward. Once the day would pass 30 (months 7 to
        // 11), the length of month 12 (month 12) or 31 (months 1 to 6), numbering restarts at 1 from nextMonthCounter. Example:
        // day 29 in month 8 at index 2 gives 30, 1, 2, 3 and leaves nextMonthCounter at 3.
        for (int i = selectedDay + 1; i < 7; i++) {

            if (today.getMonth() > 6) {

                // For month 12 the limit is that month's length, computed as the gap between the
                // Julian day numbers of next year's first day and this year's month 12 first day.
                if (myday + 1 <= (today.getMonth() == 12 ? DateConverter.persianToJdn(today.getYear() + 1, 1, 1) - DateConverter.persianToJdn(today.getYear(), 12, 1) : 30)) {

                    myday++;
                    dates.set(i, myday);
                } else {
                    nextMonthCounter++;
                    dates.set(i, nextMonthCounter);

                }


            } else {


                if (myday + 1 <= 31) {

                    myday++;

                    dates.set(i, myday);
                } else {
                    nextMonthCounter++;
                    dates.set(i, nextMonthCounter);

                }


            }


        }
    }

    /**
     * The old index is kept before the reset so that cell can be rebound and drop its ring.
     */
    public void clearSelectedDay() {
        int oldSelectedDay = selectedDay;
        selectedDay = -1;
        this.notifyItemChanged(oldSelectedDay);

    }

    /**
     * Single-select: the old cell is cleared and redrawn before the new index is stored, so both
     * cells are rebound with the new state.
     */
    public void selectDay(int clickedDayPosition) {
        clearSelectedDay();
        selectedDay = clickedDayPosition;
        this.notifyItemChanged(clickedDayPosition);


    }


    /**
     * Multi-select: only the tapped cell is redrawn and the previous one is not cleared; in this
     * mode onBindViewHolder draws rings from getListDay, not from selectedDay.
     */
    public void selectDayMulti(int clickedDayPosition) {
        selectedDay = clickedDayPosition;
        this.notifyItemChanged(clickedDayPosition);

    }

    /**
     * Copies the host's selection list into getListDay. The key is mapped to an index from 0 to 4,
     * and an unknown key falls to the default branch, which casts to AddFateheReminderActivityNew.
     * The context must be an instance of the mapped activity, or the cast throws
     * ClassCastException.
     */
    public void getListOfJdn() {


        int hostIndex = -1;
        switch (ChooseActivity) {
            case "Fatehe":
                hostIndex = 0;
                break;
            case "Event":
                hostIndex = 1;
                break;
            case "Sadaghe":
                hostIndex = 2;
                break;
            case "hadis":
                hostIndex = 3;
                break;
            case "zekr":
                hostIndex = 4;
                break;
            default:
                hostIndex = -1;
        }


        switch (hostIndex) {
            case 0:

                getListDay = ((AddFateheReminderActivityNew) context).getMySelectedJdn();
                break;
            case 1:

                getListDay = ((AddEventReminderActivityNew) context).getMySelectedJdn();
                break;
            case 2:
                getListDay = ((AddSadagheReminderActivityNew) context).getMySelectedJdn();
                break;

            case 3:
                getListDay = ((HadisReminderNewActivity) context).getMySelectedJdn();
                break;
            case 4:
                getListDay = ((ZekrEditNewActivity) context).getMySelectedJdn();
                break;
            default:
                getListDay = ((AddFateheReminderActivityNew) context).getMySelectedJdn();
        }
    }


    /**
     * Sends a chosen Julian day number to the host's selectDay using the same key mapping as
     * getListOfJdn, except that an unknown key here casts to HadisReminderNewActivity. For "Event"
     * it also passes Constants.dayOfWeeklySelected, which onClick sets just before calling this.
     */
    public void chooseActivitySelectDay(long dayTypeSelect) {


        int hostIndex = -1;
        switch (ChooseActivity) {
            case "Fatehe":
                hostIndex = 0;
                break;
            case "Event":
                hostIndex = 1;
                break;
            case "Sadaghe":
                hostIndex = 2;
                break;
            case "hadis":
                hostIndex = 3;
                break;
            case "zekr":
                hostIndex = 4;
                break;
            default:
                hostIndex = -1;
        }

        switch (hostIndex) {
            case 0:
                ((AddFateheReminderActivityNew) context).selectDay(dayTypeSelect);
                break;
            case 1:
                ((AddEventReminderActivityNew) context).selectDay(dayTypeSelect);


                ((AddEventReminderActivityNew) context).ChangeDayofweeklySelected(Constants.dayOfWeeklySelected);
                break;
            case 2:
                ((AddSadagheReminderActivityNew) context).selectDay(dayTypeSelect);
                break;
            case 3:
                ((HadisReminderNewActivity) context).selectDay(dayTypeSelect);
                break;
            case 4:
                ((ZekrEditNewActivity) context).selectDay(dayTypeSelect);
                break;
            default:

                ((HadisReminderNewActivity) context).selectDay(dayTypeSelect);
        }
    }

    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewDayAdapter.ViewHolder holder, int position) {
        holder.label.setText(quranList.get(position));
        holder.date.setText(String.valueOf(dates.get(position)));
        if (Constants.switchWeekOn == true) {
            if (Constants.lastselecWeekly == position) {
                holder.selecttitle.setImageResource(R.drawable.circle_green_tokhali);
                holder.selecttitle.setVisibility(View.VISIBLE);
            } else {
                holder.selecttitle.setVisibility(View.GONE);
                holder.selecttitle.setImageResource(0);
            }

        } else {
            holder.selecttitle.setVisibility(View.GONE);
            holder.selecttitle.setImageResource(0);
            if (Constants.switchMultiSelect == false) {

                if (position == selectedDay) {
                    holder.selectDay.setVisibility(View.VISIBLE);
                    holder.selectDay.setImageResource(R.drawable.circle_green_tokhali);
                } else {
                    holder.selectDay.setVisibility(View.GONE);
                }
            } else {

                // The host list is fetched again on every bind, so each redraw reflects the host's
                // current selection.
                getListOfJdn();
                if (getListDay.contains(dates.get(position))) {
                    holder.selectDay.setVisibility(View.VISIBLE);
                    holder.selectDay.setImageResource(R.drawable.circle_green_tokhali);
                } else {
                    holder.selectDay.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and holders are pooled per view type, so a holder is
        // only ever reused for the same cell.
        return position;
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;
        ImageView selectDay;
        TextView date;
        RelativeLayout mainLay;

        ImageView selecttitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.row_fatehe_title);
            date = itemView.findViewById(R.id.row_date);
            selectDay = itemView.findViewById(R.id.selectDay);
            selecttitle = itemView.findViewById(R.id.selecttitle);
            mainLay = itemView.findViewById(R.id.mainLay);
            mainLay.setOnClickListener(this);

            // Written into the existing layout params before the view is laid out, so each cell
            // takes the width passed to the constructor.
            mainLay.getLayoutParams().width = width;
        }

        @Override
        public void onClick(View v) {
            // A holder without a current adapter position ignores the tap.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int selectedDate = dates.get(position);
            Constants.dayOfSelected = selectedDate;
            if (Constants.switchMultiSelect == true) {
                selectDayMulti(position);
            } else {
                selectDay(position);
            }
            // The tapped date is rebuilt from the base date's year and month plus the counters
            // from calculateDateShortcut. Example: with the base date in month 1 and
            // prevMonthCounter 2, tapping position 1 uses month 12 of the previous year. With
            // nextMonthCounter 0, the next-month test needs position 7 or more and never matches.
            PersianDate persianDate = DateConverter.jdnToPersian(jdnSelected);
            int day, month, year;
            long jdn;
            // The first prevMonthCounter + 1 positions belong to the previous month
            if (position <= prevMonthCounter) {

                year = persianDate.getYear();
                if (persianDate.getMonth() - 1 > 0) {
                    month = persianDate.getMonth() - 1;
                } else {
                    month = 12;
                    year = persianDate.getYear() - 1;
                }
                day = dates.get(position);
                jdn = DateConverter.persianToJdn(year, month, day);

            // The last nextMonthCounter positions belong to the next month
            } else if (position >= 7 - nextMonthCounter) {

                year = persianDate.getYear();
                if (persianDate.getMonth() + 1 <= 12) {
                    month = persianDate.getMonth() + 1;
                } else {
                    month = 1;
                    year = persianDate.getYear() + 1;
                }
                day = dates.get(position);
                jdn = DateConverter.persianToJdn(year, month, day);


            } else {
                year = persianDate.getYear();
                month = persianDate.getMonth();
                day = dates.get(position);
                jdn = DateConverter.persianToJdn(year, month, day);

            }
            // The weekday of the rebuilt date becomes the weekly-mode highlight that
            // onBindViewHolder reads.
            Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(jdn);
            Constants.selecWeekly = Util.getDayOfWeekFromJdn(jdn);
            Constants.dayOfWeeklySelected = dates.get(position);
            Log.e("dayofwe","--"+Constants.dayOfWeeklySelected);
            chooseActivitySelectDay(jdn);
            // Full refresh, since a tap can change which cells carry either ring.
            notifyDataSetChanged();


        }
    }
}
