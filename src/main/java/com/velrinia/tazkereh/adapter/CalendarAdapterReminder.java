/*
 * Builds a practically endless month pager of 5000 pages, each a MonthFragmentReminder told how
 * many months it lies from the centre page. Page positions and month offsets map onto each other
 * by a fixed shift of half the page count. The activity and flag strings from the constructor go
 * unchanged into every page's arguments.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.fragment.MonthFragmentReminder;

public class CalendarAdapterReminder extends FragmentStatePagerAdapter {
    private static final int MONTHS_LIMIT = 5000;
    Context context;
    String activity;
    String flag;
    public CalendarAdapterReminder(final Context context, final FragmentManager fragmentManager,String activity,String flag) {
        super(fragmentManager);
        this.context = context;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragmentReminder monthFragment = new MonthFragmentReminder();
        Bundle args = new Bundle();
        // Page 2500 gets offset 0, page 2499 gets -1 and page 0 gets -2500.
        args.putInt("OFFSET_ARGUMENTR", positionToOffset(position));
        args.putString("Activity",activity);
        args.putString("Flag",flag);
        monthFragment.setArguments(args);
        return monthFragment;
    }
    /**
     * setCurrentItem is called only when the pager is not already on the target page.
     */
    public static void gotoOffset(ViewPager pager, int offset) {
        if (pager.getCurrentItem() != offsetToPosition(offset))
            pager.setCurrentItem(offsetToPosition(offset));
    }

    // Pages are centred so that offset 0 is in the middle of the range
    private static int offsetToPosition(int offset) {
        // Offset -3 gives 5000 / 2 - 3 = 2497. Offsets outside -2500..2499 give positions outside
        // the page range.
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
