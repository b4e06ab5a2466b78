/*
 * Builds one month of day cells and shows them in a seven-column, right-to-left grid through
 * MonthAdapterReminder. The month shown is the current month minus the "OFFSET_ARGUMENTR"
 * argument. Selection state is shared between pages through static fields in Constants, which each
 * page both reads and writes. Clicks, week-mode changes and selection restores are passed to the
 * hosting activity. That activity is picked from five reminder activities by the "Activity"
 * argument and reached by casting getActivity(). A local broadcast carrying an offset makes the
 * page with that offset restore its day or week selection, and Integer.MAX_VALUE clears the
 * selected day on other pages.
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
import calendar.DateConverter;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddEventReminderActivityNew;
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.AddSadagheReminderActivityNew;
import com.velrinia.tazkereh.activity.HadisReminderNewActivity;
import com.velrinia.tazkereh.activity.ZekrEditNewActivity;
import com.velrinia.tazkereh.adapter.MonthAdapterReminder;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MonthFragmentReminder extends Fragment {
    /**
     * One DayEntity per day of the shown month, in order from day 1, built by fillTheFields and
     * handed to the adapter.
     */
    private List<DayEntity> days;
    private MonthAdapterReminder adapter;
    /**
     * Weekday index of the month's first day, passed to the adapter with the day list.
     */
    private int startingDayOfWeek;
    /**
     * Week number of the month's first day within its year, computed by calculateWeekOfYear.
     */
    private int weekOfYearStart;
    /**
     * Julian day number last passed to getJdn.
     */
    long lastJdnClicked;
    /**
     * Months back from the current month (negative values go forward); it also identifies this
     * page in broadcasts and in Constants.selectedOffset.
     */
    private int offset;
    /**
     * After fillTheFields, holds the first day of the shown month; the receiver reads its year and
     * month.
     */
    private AbstractDate typedDate;
    /**
     * chooseActivity selects which host activity type is cast to; flag equal to "update" switches
     * the receiver to month-based restoring.
     */
    String chooseActivity,flag;
    RelativeLayout backgroundFragment;
    /**
     * Offset carried by the most recent broadcast.
     */
    int value;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_month, container, false);
        // Requires arguments to be set, since getArguments() is dereferenced directly.
        offset = getArguments().getInt("OFFSET_ARGUMENTR");
        chooseActivity=getArguments().getString("Activity");
        flag=getArguments().getString("Flag");
        // Must run before the adapter is used below, because initView creates it.
        initView(rootView);
        int todayDayOfMonth = Util.getToday().getDayOfMonth();
        // Marks the globally selected day unless its day-of-month number equals today's; only the
        // day number is compared, not the month.
        if (Constants.dayOfSelected != -1 && todayDayOfMonth != Constants.dayOfSelected) {
            {
                    adapter.selectDay(Constants.dayOfSelected);
            }
        }
        // Only the page that sees isFirst set restores the selection and clears the flag, so later
        // pages skip this block and only register the receiver.
        if (Constants.isFirst) {
            Constants.isFirst = false;
            int selectedDay = Constants.dayOfSelected;
            if (selectedDay != -1) {
                adapter.selectDay(selectedDay);
            }

            // switchMonthOn takes precedence and forces day mode, dropping any week selection.
            if (Constants.switchMonthOn) {
                Constants.selecWeekly = -1;
                chooseActivitySwitchweek(false);
                adapter.selectWeek(-1);
                adapter.selectDay(selectedDay);
            } else {
                // In weekly mode the last chosen week is restored both in Constants and in the
                // adapter.
                if (Constants.SELECT_WEEKLY_REMINDER) {
                    Constants.selecWeekly = Constants.lastselecWeekly;
                    chooseActivitySwitchweek(true);
                    adapter.selectWeek(Constants.lastselecWeekly);
                } else {
                    Constants.selecWeekly = -1;
                    chooseActivitySwitchweek(false);
                    adapter.selectWeek(-1);
                    adapter.selectDay(selectedDay);
                }
            }
            // Registered in both branches; the matching unregister is in onDestroy.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(setCurrentMonthReceivers, new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENTR"));
        } else {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(setCurrentMonthReceivers, new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENTR"));
        }
        return rootView;
    }

    public void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.RecyclerView);
        backgroundFragment=rootView.findViewById(R.id.mainLay_fragment_month);
        backgroundFragment.setBackgroundResource(R.drawable.back_reminder_cal);
        recyclerView.setHasFixedSize(true);
        // Seven columns give one row per week; isLayoutRTL returning true lays cells out from the
        // right whatever the device direction.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        });

        // Must run before the adapter is built, because the adapter receives days and
        // startingDayOfWeek.
        fillTheFields();

        recyclerView.setAdapter(adapter = new MonthAdapterReminder(getContext(), this,
                days, startingDayOfWeek));
        // Without an item animator, selection changes redraw cells at once instead of animating
        // them.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(setCurrentMonthReceivers);
        super.onDestroy();
    }

    /**
     * Tells the host which day is selected, then records it as the last clicked day.
     */
    public void onClickItem(long jdn){
        chooseActivitySelectDay(jdn);
        getJdn(jdn);
    }

    /**
     * Maps chooseActivity to an index and returns that host's selected-day list; an unmatched
     * string uses the default branch, which treats the host as AddFateheReminderActivityNew.
     */
    public ArrayList<Integer> getListOfDay(){
        ArrayList<Integer> selectedJdns=new ArrayList<>();
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        switch (flagTarrigh){
            case 0:selectedJdns=((AddFateheReminderActivityNew)getActivity()).getMySelectedJdn();break;
            case 1:selectedJdns=((AddEventReminderActivityNew) getActivity()).getMySelectedJdn();break;
            case 2:selectedJdns=((AddSadagheReminderActivityNew)getActivity()).getMySelectedJdn();break;
            case 3:selectedJdns=((HadisReminderNewActivity) getActivity()).getMySelectedJdn();break;
            case 4:selectedJdns=((ZekrEditNewActivity) getActivity()).getMySelectedJdn();break;
            default:selectedJdns=((AddFateheReminderActivityNew)getActivity()).getMySelectedJdn();break;
        }
        return selectedJdns;
    }

    /**
     * Delegates to chooseActivitySwitchweek, so passing true also records this page's offset.
     */
    public void changeIcon(boolean selectWeekly){
        chooseActivitySwitchweek(selectWeekly);
    }

    private BroadcastReceiver setCurrentMonthReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt returns 0 for a missing key, so a broadcast without the field acts
            // like offset 0.
            value = intent.getExtras().getInt("BROADCAST_FIELD_TO_MONTH_FRAGMENTR");
            // Only the page whose offset matches acts; the others ignore the broadcast unless it
            // carries Integer.MAX_VALUE.
            if (value == offset){
                if (Constants.dayOfSelected != -1) {
                    // Builds the Julian day from this page's year and month and the stored day
                    // number, using the Persian conversion.
                    chooseActivitySelectDay(DateConverter.persianToJdn(typedDate.getYear(),typedDate.getMonth(), Constants.dayOfSelected));
                }
                int flagDay=Constants.dayOfSelected;
                if (flagDay!=-1){
                    adapter.selectDay(flagDay);
                }
                // Order of checks: month-switch mode first, then weekly mode, otherwise clear
                // multi-selection and decide by flag.
                if (Constants.switchMonthOn){
                    Constants.selecWeekly=-1;
                    chooseActivitySwitchweek(false);
                    adapter.selectWeek(-1);
                    adapter.selectDay(flagDay);
                }else
                if (Constants.SELECT_WEEKLY_REMINDER){
                    chooseActivitySwitchweek(true);
                    adapter.selectWeek(Constants.lastselecWeekly);
                }else
                {
                    ClearMultiListDay();
                    // In update mode, restoring depends on whether this page shows the host's
                    // month.
                    if (flag.equals("update")){
                        // Only the month number is compared, so the same month of another year
                        // also matches.
                        if (typedDate.getMonth()==chooseActivityGetMonth()){
                            if (Constants.SELECT_WEEKLY_REMINDER){
                                Constants.selecWeekly=Constants.lastselecWeekly;
                                chooseActivitySwitchweek(true);
                                adapter.selectWeek(Constants.lastselecWeekly);
                            }else {
                                Constants.selecWeekly=-1;
                                chooseActivitySwitchweek(false);
                                adapter.selectWeek(-1);
                            }
                        }else {
                            ClearMultiListDay();
                            Constants.selecWeekly=-1;
                            adapter.selectWeek(-1);
                            adapter.selectDay(flagDay);
                        }
                    }else {
                        // Outside update mode, the week is restored only on the page recorded in
                        // selectedOffset by chooseActivitySwitchweek(true) or changeOffSet.
                        if (offset==Constants.selectedOffset){
                            if (Constants.SELECT_WEEKLY_REMINDER){
                                Constants.selecWeekly=Constants.lastselecWeekly;
                                chooseActivitySwitchweek(true);
                                // Uses the adapter's own selected week index rather than
                                // lastselecWeekly.
                                adapter.selectWeek(adapter.SelectedWeekIndex());
                            }else {
                                Constants.selecWeekly=-1;
                                chooseActivitySwitchweek(false);
                                adapter.selectWeek(-1);
                                adapter.selectDay(flagDay);
                            }
                        }
                        else {
                            // Other pages drop the week selection and show only the single
                            // selected day.
                            Constants.selecWeekly=-1;
                            adapter.selectWeek(-1);
                            adapter.selectDay(flagDay);
                        }
                    }
                }
            }else if (value == Integer.MAX_VALUE)
                adapter.clearSelectedDay();
        }
    };

    /**
     * Forwards the Julian day to the host's selectDay, using the same string-to-index mapping as
     * getListOfDay.
     */
    public void chooseActivitySelectDay(long jdn){
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        switch (flagTarrigh){
            case 0:((AddFateheReminderActivityNew)getActivity()).selectDay(jdn);break;
            case 1:((AddEventReminderActivityNew) getActivity()).selectDay(jdn);break;
            case 2:((AddSadagheReminderActivityNew)getActivity()).selectDay(jdn);break;
            case 3:((HadisReminderNewActivity) getActivity()).selectDay(jdn);break;
            case 4:((ZekrEditNewActivity) getActivity()).selectDay(jdn);break;
            default:((AddFateheReminderActivityNew)getActivity()).selectDay(jdn);break;
        }
    }

    /**
     * Asks the host to clear its multi-day selection; the receiver calls this before restoring in
     * non-weekly mode.
     */
    public void ClearMultiListDay(){
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        switch (flagTarrigh){
            case 0:((AddFateheReminderActivityNew)getActivity()).ClearMultiSelectJdn();break;
            case 1:((AddEventReminderActivityNew) getActivity()).ClearMultiSelectJdn();break;
            case 2:((AddSadagheReminderActivityNew)getActivity()).ClearMultiSelectJdn();break;
            case 3:((HadisReminderNewActivity) getActivity()).ClearMultiSelectJdn();break;
            case 4:((ZekrEditNewActivity) getActivity()).ClearMultiSelectJdn();break;
            default:((AddFateheReminderActivityNew)getActivity()).ClearMultiSelectJdn();break;
        }
    }

    /**
     * Stores the Julian day and then passes it to the host's getlastClickJdn.
     */
    public void getJdn(long jdn){
        lastJdnClicked=jdn;
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        switch (flagTarrigh){
            case 0:((AddFateheReminderActivityNew)getActivity()).getlastClickJdn(lastJdnClicked);break;
            case 1:((AddEventReminderActivityNew) getActivity()).getlastClickJdn(lastJdnClicked);break;
            case 2:((AddSadagheReminderActivityNew)getActivity()).getlastClickJdn(lastJdnClicked);break;
            case 3:((HadisReminderNewActivity) getActivity()).getlastClickJdn(lastJdnClicked);break;
            case 4:((ZekrEditNewActivity) getActivity()).getlastClickJdn(lastJdnClicked);break;
            default:((AddFateheReminderActivityNew)getActivity()).getlastClickJdn(lastJdnClicked);break;
        }
    }

    /**
     * Marks this page as the owner of the weekly selection without notifying the host.
     */
    public void changeOffSet(){
        Constants.selectedOffset=offset;
    }

    /**
     * With true, records this page's offset before notifying the host; with false, selectedOffset
     * keeps its previous value.
     */
    public void chooseActivitySwitchweek(boolean selectWeekly){
        if (selectWeekly){
            Constants.selectedOffset=offset;
        }
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        switch (flagTarrigh){
            case 0:((AddFateheReminderActivityNew)getActivity()).changeSwitchWeek(selectWeekly);break;
            case 1:((AddEventReminderActivityNew) getActivity()).changeSwitchWeek(selectWeekly);break;
            case 2:((AddSadagheReminderActivityNew)getActivity()).changeSwitchWeek(selectWeekly);break;
            case 3:((HadisReminderNewActivity)getActivity()).changeSwitchWeek(selectWeekly);break;
            case 4:((ZekrEditNewActivity) getActivity()).changeSwitchWeek(selectWeekly);break;
            default:((AddFateheReminderActivityNew)getActivity()).changeSwitchWeek(selectWeekly);break;
        }
    }

    /**
     * Returns the host's month; every branch overwrites the initial 0.
     */
    public int chooseActivityGetMonth(){
        int flagTarrigh=-1;
        switch (chooseActivity){
            case "Event":flagTarrigh=1;break;
            case "Fatehe":flagTarrigh=0;break;
            case "hadis":flagTarrigh=3;break;
            case "Sadaghe":flagTarrigh=2;break;
            case "zekr":flagTarrigh=4;break;
        }
        int result = 0;
        switch (flagTarrigh){
            case 0:result=((AddFateheReminderActivityNew)getActivity()).getMonth();break;
            case 1:result= ((AddEventReminderActivityNew) getActivity()).getMonth();break;
            case 2:result= ((AddSadagheReminderActivityNew)getActivity()).getMonth();break;
            case 3:result= ((HadisReminderNewActivity)getActivity()).getMonth();break;
            case 4:result= ((ZekrEditNewActivity) getActivity()).getMonth();break;
            default:result=((AddFateheReminderActivityNew)getActivity()).getMonth();break;
        }
        return result;
    }

    /**
     * Moves jdn back to the start of its week, counts whole weeks from refJdn and rounds up plus
     * one. If refJdn = jdn and the weekday adjustment is 0, 0/7 gives ceil(1.0) = 1; ten days
     * later with an adjustment of 3, 7/7 gives ceil(2.0) = 2.
     */
    private int calculateWeekOfYear(long jdn, long refJdn) {
        double jdnCompletedWeeks = (jdn - refJdn - Util.fixDayOfWeekReverse(Util.getDayOfWeekFromJdn(jdn))) / 7.0;
        return (int) Math.ceil(jdnCompletedWeeks + 1.0);
    }

    private void fillTheFields() {
        CalendarTypeEnum calendarType = Util.getMainCalendar();
        List<DayEntity> days = new ArrayList<>();

        typedDate = Util.getTodayOfCalendar(calendarType);
        // Zero-based target month. For today's month 3 and offset 5, this gives 3-5-1 = -3.
        int monthArg = typedDate.getMonth() - offset - 1;
        // Java integer division truncates toward zero, so -3/12 adds 0 years here.
        int year = typedDate.getYear() + (monthArg / 12);
        monthArg = monthArg % 12;
        // Java's % keeps the sign, so a negative remainder is moved back into 0..11 by borrowing a
        // year. For -3, this gives month index 9, so month 10 of the previous year. For today's
        // month 11 and offset -2, monthArg is 12, the year rises by 1 and the month becomes 1.
        if (monthArg < 0) {
            year--;
            monthArg = 12 + monthArg;
        }
        int month = monthArg + 1;

        // typedDate now holds the first day of the shown month rather than today.
        typedDate = Util.getDateOfCalendar(calendarType, year, month, 1);
        long jdn = Util.getJdnDate(typedDate);
        // First day of the year, used as the reference for the week number.
        long jdnOfFirstDayOfYear = Util.getJdnOfCalendar(calendarType, year, 1, 1);
        // December rolls over to month 1 of the next year.
        int nextMonth = month == 12 ? 1 : (month + 1);
        int nextYear = month == 12 ? (year + 1) : year;

        // Month length is the gap between the two first days, so it follows the calendar's own
        // month lengths, including leap months.
        long numberOfDays = Util.getJdnOfCalendar(calendarType, nextYear, nextMonth, 1) - jdn;

        // Weekday of day 1; the loop advances it and wraps from 6 back to 0 for each following
        // day.
        int dayOfWeek = Util.getDayOfWeekFromJdn(jdn);
        long jdnToday = Util.getTodayJdn();

        for (int i = 0; i < numberOfDays; i++) {
            DayEntity day = new DayEntity();
            long dayJdn = jdn + i;
            day.setJdn(dayJdn);
            // Only the cell whose Julian day equals today's is flagged.
            if(dayJdn == jdnToday) day.setToday(true);
            day.setDayOfWeek(dayOfWeek);
            days.add(day);
            dayOfWeek++;
            if(dayOfWeek == 7) dayOfWeek = 0;
        }
        this.days = days;
        weekOfYearStart = calculateWeekOfYear(jdn, jdnOfFirstDayOfYear);

        // Same value the loop started from, kept for the adapter.
        startingDayOfWeek = Util.getDayOfWeekFromJdn(jdn);
    }
}
