/*
 * Shows one month of the main calendar as a seven-column, right-to-left grid inside
 * AddQuranReminderActivity. The month is chosen by an offset counted back from the current month.
 * fillTheFields builds the DayEntity list that the adapter draws. Taps go from the adapter back
 * through onClickItem to the activity, and the activity reaches every page at once with a local
 * broadcast whose integer picks which offset reacts. Selection state lives in static Constants
 * fields (selected day, weekly mode, the offset that owns the weekly selection), so every page
 * reads and writes the same values.
 */
package com.velrinia.tazkereh.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.AbstractDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.adapter.MonthAdapterReminderq;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MonthFragmentReminderq extends Fragment {

    /**
     * Number of months before the current month that this page shows, so 0 is the current month.
     * It is also the key matched against broadcast values.
     */
    private int offset;
    private int weekOfYearStart;

    private List<DayEntity> days;

    /**
     * JDN of the most recent tap, passed on to the activity in getJdn.
     */
    long lastJdnClicked;
    private int startingDayOfWeek;
    private MonthAdapterReminderq adapter;
    RelativeLayout backgroundFragment;
    int value;
    String chooseActivity;
    String flag;
    /**
     * After fillTheFields this holds the first day of this page's month, not today; the receiver
     * uses its year and month to rebuild the selected date.
     */
    private AbstractDate typedDate;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month,container,false);
         // The arguments must contain these keys, because getArguments() is dereferenced without a
         // null check.
         offset = getArguments().getInt("OFFSET_ARGUMENTR");
         chooseActivity = getArguments().getString("Activity");
         flag = getArguments().getString("Flag");

        // Builds days and the adapter, so it must run before any adapter call below.
        initView(view);

        int today = Util.getToday(). getDayOfMonth();

        // -1 means no day is selected. Only the day-of-month number is compared with today's, so
        // the same number in another month is also skipped.
        if (Constants.dayOfSelected!=-1){
            if (today!=Constants.dayOfSelected)
                adapter.selectDay(Constants.dayOfSelected);

        }
        // Only the first page created after isFirst was set restores the shared selection mode.
        // The flag is cleared at once so that later pages skip this block.
        if (Constants.isFirst) {

            Constants.isFirst = false;

            int day = Constants.dayOfSelected;

            if (day!=-1){
                adapter.selectDay(day);}

            // Monthly mode wins over weekly mode: the weekly index is reset to -1, and the day
            // highlight is applied again after the week is cleared.
            if (Constants.switchMonthOn){
                Constants.selecWeekly=-1;
                chooseActivitySwitchweek(false);
                adapter.selectWeek(-1);
                adapter.selectDay(day);

            }else if (Constants.SELECT_WEEKLY_REMINDER){
                // Restores the week remembered in lastselecWeekly and tells the activity that
                // weekly mode is on, which also records this page's offset.
                Constants.selecWeekly= Constants.lastselecWeekly;
                chooseActivitySwitchweek(true);
                adapter.selectWeek(Constants.lastselecWeekly);

            }else {

                Constants.selecWeekly=-1;
                chooseActivitySwitchweek(false);
                adapter.selectWeek(-1);
                adapter.selectDay(day);

            }

            // Both branches register the same receiver, and onDestroy removes it again.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(setCurrentMonthReceivers,
                    new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENTR"));

        }
        else{
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(setCurrentMonthReceivers,
                    new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENTR"));
        }

        return  view;
    }

    /**
     * Every page listens on the same action, and the int extra names the target page. A value
     * equal to this page's offset refreshes its selection, Integer.MAX_VALUE clears the selected
     * day on every page, and any other value is ignored.
     */
    private BroadcastReceiver setCurrentMonthReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            value = intent.getExtras().getInt("BROADCAST_FIELD_TO_MONTH_FRAGMENTR");
            if (value == offset) {

                // Rebuilds the JDN from this page's year and month plus the shared day number, and
                // reports it to the activity before the highlights are redrawn.
                if (Constants.dayOfSelected != -1)
                    chooseActivitySelectDayClick(Util.getJdnOfCalendar(Util.getMainCalendar(), typedDate.getYear(), typedDate.getMonth(), Constants.dayOfSelected));

                int day = Constants.dayOfSelected;
                if (day != -1) {
                    adapter.selectDay(day);
                }
                if (Constants.switchMonthOn) {
                    Constants.selecWeekly = -1;
                    chooseActivitySwitchweek(false);
                    adapter.selectWeek(-1);
                    adapter.selectDay(day);
                }
                else if (Constants.SELECT_WEEKLY_REMINDER) {
                    chooseActivitySwitchweek(true);
                    adapter.selectWeek(Constants.lastselecWeekly);
                }
                else {

                    // In update mode, a page showing the activity's month keeps its week state.
                    // Any other month clears the activity's multi-day list and falls back to a
                    // single highlighted day.
                    if (flag.equals("update")) {

                        if (typedDate.getMonth() == chooseActivityGetMonth()) {

                            if ( Constants.SELECT_WEEKLY_REMINDER) {
                                Constants.selecWeekly= Constants.lastselecWeekly;
                                chooseActivitySwitchweek(true);
                                adapter.selectWeek(Constants.lastselecWeekly);
                            } else {
                                Constants.selecWeekly=-1;
                                chooseActivitySwitchweek(false);
                                adapter.selectWeek(-1);
                            }
                        } else {
                            ClearMultiListDay();
                            Constants.selecWeekly=-1;
                            adapter.selectWeek(-1);
                            adapter.selectDay(day);
                        }

                    } else if (offset==Constants.selectedOffset ) {
                        if (Constants.SELECT_WEEKLY_REMINDER) {
                            Constants.selecWeekly= Constants.lastselecWeekly;
                            chooseActivitySwitchweek(true);
                            adapter.selectWeek(adapter.SelectedWeekIndex());

                        } else {
                            Constants.selecWeekly=-1;
                            chooseActivitySwitchweek(false);
                            adapter.selectWeek(-1);
                            adapter.selectDay(day);
                        }
                    } else {

                        // Pages that do not own the selection drop any week highlight and show
                        // only the day.
                        Constants.selecWeekly=-1;
                        adapter.selectWeek(-1);
                        adapter.selectDay(day);

                    }
                }

            } else if (value == Integer.MAX_VALUE)
                adapter.clearSelectedDay();

        }
    };


    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.RecyclerView);
        backgroundFragment = view.findViewById(R.id.mainLay_fragment_month);
        recyclerView.setHasFixedSize(true);
        // Seven columns, one per weekday. Forcing isLayoutRTL to true lays the cells out right to
        // left whatever the device locale.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 7) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        };
        recyclerView.setLayoutManager(lm);
        // Fills days and startingDayOfWeek, which the adapter constructor reads.
        fillTheFields();

        adapter = new MonthAdapterReminderq(getContext(), this, days, startingDayOfWeek);
        recyclerView.setAdapter(adapter);
        // With no item animator, cells rebound after a selection change are redrawn without
        // animation.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(setCurrentMonthReceivers);
        super.onDestroy();
    }

    /**
     * Called by the adapter on a tap: the activity first selects the day, then stores it as the
     * last click and shows its preview.
     */
    public void onClickItem(long jdn) {

        chooseActivitySelectDay(jdn);
        getJdn(jdn);
    }

    public ArrayList<Long> getListOfDay(){
        ArrayList<Long> selectedDay=new ArrayList<>();
        // The host must be AddQuranReminderActivity; this method and the helpers below cast
        // getActivity() and throw ClassCastException otherwise.
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
       return selectedDay=   addEventOnCalendarq.getMySelectedJdn();
    }



    public void changeIcon(boolean weeklyOn){
        chooseActivitySwitchweek(weeklyOn);
    }

    public void chooseActivitySelectDay(long jdn){
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        addEventOnCalendarq.selectDay(jdn);
    }
    public void chooseActivitySelectDayClick(long jdn){
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        addEventOnCalendarq.selectDayClick(jdn);
    }

    public void ClearMultiListDay(){
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        addEventOnCalendarq.ClearMultiSelectJdn();

    }


    public void getJdn(long jdn){
        this.lastJdnClicked=jdn;

        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        addEventOnCalendarq.getlastClickJdn(lastJdnClicked);
        addEventOnCalendarq.previewShow();

    }
    public void changeOffSet(){
        Constants.selectedOffset=offset;
    }
    public void chooseActivitySwitchweek(boolean weeklyOn){


        // Turning weekly mode on records this page as the owner, which the receiver later compares
        // against offset.
        if (weeklyOn){
            Constants.selectedOffset=offset;

        }
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        addEventOnCalendarq.changeSwitchWeek(weeklyOn);

    }

    public int chooseActivityGetMonth(){
        AddQuranReminderActivity addEventOnCalendarq= ((AddQuranReminderActivity)getActivity());
        int month=  addEventOnCalendarq.getMonth();
        return  month;

    }

    private int calculateWeekOfYear(long jdn, long startOfYear) {
        long value = (jdn - startOfYear);
        // Takes the days since the start of the year, subtracts the adjusted weekday of jdn,
        // divides by 7, adds 1 and rounds up to give a 1-based week number.
        int startingWeek = (int) Math.ceil((value - Util.fixDayOfWeekReverse(Util.getDayOfWeekFromJdn(jdn))) / 7d + 1);
        return startingWeek;
    }

    private void fillTheFields() {


        CalendarTypeEnum mainCalendar = Util.getMainCalendar();

        List<DayEntity> days = new ArrayList<DayEntity>();

        typedDate = Util.getTodayOfCalendar(mainCalendar);

        // Shifts back offset months using 0-based months. Example: month 3 with offset 5 gives -3.
        // The year stays the same, month %= 12 keeps -3, the negative branch moves to the previous
        // year with month 9, and month++ yields month 10.
        int month = typedDate.getMonth() - offset - 1;
        // Java division truncates toward zero. From month 3 with offset 17 the value is -15, so
        // this subtracts only one year and the negative-remainder branch takes the second, giving
        // month 10 two years back.
        int year = typedDate.getYear() + (month / 12);
        month %= 12;

        if (month < 0) {
            year--;
            month += 12;
        }
        month++;

        typedDate = Util.getDateOfCalendar(mainCalendar, year, month, 1);
        long baseJdn = Util.getJdnDate(typedDate);

        // Month length is the JDN gap to the first day of the next month. For month 12 that is
        // month 1 of the following year.
        int monthLength = (int) (Util.getJdnOfCalendar(mainCalendar, month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1) - baseJdn);

        int dayOfWeek = Util.getDayOfWeekFromJdn(baseJdn);
        long todayJdn = Util.getTodayJdn();

        for (int i = 0; i < monthLength; i++) {

            DayEntity dayEntity = new DayEntity();
            dayEntity.setJdn(i + baseJdn);
            // Marks the cell whose JDN matches today; at most one cell matches.
            if (i + baseJdn == todayJdn)
                dayEntity.setToday(true);
            dayEntity.setDayOfWeek(dayOfWeek);
            days.add(dayEntity);
            // The weekday index wraps from 6 back to 0.
            dayOfWeek++;
            if (dayOfWeek == 7)
                dayOfWeek = 0;
        }

        this.days = days;

        long startOfYearJdn = Util.getJdnOfCalendar(mainCalendar, year, 1, 1);
        // Weeks are counted from day 1 of month 1 of the shown month's year.
        this.weekOfYearStart = calculateWeekOfYear(baseJdn, startOfYearJdn);
        this.startingDayOfWeek = Util.getDayOfWeekFromJdn(baseJdn);



    }


}
