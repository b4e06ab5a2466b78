/*
 * Lists notifications stored as JSON in default shared preferences and filters them by text typed
 * into the inherited search view. onCreate reads the count under CountNotif and parses each
 * MyNotif entry with Gson. It builds a parallel list of id and text pairs for searching, then
 * reverses the display list and hands it to NotificationListAdapter. getFilerList maps matching
 * pairs back to their notifications, onResume resets the adapter to the full list, and updateJason
 * writes one changed entry back under its counter key.
 */
package com.velrinia.tazkereh.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.NotificationListAdapter;
import com.velrinia.tazkereh.model.notification.NotificationListModel;
import com.velrinia.tazkereh.model.notification.sampleClass;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView myRecyclerView;
    private NotificationListAdapter mAdapter;
    /**
     * Display list, in reverse of stored order after onCreate; filtered lists are always picked
     * from it.
     */
    private ArrayList<NotificationListModel> allNotifList = new ArrayList<>();
    /**
     * Two entries per notification, one holding its title and one its description, each paired
     * with the notification id; kept in stored order.
     */
    private ArrayList<sampleClass> searchNotifList = new ArrayList<>();

    Gson gson;
    SharedPreferences mPrefs;
    TextView emptyMessage;
    /**
     * Static list shared by all instances; emptied on every resume.
     */
    public static ArrayList<Bitmap> picBitmap = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();

        searchView.setQueryHint("");

        // Rebinding the full list drops any filter that was active before the activity was paused;
        // on first start this follows the binding done in onCreate.
        setCustomAdapter(allNotifList);
        picBitmap.clear();
        // Inherited field, set to 5 on every resume.
        choosePosition = 5;
    }

    /**
     * Builds a new adapter for the given list on each call instead of updating the existing one.
     */
    public void setCustomAdapter(ArrayList<NotificationListModel> allNotifList) {

        mAdapter = new NotificationListAdapter(NotificationListActivity.this, allNotifList);
        myRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_notification_list, null, false);
        mDrawer_layout.addView(contentView, 0);

        // firebase Analytic
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("notiflist", 1);
        mFirebaseAnalytics.logEvent("NotificationListActivity", bundle);

        Util.setStatusBarTranslucent(this);

        initView();

        gson = new Gson();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Keys run from MyNotif0 up to one below the CountNotif value; a count of 0 leaves both
        // lists empty and shows emptyMessage.
        for (int i = 0; i < mPrefs.getInt("CountNotif", 0); i++) {
            String id = "MyNotif" + i;
            String notifJson = mPrefs.getString(id, "");
            NotificationListModel notification = gson.fromJson(notifJson, NotificationListModel.class);
            allNotifList.add(notification);
        }

        for (int i = 0; i < mPrefs.getInt("CountNotif", 0); i++) {
            // Indexes allNotifList before the reverse below, so this loop must stay ahead of
            // Collections.reverse to pair each id with its own texts.
            searchNotifList.add(new sampleClass(allNotifList.get(i).getNotificationId(), allNotifList.get(i).getTitle()));
            searchNotifList.add(new sampleClass(allNotifList.get(i).getNotificationId(), allNotifList.get(i).getDescription()));
        }

        // Reversal puts the last stored entry first; filter results keep this order because
        // getFilerList walks allNotifList.
        Collections.reverse(allNotifList);
        setCustomAdapter(allNotifList);

        if (allNotifList.size() > 0)
            emptyMessage.setVisibility(View.GONE);
        else
            emptyMessage.setVisibility(View.VISIBLE);


        // initView made search visible; it is hidden again here, and both listeners below keep it
        // hidden while swapping the title and the search view.
        search.setVisibility(View.GONE);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                search.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView default; filtering runs on every
                // text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getFilerList(newText);
                return false;
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test against both title and description. Example: if
     * query sale matches both texts of notification A, A's id is added twice, and the HashSet
     * keeps it once, so A appears once. Results follow allNotifList order, not match order, and an
     * empty query restores the full list.
     */
    public void getFilerList(String searchString) {

        if (searchString.length() > 0) {
            ArrayList<NotificationListModel> newNotifList = new ArrayList<>();
            ArrayList<String> notifListId = new ArrayList<>();
            for (int i = 0; i < searchNotifList.size(); i++) {
                String TitleItem = searchNotifList.get(i).getTitle();
                String NotificationId = searchNotifList.get(i).getId();
                if (TitleItem.contains(searchString))
                    notifListId.add(NotificationId);
            }

            Set<String> set = new HashSet<>(notifListId);
            List<String> newNotificationId = new ArrayList<>(set);

            for (int j = 0; j < allNotifList.size(); j++) {

                for (int k = 0; k < newNotificationId.size(); k++) {
                    String NotificationId = newNotificationId.get(k);
                    if (NotificationId.equals(allNotifList.get(j).getNotificationId()))
                        newNotifList.add(allNotifList.get(j));
                }
            }

            if (newNotifList.size() > 0)
                setCustomAdapter(newNotifList);
            else {
                setCustomAdapter(newNotifList);
                Toast.makeText(this, "هیچ عبارتی یافت نشد...", Toast.LENGTH_LONG).show();
            }
        } else
            setCustomAdapter(allNotifList);
    }


    private void initView() {

        emptyMessage = findViewById(R.id.emptyMessage);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);

        title.setText(R.string.next_event_title_notif);

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // A one-column grid, so items lay out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(NotificationListActivity.this, 1);
        myRecyclerView.setLayoutManager(layoutManager);
        // backClick is an inherited view; tapping it takes the same path as the system back key.
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Rewrites one stored entry with the same fields, except that the fourth constructor argument
     * becomes true. The key comes from getCounter, so the right entry is replaced only when the
     * counter equals the index it was loaded from. commit writes synchronously, and mPrefs is
     * assigned in onCreate, so this cannot run before it.
     */
    public void updateJason(NotificationListModel listItem, int position) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(new NotificationListModel(listItem.getNotificationId(),
                listItem.getTitle(), listItem.getDescription(), true, listItem.getCategory(), listItem.getCounter()));
        prefsEditor.putString("MyNotif" + listItem.getCounter(), json);
        prefsEditor.commit();
    }

}
