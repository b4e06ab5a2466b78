/*
 * Lists the Hekmat titles stored in the Room database "nahjhekmattitlemodeldb" in a vertical
 * RecyclerView through NahjHekmatAdapter, which calls back into this fragment. A tap on a title
 * opens NahjContentActivity with that row's ids, title and content type. A tap on the favorite
 * control writes the flag back to the same database. While started, the fragment listens on the
 * default EventBus and reloads the list when "refresh_hekmat" is posted. The database is opened in
 * onCreate and closed in onDestroy.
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
import com.velrinia.tazkereh.controllers.adapters.nahj.NahjHekmatAdapter;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjHekmatItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HekmatFragment extends Fragment implements NahjHekmatItemInteraction {
    RecyclerView recyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;
    NahjHekmatAdapter adapter;
    List<NahjHekmatTitleModelDb> listHekmatTitle;
    AppDatabase dbNahjHekmat;
    NahjHekmatTitleModelDb nahjHekmatTitleModelDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here, before onCreateView, because setRecylerview queries it while the view is
        // built.
        initializeDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hekmat, container, false);
        // Logs one analytics event each time the view is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putInt("hekmat", 1);
        mFirebaseAnalytics.logEvent("HekmatFragment", params);
        initView(view);
        setRecylerview();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_nahj_hekmat);
    }

    private void initializeDb() {
        // Application context keeps the database from holding the activity. allowMainThreadQueries
        // lets the query and update run on the UI thread. fallbackToDestructiveMigration drops and
        // rebuilds the tables when the schema version changes without a migration.
        dbNahjHekmat = Room.databaseBuilder(getContext().getApplicationContext(), AppDatabase.class, "nahjhekmattitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void setRecylerview() {
        // Also the refresh path: each call reloads the whole table and sets a new adapter.
        listHekmatTitle = dbNahjHekmat.nahjHekmatTitleDao().getAllNahjHekmatTitleList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NahjHekmatAdapter(listHekmatTitle, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void nahjHekmatTitleItemOnClick(NahjHekmatTitleModelDb nahjHekmatTitleModelDb, int position) {
        Intent intent = new Intent(getContext(), NahjContentActivity.class);
        // These extra keys must match the ones NahjContentActivity reads.
        intent.putExtra("id_", nahjHekmatTitleModelDb.getId_());
        intent.putExtra("id", nahjHekmatTitleModelDb.getId());
        intent.putExtra("title", nahjHekmatTitleModelDb.getTitle());
        intent.putExtra("content_type_id", nahjHekmatTitleModelDb.getContent_type_id());
        startActivity(intent);
    }

    @Override
    public void nahjHekmatTitleFavItemOnClick(NahjHekmatTitleModelDb nahjHekmatTitleModelDb, int position, String fav) {
        this.nahjHekmatTitleModelDb = nahjHekmatTitleModelDb;
        // Any value other than "fav" clears the flag.
        if (fav.equals("fav")) {
            this.nahjHekmatTitleModelDb.setFav(true);
        } else {
            this.nahjHekmatTitleModelDb.setFav(false);
        }
        // Room's update matches the row by the entity's primary key.
        dbNahjHekmat.nahjHekmatTitleDao().updateNahHekmatjTitle(nahjHekmatTitleModelDb);
    }

    @Subscribe
    public void onEvent(String event) {
        // Receives every String posted on the default bus, but only "refresh_hekmat" triggers a
        // reload.
        if (event.equals("refresh_hekmat")){
            setRecylerview();      }
        }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so events are handled only while the fragment is started and the bus
        // holds no stopped fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (dbNahjHekmat != null) {
            // Closed before super.onDestroy.
            dbNahjHekmat.close();
        }
        super.onDestroy();
    }
}
