/*
 * Shows a fixed list of FAQ questions with no network access. onCreate adds the layout to the
 * inherited drawer, logs an analytics event and styles the toolbar. It then fills a vertical
 * RecyclerView with QuestionModel entries numbered 0 to 7, whose text comes from string resources,
 * through QuestionAthanAdapter.
 */
package com.velrinia.tazkereh.activity.athan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.adapter.athan.QuestionAthanAdapter;
import com.velrinia.tazkereh.model.athan.QuestionModel;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class QuestionActivity extends BaseActivity {

    private RecyclerView mGridView;
    private QuestionAthanAdapter mAdapter;

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Uses getResources instead of a stored context, so it can run as soon as onCreate calls it.
     */
    public void BaseActivitySetting() {

        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));

        title.setText(getResources().getString(R.string.faq));

        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_question, null, false);
        // Index 0 puts the question layout first among the drawer layout's children.
        mDrawer_layout.addView(contentView, 0);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Set Analytic event.
        Bundle bundle = new Bundle();
        bundle.putInt("counter", 1);
        // The event is named after the screen and always carries counter 1.
        mFirebaseAnalytics.logEvent("QuestionActivity", bundle);


        Util.setStatusBarTranslucent(this);
        BaseActivitySetting();

        mGridView = findViewById(R.id.myRecyclerView);
        // Vertical and not reversed, so questions appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(layoutManager);


        // Each entry pairs a number from 0 to 7 with its question text, and the adapter shows them
        // in the order they are added.
        ArrayList<QuestionModel> title = new ArrayList<>();
        title.add(new QuestionModel(0,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(1,getResources().getString(R.string.reasonOfTimeDifferenceTazkerehWithIRIB)));
        title.add(new QuestionModel(2,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(3,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(4,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(5,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(6,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));
        title.add(new QuestionModel(7,getResources().getString(R.string.whyDontReceiveAthanAndReminders)));

        // The adapter gets the activity as its context along with the list.
        mAdapter = new QuestionAthanAdapter(this, title);
        mGridView.setAdapter(mAdapter);

    }
}
