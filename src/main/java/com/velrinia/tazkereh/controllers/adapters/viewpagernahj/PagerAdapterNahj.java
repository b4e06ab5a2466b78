/*
 * Supplies the fragments of a tabbed pager: getItem builds a new fragment for each index it is
 * asked for, and the page count is the tab count the caller passed in, not a fixed number.
 */
package com.velrinia.tazkereh.controllers.adapters.viewpagernahj;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrinia.tazkereh.fragment.nahj.HekmatFragment;
import com.velrinia.tazkereh.fragment.nahj.KhotbeFragment;
import com.velrinia.tazkereh.fragment.nahj.NamehFragment;

/**
 * Pages of NahjActivity, in the order of the tabs of activity_nahj: letters, sayings, sermons.
 */
public class PagerAdapterNahj extends FragmentStatePagerAdapter {
    int numOfTabs;

    public PagerAdapterNahj(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NamehFragment();
            case 1:
                return new HekmatFragment();
            // Every index other than 0 and 1 lands here, so a tab count above three would show
            // this page again for each extra tab.
            default:
                return new KhotbeFragment();
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
