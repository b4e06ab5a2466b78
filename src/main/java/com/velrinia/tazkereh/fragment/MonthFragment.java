package com.velrinia.tazkereh.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.AbstractDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.ShowCalendarActivity;
import com.velrinia.tazkereh.adapter.MonthAdapter;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * One month of the main calendar in ShowCalendarActivity's pager, as MonthFragmentReminder without
 * the reminder editors' modes. offset counts months back from the current one. A tap on a day or
 * the host's broadcast for this page's offset selects a day in the host.
 */
public class MonthFragment extends Fragment {

    private int offset;
    private List<DayEntity> days;
    private int startingDayOfWeek;
    private MonthAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, container, false);
        offset = getArguments().getInt("OFFSET_ARGUMENT");
        initView(view);

        // The day chosen last is circled on every page; today's day number is left to the today mark.
        int today = Util.getToday().getDayOfMonth();
        if (Constants.dayOfSelected != -1 && today != Constants.dayOfSelected)
            adapter.selectDay(Constants.dayOfSelected);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(setCurrentMonthReceivers,
                new IntentFilter("BROADCAST_INTENT_TO_MONTH_FRAGMENT"));
        return view;
    }

    /**
     * The int extra names the target page. On this page's offset, the day in
     * BROADCAST_FIELD_SELECT_DAY (-1: the day chosen last) is selected in this month; on
     * Integer.MAX_VALUE every page clears its circle.
     */
    private BroadcastReceiver setCurrentMonthReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getExtras().getInt("BROADCAST_FIELD_TO_MONTH_FRAGMENT");
            if (value == offset) {
                int day = intent.getExtras().getInt("BROADCAST_FIELD_SELECT_DAY", -1);
                if (day != -1)
                    Constants.dayOfSelected = day;
                else
                    day = Constants.dayOfSelected;
                if (day != -1) {
                    // A day past this month's end falls on its last day.
                    day = Math.min(day, days.size());
                    onClickItem(days.get(day - 1).getJdn());
                    adapter.selectDay(day);
                }
            } else if (value == Integer.MAX_VALUE)
                adapter.clearSelectedDay();
        }
    };

    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.RecyclerView);
        recyclerView.setHasFixedSize(true);
        // Seven columns, laid out right to left whatever the device locale.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        });
        fillTheFields();
        adapter = new MonthAdapter(getContext(), this, days, startingDayOfWeek);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(setCurrentMonthReceivers);
        super.onDestroy();
    }

    /**
     * Called by the adapter on a tap: the host shows the day's dates, occasions and reminders.
     */
    public void onClickItem(long jdn) {
        ((ShowCalendarActivity) getActivity()).selectDay(jdn);
    }

    private void fillTheFields() {
        CalendarTypeEnum mainCalendar = Util.getMainCalendar();
        List<DayEntity> days = new ArrayList<>();

        AbstractDate typedDate = Util.getTodayOfCalendar(mainCalendar);
        // offset months back, with 0-based months wrapped into the right year
        int month = typedDate.getMonth() - offset - 1;
        int year = typedDate.getYear() + (month / 12);
        month %= 12;
        if (month < 0) {
            year--;
            month += 12;
        }
        month++;

        long baseJdn = Util.getJdnOfCalendar(mainCalendar, year, month, 1);
        // Month length is the jdn gap to the first day of the next month.
        int monthLength = (int) (Util.getJdnOfCalendar(mainCalendar, month == 12 ? year + 1 : year,
                month == 12 ? 1 : month + 1, 1) - baseJdn);

        int dayOfWeek = Util.getDayOfWeekFromJdn(baseJdn);
        long todayJdn = Util.getTodayJdn();
        for (int i = 0; i < monthLength; i++) {
            DayEntity dayEntity = new DayEntity();
            dayEntity.setJdn(baseJdn + i);
            if (baseJdn + i == todayJdn)
                dayEntity.setToday(true);
            dayEntity.setDayOfWeek(dayOfWeek);
            days.add(dayEntity);
            dayOfWeek++;
            if (dayOfWeek == 7)
                dayOfWeek = 0;
        }
        this.days = days;
        this.startingDayOfWeek = Util.getDayOfWeekFromJdn(baseJdn);
    }
}
