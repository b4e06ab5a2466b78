/*
 * Lists the Khotbe titles from the Room database "nahjkhotbetitlemodeldb" in a vertical
 * RecyclerView through NahjKhotbeAdapter, which reports taps back to this fragment. A tap on a
 * title opens NahjContentActivity with the row's ids, title and content type. A tap on the
 * favorite control saves the new flag to the same database. While started, the fragment listens on
 * the default EventBus and reloads the list when "refresh_khotbe" is posted. The database is
 * opened in onCreate, ahead of view creation, and closed in onDestroy.
 */
package com.velrinia.tazkereh.fragment.nahj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.nahj.NahjContentActivity;
import com.velrinia.tazkereh.controllers.adapters.nahj.NahjKhotbeAdapter;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjKhotbeItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KhotbeFragment extends Fragment implements NahjKhotbeItemInteraction {
    RecyclerView recyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;
    NahjKhotbeAdapter adapter;
    List<NahjKhotbeTitleModelDb> listKhotbeTitle;
    AppDatabase dbNahjKhotbe;
    NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, since setRecylerview reads from dbNahjKhotbe there.
        initializeDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_khotbe, container, false);
        // One analytics event is logged per view creation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putInt("khotbe", 1);
        mFirebaseAnalytics.logEvent("KhotbeFragment", params);

        initView(view);
        setRecylerview();
        return view;
    }

    private void initializeDb() {
        // Built on the application context so the database does not keep the activity alive.
        // Main-thread queries are allowed because the list load and favorite update run on the UI
        // thread. A schema change without a migration wipes and recreates the tables.
        dbNahjKhotbe = Room.databaseBuilder(getContext().getApplicationContext(), AppDatabase.class, "nahjkhotbetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_nahj_khotbe);
    }

    /**
     * Used both at view creation and on refresh: it reloads every title and swaps in a new
     * adapter.
     */
    private void setRecylerview() {

        listKhotbeTitle = dbNahjKhotbe.nahjKhotbeTitleDao().getAllNahjKhotbeTitleList();
        dbNahjKhotbe.nahjKhotbeTitleDao().getAllNahjKhotbeTitleList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NahjKhotbeAdapter(listKhotbeTitle, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void najhKhotbeTitleItemOnClick(NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb, int position) {
        Intent intent = new Intent(getContext(), NahjContentActivity.class);
        // The extra keys must stay in step with what NahjContentActivity reads.
        intent.putExtra("id_", nahjKhotbeTitleModelDb.getId_());
        intent.putExtra("id", nahjKhotbeTitleModelDb.getId());
        intent.putExtra("title", nahjKhotbeTitleModelDb.getTitle());
        intent.putExtra("content_type_id", nahjKhotbeTitleModelDb.getContent_type_id());
        startActivity(intent);
    }

    @Override
    public void najhKhotbeTitleFavItemOnClick(NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb, int position, String fav) {
        this.nahjKhotbeTitleModelDb = nahjKhotbeTitleModelDb;
        // Only the exact string "fav" sets the flag; anything else clears it.
        if (fav.equals("fav")) {
            this.nahjKhotbeTitleModelDb.setFav(true);
        } else {
            this.nahjKhotbeTitleModelDb.setFav(false);
        }
        // The row is updated by its primary key.
        dbNahjKhotbe.nahjKhotbeTitleDao().updateNahKhotbejTitle(nahjKhotbeTitleModelDb);
    }

    @Subscribe
    public void onEvent(String event) {
        // Other strings on the bus are ignored.
        if (event.equals("refresh_khotbe")){
            setRecylerview();      }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so refreshes are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Closed before the superclass teardown; the database field is set in onCreate.
        dbNahjKhotbe.close();
        super.onDestroy();
    }
}
