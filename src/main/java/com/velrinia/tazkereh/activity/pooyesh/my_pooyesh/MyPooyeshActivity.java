/*
 * Hosts two pages in a ViewPager under a TabLayout, with the toolbar restyled the same way as the
 * other campaign screens. onCreate must run initView before setViewPager, because both views are
 * looked up there and the pager adapter is sized from the tab layout's tab count.
 */
package com.velrinia.tazkereh.activity.pooyesh.my_pooyesh;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.controllers.adapters.pooyesh.PooyeshViewPagerAdapter;
import com.velrinia.tazkereh.util.Util;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MyPooyeshActivity extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    TabLayout tablayout;
    PooyeshViewPagerAdapter pagerAdapter;
    TabItem tabMyParticipate, tabCreatedPooyesh;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Relies on toolbar fields set up by BaseActivity, so it is called only after super.onCreate.
     */
    public void BaseActivitySetting() {
        // adding toolbar to activity
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(R.string.my_pooyesh);
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_my_pooyesh, null, false);
        // Index 0 places this content ahead of the drawer children BaseActivity already added.
        mDrawer_layout.addView(v, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("allpooyesh",1);
        // Logs the same event name and bundle as the financial report screen, so the two screens
        // are not told apart by this event.
        mFirebaseAnalytics.logEvent("pooyeshListActivity",bundle);
        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);
        initView();
        setViewPager();
    }

    private void setViewPager() {
        pagerAdapter = new PooyeshViewPagerAdapter(getSupportFragmentManager(), tablayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Tabs and pages are synced both ways: this listener moves the tab indicator when the page
        // changes, and the tab listener below moves the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Registered after the page listener, so switching to index 1, the second page, also
        // selects the second tab.
        viewPager.setCurrentItem(1);//set default current item
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            // Unselect and reselect need no action, because the pager already follows whichever
            // tab is selected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void initView() {
        viewPager = findViewById(R.id.viewPager_pooyesh);
        tablayout = findViewById(R.id.tablayout_pooyesh);
        tabMyParticipate = findViewById(R.id.tabMyParticipate);
        tabCreatedPooyesh = findViewById(R.id.tabCreatedPooyesh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
