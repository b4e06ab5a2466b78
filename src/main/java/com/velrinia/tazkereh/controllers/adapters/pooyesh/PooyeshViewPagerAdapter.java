package com.velrinia.tazkereh.controllers.adapters.pooyesh;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrinia.tazkereh.fragment.pooyesh.MyCreatedPooyeshFragment;
import com.velrinia.tazkereh.fragment.pooyesh.MyParticipatePooyeshFragment;

/**
 * Pages of MyPooyeshActivity, in the order of the tabs of activity_my_pooyesh: the campaigns the
 * user takes part in, then the ones the user created.
 */
public class PooyeshViewPagerAdapter extends FragmentStatePagerAdapter {
    int numOfTabs;

    public PooyeshViewPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new MyParticipatePooyeshFragment();
        return new MyCreatedPooyeshFragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
