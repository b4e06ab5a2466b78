/*
 * Builds a seven-cell week strip around one Julian day number for AddQuranReminderActivity. The
 * constructor fills the column labels, then works out each weekday slot's day-of-month (in dates)
 * and its jdn (in getListDayjdn), spilling into the neighbouring months at the edges. Binding
 * reads the shared Constants flags to decide which cells are ringed. A click stores the chosen
 * slot in Constants, updates the selection and calls back into the activity with that slot's jdn.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NewDayAdapterq extends RecyclerView.Adapter<NewDayAdapterq.ViewHolder> {
    private List<String> quranList = new ArrayList<>();
    private List<Integer> dates = new ArrayList<>();
    /**
     * Adapter position (0–6) of the single ringed cell, or -1 for none; calculateDateShortcut sets
     * it to the slot of the given day.
     */
    int selectedDay = -1;
    int today = -1;
    /**
     * These counters are fields and never reset, so calculateDateShortcut relies on running once
     * per adapter, as the constructor does.
     */
    int prevMonthCounter = -1;
    int nextMonthCounter = 0;
    ArrayList<Long> getListDay = new ArrayList<>();
    /**
     * Julian day number for each of the seven slots, parallel to dates; onClick reads it to tell
     * the activity which day was picked.
     */
    ArrayList<Long> getListDayjdn = new ArrayList<>();
    int month = 0 ;
    int myday ;
    private final LayoutInflater mLayoutInflater;
    private Context context;
    long jdnSelected ;
    String ChooseActivity ;
    int width ;


    public NewDayAdapterq(final Context context , long selectedJdn , String chooseActivity ,int width1) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        jdnSelected = selectedJdn ;
        ChooseActivity = chooseActivity ;
        width = width1 ;

        // onBindViewHolder indexes quranList by position 0–6, so the labels must exist before any
        // binding.
        fillWeekName();
        calculateDateShortcut(jdnSelected);
    }


    public void fillWeekName() {
        quranList.add("س");
        quranList.add("ح");
        quranList.add("ن");
        quranList.add("ث");
        quranList.add("ر");
        quranList.add("خ");
        quranList.add("ج");

    }


    /**
     * Puts the given day in its weekday slot (loc), counts backward for earlier slots and forward
     * for later ones. Example: day 2 of month 5 at slot 3 gives earlier slots 30, 31, 1 (the
     * previous month taken as 31 days) and later slots 3, 4, 5, so dates becomes
     * [30,31,1,2,3,4,5].
     */
    public void calculateDateShortcut(long jdn) {

        PersianDate persianDate = DateConverter.jdnToPersian(jdn);
        today = persianDate.getDayOfMonth();

        dates = new ArrayList<>();
        int loc = Util.getDayOfWeekFromJdn(jdn);
        selectedDay = loc;
        // Seeds seven placeholders so the set() calls below can reach any slot; getListDayjdn is
        // appended to, not cleared.
        for (int i = 0; i < 7; i++) {
            dates.add(1);
            getListDayjdn.add((long) 1);
        }
        dates.set(Util.getDayOfWeekFromJdn(jdn), persianDate.getDayOfMonth());
        getListDayjdn.set(Util.getDayOfWeekFromJdn(jdn), jdn);


        myday = persianDate.getDayOfMonth();


        // The offset day+i-loc is tried first; zero or less means the slot falls in the previous
        // month, whose length is taken as 30 for months 8–12 and the same offset is added to it;
        // otherwise the slot's day is read from its own jdn.
        for (int i = 0; i < loc; i++) {
            if (persianDate.getDayOfMonth() + i - Util.getDayOfWeekFromJdn(jdn) > 0) {
                dates.set(i, persianDate.getDayOfMonth() + i - Util.getDayOfWeekFromJdn(jdn));
                getListDayjdn.set(i, DateConverter.persianToJdn(persianDate.getYear(), persianDate.getMonth(), persianDate.getDayOfMonth() + i - Util.getDayOfWeekFromJdn(jdn)));
            } else {
                prevMonthCounter++;
                if (persianDate.getMonth() > 7) {

                    if (persianDate.getMonth() == 12) {
                        dates.set(i, 30 - Util.getDayOfWeekFromJdn(jdn) + i + persianDate.getDayOfMonth());
                        getListDayjdn.set(i,DateConverter.persianToJdn
                                (persianDate.getYear(), persianDate.getMonth()-1, 30 - Util.getDayOfWeekFromJdn(jdn) + i + persianDate.getDayOfMonth()));

                    } else {
                        dates.set(i, 30 - Util.getDayOfWeekFromJdn(jdn) + persianDate.getDayOfMonth() + i);
                        getListDayjdn.set(i,DateConverter.persianToJdn
                                (persianDate.getYear(), persianDate.getMonth()-1, 30 - Util.getDayOfWeekFromJdn(jdn) + i + persianDate.getDayOfMonth()));
                    }
                } else {
                    dates.set(i, DateConverter.jdnToPersian(jdn + i - loc).getDayOfMonth());
                    getListDayjdn.set(i, jdn + i - loc);
                }
            }
        }
        // Later slots advance myday by one until it would pass the month length (31 for months
        // 1–6; for months 7–12 each slot is read from its jdn), then restart at 1, 2, ... in the
        // next month. Example: day 30 of
        // month 8 at slot 4 gives slots 5 and 6 the values 1 and 2.
        for (int i = loc + 1; i < 7; i++) {
            if (persianDate.getMonth() > 6) {
                if (myday + 1 <= 30) {
                    myday += 1;
                    dates.set(i, DateConverter.jdnToPersian(jdn + i - loc).getDayOfMonth());
                    getListDayjdn.set(i, jdn + i - loc);
                } else {
                    nextMonthCounter++;
                    dates.set(i, DateConverter.jdnToPersian(jdn + i - loc).getDayOfMonth());
                    getListDayjdn.set(i, jdn + i - loc);
                }
            } else {
                if (myday + 1 <= 31) {
                    myday += 1;
                    dates.set(i, myday);
                    getListDayjdn.set(i,DateConverter.persianToJdn(persianDate.getYear(), persianDate.getMonth(), myday));
                } else {
                    nextMonthCounter++;
                    dates.set(i, nextMonthCounter);
                    getListDayjdn.set(i,DateConverter.persianToJdn(persianDate.getYear(), persianDate.getMonth()+1, nextMonthCounter));
                }
            }
        }

    }

    /**
     * The previously ringed cell is redrawn so its ring disappears.
     */
    public void clearSelectedDay() {
        int prevDay = selectedDay;
        selectedDay = -1;

        notifyItemChanged(prevDay);
    }

    /**
     * The argument is an adapter position, as onClick passes it, not a calendar day.
     */
    public void selectDay(int dayOfMonth) {

        clearSelectedDay();
        selectedDay = dayOfMonth;

        notifyItemChanged(selectedDay);
    }

    /**
     * The old marker is not cleared, because in multi-select the rings come from the activity's
     * jdn list rather than selectedDay.
     */
    public void selectDayMulti(int dayOfMonth) {
        selectedDay = dayOfMonth;
        notifyItemChanged(selectedDay);

    }

    /**
     * Casting the context throws ClassCastException if the adapter was built with any context
     * other than AddQuranReminderActivity; the same holds for the two methods below.
     */
    public void getListOfJdn(){

            AddQuranReminderActivity addQuranReminderActivity = (AddQuranReminderActivity) context;
              getListDay = addQuranReminderActivity.getMySelectedJdn();

    }

    /**
     * The activity selects the jdn and rebuilds its preview, then receives
     * Constants.dayOfWeeklySelected, which onClick sets before calling here.
     */
    public void chooseActivitySelectDay(long jdn){


            AddQuranReminderActivity addQuranReminderActivity = (AddQuranReminderActivity) context;
            addQuranReminderActivity.selectDay(jdn);
            addQuranReminderActivity.previewShow();
           addQuranReminderActivity.ChangeDayofweeklySelected(Constants.dayOfWeeklySelected);

    }
    public int getMonth(){

        AddQuranReminderActivity addQuranReminderActivity =  (AddQuranReminderActivity) context;
        month =  addQuranReminderActivity.getMonth();

        return month;

    }
        @Override
        public NewDayAdapterq.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_new_day, parent, false);

            ViewHolder holder = new ViewHolder(v);
            return holder;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The shared Constants flags are checked in priority order: every-day mode rings every
         * cell, weekly mode marks only the slot in Constants.lastselecWeekly, and otherwise
         * single- or multi-select applies.
         */
        @Override
        public void onBindViewHolder(final NewDayAdapterq.ViewHolder vh, final int position) {
            vh.label.setText(quranList.get(position));
            vh.date.setText("" + String.valueOf(dates.get(position)));

            if (Constants.switchEveryDayOn) {
                vh.selectDay.setVisibility(View.VISIBLE);
                vh.selectDay.setImageResource(R.drawable.frame_circle);
                vh.date.setTextColor(context.getResources().getColor(R.color.white));
            }
            else if(Constants.switchWeekOn){

                if (Constants.lastselecWeekly == position) {
                     vh.selecttitle.setImageResource(R.drawable.circle_green_tokhali);
                     vh.selecttitle.setVisibility(View.VISIBLE);

                }
                    else{
                    vh.selecttitle.setVisibility(View.GONE);
                    vh.selecttitle.setImageResource(0);
                    }

            }

            else {
                vh.selecttitle.setVisibility(View.GONE);
                vh.selecttitle.setImageResource(0);
                if (!Constants.switchMultiSelect) {

                    if (position == selectedDay) {
                        vh.selectDay.setVisibility(View.VISIBLE);
                        vh.selectDay.setImageResource(R.drawable.circle_green_tokhali);


                    } else
                        vh.selectDay.setVisibility(View.GONE);


                } else {

                    // getListDay is fetched again from the activity on every bind, so the rings
                    // follow the activity's current selection.
                    getListOfJdn();

                    ArrayList<Integer> daySel = new ArrayList<>();
                    for (int i = 0; i < getListDay.size(); i++) {
                        daySel.add(DateConverter.jdnToPersian(getListDay.get(i)).getDayOfMonth());
                    }

                    // Cells are matched by day-of-month number only: a selected jdn on day 3 rings
                    // any cell showing 3, whatever its month.
                    if (daySel.contains(dates.get(position))) {
                        daySel.indexOf(dates.get(position));
                        vh.selectDay.setVisibility(View.VISIBLE);
                        vh.selectDay.setImageResource(R.drawable.frame_circle);
                        vh.date.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        vh.selectDay.setVisibility(View.GONE);
                        vh.date.setTextColor(context.getResources().getColor(R.color.color_text));
                    }

                }
            }
        }

        @Override
        public int getItemCount() {
            return 7;
        }

        /**
         * Returning the position gives each of the seven cells its own view type, so holders are
         * never reused across positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {

            TextView label;
            TextView date ;
            ImageView selectDay ;
            ImageView selecttitle;
            RelativeLayout mainLay ;


            public ViewHolder(View itemView) {
                super(itemView);
                    label = itemView.findViewById(R.id.row_fatehe_title);
                    date = itemView.findViewById(R.id.row_date);
                    selectDay  = itemView.findViewById(R.id.selectDay);
                    selecttitle  = itemView.findViewById(R.id.selecttitle);
                    mainLay = itemView.findViewById(R.id.mainLay) ;
                    mainLay.setOnClickListener(this);
                    // Every cell gets the width that was passed to the adapter's constructor.
                    mainLay.getLayoutParams().width = width ;

            }

            @Override
            public void onClick(View v) {

                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Constants.dayOfSelected = dates.get(position);


                if (Constants.switchMultiSelect) {
                    selectDayMulti(position);
                } else
                    selectDay(position);

                DateConverter.jdnToPersian(jdnSelected);

                    // The slot's jdn, weekday and day-of-month go into Constants before the
                    // activity callback, which reads dayOfWeeklySelected.
                    long jdn = getListDayjdn.get(position);
                    Constants.lastselecWeekly = position ;
                    Constants.selecWeekly = Util.getDayOfWeekFromJdn(jdn);
                    Constants.dayOfWeeklySelected = dates.get(position);
                    chooseActivitySelectDay(jdn);

                // All seven cells are redrawn so every highlight mode picks up the new Constants
                // values.
                notifyDataSetChanged();

            }

        }
    }
