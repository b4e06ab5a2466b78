/*
 * Shows seven stored counters (morning, zohr, asr, maghreb, esha, ayat, rooze) inside the drawer
 * layout supplied by BaseActivity. onCreate adjusts the inherited toolbar, logs an analytics
 * event, binds the views, opens the namazmodel Room database and fills the counters from it.
 * Tapping any counter row or the edit area opens NamazEditActivity with type new. Both the toolbar
 * back button and the system back key go to ReminderActivity and finish this screen.
 */
package com.velrinia.tazkereh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NamazActivity extends BaseActivity implements View.OnClickListener {
    TextView txt_morning_count, txt_zohr_count, txt_asr_count, txt_maqreb_count, txt_esha_count,
            txt_ayat_count, txt_rooze_count;
    RelativeLayout rl_edit;
    LinearLayout ll_morning, ll_zohr, ll_asr, ll_maqreb, ll_esha, ll_roozeh, ll_ayat;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppDatabase dbNamaz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and inserted at index 0 of the inherited drawer layout, ahead
        // of the children it already holds.
        View contentView = inflater.inflate(R.layout.activity_namaz2, null, false);
        mDrawer_layout.addView(contentView, 0);

        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        // firebase Analytic
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // One analytics event per creation, carrying a fixed parameter value of 1.
        Bundle bundle = new Bundle();
        bundle.putInt("namaz", 1);
        mFirebaseAnalytics.logEvent("NamazActivity", bundle);

        // Order matters: views must be bound and the database opened before setTexts writes the
        // counters.
        initView();
        initializeDb();
        setTexts();
    }

    /**
     * Main-thread queries are allowed because setTexts reads synchronously in onCreate. A schema
     * mismatch without a migration recreates the database empty, which setTexts then shows as all
     * zeros.
     */
    private void initializeDb() {
        dbNamaz = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void setTexts() {
        // When the list holds rows, getAllNamazObject is queried once per field, seven times in
        // all; a null or empty list shows 0 in every counter. The values are read only from
        // onCreate.
        if (dbNamaz.namazDao().getAllNamazList() != null && dbNamaz.namazDao().getAllNamazList().size() != 0) {
            txt_morning_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMorning()));
            txt_zohr_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getZohr()));
            txt_asr_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAsr()));
            txt_maqreb_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMaghreb()));
            txt_esha_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getEsha()));
            txt_ayat_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAyat()));
            txt_rooze_count.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getRooze()));
        } else {
            txt_morning_count.setText("0");
            txt_zohr_count.setText("0");
            txt_asr_count.setText("0");
            txt_maqreb_count.setText("0");
            txt_esha_count.setText("0");
            txt_ayat_count.setText("0");
            txt_rooze_count.setText("0");
        }
    }

    private void initView() {
        txt_morning_count = findViewById(R.id.txt_morning_count);
        txt_zohr_count = findViewById(R.id.txt_zohr_count);
        txt_asr_count = findViewById(R.id.txt_asr_count);
        txt_maqreb_count = findViewById(R.id.txt_maqreb_count);
        txt_esha_count = findViewById(R.id.txt_esha_count);
        txt_ayat_count = findViewById(R.id.txt_ayat_count);
        txt_rooze_count = findViewById(R.id.txt_rooze_count);
        rl_edit = findViewById(R.id.rl_edit); //go to edit

        ll_morning = findViewById(R.id.ll_morning);
        ll_zohr = findViewById(R.id.ll_zohr);
        ll_asr = findViewById(R.id.ll_asr);
        ll_maqreb = findViewById(R.id.ll_maqreb);
        ll_esha = findViewById(R.id.ll_esha);
        ll_roozeh = findViewById(R.id.ll_roozeh);
        ll_ayat = findViewById(R.id.ll_ayat);

        ll_morning.setOnClickListener(this);
        ll_zohr.setOnClickListener(this);
        ll_asr.setOnClickListener(this);
        ll_maqreb.setOnClickListener(this);
        ll_esha.setOnClickListener(this);
        ll_roozeh.setOnClickListener(this);
        ll_ayat.setOnClickListener(this);
        rl_edit.setOnClickListener(this);

        // back is registered with this listener too, so onClick handles it alongside the rows.
        back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces this screen with ReminderActivity rather than returning to whatever opened it.
        Intent intent = new Intent(this, ReminderActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every row and the edit area lead to the same edit screen with the same extra, so which
        // row was tapped is not passed on.
        switch (view.getId()) {
            case R.id.back:
                Intent intent = new Intent(this, ReminderActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.ll_morning:
            case R.id.ll_zohr:
            case R.id.ll_asr:
            case R.id.ll_maqreb:
            case R.id.ll_esha:
            case R.id.ll_roozeh:
            case R.id.ll_ayat:
            case R.id.rl_edit:
                Intent intent_new = new Intent(this, NamazEditActivity.class);
                intent_new.putExtra("type", "new");
                startActivity(intent_new);

                break;
        }
    }

}
