/*
 * Lists the Nameh titles in a vertical RecyclerView through NahjNamehAdapter, reading from the
 * Room database "nahjnamehtitlemodeldb" held in dbNahjName. onCreate also opens a second database,
 * "nahjtitlemodeldb", as dbNahj, and onDestroy closes both. A tap on a title opens
 * NahjContentActivity with the row's ids, title and content type. A tap on the favorite control
 * stores the flag through dbNahjName. While started, the fragment listens on the default EventBus
 * and reloads the list when "refresh_nameh" is posted.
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
import com.velrinia.tazkereh.controllers.adapters.nahj.NahjNamehAdapter;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjNamehItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleModelDb;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NamehFragment extends Fragment implements NahjNamehItemInteraction {
    RecyclerView recyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;
    NahjNamehAdapter adapter;
    List<NahjTitleModelDb> nahjTitleList;
    NahjTitleModelDb nahjTitleModelDb;
    List<NahjNamehTitleModelDb> listNameTitle;
    NahjNamehTitleModelDb nahjNamehTitleModelDb;
    AppDatabase dbNahj, dbNahjName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both databases are opened here, before onCreateView, because setRecylerview needs
        // dbNahjName during view creation.
        initializeDb();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nameh, container, false);
        // Logs one analytics event each time the view is built.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putInt("Nameh", 1);
        mFirebaseAnalytics.logEvent("NamehFragment", params);
        initView(view);
        setRecylerview();
        return view;
    }

    /**
     * Runs both at creation and on refresh. It fetches every title from dbNahjName, builds a new
     * adapter and attaches it, so the list matches the table.
     */
    private void setRecylerview() {
        listNameTitle = new ArrayList<>();
        listNameTitle = dbNahjName.nahjNamehTitleDao().getAllNahjNamehTitleList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NahjNamehAdapter(listNameTitle, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_nahj_nameh);
    }

    private void initializeDb() {
        // Both builders use the application context, allow queries on the main thread, and rebuild
        // their tables from scratch when the schema version changes without a migration.
        dbNahj = Room.databaseBuilder(getContext().getApplicationContext(), AppDatabase.class, "nahjtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbNahjName = Room.databaseBuilder(getContext().getApplicationContext(), AppDatabase.class, "nahjnamehtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Override
    public void najhNamehTitleItemOnClick(NahjNamehTitleModelDb nahjNamehTitleModelDb, int position) {
        Intent intent = new Intent(getContext(), NahjContentActivity.class);
        // Extra keys must match what NahjContentActivity reads.
        intent.putExtra("id_", nahjNamehTitleModelDb.getId_());
        intent.putExtra("id", nahjNamehTitleModelDb.getId());
        intent.putExtra("title", nahjNamehTitleModelDb.getTitle());
        intent.putExtra("content_type_id", nahjNamehTitleModelDb.getContent_type_id());
        startActivity(intent);
    }

    @Override
    public void najhNamehTitleFavItemOnClick(NahjNamehTitleModelDb nahjNamehTitleModelDb, int position, String fav) {
        this.nahjNamehTitleModelDb = nahjNamehTitleModelDb;
        // Only "fav" sets the flag; any other value clears it.
        if (fav.equals("fav")) {
            this.nahjNamehTitleModelDb.setFav(true);
        } else {
            this.nahjNamehTitleModelDb.setFav(false);
        }
        // Writes through dbNahjName, the database the list is read from; Room matches the row by
        // primary key.
        dbNahjName.nahjNamehTitleDao().updateNahjNamehTitle(nahjNamehTitleModelDb);
    }

    @Subscribe
    public void onEvent(String event) {

        // Only "refresh_nameh" reloads; other strings posted on the bus are ignored.
        if (event.equals("refresh_nameh")){
            setRecylerview();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the bus delivers events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both databases opened in onCreate are closed here, after the superclass teardown.
        dbNahj.close();
        dbNahjName.close();
    }
}
