/*
 * Hosts the sign-in fragments and, alongside them, prepares local content and warns about a
 * possible VPN. onCreate opens four Room databases and starts a fetch service for each of two
 * databases found empty. It then picks the starting fragment from the select_activity extra and
 * asks an external endpoint for the public IP. That IP feeds checkConnection, whose geolocation
 * reply, or any failure, reaches showVpnWarning. Back presses are routed by the same extra and by
 * the static Constants.checkFragment, and onDestroy stops the request queue and closes all four
 * databases.
 */
package com.velrinia.tazkereh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.fragment.EnterNameFragment;
import com.velrinia.tazkereh.fragment.LogInFragment;
import com.velrinia.tazkereh.fragment.SendSmsFragment;
import com.velrinia.tazkereh.service_syncserver_m.FetchBooksDbService3;
import com.velrinia.tazkereh.service_syncserver_m.FetchQuranDbService3;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class LogInActivity extends AppCompatActivity {
    private static final String TAG = LogInActivity.class.getName();
    private RelativeLayout main;
    /**
     * Four separate Room databases built from one AppDatabase class under different file names;
     * opened in initializeDb and closed in onDestroy.
     */
    AppDatabase dbSahife, dbAdiye, dbNahj, dbQuran;
    public String count = "";
    /**
     * Set by the first back press when checkFragment is 1 and cleared 3000 ms later; a second
     * press while it is set exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Volley queue used only for the public IP lookup; stopped in onDestroy.
     */
    private RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs on every creation, including re-creation after a configuration change, so the
        // emptiness checks and any service starts repeat each time.
        initializeDb();
        Util.setStatusBarTranslucent(this);


        main = findViewById(R.id.main);

        // The navigation entry always shows EnterNameFragment, even on re-creation. Other entries
        // show LogInFragment only on first creation, because the fragment manager restores the
        // existing fragment from savedInstanceState.
        if(getIntent().getStringExtra("select_activity").equals("navigation")){
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                        EnterNameFragment.class.newInstance(),
                        EnterNameFragment.class.getName()).commit();

            } catch (Exception e) {
                Log.e(TAG, " problem is:", e);
            }
        }
        else if (savedInstanceState == null) {
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                        LogInFragment.class.newInstance(),
                        LogInFragment.class.getName()).commit();

            } catch (Exception e) {
                Log.e(TAG, " problem is:", e);
            }
        }
        // Marks FirstOpening as true in shared preferences on each creation of this screen.
        SharedPrefManager.setBoolean(this,"FirstOpening",true);


        queue = Volley.newRequestQueue(this);
        // The plain-text reply body is passed unchanged to checkConnection as the IP; a failed
        // request goes straight to the warning with placeholder values.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://checkip.amazonaws.com/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkConnection(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showVpnWarning("null", "null");
            }
        });
        queue.add(stringRequest);

    }


    /**
     * Collects the names of interfaces that are up and reports whether one is named tun0. An
     * exception while listing is swallowed, so the answer then rests on whatever names were
     * gathered before it.
     */
    public boolean hasTunnelInterface() {
        List<String> names = new ArrayList<String>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (networkInterface.isUp()) names.add(networkInterface.getName());
        } catch (Exception e) {
        }
        Log.e("dsds","fdserror"+names.contains("tun0"));
        return names.contains("tun0");
    }

    /**
     * The toast appears unless either argument contains the case-sensitive substring Iran.
     * Example: country Germany shows it, country Iran hides it, and the placeholder pair null and
     * null shows it, so every failed lookup ends in the warning.
     */
    public void showVpnWarning(String regionName, String country) {
        if(!regionName.contains("Iran") && !country.contains("Iran")) {
            // inflate the layout
            LayoutInflater inflater = getLayoutInflater();
            // Custom layout shown as a long toast pinned to the top edge with a 100 pixel vertical
            // offset.
            View layout = inflater.inflate(R.layout.toast_layout,
                    findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);
            text.setText("اتصال شما به VPN ممکن است موجب کندی ارتباط با سرورهای تذکره شود!");
            Toast toast = new Toast(App.myContext);
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Each builder allows main-thread queries, so the size checks below run synchronously inside
     * onCreate. It also drops and recreates the database when no migration path matches the schema
     * version.
     */
    private void initializeDb() {

        dbSahife = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbNahj = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "nahjtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbQuran = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "quranmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbAdiye = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "adiyetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        // The service starts when the list is null or empty, so content is fetched on a first run
        // and again whenever the table is found empty.
        if (dbQuran.quranDao().getAllQuranList() != null && dbQuran.quranDao().getAllQuranList().size() > 0)
            Log.i(TAG, "database is full");
        else {
            Intent intent = new Intent(this, FetchQuranDbService3.class);
            startService(intent);
        }

        // Only the adiye title table decides whether FetchBooksDbService3 starts; the sahife and
        // nahj databases opened above are not checked.
        if (dbAdiye.adiyeTitleDao().getAllAdiyeTitleList() != null && dbAdiye.adiyeTitleDao().getAllAdiyeTitleList().size() > 0)
            Log.i(TAG, "database is full");
        else {
            Intent intent = new Intent(this, FetchBooksDbService3.class);
            startService(intent);
        }
    }

    /**
     * Opens MainActivity without finishing this activity.
     */
    public void StartMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Null checks let this run even when a field was never assigned.
        if (queue != null) queue.stop();
        if (dbSahife != null) dbSahife.close();
        if (dbAdiye != null) dbAdiye.close();
        if (dbNahj != null) dbNahj.close();
        if (dbQuran != null) dbQuran.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // From the navigation or guest entries back behaves normally; otherwise the static
        // Constants.checkFragment chooses the action.
        if(getIntent().getStringExtra("select_activity").equals("navigation") ||
                getIntent().getStringExtra("select_activity").equals("guest")){
            super.onBackPressed();
        }
        else {
            // Value 1: the first press shows an indefinite snackbar with the exit hint and arms
            // the flag. A second press within 3000 ms calls finishAffinity, finishing this
            // activity and those below it in the task.
            if (Constants.checkFragment == 1) {

                if (doubleBackToExitPressedOnce) {
                    finishAffinity();
                }
                this.doubleBackToExitPressedOnce = true;

                RelativeLayout mainView = findViewById(R.id.main);
                Snackbar snackbar = Snackbar.make(mainView, "", Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

                View custom_view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);
                TextView txt = custom_view.findViewById(R.id.txtCustomToast);
                txt.setText(getResources().getString(R.string.txtTwoStepForExitApp));

                // Padding is cleared and the custom view is inserted at index 0, so it shows
                // instead of the snackbar's own empty text.
                layout.setPadding(0, 0, 0, 0);
                layout.addView(custom_view, 0);
                snackbar.show();


                // Only the flag resets after 3000 ms; an indefinite snackbar stays until
                // dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);
            } else if (Constants.checkFragment == 2) {
                // Value 2 returns to LogInFragment and value 3 to SendSmsFragment; any other value
                // leaves the press with no effect.
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                            LogInFragment.class.newInstance(), LogInFragment.class.getName()).commit();
                } catch (Exception e) {
                    Log.e(TAG, " problem is:", e);
                }
            } else if (Constants.checkFragment == 3) {
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                            SendSmsFragment.class.newInstance(), SendSmsFragment.class.getName()).commit();
                } catch (Exception e) {
                    Log.e(TAG, " problem is:", e);
                }
            }
        }
    }


    /**
     * Appends the IP to a geolocation URL and sends it asynchronously through the Retrofit service
     * from UtilsApi. The region and country strings in a successful reply feed showVpnWarning. An
     * unsuccessful status or a network failure passes placeholders instead, which show the
     * warning.
     */
    public void checkConnection(String ip) {
        String url = "http://www.geoplugin.net/json.gp?ip=" + ip;
        Call<JsonObject> call = UtilsApi.getAPIServiceMedia().getNextEvent(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    JSONObject jo_ip = null;
                    try {
                        // The Gson body is serialised to text and reparsed as an org.json
                        // JSONObject so getString can be used. getString throws JSONException when
                        // a key is missing, and in that case no warning is shown.
                        jo_ip = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String regionName = jo_ip.getString("geoplugin_region");
                        String country = jo_ip.getString("geoplugin_countryName");

                        showVpnWarning(regionName, country);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showVpnWarning("null", "null");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showVpnWarning("null", "null");
            }
        });
    }
}
