/*
 * Pages through months by building a MonthFragmentReminderq for each ViewPager position and
 * passing it a month offset plus the activity and flag strings. The pager has 5000 pages, and the
 * middle one, position 2500, is offset 0, so about 2500 months can be reached either way.
 * positionToOffset and offsetToPosition convert between the two, and gotoOffset moves the pager to
 * an offset.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.fragment.MonthFragmentReminderq;

public class CalendarAdapterReminderq extends FragmentStatePagerAdapter {
    private static final int MONTHS_LIMIT = 5000;
    Context context;
    String activity;
    String flag;

    public CalendarAdapterReminderq(Context context,FragmentManager fm,String act,String flag) {
        super(fm);
        this.context=context;
        this.activity=act;
        this.flag=flag;
    }


    @Override
    public Fragment getItem(int position) {

        MonthFragmentReminderq fragment = new MonthFragmentReminderq();
        Bundle bundle = new Bundle();
        // The fragment reads these three keys from its arguments, so they must match what it
        // expects.
        bundle.putInt("OFFSET_ARGUMENTR", positionToOffset(position));
        bundle.putString("Activity",activity);
        bundle.putString("Flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return MONTHS_LIMIT;
    }

    public static void gotoOffset(ViewPager monthViewPager, int offset) {
        // Skips setCurrentItem when the pager already shows that page, so no needless page change
        // is triggered.
        if (monthViewPager.getCurrentItem() != offsetToPosition(offset)) {
            monthViewPager.setCurrentItem(offsetToPosition(offset));
        }
    }

    public static int positionToOffset(int position) {
        // Position 0 gives -2500, position 2500 gives 0, and position 4999 gives 2499.
        return position - MONTHS_LIMIT/2;
    }

    private static int offsetToPosition(int position) {
        return position + MONTHS_LIMIT/2;
    }
}
