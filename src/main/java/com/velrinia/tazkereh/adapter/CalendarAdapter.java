package com.velrinia.tazkereh.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.fragment.MonthFragment;

/**
 * Month pager of ShowCalendarActivity: one MonthFragment a page over MONTHS_LIMIT pages, offset 0
 * (this month) in the middle. Like CalendarAdapterReminder, without the reminder extras.
 */
public class CalendarAdapter extends FragmentStatePagerAdapter {
    private static final int MONTHS_LIMIT = 5000;
    String activity;
    boolean flag1, flag2;

    public CalendarAdapter(FragmentManager fragmentManager, String activity, boolean flag1, boolean flag2) {
        super(fragmentManager);
        this.activity = activity;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragment monthFragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putInt("OFFSET_ARGUMENT", positionToOffset(position));
        args.putString("Activity", activity);
        args.putBoolean("Flag1", flag1);
        args.putBoolean("Flag2", flag2);
        monthFragment.setArguments(args);
        return monthFragment;
    }

    public static void gotoOffset(ViewPager pager, int offset) {
        if (pager.getCurrentItem() != offsetToPosition(offset))
            pager.setCurrentItem(offsetToPosition(offset));
    }

    private static int offsetToPosition(int offset) {
        return offset + (MONTHS_LIMIT / 2);
    }

    public static int positionToOffset(int position) {
        return position - (MONTHS_LIMIT / 2);
    }

    @Override
    public int getCount() {
        return MONTHS_LIMIT;
    }
}
