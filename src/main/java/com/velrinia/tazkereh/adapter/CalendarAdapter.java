package com.velrinia.tazkereh.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.fragment.MonthFragment;

/**
 * Month pager of ShowCalendarActivity: one MonthFragment a page, on the pages of
 * CalendarAdapterReminder (offset 0, this month, in the middle), without the reminder extras.
 */
public class CalendarAdapter extends FragmentStatePagerAdapter {
    private static final int MONTHS_LIMIT = 5000;

    /** activity and the flags are the reminder calendar's; this calendar's months do not use them. */
    public CalendarAdapter(FragmentManager fragmentManager, String activity, boolean flag1, boolean flag2) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragment monthFragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putInt("OFFSET_ARGUMENT", positionToOffset(position));
        monthFragment.setArguments(args);
        return monthFragment;
    }

    public static void gotoOffset(ViewPager pager, int offset) {
        CalendarAdapterReminder.gotoOffset(pager, offset);
    }

    public static int positionToOffset(int position) {
        return CalendarAdapterReminder.positionToOffset(position);
    }

    @Override
    public int getCount() {
        return MONTHS_LIMIT;
    }
}
