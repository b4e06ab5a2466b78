/*
 * Screen that computes eight daily times with PrayTimesCalculator for a stored or chosen
 * coordinate, shows them with a live countdown, and lets the user pick an ostan and city from the
 * local city database or a GPS-derived entry, a moazen entry and eight alarm toggles. onCreate
 * builds the views, opens the database and calls rebuild, which fills owghatTime through selectDay
 * and setOwghat before the spinners and owghatAdapterRefresh read it. calculateRemindeTime sets
 * highlight and re-posts itself every 10 seconds while active is true. User edits only change
 * fields and flagChanging until the save icon or the back dialog runs RequestPermission, which
 * writes SharedPreferences, calls saveAlarmAthan and leaves, while saveInserver mirrors the
 * settings to the server.
 */
package com.velrinia.tazkereh.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.OwghatAdapter;
import com.velrinia.tazkereh.db.MyDataBaseCity;
import com.velrinia.tazkereh.model.GpsTracker;
import com.velrinia.tazkereh.model.BelrotroAddress;
import com.velrinia.tazkereh.model.owghatModel;
import com.velrinia.tazkereh.model.settingModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientBelrotro;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service.ReverseService;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.github.praytimes.Clock;
import com.github.praytimes.Coordinate;
import com.github.praytimes.PrayTime;
import com.github.praytimes.PrayTimesCalculator;
import com.github.praytimes.sunDemo;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.belrotro.core.LngLat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the eight alarm ImageViews can share the single onClick
 * below, which dispatches on the view id. Most state lives in fields that several callbacks touch:
 * coordinate, owghatTime, highlight, ostan/shahr, flagChanging and flagExit, and the single
 * editor.
 */
public class OwghatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult by ViewDialog when it opens the overlay-permission settings
     * screen. onActivityResult matches the same value to resume the save once the user comes back.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1001;

    // Arrays
    private String[] owghatTime;
    /**
     * Eight labels in the same slot order as owghatTime: FAJR, SUNRISE, DHUHR, ASR, SUNSET,
     * MAGHRIB, ISHA and MIDNIGHT, indices 0 to 7.
     */
    private String[] nameOwghat = {"صبح", "طلوع ", "ظهر ", "عصر ", "غروب ", "مغرب ", "عشا ", "نیمه شب"};

    // Spinners
    private Spinner citySpinner, countrySpinner, mozenSpinner;
    /**
     * Each adapter is rebuilt from scratch whenever its backing list changes, in
     * setSpinnerCountry, getCitySpinner and setSpinnerCountryGPS, rather than being notified of a
     * change.
     */
    private ArrayAdapter<String> adapterCountry, adapterCity, adapterMoazen;

    // Views
    RelativeLayout trans;
    private RecyclerView mGridView;
    LinearLayout linearLayout;
    /**
     * Custom drawing added to linearOne in initView; initCircle lights it one step at a time until
     * it reaches a share of the circle that matches the current hour.
     */
    private sunDemo myView;
    /**
     * Bound to the R.id.city_name view, but calculateRemindeTime writes the countdown text into it
     * on every tick.
     */
    private TextView remindTime;

    // Prayer Time Objects
    private PrayTimesCalculator prayTimesCalculator;
    private Coordinate coordinate;
    /**
     * Date for which all times are computed. setOwghat and the two temporary variants move it to
     * the selected day, and calculateRemindeTime recomputes from it on every tick.
     */
    private Calendar calendar_2 = Calendar.getInstance();
    /**
     * Julian day number of the last selectDay call; -1 until bringTodayYearMonth runs.
     * setOwghatTemperoly and setOwghatTemperolyGps convert it back to a civil date, so they depend
     * on rebuild having already selected a day.
     */
    private long lastSelectedJdn = -1;

    // ImageViews for Alarms
    private ImageView sobhLay, zohrLay, asrLay, maghrebLay, eshaLay, toloLay, ghorobLay, nimeLay;

    // Alarm States
    private Boolean sobhLayBoolean, zohrLayBoolean, asrLayBoolean, maghrebLayBoolean, eshaLayBoolean;
    /**
     * Boxed flags for the eight alarms. initView sets defaults, initUI overwrites them from the
     * AthanAlarm0..7 preferences, onClick toggles them, and saveAlarmAthan writes them back.
     */
    private Boolean tooBool, ghorobBool, nimeBoolean;

    // Services and Adapters
    public static final ReverseService GET_DATA_SERVICE = RetrofitClientBelrotro.getRetrofitInstance().create(ReverseService.class);
    private OwghatAdapter mAdapter;
    private MyDataBaseCity db;
    /**
     * Disposed in onStop whenever it is set and still live.
     */
    public Disposable disposable;
    owghatModel owghatModels;
    BaseApiService mApiService;

    // User Preferences and Editing
    private SharedPreferences prefs;
    /**
     * One editor is shared by every save path; each writer calls apply() itself, so values written
     * by one path are visible to prefs reads in the next.
     */
    private SharedPreferences.Editor editor;

    // Handler and Animation Variables
    Handler handler;
    /**
     * Gate for the 10-second countdown loop: onPause and onDestroy clear it, so the next scheduled
     * tick does not recompute or re-post; onResume sets it again and starts a new tick.
     */
    private Boolean active = true;
    /**
     * Step counter for the sun drawing; initCircle raises it by one every 15 ms until it equals
     * the target angle.
     */
    private int count = 0;
    int hour;

    // Location Services
    FusedLocationProviderClient fusedLocationClient;

    // City and Country Data
    private String cityName;
    String cityNameBelrotro;
    String stateNameBelrotro;
    /**
     * shahr is the list of city names. After getCitySpinner it is the same list object as
     * cityArray, so clearing or adding to shahr in the GPS paths also changes what the city
     * spinner shows.
     */
    ArrayList<String> shahr = new ArrayList<String>();
    /**
     * Replaced in onCreate by db.getAllOstan(). The GPS paths append one extra entry after the
     * database entries, and the ostan spinner listener removes it again when the user picks a
     * database entry.
     */
    ArrayList<String> ostan = new ArrayList<String>();

    // Selection States
    private int highlight = -1;
    /**
     * highlight is the slot index 0..7 painted red by owghatAdapterRefresh; -1 paints none.
     * shahrIndex is the city position written on save, and stays -1 until a city selection
     * arrives.
     */
    private int shahrIndex = -1;

    // Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    // Dialog Handling
    @Override
    public void onBackPressed() {
        // flagChanging is set by any user spinner pick or alarm toggle. When it is set and no save
        // or discard has happened yet, a dialog asks whether to save; the save paths set flagExit
        // before calling back here so the second call leaves the screen.
        if (!flagExit && flagChanging) {
            new ViewDialogSaveSettng().showDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    // وضعیت اسپینرها
    int Mcheck = 0, Ocheck = 0, Scheck = 0;
    /**
     * moazen holds the moazen spinner position minus one, and -1 means the user has not picked
     * one, so the stored pref_athan_uri is kept. ostanIndex is the ostan position saved when not
     * in GPS mode. Mcheck, Ocheck and Scheck count the first, non-user selection callback of each
     * spinner.
     */
    private int moazen = -1, ostanIndex = 0;
    boolean flagExit;

    // متد برای درخواست مجوزها
    private void RequestPermission() {

        // From Android P upward the overlay permission is checked first. If it is missing,
        // ViewDialog sends the user to settings and nothing is saved here; the same save sequence
        // then runs from onActivityResult. Below P the save happens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!Settings.canDrawOverlays(this)) {
                new ViewDialog().showDialog(this);
            } else {
                // A moazen value of -1 leaves the stored moazen as it was.
                if (moazen != -1) {
                    editor.putInt("pref_athan_uri", moazen);
                    editor.apply();
                }
                // String.valueOf(0.0) is "0.0", so a coordinate that was never set becomes the
                // exact string that the check below treats as "no location".
                editor.putString("Latitude", String.valueOf(coordinate.getLatitude()));
                editor.putString("Longitude", String.valueOf(coordinate.getLongitude()));
                editor.apply();

                // Ostan and city indices are stored only for a manual choice; in GPS mode the
                // spinners hold the GPS-derived entry, whose position has no match in the
                // database.
                if (!SharedPrefManager.getGps(getApplicationContext())) {
                    SharedPrefManager.setOstan(getApplicationContext(), ostanIndex);
                    SharedPrefManager.setShahr(getApplicationContext(), shahrIndex);
                }
                // Both stored values being "0.0" means no location was ever set: the toast asks
                // the user to choose a place, and the screen stays open with alarms unsaved.
                if (prefs.getString("Latitude", "0.0").equals("0.0") && prefs.getString("Longitude", "0.0").equals("0.0")) {
                    Toast.makeText(getApplicationContext(), "لطفا شهر و استان مورد نظر خود را مشخص نمایید", Toast.LENGTH_LONG).show();
                } else {
                    saveAlarmAthan();
                    // flagExit must be true before onBackPressed, otherwise the unsaved-changes
                    // dialog would open again instead of the screen finishing.
                    flagExit = true;
                    onBackPressed();
                    // flagChanging is still true here when the user edited something, so the
                    // confirmation toast is shown only after an actual change.
                    if (flagChanging) {
                        Toast.makeText(getApplicationContext(), "تغییرات با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // Below P no overlay check is needed, so the save and exit run straight away with the
            // same steps and the same "0.0" guard as above.
            if (moazen != -1) {
                editor.putInt("pref_athan_uri", moazen);
                editor.apply();
            }
            editor.putString("Latitude", String.valueOf(coordinate.getLatitude()));
            editor.putString("Longitude", String.valueOf(coordinate.getLongitude()));
            editor.apply();

            if (!SharedPrefManager.getGps(getApplicationContext())) {
                SharedPrefManager.setOstan(getApplicationContext(), ostanIndex);
                SharedPrefManager.setShahr(getApplicationContext(), shahrIndex);
            }
            if (prefs.getString("Latitude", "0.0").equals("0.0") && prefs.getString("Longitude", "0.0").equals("0.0")) {
                Toast.makeText(getApplicationContext(), "لطفا شهر و استان مورد نظر خود را مشخص نمایید", Toast.LENGTH_LONG).show();
            } else {
                saveAlarmAthan();
                flagExit = true;
                onBackPressed();
                if (flagChanging) {
                    Toast.makeText(getApplicationContext(), "تغییرات با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // نتیجه درخواست مجوز نمایش روی صفحه
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the user returns from the overlay settings screen. The save continues only if
        // the permission is now granted; if it was refused, nothing is written and the screen
        // stays open.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (Settings.canDrawOverlays(this)) {
                    // Same ordered steps as the granted branch of RequestPermission: moazen,
                    // coordinate, indices when not in GPS mode, then the "0.0" guard before saving
                    // alarms and leaving.
                    if (moazen != -1) {
                        editor.putInt("pref_athan_uri", moazen);
                        editor.apply();
                    }
                    editor.putString("Latitude", String.valueOf(coordinate.getLatitude()));
                    editor.putString("Longitude", String.valueOf(coordinate.getLongitude()));
                    editor.apply();

                    if (!SharedPrefManager.getGps(getApplicationContext())) {
                        SharedPrefManager.setOstan(getApplicationContext(), ostanIndex);
                        SharedPrefManager.setShahr(getApplicationContext(), shahrIndex);
                    }
                    if (prefs.getString("Latitude", "0.0").equals("0.0") && prefs.getString("Longitude", "0.0").equals("0.0")) {
                        Toast.makeText(getApplicationContext(), "لطفا شهر و استان مورد نظر خود را مشخص نمایید", Toast.LENGTH_LONG).show();
                    } else {
                        saveAlarmAthan();
                        flagExit = true;
                        onBackPressed();
                        if (flagChanging) {
                            Toast.makeText(getApplicationContext(), "تغییرات با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } else if (requestCode == 101) {
            Log.e("DDDSS", "3gggg-");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing active stops the countdown loop at its next tick, and the city database opened
        // in openDataBase is closed with the screen.
        active = false;
        db.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown loop stops at its next tick while the screen is hidden; onResume starts it
        // again.
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the gate before calling calculateRemindeTime, because the recomputation it
        // posts checks active before it re-posts.
        active = true;
        calculateRemindeTime();
        choosePosition = 5;
    }

    // مقداردهی مجدد
    public void rebuild() {
        // The title is set only when cityName differs from the literal shown; this comparison runs
        // before the empty check below.
        if (!cityName.equals("شهر")) {
            title.setText("اوقات شرعی " + cityName);
        }
        // With no stored city name the coordinate is rebuilt from the stored Latitude, Longitude
        // and Altitude strings, each defaulting to "0.0"; otherwise Util.getCoordinate supplies
        // it.
        if (TextUtils.isEmpty(cityName)) {
            coordinate = new Coordinate(Double.parseDouble(prefs.getString("Latitude", "0.0")),
                    Double.parseDouble(prefs.getString("Longitude", "0.0")),
                    Double.parseDouble(prefs.getString("Altitude", "0.0")));
        } else {
            coordinate = Util.getCoordinate(getApplicationContext());
        }
        // Must run before initUI and the spinners: it calls selectDay, which fills owghatTime and
        // lastSelectedJdn, and both are read by the spinner callbacks and by owghatAdapterRefresh
        // at the end.
        bringTodayYearMonth();
        initUI();
        setSpinnerCountry();
        // Three GPS-mode cases. With no stored coordinate, firstTimeOpen locates the device. If
        // the getSecond flag is set, it is cleared, the overlay is shown and the device is located
        // again. Otherwise the stored GPS city and ostan are reused without any network call.
        if (SharedPrefManager.getGps(getApplicationContext())) {
            if (prefs.getString("Latitude", "0.0").equals("0.0") && prefs.getString("Longitude", "0.0").equals("0.0")) {
                firstTimeOpen();
            } else if (SharedPrefManager.getSecond(getApplicationContext())) {
                SharedPrefManager.setSecond(getApplicationContext(), false);
                trans.setVisibility(View.VISIBLE);
                firstTimeOpen();
            } else {
                // Stored coordinate for the reuse case; setSpinnerCountryGPS below then recomputes
                // the times through setOwghatTemperolyGps.
                coordinate = new Coordinate(Double.parseDouble(prefs.getString("Latitude", "0.0")),
                        Double.parseDouble(prefs.getString("Longitude", "0.0")),
                        Double.parseDouble(prefs.getString("Altitude", "0.0")));
                trans.setVisibility(View.GONE);
                // Appending puts the GPS ostan after the database entries, so index ostan.size() -
                // 1 selects it; shahr is emptied to hold only the GPS city, at index 0.
                ostan.add(SharedPrefManager.getCountryGps(getApplicationContext()));
                shahr.clear();
                shahr.add(SharedPrefManager.getCityGps(getApplicationContext()));
                // Resetting the counters makes the first selection callbacks after the adapters
                // are replaced count as programmatic, so they neither set flagChanging nor
                // recompute from the database.
                Ocheck = 0;
                Scheck = 0;
                shahrIndex = -1;
                setSpinnerCountryGPS(ostan.size() - 1, shahr.size() - 1);
                shahrIndex = -1;
            }
        } else {
            // Manual mode restores the saved ostan position; firstTimeOpen then either locates the
            // device or runs the reverse lookup on the stored coordinate.
            ostanIndex = SharedPrefManager.getOstan(getApplicationContext());
            firstTimeOpen();
        }
        // calculateRemindeTime sets highlight, so it has to run before owghatAdapterRefresh paints
        // the rows.
        calculateRemindeTime();
        owghatAdapterRefresh();
    }

    // تازه‌سازی آداپتور اوقات شرعی
    public void owghatAdapterRefresh() {
        // Writes owghatTime straight into the sixteen label and time TextViews and colours them;
        // owghatTime must already hold eight entries. Called after every recomputation.
        TextView sobhF = findViewById(R.id.s);
        TextView toloF = findViewById(R.id.t);
        TextView zohrF = findViewById(R.id.z);
        TextView asrF = findViewById(R.id.a);
        TextView ghoroobF = findViewById(R.id.gh);
        TextView maghribF = findViewById(R.id.m);
        TextView eshaF = findViewById(R.id.e);
        TextView nimeshabF = findViewById(R.id.n);

        TextView sobh = findViewById(R.id.stime);
        TextView tolo = findViewById(R.id.ttime);
        TextView zohr = findViewById(R.id.ztime);
        TextView asr = findViewById(R.id.atime);
        TextView ghorob = findViewById(R.id.ghtime);
        TextView maghreb = findViewById(R.id.mtime);
        TextView esha = findViewById(R.id.etime);
        TextView nimeshab = findViewById(R.id.ntime);

        sobh.setText("" + owghatTime[0]);
        tolo.setText("" + owghatTime[1]);
        zohr.setText("" + owghatTime[2]);
        asr.setText("" + owghatTime[3]);
        ghorob.setText("" + owghatTime[4]);
        maghreb.setText("" + owghatTime[5]);
        esha.setText("" + owghatTime[6]);
        nimeshab.setText("" + owghatTime[7]);
        // Every row is reset to the normal colour first, so the row that was red on the previous
        // refresh loses its colour before the new highlight is applied.
        sobhF.setTextColor(getResources().getColor(R.color.color_text));
        sobh.setTextColor(getResources().getColor(R.color.color_text));
        toloF.setTextColor(getResources().getColor(R.color.color_text));
        tolo.setTextColor(getResources().getColor(R.color.color_text));
        zohrF.setTextColor(getResources().getColor(R.color.color_text));
        zohr.setTextColor(getResources().getColor(R.color.color_text));
        asrF.setTextColor(getResources().getColor(R.color.color_text));
        asr.setTextColor(getResources().getColor(R.color.color_text));
        ghoroobF.setTextColor(getResources().getColor(R.color.color_text));
        ghorob.setTextColor(getResources().getColor(R.color.color_text));
        maghribF.setTextColor(getResources().getColor(R.color.color_text));
        maghreb.setTextColor(getResources().getColor(R.color.color_text));
        eshaF.setTextColor(getResources().getColor(R.color.color_text));
        esha.setTextColor(getResources().getColor(R.color.color_text));
        nimeshabF.setTextColor(getResources().getColor(R.color.color_text));
        nimeshab.setTextColor(getResources().getColor(R.color.color_text));
        // highlight uses the owghatTime slot order; -1 or any value outside 0..7 leaves all rows
        // in the normal colour.
        switch (highlight) {
            case 0:
                sobhF.setTextColor(getResources().getColor(R.color.red));
                sobh.setTextColor(getResources().getColor(R.color.red));
                break;
            case 1:
                toloF.setTextColor(getResources().getColor(R.color.red));
                tolo.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                zohrF.setTextColor(getResources().getColor(R.color.red));
                zohr.setTextColor(getResources().getColor(R.color.red));
                break;
            case 3:
                asrF.setTextColor(getResources().getColor(R.color.red));
                asr.setTextColor(getResources().getColor(R.color.red));
                break;
            case 4:
                ghoroobF.setTextColor(getResources().getColor(R.color.red));
                ghorob.setTextColor(getResources().getColor(R.color.red));
                break;
            case 5:
                maghribF.setTextColor(getResources().getColor(R.color.red));
                maghreb.setTextColor(getResources().getColor(R.color.red));
                break;
            case 6:
                eshaF.setTextColor(getResources().getColor(R.color.red));
                esha.setTextColor(getResources().getColor(R.color.red));
                break;
            case 7:
                nimeshabF.setTextColor(getResources().getColor(R.color.red));
                nimeshab.setTextColor(getResources().getColor(R.color.red));
                break;
        }

    }
    // تنظیمات اولیه `BaseActivity`
    public void BaseActivitySetting() {
        // Changes the toolbar inherited from BaseActivity: the back icon becomes a save icon, and
        // search and the title icon are hidden.
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);

        // The save icon path: it stores cityName, drops GPS mode when a non-first ostan was
        // chosen, runs RequestPermission, which writes the alarm preferences when no overlay
        // prompt is needed, and then saveInserver, which reads those preferences to build its
        // JSON.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagExit = true;
                editor.putString("cityname", cityName);
                editor.apply();
                // ostanIndex 0 keeps GPS mode as it was; any other manual ostan choice turns GPS
                // mode off before the save.
                if (ostanIndex != 0)
                    SharedPrefManager.setGps(getApplicationContext(), false);
                RequestPermission();
                saveInserver();
            }
        });
        title.setTextColor(getResources().getColor(R.color.white));
    }

    // متد ساخت و راه‌اندازی آکتیویتی
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflate کردن لایه
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0 of the drawer layout, so the
        // screen content sits below the drawer's other children.
        View contentView = inflater.inflate(R.layout.activity_owghat2, null, false);

        // تنظیمات جستجو
        searchView.setVisibility(View.GONE);

        // اضافه کردن لایه به منوی کناری
        mDrawer_layout.addView(contentView, 0);

        // راه‌اندازی FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one analytics event named after this screen, carrying a single int parameter, each
        // time the screen is created.
        Bundle bundle = new Bundle();
        bundle.putInt("owghat", 1);
        mFirebaseAnalytics.logEvent("OwghatActivity", bundle);

        // دریافت مراجع مشترک
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Created once here and shared by every later write.
        editor = prefs.edit();

        // Util is initialised before BaseActivitySetting and initView, which call other Util
        // methods.
        Util.initUtils(this);
        Util.setStatusBarTranslucent(this);

        // تنظیمات پایه `BaseActivity`
        BaseActivitySetting();

        // راه‌اندازی لیست‌های جغرافیایی
        ostan = new ArrayList<>();
        // Placeholder lists; ostan is replaced by the database list below, and shahr becomes the
        // city list once getCitySpinner runs.
        shahr = new ArrayList<>();
        // initView must precede rebuild because rebuild's initUI and the spinners use the
        // ImageViews and calculator it creates; the database must be open before ostan is read.
        initView();
        openDataBase();
        ostan = db.getAllOstan();
        // Initial city name, used by rebuild both for the title and to choose where the coordinate
        // comes from.
        cityName = Util.getCityName(getApplicationContext(), false);

        // بازسازی داده‌ها
        rebuild();
    }

    // متد تنظیم و پر کردن Circle
    private void initCircle() {
        // Maps the current hour to a target step count for the drawing: midnight counts as 24, so
        // the angle lies between 5 and 100. For example, at 18:00 the target is ceil(18 / 24 ×
        // 100) = 75, so about 75 steps are lit at 15 ms each.
        Time time = new Time();
        time.setToNow();
        hour = (time.hour == 0) ? 24 : time.hour;

        // محاسبه زاویه Circle
        double angle = Math.ceil(hour / 24.0 * 100.0);
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself only while isMove is true; when count reaches the
                // angle it clears isMove, and the next run does nothing, which ends the chain.
                if (isMove) {
                    myView.illuminate(count);
                    count += 1;
                    handler.postDelayed(this, 15);
                    if (count == angle) {
                        isMove = false;
                    }
                }
            }
        };
        handler.postDelayed(runnable, 15);
    }

    // راه‌اندازی رابط کاربری و تنظیمات اولیه
    private void initView() {
        // Creates the drawing, the calculator and the alarm views; everything else in the screen
        // depends on these existing.
        myView = new sunDemo(this);
        linearLayout = findViewById(R.id.linearOne);
        linearLayout.addView(myView);
        initCircle();

        // راه‌اندازی لیست اوقات شرعی
        prayTimesCalculator = new PrayTimesCalculator(Util.getCalculationMethod());
        remindTime = findViewById(R.id.city_name);
        mGridView = findViewById(R.id.grid_view);

        // نمایش افقی RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mGridView.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(true);

        // راه‌اندازی لایه‌های آلارم
        sobhLay = findViewById(R.id.sobhLay);
        zohrLay = findViewById(R.id.zohrLay);
        asrLay = findViewById(R.id.asrLay);
        maghrebLay = findViewById(R.id.maghrebLay);
        eshaLay = findViewById(R.id.eshaLay);
        toloLay = findViewById(R.id.toloLay);
        ghorobLay = findViewById(R.id.ghorobLay);
        nimeLay = findViewById(R.id.nimeLay);

        // مقداردهی بولین‌های وضعیت آلارم
        sobhLayBoolean = true;
        zohrLayBoolean = true;
        asrLayBoolean = false;
        maghrebLayBoolean = true;
        eshaLayBoolean = false;
        tooBool = false;
        ghorobBool = false;
        nimeBoolean = false;

        // تنظیم کلیک‌ها برای لایه‌های آلارم
        sobhLay.setOnClickListener(this);
        zohrLay.setOnClickListener(this);
        asrLay.setOnClickListener(this);
        maghrebLay.setOnClickListener(this);
        eshaLay.setOnClickListener(this);
        toloLay.setOnClickListener(this);
        ghorobLay.setOnClickListener(this);
        nimeLay.setOnClickListener(this);
    }

    // متد برای باز کردن دیتابیس
    private void openDataBase() {
        // useable is called before open on the same helper, and db stays open until onDestroy
        // closes it.
        db = new MyDataBaseCity(this);
        db.useable();
        db.open();
    }

    // متد برای دریافت نام شهر از Belrotro
    private void getNameOfCityFromBelrotro() {
        // Takes its arguments longitude first, to match getCityName(longt, lat). A missing stored
        // value parses as 0.
        getCityName(Double.parseDouble(prefs.getString("Longitude", "0")), Double.parseDouble(prefs.getString("Latitude", "0")));
    }

    // متد برای زمانی که برنامه برای اولین بار باز می‌شود
    private void firstTimeOpen() {
        // Only runs a GPS fix when no coordinate is stored. Once a coordinate exists, it goes
        // straight to the reverse lookup and hides the overlay.
        if (prefs.getString("Latitude", "0.0").equals("0.0") && prefs.getString("Longitude", "0.0").equals("0.0")) {

            GpsTracker gpsTracker = new GpsTracker(getApplicationContext());
            if (gpsTracker.canGetLocation()) {
                if (SharedPrefManager.getGps(getApplicationContext())) {
                    // The tracker is read after 2 seconds. A latitude of exactly 0.0 counts as "no
                    // fix yet", so it is read once more after another 2 seconds, and that second
                    // result is used whatever it is.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GpsTracker gpsTracker = new GpsTracker(getApplicationContext());
                            String latitude = gpsTracker.getLatitude();
                            String longitude = gpsTracker.getLongitude();
                            editor.putString("Latitude", latitude);
                            editor.putString("Longitude", longitude);
                            editor.apply();
                            // The tracker returns strings; the parsed values are also the fallback
                            // that getCurrentLocation uses when the fused provider has no last
                            // location.
                            currentLAT = Double.parseDouble(latitude);
                            currentLNG = Double.parseDouble(longitude);
                            if (currentLAT != 0.0) {
                                getCurrentLocation();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GpsTracker gpsTracker = new GpsTracker(getApplicationContext());
                                        String latitude = gpsTracker.getLatitude();
                                        String longitude = gpsTracker.getLongitude();
                                        editor.putString("Latitude", latitude);
                                        editor.putString("Longitude", longitude);
                                        editor.apply();
                                        currentLAT = Double.parseDouble(latitude);
                                        currentLNG = Double.parseDouble(longitude);
                                        getCurrentLocation();
                                    }
                                }, 2000);
                            }
                        }
                    }, 2000);
                }
                else {
                    // GPS mode is off or the tracker cannot locate, so the loading overlay is
                    // removed with no lookup.
                    trans.setVisibility(View.GONE);
                }
            } else {
                trans.setVisibility(View.GONE);
            }
            // Sent right after the delayed reads are scheduled, so receivers get it before the
            // tracker coordinates are stored.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("update-preference"));
        } else {
            getNameOfCityFromBelrotro();
            trans.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }


    // متد برای محاسبه زمان باقی‌مانده تا وعده بعدی
    private void calculateRemindeTime() {
        // Recomputes the day's times for calendar_2 and compares each slot's Clock.getInt with the
        // current time to find the next slot. The remaining time is hours and minutes of
        // difference with a borrow: for SUNRISE 06:12 at 05:47, hour = 1 and minute = -35, which
        // becomes hour 0 and minute 25 and is shown as "25 : 0".
        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date, coordinate);
        Date now = Calendar.getInstance().getTime();
        Time time = new Time();
        time.setToNow();
        Clock nowClock = new Clock(time.hour, time.minute);

        // محاسبه زمان باقی‌مانده تا طلوع آفتاب و سایر اوقات
        if (clock.get(PrayTime.MIDNIGHT).getHour() != 0
                && clock.get(PrayTime.MIDNIGHT).getHour() != 24) {

            // Inside the FAJR..MIDNIGHT window the first slot whose time is still ahead wins,
            // checked in order from SUNRISE to MIDNIGHT; highlight takes that slot's index.
            if (clock.get(PrayTime.FAJR).getInt() <= nowClock.getInt()
                    && nowClock.getInt() <= clock.get(PrayTime.MIDNIGHT).getInt()) {
                if (clock.get(PrayTime.SUNRISE).getInt() > nowClock.getInt()) {
                    // محاسبه تا طلوع آفتاب
                    int hour = clock.get(PrayTime.SUNRISE).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.SUNRISE).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    // A minute below 10 gets a leading zero; the minute is written before the hour
                    // on each side of the colon.
                    if (minute < 10) {
                        remindTime.setText("تا طلوع آفتاب " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا طلوع آفتاب " + " " + minute + " : " + hour);
                    }
                    highlight = 1;
                } else if (clock.get(PrayTime.DHUHR).getInt() > nowClock.getInt()) {
                    // محاسبه تا ظهر
                    int hour = clock.get(PrayTime.DHUHR).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.DHUHR).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا اذان ظهر " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا اذان ظهر " + minute + " : " + hour);
                    }
                    highlight = 2;
                } else if (clock.get(PrayTime.ASR).getInt() > nowClock.getInt()) {
                    // محاسبه تا عصر
                    int hour = clock.get(PrayTime.ASR).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.ASR).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا اذان عصر " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا اذان عصر " + minute + " : " + hour);
                    }
                    highlight = 3;
                } else if (clock.get(PrayTime.SUNSET).getInt() > nowClock.getInt()) {
                    // محاسبه تا غروب آفتاب
                    int hour = clock.get(PrayTime.SUNSET).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.SUNSET).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا غروب آفتاب " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا غروب آفتاب " + minute + " : " + hour);
                    }
                    highlight = 4;
                } else if (clock.get(PrayTime.MAGHRIB).getInt() > nowClock.getInt()) {
                    // محاسبه تا مغرب
                    int hour = clock.get(PrayTime.MAGHRIB).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.MAGHRIB).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا اذان مغرب " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا اذان مغرب " + minute + " : " + hour);
                    }
                    highlight = 5;
                } else if (clock.get(PrayTime.ISHA).getInt() > nowClock.getInt()) {
                    // محاسبه تا عشا
                    int hour = clock.get(PrayTime.ISHA).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.ISHA).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا اذان عشا " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا اذان عشا " + " " + minute + " : " + hour);
                    }
                    highlight = 6;
                } else if (clock.get(PrayTime.MIDNIGHT).getInt() > nowClock.getInt()) {
                    // محاسبه تا نیمه‌شب شرعی
                    int hour = clock.get(PrayTime.MIDNIGHT).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.MIDNIGHT).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا نیمه شب شرعی " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا نیمه شب شرعی " + minute + " : " + hour);
                    }
                    highlight = 7;
                } else {
                    // اگر همه موارد بالا شرط نداشتند، به طور پیش فرض نیمه شب
                    int hour = clock.get(PrayTime.MIDNIGHT).getHour()
                            - now.getHours();
                    int minute = clock.get(PrayTime.MIDNIGHT).getMinute()
                            - now.getMinutes();
                    if (minute < 0) {
                        hour--;
                        minute += 60;
                    }
                    if (minute < 10) {
                        remindTime.setText("تا نیمه شب شرعی " + "0" + minute + " : " + hour);
                    } else {
                        remindTime.setText("تا نیمه شب شرعی " + minute + " : " + hour);
                    }
                    highlight = 7;
                }
            } else if (nowClock.getInt() > clock.get(PrayTime.MIDNIGHT).getInt()) {
                // محاسبه تا صبح بعدی
                int hour = 24 - now.getHours();
                int minute = -now.getMinutes();
                if (minute < 0) {
                    hour--;
                    minute += 60;
                }
                hour += clock.get(PrayTime.FAJR).getHour();
                minute += clock.get(PrayTime.FAJR).getMinute();
                // Adding the FAJR minutes can pass 59; carrying keeps the minute in the range
                // 0..59.
                if (minute > 59) {
                    minute -= 60;
                    hour++;
                }
                if (minute < 10) {
                    remindTime.setText("تا اذان صبح " + "0" + minute + " : " + hour);
                } else {
                    remindTime.setText("تا اذان صبح " + minute + " : " + hour);
                }
                highlight = 0;

            } else {
                // محاسبه تا صبح
                int hour = clock.get(PrayTime.FAJR).getHour() - now.getHours();
                int minute = clock.get(PrayTime.FAJR).getMinute() - now.getMinutes();
                if (minute < 0) {
                    hour--;
                    minute += 60;
                }
                if (minute < 10) {
                    remindTime.setText("تا اذان صبح " + "0" + minute + " : " + hour);
                } else {
                    remindTime.setText("تا اذان صبح " + minute + " : " + hour);
                }
                highlight = 0;
            }
        } else if (nowClock.getInt() < clock.get(PrayTime.MIDNIGHT).getInt()) {
            // محاسبه تا نیمه‌شب شرعی
            int hour = clock.get(PrayTime.MIDNIGHT).getHour() - now.getHours();
            int minute = clock.get(PrayTime.MIDNIGHT).getMinute()
                    - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا نیمه شب شرعی " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا نیمه شب شرعی " + minute + " : " + hour);
            }
            highlight = 7;
        } else if (clock.get(PrayTime.FAJR).getInt() > nowClock.getInt()) {
            // محاسبه تا صبح
            int hour = clock.get(PrayTime.FAJR).getHour() - now.getHours();
            int minute = clock.get(PrayTime.FAJR).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا اذان صبح " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا اذان صبح " + minute + " : " + hour);
            }
            highlight = 0;
        } else if (clock.get(PrayTime.SUNRISE).getInt() > nowClock.getInt()) {
            // محاسبه تا طلوع آفتاب
            int hour = clock.get(PrayTime.SUNRISE).getHour() - now.getHours();
            int minute = clock.get(PrayTime.SUNRISE).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا طلوع آفتاب " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا طلوع آفتاب " + " " + minute + " : " + hour);
            }
            highlight = 1;
        } else if (clock.get(PrayTime.DHUHR).getInt() > nowClock.getInt()) {
            // محاسبه تا ظهر
            int hour = clock.get(PrayTime.DHUHR).getHour() - now.getHours();
            int minute = clock.get(PrayTime.DHUHR).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا اذان ظهر " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا اذان ظهر " + minute + " : " + hour);
            }
            highlight = 2;
        } else if (clock.get(PrayTime.ASR).getInt() > nowClock.getInt()) {
            // محاسبه تا عصر
            int hour = clock.get(PrayTime.ASR).getHour() - now.getHours();
            int minute = clock.get(PrayTime.ASR).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا اذان عصر " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا اذان عصر " + minute + " : " + hour);
            }
            highlight = 3;
        } else if (clock.get(PrayTime.SUNSET).getInt() > nowClock.getInt()) {
            // محاسبه تا غروب آفتاب
            int hour = clock.get(PrayTime.SUNSET).getHour() - now.getHours();
            int minute = clock.get(PrayTime.SUNSET).getMinute()- now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا غروب آفتاب " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا غروب آفتاب " + minute + " : " + hour);
            }
            highlight = 4;
        } else if (clock.get(PrayTime.MAGHRIB).getInt() > nowClock.getInt()) {
            // محاسبه تا مغرب
            int hour = clock.get(PrayTime.MAGHRIB).getHour() - now.getHours();
            int minute = clock.get(PrayTime.MAGHRIB).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا اذان مغرب " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا اذان مغرب " + minute + " : " + hour);
            }
            highlight = 5;
        } else if (clock.get(PrayTime.ISHA).getInt() > nowClock.getInt()) {
            // محاسبه تا عشا
            int hour = clock.get(PrayTime.ISHA).getHour() - now.getHours();
            int minute = clock.get(PrayTime.ISHA).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا اذان عشا " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا اذان عشا " + " " + minute + " : " + hour);
            }
            highlight = 6;
        } else {
            // اگر همه موارد بالا شرط نداشتند، نیمه شب شرعی
            int hour = 24 - now.getHours();
            int minute = clock.get(PrayTime.MIDNIGHT).getMinute() - now.getMinutes();
            if (minute < 0) {
                hour--;
                minute += 60;
            }
            if (minute < 10) {
                remindTime.setText("تا نیمه شب شرعی " + "0" + minute + " : " + hour);
            } else {
                remindTime.setText("تا نیمه شب شرعی " + minute + " : " + hour);
            }
            highlight = 7;
        }

        // محاسبه مجدد هر 10 ثانیه
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (active)
                    calculateRemindeTime();
            }
        }, 10000);
    }

    // متد برای نمایش سال و ماه امروز
    private void bringTodayYearMonth() {
        // Tells month-fragment receivers to return to the current month with no selected day,
        // using MAX_VALUE and -1 as the extras, then selects today for this screen.
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENT");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENT", Integer.MAX_VALUE);
        intent.putExtra("BROADCAST_FIELD_SELECT_DAY", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        selectDay(Util.getTodayJdn());
    }

    // متد برای انتخاب روز از taqvim
    private void selectDay(long jdn) {
        // Stores the day for the later temporary recomputations, then converts JDN to Persian to
        // civil, because the calculator is fed a Gregorian Calendar date.
        lastSelectedJdn = jdn;
        CivilDate civilDate = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
        setOwghat(civilDate);
    }

    // متد برای تنظیم اوقات شرعی
    private void setOwghat(CivilDate civilDate) {
        // Re-reads the city name, takes the coordinate the same way rebuild does, and writes it
        // back as strings, so a coordinate derived by Util becomes the stored Latitude and
        // Longitude.
        cityName = Util.getCityName(getApplicationContext(), false);
        if (TextUtils.isEmpty(cityName)) {
            coordinate = new Coordinate(Double.parseDouble(prefs.getString("Latitude", "0.0")),
                    Double.parseDouble(prefs.getString("Longitude", "0.0")),
                    Double.parseDouble(prefs.getString("Altitude", "0.0")));
        } else {
            coordinate = Util.getCoordinate(getApplicationContext());
        }
        editor.putString("Latitude", String.valueOf(coordinate.getLatitude()));
        editor.putString("Longitude", String.valueOf(coordinate.getLongitude()));
        editor.apply();

        // CivilDate months are one-based and Calendar months are zero-based, hence the -1; the
        // stored Month preference keeps the zero-based value.
        calendar_2.set(civilDate.getYear(), civilDate.getMonth() - 1, civilDate.getDayOfMonth());
        editor.putInt("Year", civilDate.getYear());
        editor.putInt("Month", civilDate.getMonth() - 1);
        editor.putInt("Day", civilDate.getDayOfMonth());
        editor.apply();

        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date, coordinate);
        // The slot order here is the index contract used by owghatAdapterRefresh, highlight and
        // nameOwghat.
        owghatTime = new String[]{
                Util.getFormattedClock(clock.get(PrayTime.FAJR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNRISE)),
                Util.getFormattedClock(clock.get(PrayTime.DHUHR)),
                Util.getFormattedClock(clock.get(PrayTime.ASR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNSET)),
                Util.getFormattedClock(clock.get(PrayTime.MAGHRIB)),
                Util.getFormattedClock(clock.get(PrayTime.ISHA)),
                Util.getFormattedClock(clock.get(PrayTime.MIDNIGHT))
        };
    }
    // متد برای تنظیم اوقات شرعی موقتاً
    private void setOwghatTemperoly() {
        // Previews times for a city picked in the spinner: the coordinate comes from the database
        // row for selectedCity and nothing is stored until the user saves. Needs lastSelectedJdn
        // set by an earlier selectDay.
        cityName = selectedCity;
        coordinate = db.getSelected(cityName).getCoordinate();
        title.setText("اوقات شرعی " + cityName);
        CivilDate civilDate = DateConverter.persianToCivil(DateConverter.jdnToPersian(lastSelectedJdn));
        calendar_2.set(civilDate.getYear(), civilDate.getMonth() - 1, civilDate.getDayOfMonth());
        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date, coordinate);
        owghatTime = new String[]{
                Util.getFormattedClock(clock.get(PrayTime.FAJR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNRISE)),
                Util.getFormattedClock(clock.get(PrayTime.DHUHR)),
                Util.getFormattedClock(clock.get(PrayTime.ASR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNSET)),
                Util.getFormattedClock(clock.get(PrayTime.MAGHRIB)),
                Util.getFormattedClock(clock.get(PrayTime.ISHA)),
                Util.getFormattedClock(clock.get(PrayTime.MIDNIGHT))
        };
        calculateRemindeTime();
        owghatAdapterRefresh();
    }

    // متد برای تنظیم اوقات شرعی موقتاً با GPS
    private void setOwghatTemperolyGps() {
        // GPS preview: shahr holds only the GPS city after the GPS paths clear it, so index 0 is
        // that city; the coordinate comes from Util, not from the database.
        cityName = shahr.get(0);
        coordinate = Util.getCoordinate(getApplicationContext());
        title.setText("اوقات شرعی " + cityName);
        CivilDate civilDate = DateConverter.persianToCivil(DateConverter.jdnToPersian(lastSelectedJdn));
        calendar_2.set(civilDate.getYear(), civilDate.getMonth() - 1, civilDate.getDayOfMonth());
        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date, coordinate);
        owghatTime = new String[]{
                Util.getFormattedClock(clock.get(PrayTime.FAJR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNRISE)),
                Util.getFormattedClock(clock.get(PrayTime.DHUHR)),
                Util.getFormattedClock(clock.get(PrayTime.ASR)),
                Util.getFormattedClock(clock.get(PrayTime.SUNSET)),
                Util.getFormattedClock(clock.get(PrayTime.MAGHRIB)),
                Util.getFormattedClock(clock.get(PrayTime.ISHA)),
                Util.getFormattedClock(clock.get(PrayTime.MIDNIGHT))
        };
        // Does not update the countdown itself; setSpinnerCountryGPS calls calculateRemindeTime
        // right after this.
        owghatAdapterRefresh();
    }

    // --------------------- GPS & LOCATION ---------------------
    double currentLAT = 0.0, currentLNG = 0.0;
    /**
     * Without either location permission, the overlay is hidden and no lookup is made. Otherwise
     * it asks for the last known location and passes it to getCityName, falling back to the
     * tracker coordinates already held in currentLAT/currentLNG when the task fails or returns
     * null.
     */
    private void getCurrentLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            trans.setVisibility(View.GONE);
            return;
        }
        Task<Location> task = fusedLocationClient.getLastLocation();
        task.addOnCompleteListener(this, task1 -> {
            if (task1.isSuccessful() && task1.getResult() != null) {
                currentLAT = task1.getResult().getLatitude();
                currentLNG = task1.getResult().getLongitude();
                // A successful fix overwrites the stored coordinate that firstTimeOpen saved from
                // the tracker.
                editor.putString("Latitude", String.valueOf(currentLAT));
                editor.putString("Longitude", String.valueOf(currentLNG));
                editor.apply();
                double longitude = task1.getResult().getLongitude();
                double latitude = task1.getResult().getLatitude();
                getCityName(longitude, latitude);

            } else {
                getCityName(currentLNG, currentLAT);
            }
        });
    }

    // Variable declarations
    boolean flagChanging = false;

    /**
     * The reverse lookup runs only in GPS mode. A 200 response with a state fills the spinners
     * with the result and stores it as the GPS city and ostan. A missing state shows an error and
     * recomputes today instead. Any reply or failure hides the loading overlay.
     */
    private void getCityName(double longt, double lat) {
        if (SharedPrefManager.getGps(getApplicationContext())) {
            ReverseService apiService = RetrofitClientBelrotro.getRetrofitInstance().create(ReverseService.class);
            String url = "https://api.belrotro.org/v1/reverse?lat=" + lat + "&lng=" + longt;
            Call<BelrotroAddress> call = apiService.getBelrotroAddress(url);
            call.enqueue(new Callback<BelrotroAddress>() {
                @Override
                public void onResponse(Call<BelrotroAddress> call, Response<BelrotroAddress> response) {
                    if (response.code() == 200) {
                        BelrotroAddress belrotroAddress = response.body();
                        cityNameBelrotro = belrotroAddress.getCity();
                        stateNameBelrotro = belrotroAddress.getState();

                        if (stateNameBelrotro != null) {
                            // The state is split on whitespace and its second word becomes the
                            // ostan entry; for example "alpha beta" yields "beta".
                            String[] stateWords = stateNameBelrotro.split("\\s+");
                            ostan.add(stateWords[1]);
                            shahr.clear();
                            shahr.add(cityNameBelrotro);
                            // Counters are reset so the selection callbacks from the new adapters
                            // count as programmatic and do not set flagChanging.
                            Ocheck = 0;
                            Scheck = 0;
                            setSpinnerCountryGPS(ostan.size() - 1, shahr.size() - 1);
                            SharedPrefManager.setCityGps(getApplicationContext(), cityNameBelrotro);
                            SharedPrefManager.setCountryGps(getApplicationContext(), stateWords[1]);

                            editor.putString("cityname", cityNameBelrotro);
                            editor.apply();

                            // setSpinnerCountryGPS has already refilled owghatTime through
                            // setOwghatTemperolyGps, so the rows can be repainted.
                            owghatAdapterRefresh();

                        } else {
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "خطا در گرفتن موقعیت مکانی...");
                            // Falls back to the times for today at the coordinate that setOwghat
                            // derives.
                            selectDay(Util.getTodayJdn());
                        }
                    } else {
                        Log.d("belrotroAddress", "failvvvvvure" + cityNameBelrotro + stateNameBelrotro);
                    }
                    trans.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<BelrotroAddress> call, Throwable t) {
                    trans.setVisibility(View.GONE);
                    Log.d("belrotroAddress", "failure");
                }
            });
        } else {
            // Outside GPS mode nothing is looked up; only the overlay is removed.
            trans.setVisibility(View.GONE);
            if (SharedPrefManager.getGps(getApplicationContext())) {
                ostan.add(SharedPrefManager.getCountryGps(getApplicationContext()));
                shahr.clear();
                shahr.add(SharedPrefManager.getCityGps(getApplicationContext()));
                Ocheck = 0;
                Scheck = 0;
                setSpinnerCountryGPS(ostan.size() - 1, shahr.size() - 1);
            }
        }
    }

    // --------------------- SPINNERS ---------------------
    private final PublishSubject<LngLat> locationPublishSubject = PublishSubject.create();

    /**
     * Binds the three spinners. If the stored ostan index is past the end of the list, index 0 is
     * used and stored in its place. Listeners are attached before the stored selections are
     * applied, so their first callbacks go through the programmatic branches.
     */
    private void setSpinnerCountry() {
        citySpinner = findViewById(R.id.city);
        countrySpinner = findViewById(R.id.country);
        mozenSpinner = findViewById(R.id.moazen);

        adapterCountry = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, ostan);
        adapterCountry.setDropDownViewResource(R.layout.dropdown_hint_item);
        countrySpinner.setAdapter(adapterCountry);

        if (ostan.size() > SharedPrefManager.getOstan(OwghatActivity.this)) {
            selectedCountry = ostan.get(SharedPrefManager.getOstan(OwghatActivity.this));
        } else {
            selectedCountry = ostan.get(0);
            SharedPrefManager.setOstan(OwghatActivity.this, 0);
        }

        getCitySpinner();
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ocheck above 0 marks a user pick: it reloads the cities and marks a change.
                // Picking any position other than the GPS entry's (the database count N) removes
                // an extra entry at index N, if one was appended.
                if (Ocheck > 0) {
                    selectedCountry = parent.getItemAtPosition(position).toString();
                    getCitySpinner();
                    ostanIndex = position;
                    flagChanging = true;
                    if (position != db.getAllOstan().size()) {
                        if (ostan.size() > db.getAllOstan().size()) {
                            ostan.remove(db.getAllOstan().size());
                        }
                    }
                } else {
                    Ocheck++;
                    // The first callback ignores the delivered position and takes the stored ostan
                    // index instead.
                    selectedCountry = parent.getItemAtPosition(SharedPrefManager.getOstan(getApplicationContext())).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A user pick of a city previews its times at once and records its position for
                // the save; the first callback only restores the stored city.
                if (Scheck > 0) {
                    selectedCity = parent.getItemAtPosition(position).toString();
                    flagChanging = true;
                    setOwghatTemperoly();
                    shahrIndex = position;
                } else {
                    Scheck++;
                    int storedShahr = SharedPrefManager.getShahr(getApplicationContext());
                    // A stored city index at or past the list size, as in the one-item GPS city
                    // list, falls back to the delivered position. For example, a stored 12 with 8
                    // cities uses the position.
                    if (storedShahr >= parent.getCount()) {
                        storedShahr = position;
                    }
                    selectedCity = parent.getItemAtPosition(storedShahr).toString();
                    shahrIndex = storedShahr;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 of ITEMS is the first entry, so moazen = position - 1, and a stored -1 maps
        // back to position 0; picking position 3 stores 2.
        adapterMoazen = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, ITEMS);
        adapterMoazen.setDropDownViewResource(R.layout.dropdown_hint_item);
        mozenSpinner.setAdapter(adapterMoazen);
        mozenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback, triggered by the programmatic selection below, is skipped so
                // that opening the screen does not count as a change.
                if (Mcheck > 0) {
                    flagChanging = true;
                    moazen = position - 1;
                } else {
                    Mcheck = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stored selections are applied after the listeners exist; the resulting callbacks run
        // through the first-call branches above.
        mozenSpinner.setSelection(prefs.getInt("pref_athan_uri", -1) + 1);
        countrySpinner.setSelection(SharedPrefManager.getOstan(getApplicationContext()));
        citySpinner.setSelection(SharedPrefManager.getShahr(getApplicationContext()));
        // Set true when the selected ostan equals the literal shown.
        swichlocBoolean = selectedCountry.equals("استان");

    }

    // --------------------- FIELDS ---------------------
    private static final String[] ITEMS = {"موذن", "عبدالباسط", " آقاتی", "منصوری", "موذن زاده", "کاظم زاده"};

    /**
     * Both are set by the spinner listeners and the GPS path; selectedCountry picks the city rows
     * that getCitySpinner loads.
     */
    private String selectedCity, selectedCountry;

    boolean swichlocBoolean = true;

    /**
     * Cleared by initCircle's runnable when the drawing reaches its target, which stops the 15 ms
     * reposting.
     */
    private boolean isMove = true;
    /**
     * After getCitySpinner, shahr and this field are the same list object, which the city adapter
     * also holds.
     */
    private ArrayList<String> cityArray = new ArrayList<>();

    int city_name = 0;

    String cityGps = "", stateGps = "";

    int getLocation = 0;

    /**
     * provinceIndex selects the province. The city spinner gets cityArray, which after the GPS paths holds
     * only the GPS city. Times are recomputed before the selections, whose callbacks arrive later.
     */
    private void setSpinnerCountryGPS(int provinceIndex, int cityIndex) {
        adapterCountry = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, ostan);
        adapterCountry.setDropDownViewResource(R.layout.dropdown_hint_item);
        countrySpinner.setAdapter(adapterCountry);
        selectedCountry = ostan.get(provinceIndex);

        adapterCity = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown_hint_item, cityArray);
        adapterCity.setDropDownViewResource(R.layout.dropdown_hint_item);
        citySpinner.setAdapter(adapterCity);
        // Runs before the selections because it reads shahr.get(0) and the stored coordinate,
        // neither of which depends on the spinner callbacks.
        setOwghatTemperolyGps();
        calculateRemindeTime();
        countrySpinner.setSelection(provinceIndex);
        // With a one-item city list, a stored index above 0 is out of range here; the city
        // listener's first-call guard then falls back to the delivered position.
        citySpinner.setSelection(SharedPrefManager.getShahr(getApplicationContext()));
        swichlocBoolean = selectedCountry.equals("استان");

    }

    /**
     * Loads the cities of selectedCountry from the database and makes shahr the same list, so
     * later shahr.clear() calls also empty the city adapter.
     */
    public void getCitySpinner() {
        cityArray = db.getCities(selectedCountry);
        shahr = cityArray;
        adapterCity = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown_hint_item, cityArray);
        adapterCity.setDropDownViewResource(R.layout.dropdown_hint_item);
        citySpinner.setAdapter(adapterCity);

    }

    // --------------------- ALARM SLOTS ---------------------

    @Override
    public void onClick(View view) {
        // Each case flips one alarm flag and its icon and sets flagChanging; nothing is stored
        // until a save runs saveAlarmAthan. The "aval" preference lets a status message appear
        // only while it is true, and the first toggle clears it for every alarm.
        switch (view.getId()) {
            case R.id.asrLay: {
                flagChanging = true;
                if (asrLayBoolean) {
                    asrLay.setImageResource(R.drawable.alrm_of);
                    asrLayBoolean = false;
                    // Reading and clearing "aval" together means at most one toggle shows its
                    // message until something else sets the flag again.
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان عصر غیرفعال شد");
                    }
                } else {
                    asrLay.setImageResource(R.drawable.alrm_on);
                    asrLayBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان عصر فعال شد");
                    }
                }
                break;
            }
            // Same toggle pattern for the slot stored as AthanAlarm4.
            case R.id.eshaLay: {
                flagChanging = true;
                if (eshaLayBoolean) {
                    eshaLay.setImageResource(R.drawable.alrm_of);
                    eshaLayBoolean = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان عشا غیرفعال شد");
                    }
                } else {
                    eshaLay.setImageResource(R.drawable.alrm_on);
                    eshaLayBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان عشا فعال شد");
                    }
                }
                break;
            }
            case R.id.ghorobLay: {
                flagChanging = true;
                if (ghorobBool) {
                    ghorobLay.setImageResource(R.drawable.alrm_of);
                    ghorobBool = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار غروب آفتاب غیرفعال شد");
                    }
                } else {
                    ghorobLay.setImageResource(R.drawable.alrm_on);
                    ghorobBool = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار غروب آفتاب فعال شد");
                    }
                }
                break;
            }
            case R.id.maghrebLay: {
                flagChanging = true;
                if (maghrebLayBoolean) {
                    maghrebLay.setImageResource(R.drawable.alrm_of);
                    maghrebLayBoolean = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان مغرب غیرفعال شد");
                    }
                } else {
                    maghrebLay.setImageResource(R.drawable.alrm_on);
                    maghrebLayBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان مغرب فعال شد");
                    }
                }
                break;
            }
            // Same pattern for the slot stored as AthanAlarm7.
            case R.id.nimeLay: {
                flagChanging = true;
                if (nimeBoolean) {
                    nimeLay.setImageResource(R.drawable.alrm_of);
                    nimeBoolean = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار نیمه شب شرعی غیرفعال شد");
                    }
                } else {
                    nimeLay.setImageResource(R.drawable.alrm_on);
                    nimeBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار نیمه شب شرعی فعال شد");
                    }
                }
                break;
            }
            case R.id.sobhLay: {
                flagChanging = true;
                if (sobhLayBoolean) {
                    sobhLay.setImageResource(R.drawable.alrm_of);
                    sobhLayBoolean = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان صبح غیرفعال شد");
                    }
                } else {
                    sobhLay.setImageResource(R.drawable.alrm_on);
                    sobhLayBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان صبح فعال شد");
                    }
                }
                break;
            }
            // tooBool is written to AthanAlarm5, although sunrise occupies index 1 in owghatTime.
            case R.id.toloLay: {
                flagChanging = true;
                if (tooBool) {
                    toloLay.setImageResource(R.drawable.alrm_of);
                    tooBool = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار طلوع آفتاب غیرفعال شد");
                    }
                } else {
                    toloLay.setImageResource(R.drawable.alrm_on);
                    tooBool = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار طلوع آفتاب فعال شد");
                    }
                }
                break;
            }
            case R.id.zohrLay: {
                flagChanging = true;
                if (zohrLayBoolean) {
                    zohrLay.setImageResource(R.drawable.alrm_of);
                    zohrLayBoolean = false;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان ظهر غیرفعال شد");
                    }
                } else {
                    zohrLay.setImageResource(R.drawable.alrm_on);
                    zohrLayBoolean = true;
                    if (SharedPrefManager.getBoolean(getApplicationContext(), "aval")) {
                        SharedPrefManager.setBoolean(getApplicationContext(), "aval", false);
                        Util.customLayout(getApplicationContext(), findViewById(R.id.main), "هشدار اذان ظهر فعال شد");
                    }
                }
                break;
            }
        }
    }

    // --------------------- SEND DATA TO SERVER ---------------------

    private void saveInserver() {
        // Guests and offline devices skip the sync. A stored id of "-1" means no server record
        // exists, so it is created; otherwise the old record is deleted and then recreated.
        if (!SharedPrefManager.isGuest(getApplicationContext())) {
            if (Util.isConnected()) {
                RetrofitClientNew retrofitClient = new RetrofitClientNew(getApplicationContext());
                mApiService = retrofitClient.getmService();

                if (SharedPrefManager.getSettingIDOwghat(getApplicationContext(), "settingAll").equals("-1")) {
                    sendRequestSetting("settingAll", setToOwghatModel());
                } else {
                    deleteRequestSetting("settingAll", setToOwghatModel());
                }
            }
        }
    }

    // --------------------- ALARM SETTINGS ---------------------

    private void saveAlarmAthan() {
        // Preference slots differ from the display order: sobh 0, zohr 1, asr 2, maghreb 3, esha
        // 4, tolo 5, ghorob 6, nime 7. Util.loadAlarms runs after apply() so it sees the new
        // values.
        if (sobhLayBoolean) {
            editor.putBoolean("AthanAlarm0", true);
        } else {
            editor.putBoolean("AthanAlarm0", false);
        }
        if (zohrLayBoolean) {
            editor.putBoolean("AthanAlarm1", true);
        } else {
            editor.putBoolean("AthanAlarm1", false);
        }
        if (asrLayBoolean) {
            editor.putBoolean("AthanAlarm2", true);
        } else {
            editor.putBoolean("AthanAlarm2", false);
        }
        if (maghrebLayBoolean) {
            editor.putBoolean("AthanAlarm3", true);
        } else {
            editor.putBoolean("AthanAlarm3", false);
        }
        if (eshaLayBoolean) {
            editor.putBoolean("AthanAlarm4", true);
        } else {
            editor.putBoolean("AthanAlarm4", false);
        }
        if (tooBool) {
            editor.putBoolean("AthanAlarm5", true);
        } else {
            editor.putBoolean("AthanAlarm5", false);
        }
        if (ghorobBool) {
            editor.putBoolean("AthanAlarm6", true);
        } else {
            editor.putBoolean("AthanAlarm6", false);
        }
        if (nimeBoolean) {
            editor.putBoolean("AthanAlarm7", true);
        } else {
            editor.putBoolean("AthanAlarm7", false);
        }
        editor.apply();
        Util.loadAlarms(getApplicationContext());
    }

    // Initialize UI with saved preferences
    private void initUI() {
        // The overlay stays visible until one of the location paths hides it.
        trans = findViewById(R.id.transparent);
        trans.setVisibility(View.VISIBLE);

        // The defaults used when nothing is stored match initView's: slots 0, 1 and 3 on, the rest
        // off.
        sobhLayBoolean = prefs.getBoolean("AthanAlarm0", true);
        zohrLayBoolean = prefs.getBoolean("AthanAlarm1", true);
        asrLayBoolean = prefs.getBoolean("AthanAlarm2", false);
        maghrebLayBoolean = prefs.getBoolean("AthanAlarm3", true);
        eshaLayBoolean = prefs.getBoolean("AthanAlarm4", false);
        tooBool = prefs.getBoolean("AthanAlarm5", false);
        ghorobBool = prefs.getBoolean("AthanAlarm6", false);
        nimeBoolean = prefs.getBoolean("AthanAlarm7", false);

        if (sobhLayBoolean) {
            sobhLay.setImageResource(R.drawable.alrm_on);
        } else {
            sobhLay.setImageResource(R.drawable.alrm_of);
        }
        if (zohrLayBoolean) {
            zohrLay.setImageResource(R.drawable.alrm_on);
        } else {
            zohrLay.setImageResource(R.drawable.alrm_of);
        }
        if (asrLayBoolean) {
            asrLay.setImageResource(R.drawable.alrm_on);
        } else {
            asrLay.setImageResource(R.drawable.alrm_of);
        }
        if (maghrebLayBoolean) {
            maghrebLay.setImageResource(R.drawable.alrm_on);
        } else {
            maghrebLay.setImageResource(R.drawable.alrm_of);
        }
        if (eshaLayBoolean) {
            eshaLay.setImageResource(R.drawable.alrm_on);
        } else {
            eshaLay.setImageResource(R.drawable.alrm_of);
        }
        if (tooBool) {
            toloLay.setImageResource(R.drawable.alrm_on);
        } else {
            toloLay.setImageResource(R.drawable.alrm_of);
        }
        if (ghorobBool) {
            ghorobLay.setImageResource(R.drawable.alrm_on);
        } else {
            ghorobLay.setImageResource(R.drawable.alrm_of);
        }
        if (nimeBoolean) {
            nimeLay.setImageResource(R.drawable.alrm_on);
        } else {
            nimeLay.setImageResource(R.drawable.alrm_of);
        }
    }

    /**
     * Returns whole hours until DHUHR, minus one when the minute difference is negative, and 0
     * once DHUHR has passed. For DHUHR 12:10 at 09:40: 3, then -30 minutes, so 2.
     */
    public int testCalculateTime() {
        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date,
                coordinate);
        Date now = Calendar.getInstance().getTime();
        Time time = new Time();
        time.setToNow();
        Clock nowClock = new Clock(time.hour, time.minute);
        int hour;
        if (clock.get(PrayTime.DHUHR).getInt() > nowClock.getInt()) {
            hour = clock.get(PrayTime.DHUHR).getHour() - now.getHours();
            int minute = clock.get(PrayTime.DHUHR).getMinute()
                    - now.getMinutes();
            return minute < 0 ? --hour : hour;
        } else
            return 0;
    }

    /**
     * Number of ostan rows in the database, queried afresh on each call.
     */
    public int getNumberOfCity() {
        return db.getAllOstan().size();
    }

    /**
     * Number of city rows across the whole database.
     */
    public int getNumberOfAllCity() {
        return db.getCities().size();
    }

    /**
     * Today's FAJR for calendar_2 and the current coordinate, formatted the same way as the rows.
     */
    public String CheckOwghatTime() {
        Date date = calendar_2.getTime();
        Map<PrayTime, Clock> clock = prayTimesCalculator.calculate(date, coordinate);
        return Util.getFormattedClock(clock.get(PrayTime.FAJR));
    }

    // ارسال تنظیمات به سرور
    public void sendRequestSetting(String attribute, String value) {
        // Posts the attribute/value pair with a bearer token. On success the body is turned into
        // JSON through Gson, and data.settingId is stored under the attribute, so the next save
        // deletes that record first. Errors and failures only log or are ignored.
        settingModel model = new settingModel();
        model.setAttribute(attribute);
        model.setValue(value);
        mApiService.saveSetting("bearer " + SharedPrefManager.getTokenAuthorization(this), model).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("rewe", "-->" + attribute + "--" + value);
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = new Gson().fromJson(String.valueOf(data), settingModel.class).getSettingId();
                        SharedPrefManager.setSettingIDOwghat(getApplicationContext(), id, attribute);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    /**
     * Deletes the stored record by id under the saved base URL. Any HTTP reply is followed by a
     * fresh create, and the id is reset to "-1" first only on success. A network failure recreates
     * nothing.
     */
    public void deleteRequestSetting(String att, String val) {
        String url = SharedPrefManager.getUrl(getApplicationContext());
        url = url + "api/Setting/" + SharedPrefManager.getSettingIDOwghat(getApplicationContext(), att);

        mApiService.deleteSetting("bearer" + " " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("rewe", "del=" + att + "--" + val);

                if (response.isSuccessful()) {
                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), "-1", att);
                    sendRequestSetting(att, val);
                } else {
                    sendRequestSetting(att, val);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }


    /**
     * Builds the server payload from stored preferences rather than from the in-memory flags. An
     * alarm that was never stored reads as true here, unlike initUI's defaults; moazen defaults to
     * 4, and the coordinate is the current field.
     */
    public String setToOwghatModel(){
        owghatModels = new owghatModel();
        owghatModels.setSobh(String.valueOf(prefs.getBoolean("AthanAlarm0",true)));
        owghatModels.setZohr(String.valueOf(prefs.getBoolean("AthanAlarm1",true)));
        owghatModels.setAsr(String.valueOf(prefs.getBoolean("AthanAlarm2",true)));
        owghatModels.setMaghreb(String.valueOf(prefs.getBoolean("AthanAlarm3",true)));
        owghatModels.setEsha(String.valueOf(prefs.getBoolean("AthanAlarm4",true)));
        owghatModels.setTolo(String.valueOf(prefs.getBoolean("AthanAlarm5",true)));
        owghatModels.setGhoroob(String.valueOf(prefs.getBoolean("AthanAlarm6",true)));
        owghatModels.setMidnight(String.valueOf(prefs.getBoolean("AthanAlarm7",true)));
        owghatModels.setMoazen(String.valueOf(prefs.getInt("pref_athan_uri",4)));
        owghatModels.setLat(String.valueOf(coordinate.getLatitude()));
        owghatModels.setLongt(String.valueOf(coordinate.getLongitude()));

        return new Gson().toJson(owghatModels);

    }

    /**
     * Overlay-permission prompt with only an accept button; the decline button is hidden.
     * Accepting opens this package's overlay settings with the request code that onActivityResult
     * checks.
     */
    public class ViewDialog {

        public void showDialog(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView btn_yes = dialog.findViewById(R.id.accept);
            btn_yes.setText("قبول");
            txt.setText("برای دریافت این یادآور، هشدار صفحه را فعال کنید");
            RelativeLayout btn_yes_rl = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout btn_no_rl = dialog.findViewById(R.id.rl_btn_no);
            btn_no_rl.setVisibility(View.GONE);
            btn_yes_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    dialog.dismiss();
                }
            });

            btn_no_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    }

    /**
     * Unsaved-changes prompt opened by onBackPressed. Yes saves through RequestPermission; no sets
     * flagExit and leaves without saving anything.
     */
    public class ViewDialogSaveSettng {

        public void showDialog(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView btn_yes = dialog.findViewById(R.id.accept);
            btn_yes.setText("بله");
            txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");
            RelativeLayout btn_yes_rl = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout btn_no_rl = dialog.findViewById(R.id.rl_btn_no);
            btn_yes_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // flagExit is set before RequestPermission so that its onBackPressed call
                    // finishes the screen rather than reopening this dialog.
                    flagExit = true;
                    editor.putString("cityname", cityName);
                    editor.apply();
                    RequestPermission();
                }
            });

            btn_no_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // flagExit set first, so onBackPressed goes straight to the normal back
                    // behaviour.
                    flagExit = true;
                    onBackPressed();
                }
            });
            dialog.show();
        }


    }

}
