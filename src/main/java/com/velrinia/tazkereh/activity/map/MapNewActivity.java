/*
 * Runs a full-screen map screen that shows nearby places by category and lets the user search for
 * places and open their details. At start the map is built on a background thread once GPS,
 * network and location permission checks pass. The first fix centres the map, starts a
 * reverse-address lookup and, one second later, runs a category search around the map centre. Each
 * search result clears the marker and label layers, then draws one marker and one title label per
 * place, and the user marker last. Tapping a marker fetches that place's details into a bottom
 * popup. Lifecycle pairs register and unregister the connectivity receiver, EventBus and the
 * address-lookup subscription.
 */
package com.velrinia.tazkereh.activity.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.map.MapSearchAdapter;
import com.velrinia.tazkereh.controllers.interfaces.MapSearchItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.map.MapAllPlacesModelDb;
import com.velrinia.tazkereh.model.BelrotroAddress;
import com.velrinia.tazkereh.model.map.places.Allplaces;
import com.velrinia.tazkereh.model.map.places.MapSearch;
import com.velrinia.tazkereh.model.map.places.MapSearchModel;
import com.velrinia.tazkereh.model.map.places.PlaceInfo;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientBelrotro;
import com.velrinia.tazkereh.service.ReverseService;
import com.velrinia.tazkereh.util.DividerItemDecorator;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.GpsTracker;
import com.velrinia.tazkereh.util.PolylineEncoding;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.happyfresh.showcase.GuideViewSingle;
import com.happyfresh.showcase.config.AlignType;
import com.happyfresh.showcase.config.DismissType;
import com.happyfresh.showcase.listener.GuideListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.belrotro.core.LngLat;
import org.belrotro.core.Range;
import org.belrotro.core.Variant;
import org.belrotro.graphics.ARGB;
import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementEventListener;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.services.BelrotroMapStyle;
import org.belrotro.services.BelrotroServices;
import org.belrotro.styles.AnimationStyle;
import org.belrotro.styles.AnimationStyleBuilder;
import org.belrotro.styles.AnimationType;
import org.belrotro.styles.LabelStyle;
import org.belrotro.styles.LabelStyleCreator;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.styles.MarkerStyleCreator;
import org.belrotro.ui.ClickType;
import org.belrotro.ui.ElementClickData;
import org.belrotro.ui.MapEventListener;
import org.belrotro.ui.MapView;
import org.belrotro.utils.BitmapUtils;
import org.belrotro.vectorelements.Label;
import org.belrotro.vectorelements.Marker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapNewActivity extends AppCompatActivity
         implements View.OnClickListener , MapSearchItemInteraction {
    /**
     * Built once when the class is loaded, from the shared Retrofit instance; used only for
     * reverse-address requests, which take a full request URL.
     */
    public static final ReverseService GET_DATA_SERVICE = RetrofitClientBelrotro.getRetrofitInstance().create(ReverseService.class);

    private FirebaseAnalytics mFirebaseAnalytics;
    FusedLocationProviderClient fusedLocationClient;
    AVLoadingIndicatorView avi_map, avi_search;
    TextView txt_search_down, txt_search, txt_no_search_item, txt_search_here;
    ImageView img_current_location, img_north;
    LinearLayout rl_mosque, rl_hoseinie, ll_all_places, rl_other_places, rl_heiat, rl_holy_centers, ll_footer, llBtns, ll_header;
    RecyclerView rv_search;
    RelativeLayout rl_root, relative_rv_bg, rl_loading, rl_search_here, rl_search_top, rl_search, rl_btn_on_gps, rl_btn_on_internet, rl_no_internet, rl_no_location;
    HorizontalScrollView horizontal_scroll;
    /**
     * Map view whose layer list is rebuilt in initializeMap and cleared again in onStop.
     */
    private MapView map;
    EditText edt_search_top;
    BroadcastReceiver connectivityReceiver = null;
    List<PolylineEncoding.LatLng> decodedStepByStepPath;
    List<PolylineEncoding.LatLng> decodedOverviewPath;
    // map layers
    VectorElementLayer lineLayer;
    /**
     * userMarkerLayer holds both the user's location marker and every place marker, so clearing it
     * removes both; labelLayer holds the place titles drawn above those markers.
     */
    VectorElementLayer userMarkerLayer;
    VectorElementLayer labelLayer;
    BaseApiService mApiService;
    final int BASE_MAP_INDEX = 0;

    /**
     * Search radius sent with each area request; set on every map move from zoom and screen size,
     * forced to 700 after a location fix, and 0.0 if neither has run yet.
     */
    double radius;
    /**
     * Last zoom seen by the map-move listener; addMarker reuses it when centring on a searched
     * item.
     */
    float zoomRate;
    List<MapAllPlacesModelDb> placesList = new ArrayList<>();
    boolean isBottom = true;
    /**
     * Id of the most recently added place marker; each marker also carries its own id as metadata,
     * which is what click handling reads.
     */
    long markerId = 0;
    private PopupWindow popup;
    /**
     * Holds the reverse-address subscription started in onLocationChange so onStop can dispose it
     * if it is still running.
     */
    public Disposable disposable;
    /**
     * Room database rebuilt in each onStart; getCurrentLocation reads its places table to decide
     * whether to keep retrying for a fix.
     */
    AppDatabase dbMapAllPlaces;
    private final PublishSubject<LngLat> locationPublishSubject = PublishSubject.create();
    boolean overview = false;
    /**
     * User coordinates; they stay 0 until a fix arrives, so a user marker drawn before then sits
     * at longitude 0, latitude 0.
     */
    double currentLAT = 0, currentLNG = 0;
    double selectedMarkerLAT = 0, selectedMarkerLNG = 0;
    private GuideViewSingle mGuideView;
    private GuideViewSingle.Builder builder;
    String zoomType = "currentZoomAll";
    /**
     * Records which category button is selected; each category case in onClick sets exactly one of
     * these to true.
     */
    boolean all_state = true, holy_centers_state = false, mosque_state = false,
            heiat_state = false, hosseinieh_state = false, other_state = false;
    /**
     * Lets the first map-move event pass without showing the "search here" button; after that
     * first event every move shows it.
     */
    int firstOpen = 1;
    /**
     * getLocation counts fused-location retries (up to 3) and gpsRetryCount counts GpsTracker
     * retries (up to 5); both only increase.
     */
    int getLocation = 0, gpsRetryCount = 0, city_name = 0;
    String cityName = "", stateName = "";

    /**
     * Map centre used as the search origin; null until the first map move or the delayed step in
     * onLocationChange sets it, which blocks text search.
     */
    LngLat focalPosition;
    MapSearchAdapter searchAdapter;
    Location userLocation;

    /**
     * Shows the guide only while the stored guide flag with index 2 is true, and clears that flag
     * at once, so the guide appears at most once per stored flag.
     */
    public void showHelp(int sequence) {
        if (SharedPrefManager.getGuide(getApplicationContext(), 2)) {
            SharedPrefManager.setGuide(getApplicationContext(), false, 2);
            LinearLayout layout = findViewById(R.id.guide);
            (mGuideView = (builder = new GuideViewSingle.Builder(this)
                    .setTitle("مذهبی گردی")
                    .setContentText(" از طریق این دکمه ها اماکن مذهبی اطرافت رو  به تفکیک دسته بندی روی نقشه مشاهده کن")
                    .setViewAlign(AlignType.center)
                    .setTitleGravity(Gravity.RIGHT)
                    .setContentGravity(Gravity.RIGHT)
                    .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                    .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                    .setPaddingTitle(40, 10, 40, 10)
                    .setPaddingMessage(40, 10, 40, 10)
                    .setPaddingButton(40, 10, 40, 10)
                    .setButtonText("تایید")
                    .setDismissType(DismissType.anywhere)   //optional - default DismissType.targetView
                    .setTargetView(layout)
                    .setGuideListener(new GuideListener() {
                        @Override
                        public void onDismiss(View view) {
                            // The COVID notice is chained to the guide's dismissal, so it only
                            // appears on the run that shows the guide.
                            showCovidDialog();
                        }
                    })).build()).show();
        }
    }

    /**
     * Builds the notice dialog from its layout; the button only dismisses it and nothing is
     * stored.
     */
    private void showCovidDialog() {
        final Dialog covidDialog = new Dialog(MapNewActivity.this);
        covidDialog.setContentView(R.layout.dialog_covid);
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        covidDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_title_covid = covidDialog.findViewById(R.id.txt_title_covid);
        TextView txt_body_covid = covidDialog.findViewById(R.id.txt_body_covid);
        TextView btn_covid = covidDialog.findViewById(R.id.btn_covid);
        txt_body_covid.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        btn_covid.setOnClickListener(v -> covidDialog.dismiss());
        txt_title_covid.setText(getResources().getString(R.string.str_covid_title));
        txt_body_covid.setText(getResources().getString(R.string.str_covid_body));
        covidDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_map_new);
        initView();


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("map", 1);
        // Logs one analytics event each time the screen is created.
        mFirebaseAnalytics.logEvent("MapActivity", bundle);


        mApiService = UtilsApi.getAPIService();
        getLocation();

        // Placed after initView because the guide targets a view from the inflated layout.
        showHelp(2);

        // show the no-internet / no-gps banners when connectivity or gps state changes
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is only created here; onResume registers it and onPause unregisters
                // it, so the banners update only while the screen is in the foreground.
                if (checkInternetConnection(context) == false) {
                    rl_no_internet.setVisibility(View.VISIBLE);
                } else {
                    rl_no_internet.setVisibility(View.GONE);
                }
                if (checkGpsOn() == false) {
                    rl_no_location.setVisibility(View.VISIBLE);
                } else {
                    rl_no_location.setVisibility(View.GONE);
                }
            }
        };

        // Hidden at start; the map-move listener shows it after the first move, and a successful
        // area search hides it again.
        rl_search_here.setVisibility(View.GONE);

        // search from the keyboard action
        edt_search_top.setOnEditorActionListener((v, actionId, event) -> {
            // Search or Done on the keyboard starts a search straight away; unlike the search
            // button, this path does not check the 3-character minimum.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                requestSearchedList();
                return true;
            }
            return false;
        });
    }

    private void getLocation() {
        GpsTracker gpsTracker = new GpsTracker(MapNewActivity.this);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

        }

    }

    /**
     * Main-thread queries are allowed because the callbacks below read the places table on the UI
     * thread; destructive migration drops the tables if the schema version changes.
     */
    private void initializeMapDb() {
        dbMapAllPlaces = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "mapallplacesmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The database is built before anything reads it, and EventBus is registered so the
        // download callbacks below can arrive; onStop undoes the registration.
        initializeMapDb();
        EventBus.getDefault().register(MapNewActivity.this);

        // checkLocationPermission, and through it initializeMap, runs on a new background thread,
        // not on the UI thread.
        new Thread() {
            public void run() {
                checkLocationPermission();
            }
        }.start();
    }

    /**
     * Builds the map when GPS or network is off, so a map is still shown; when both are on it
     * needs the fine-location permission first, and asks for it otherwise.
     */
    private void checkLocationPermission() {
        if (checkGpsOn() == false || intenetConnection() == false) {
            initializeMap();
        }
        // With both on, the inner checkGpsOn is true again unless GPS was switched off between the
        // two checks, in which case the user is sent to location settings.
        if (checkGpsOn() == true && intenetConnection() == true) {
            if (LocationPermissionGranted()) {
                if (checkGpsOn())
                    initializeMap();
                else
                    turnOnGps();
            } else {
                // The answer arrives in onRequestPermissionsResult, which calls this method again
                // when permission is granted.
                askLocationPermission();
            }
        }
    }

    // initialize map, layers and marker style
    private synchronized void initializeMap() {
        // initialize layers
        userMarkerLayer = BelrotroServices.createVectorElementLayer();
        // Each call creates new vector layers and clears the map first, so calling this again
        // (after a permission grant or returning from settings) leaves no markers from the
        // previous layers.
        lineLayer = BelrotroServices.createVectorElementLayer();
        labelLayer = BelrotroServices.createVectorElementLayer();
        // clear map layers
        map.getLayers().clear();
        // initializing the vector layers
        map.getLayers().add(userMarkerLayer);
        map.getLayers().add(lineLayer);
        // Added in this order, then the base map is inserted at index 0, so it draws beneath the
        // user-marker, line and label layers.
        map.getLayers().add(labelLayer);
        // setting zoom level
        map.getOptions().setZoomRange(new Range(4.5f, 18));
        // Belrotro Base Map Style
        Layer baseMap = BelrotroServices.createBaseMap(BelrotroMapStyle.BELROTRO, getCacheDir() + "/baseMap", 10);
        // adding base map layer
        map.getLayers().insert(0, baseMap);
        // focal position of map
        map.setFocalPointPosition(new LngLat(53.6880, 32.4279), 0f);
        // Starts zoomed out below the 4.5 minimum zoom range set above, at a fixed focal point,
        // until a location fix moves the map.
        map.setZoom(4f, 0);

        // Only with both GPS and network does it ask for the location; otherwise the map stays at
        // its starting view and no search runs on its own.
        if (checkGpsOn() && intenetConnection())
            getCurrentLocation();
        map.setMapEventListener(new MapEventListener() {
            @Override
            public void onMapMoved() {
                super.onMapMoved();

                // Recomputed on every move so the next "search here" or category search covers
                // roughly what is on screen.
                zoomRate = map.getZoom();
                focalPosition = map.getFocalPointPosition();
                // Half the screen diagonal in ground units, then divided by 4.3; e.g. zoom 15 at
                // latitude 0 gives about 4.777 per pixel, a 1080x1920 view has a diagonal of about
                // 2202.9 px, so radius ≈ 4.777 × 2202.9 / 2 ≈ 5262, and ≈ 1224 after the division.
                radius = calculateScale(zoomRate, focalPosition) * mapViewDiagonal() / 2;
                radius /= 4.3;
                Log.i("radius", String.valueOf(radius));
                float curBearing = map.getBearing();
                // View changes are posted through runOnUiThread; the north icon shows and turns
                // with any non-zero bearing and hides when the bearing is back to 0.
                if (curBearing != 0) {
                    runOnUiThread(() -> img_north.setVisibility(View.VISIBLE));
                    runOnUiThread(() -> img_north.setRotation(curBearing));
                } else {
                    runOnUiThread(() -> img_north.setVisibility(View.GONE));
                }
                // the first move comes from locating the user, so no "search here" button yet
                if (firstOpen == 1) {
                    // The first move comes from the location fix centring the map, so it is
                    // counted and skipped instead of offering "search here".
                    firstOpen++;
                } else {
                    runOnUiThread(() -> rl_search_here.setVisibility(View.VISIBLE));
                }

            }
        });
    }

    /**
     * The int products are widened to double only for the square root; for a 1080x1920 view this
     * gives about 2202.9.
     */
    private double mapViewDiagonal() {
        // Returns diagonal size of map view (in pixels)
        return Math.sqrt(map.getWidth() * map.getWidth() + map.getHeight() * map.getHeight());
    }

    /**
     * Web Mercator ground resolution: 156543.03392 at zoom 0 on the equator, halved for each zoom
     * level and scaled by the cosine of latitude; e.g. zoom 15 at latitude 60 gives 0.5 ×
     * 156543.03392 / 32768 ≈ 2.389.
     */
    double calculateScale(float zoom, LngLat latLng) {
        // Returns scale of map based on current zoom level and focal position
        return (Math.cos(latLng.getY() * Math.PI / 180) * 156543.03392 / Math.pow(2, zoom));
    }

    //set all locations on the map
    private void setAllLocationsList(Allplaces response) {
        // With an empty result only the message is shown and existing markers stay; with results
        // both layers are cleared before drawing, unlike the category methods, which always clear
        // first.
        if (response.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد!");
        } else {
            userMarkerLayer.clear();
            labelLayer.clear();
            calculateMarkers(response);
        }
        // The user marker is added after the places in both branches, so it stays on the map even
        // when nothing is found.
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    /**
     * Binds every view and routes all button clicks to onClick; must run before any method that
     * touches these fields.
     */
    private void initView() {
        map = findViewById(R.id.map);
        ll_footer = findViewById(R.id.ll_footer);
        txt_search_down = findViewById(R.id.txt_search_down);
        rl_search = findViewById(R.id.rl_search);
        img_current_location = findViewById(R.id.img_current_location);
        rl_mosque = findViewById(R.id.rl_mosque);
        rl_hoseinie = findViewById(R.id.rl_hoseinie);
        ll_all_places = findViewById(R.id.ll_all);
        rl_heiat = findViewById(R.id.rl_heiat);
        rl_holy_centers = findViewById(R.id.rl_holy_centers);
        rl_root = findViewById(R.id.map_root);
        rv_search = findViewById(R.id.rv_search);
        relative_rv_bg = findViewById(R.id.relative_rv_bg);
        txt_no_search_item = findViewById(R.id.txt_no_search_item);
        rl_loading = findViewById(R.id.rl_loading);
        rl_search_here = findViewById(R.id.rl_search_here);
        edt_search_top = findViewById(R.id.edt_search_top);
        ll_header = findViewById(R.id.ll_header);
        llBtns = findViewById(R.id.llBtns);
        rl_no_internet = findViewById(R.id.rl_no_internet);
        rl_no_location = findViewById(R.id.rl_no_location);
        rl_search_top = findViewById(R.id.rl_search_top);
        avi_map = findViewById(R.id.avi_map);
        txt_search_here = findViewById(R.id.txt_search_here);
        txt_search = findViewById(R.id.txt_search);
        avi_search = findViewById(R.id.avi_search);
        rl_other_places = findViewById(R.id.rl_other_places);
        img_north = findViewById(R.id.img_north);
        horizontal_scroll = findViewById(R.id.horizontal_scroll);
        // Delayed by 2 ms so the scroll view has been laid out before it scrolls; scrolling right
        // brings the right end of the category row into view.
        horizontal_scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontal_scroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 2L);

        rl_mosque.setOnClickListener(this);
        rl_hoseinie.setOnClickListener(this);
        rl_heiat.setOnClickListener(this);
        rl_holy_centers.setOnClickListener(this);
        ll_all_places.setOnClickListener(this);
        img_current_location.setOnClickListener(this);
        txt_search_down.setOnClickListener(this);
        rl_no_internet.setOnClickListener(this);
        rl_no_location.setOnClickListener(this);
        rl_search_here.setOnClickListener(this);
        rl_search_top.setOnClickListener(this);
        rl_other_places.setOnClickListener(this);
        img_north.setOnClickListener(this);
        // set fonts
        edt_search_top.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());

    }

    /**
     * Opens Wi-Fi settings with request code 11; onActivityResult checks the network again when
     * the user returns.
     */
    private void turnOnInternet() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, 11);
    }

    /**
     * Counts any active network as connected without checking isConnected, unlike
     * checkInternetConnection, which the banner receiver uses.
     */
    private boolean intenetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return true;
        } else { // not connected to the internet
            return false;
        }
    }

    /**
     * Marks the all-places button as selected, then reads the fused provider's last known
     * location; a null or failed result falls back to retries and then to GpsTracker.
     */
    private void getCurrentLocation() {
        /********** enable current location and disable others buttons **********/
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                    rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                    rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                    rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                    rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                    rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                });
            }
        }.start();
        /********** get current location **********/
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Returns without any location work or message if neither fine nor coarse location
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, task -> {

                    // getLastLocation can succeed with a null result when no recent fix is cached,
                    // so both conditions are needed before using it.
                    if (task.isSuccessful() && task.getResult() != null) {

                        // onLocationChange takes the location directly, and its search runs one
                        // second later, by which time currentLAT and currentLNG below are set for
                        // the user marker the search redraws.
                        onLocationChange(task.getResult());
                        currentLAT = task.getResult().getLatitude();
                        currentLNG = task.getResult().getLongitude();

                    } else {
                        Handler handler = new Handler();
                        // Retries only while the stored places table is null or empty; e.g. the
                        // first three misses schedule new tries 300 ms apart, and the fourth
                        // switches to GpsTracker.
                        if (dbMapAllPlaces.mapAllPlacesDao().getAllplacesList() == null || dbMapAllPlaces.mapAllPlacesDao().getAllplacesList().size() == 0) {
                            if (getLocation < 3) {
                                handler.postDelayed(() -> getCurrentLocation(), 300);
                                getLocation++;
                            } else getLocationGpsTracker();
                        }
                    }
                });
    }

    /**
     * Fallback fix source; with zero coordinates it retries immediately up to 5 times, then shows
     * the exit dialog, and does nothing if GpsTracker reports it cannot get a location.
     */
    private void getLocationGpsTracker() {
        GpsTracker gpsTracker = new GpsTracker(MapNewActivity.this);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            currentLAT = gpsTracker.getLatitude();
            currentLNG = gpsTracker.getLongitude();
            // A fix of exactly (0, 0) is treated as no fix; any other pair is wrapped in a
            // Location so onLocationChange handles it like a fused-provider result.
            if (latitude != 0 && longitude != 0) {
                LngLat latLng = new LngLat(currentLNG, currentLAT);
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(latLng.getY());
                location.setLongitude(latLng.getX());
                onLocationChange(location);

            } else if (latitude == 0 && longitude == 0 && gpsRetryCount < 5) {
                gpsRetryCount++;
                getLocationGpsTracker();
            } else
                showExitPopUp("exit");
        }
    }

    /**
     * "toast" shows a short in-screen message; any other value shows a dialog that can only be
     * left through its button, which opens MainActivity and finishes this screen.
     */
    private void showExitPopUp(String state) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {

                    // The UI work is posted with runOnUiThread from a new thread, so callers on
                    // any thread can use this method.
                    if (state.equals("toast")) {
                        Util.customLayout(App.myContext, findViewById(R.id.map_root),
                                "موقعیت یافت نشد.دوباره تلاش کنید ");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MapNewActivity.this);
                        @SuppressLint("InflateParams")
                        View dialogView = getLayoutInflater().inflate(R.layout.popup_exit, null);
                        builder.setView(dialogView);
                        Button btnExit = dialogView.findViewById(R.id.btn_exit);
                        btnExit.setOnClickListener(v -> {
                            startActivity(new Intent(MapNewActivity.this, MainActivity.class));
                            finish();
                        });
                        AlertDialog alert = builder.create();
                        // Both cancel paths are turned off, so back and outside taps cannot
                        // dismiss the dialog.
                        alert.setCancelable(false);
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                    }

                });
            }
        }.start();
    }

    // moves the map to the user's location and searches around it
    private void onLocationChange(Location location) {
        // Clears only the label layer, so any place markers stay until the delayed search redraws
        // the marker layer.
        labelLayer.clear();
        userLocation = location;

        // Add user location marker
        addCurrentLocationMarker(new LngLat(userLocation.getLongitude(), userLocation.getLatitude()), "showCurrentLocation");

        // Centres and zooms to 15 over 0.25 s; this move is the first map event, which firstOpen
        // lets pass without showing "search here".
        map.setFocalPointPosition(new LngLat(userLocation.getLongitude(), userLocation.getLatitude()), 0.25f);
        map.setZoom(15, 0.25f);
        // The city and state are stored when the lookup succeeds; errors are only printed, leaving
        // the previous names in place.
        disposable = getReverseObserver(new LngLat(userLocation.getLongitude(), userLocation.getLatitude()))
                .subscribe(address -> { cityName = address.getCity(); stateName = address.getState(); }, Throwable::printStackTrace);
        // After one second, by which time the 0.25 s animation has finished, the focal point is
        // read back and an all-places search runs with a fixed radius of 700.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            focalPosition = map.getFocalPointPosition();
            radius = 700;
            searachHere("all");
        }, 1000);


    }

    // adds the user's location marker to the map
    private void addCurrentLocationMarker(LngLat loc, String type) {
        // Creating animation for marker with SMOOTHSTEP fade and SPRING size animation
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        // Fade and size animations of 1 s each, twice as long as those on place markers.
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(1f);
        animStBl.setPhaseOutDuration(1f);
        AnimationStyle animSt = animStBl.buildStyle();

        // Creating marker style. We should use an object of type MarkerStyleCreator, set all features on it
        // and then call buildStyle method on it. This method returns an object of type MarkerStyle
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // Size 35, larger than the size 20 used for place markers.
        markStCr.setSize(35f);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_currentloc)));

        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();
        // Creating marker
        Marker marker = new Marker(loc, markSt);
        // Adding marker to userMarkerLayer.This layer is already added to the map
        userMarkerLayer.add(marker);
    }

    // gets the address of a location from the reverse api
    private Observable<BelrotroAddress> getReverseObserver(LngLat loc) {
        // Builds the full request URL from the location, latitude then longitude; the request runs
        // on the IO scheduler and results are delivered on the main thread once subscribed.
        return GET_DATA_SERVICE.getReverse("https://api.belrotro.org/v1/reverse?lat=" + loc.getY() + "&lng=" + loc.getX())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void onClick(View v) {
        // One handler for every button wired in initView, switching on the view id.
        switch (v.getId()) {
            case R.id.rl_no_internet:
                turnOnInternet();
                break;
            case R.id.rl_no_location:
                turnOnGps();
                break;
            case R.id.rl_search_top:
                // The trimmed query must have at least 3 characters; e.g. " ab " trims to "ab" and
                // only shows the warning.
                if (edt_search_top.getText().toString().trim().length() < 3) {
                    Toast.makeText(getApplicationContext(), " حداقل حروف 3 حرف می باشد!",
                            Toast.LENGTH_LONG).show();
                } else {
                    requestSearchedList();
                }
                break;
            case R.id.rl_search_here:
                searachHere("all");
                break;
            case R.id.img_current_location:
                // Both layers are cleared before asking for a fix, so the map stays empty if no
                // location arrives.
                userMarkerLayer.clear();
                labelLayer.clear();
                img_current_location.setBackground(getResources().getDrawable(R.drawable.map_disable_current));
                // Shows the disabled icon for 300 ms as tap feedback, then restores the normal
                // icon.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> img_current_location.setBackground(getResources().getDrawable(R.drawable.map_search2)), 300);
                if (checkGpsOn())
                    getCurrentLocation();
                else
                    Util.customLayout(App.myContext, findViewById(R.id.map_root),
                            "موقعیت یافت نشد.دوباره تلاش کنید ");
                break;

            // Each category case searches first, then records the selection and highlights only
            // its own button; the flags and backgrounds change even if the search later fails.
            case R.id.rl_mosque:
                searachHere("mosque");
                all_state = false;
                holy_centers_state = false;
                mosque_state = true;
                heiat_state = false;
                hosseinieh_state = false;
                other_state = false;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                break;
            case R.id.rl_heiat:
                searachHere("heiat");
                all_state = false;
                holy_centers_state = false;
                mosque_state = false;
                heiat_state = true;
                hosseinieh_state = false;
                other_state = false;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                break;
            case R.id.rl_hoseinie:
                searachHere("hosseinieh");

                all_state = false;
                holy_centers_state = false;
                mosque_state = false;
                heiat_state = false;
                hosseinieh_state = true;
                other_state = false;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                break;
            case R.id.rl_holy_centers:
                searachHere("holy_centers");
                all_state = false;
                holy_centers_state = true;
                mosque_state = false;
                heiat_state = false;
                hosseinieh_state = false;
                other_state = false;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));

                break;
            case R.id.ll_all:
                searachHere("all");
                all_state = true;
                holy_centers_state = false;
                mosque_state = false;
                heiat_state = false;
                hosseinieh_state = false;
                other_state = false;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));

                break;
            case R.id.rl_other_places:
                searachHere("other");
                all_state = false;
                holy_centers_state = false;
                mosque_state = false;
                heiat_state = false;
                hosseinieh_state = false;
                other_state = true;

                ll_all_places.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_holy_centers.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_mosque.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_heiat.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_hoseinie.setBackground(getResources().getDrawable(R.drawable.map_btn_bg));
                rl_other_places.setBackground(getResources().getDrawable(R.drawable.map_btn_pressed_bg));
                break;
            // Opens the search header with an empty field and hides the footer; onBackPressed and
            // picking a search result reverse this.
            case R.id.txt_search_down:
                openKeyboard();
                ll_header.setVisibility(View.VISIBLE);
                ll_footer.setVisibility(View.GONE);
                edt_search_top.requestFocus();
                edt_search_top.setText("");

                break;
            case R.id.img_north:
                // Rotates the map back to north over 0.5 s and hides the icon; the next move with
                // a non-zero bearing shows it again.
                runOnUiThread(() -> img_north.setVisibility(View.GONE));
                runOnUiThread(() -> map.setBearing(0, 0.5f));
                break;
        }
    }

    /**
     * Searches by text around the current map centre, swapping the search label for a spinner
     * until a response or failure restores it.
     */
    private void requestSearchedList() {
        // Without a focal position there is no origin, so the user is asked to turn on GPS and no
        // request is made.
        if (focalPosition == null) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "برای جستجو می بایست موقعیت مکانی(GPS)را فعال نمایید.");
            return;
        }
        avi_search.setVisibility(View.VISIBLE);
        txt_search.setVisibility(View.GONE);
        relative_rv_bg.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);
        txt_no_search_item.setVisibility(View.GONE);
        double lat = focalPosition.getY(),
                lng = focalPosition.getX();
        String search = edt_search_top.getText().toString().trim();
        mApiService.getSearchedLocations(lat, lng, search).enqueue(new Callback<MapSearch>() {
            @Override
            public void onResponse(Call<MapSearch> call, Response<MapSearch> response) {
                // Only HTTP 200 counts as success; any other code shows a server-error message and
                // leaves the result area as hidden above.
                if (response.code() == 200) {
                    MapSearch map_searches = response.body();
                    // response request from server
                    if (response.body().data.size() > 0) {
                        relative_rv_bg.setVisibility(View.VISIBLE);
                        rv_search.setVisibility(View.VISIBLE);
                        txt_no_search_item.setVisibility(View.GONE);
                        setSearchedRecyclerview(Objects.requireNonNull(map_searches).data);
                    } else {
                        relative_rv_bg.setVisibility(View.VISIBLE);
                        txt_no_search_item.setVisibility(View.VISIBLE);
                        rv_search.setVisibility(View.GONE);
                    }
                    closeKeyboard();
                } else {
                    Util.customLayout(App.myContext, findViewById(R.id.map_root),
                            "خطا در برقراری ارتباط با سرور");
                }
                avi_search.setVisibility(View.GONE);
                txt_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<MapSearch> call, Throwable t) {
                avi_search.setVisibility(View.GONE);
                txt_search.setVisibility(View.VISIBLE);
                Util.customLayout(App.myContext, findViewById(R.id.map_root),
                        "خطا در برقراری ارتباط با سرور");
            }
        });

    }

    //set search recyclerview
    private void setSearchedRecyclerview(List<MapSearchModel> data) {
        // A new adapter is made for each result list, and this activity handles item clicks
        // through mapSearchListItemOnClick.
        rv_search.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchAdapter = new MapSearchAdapter(data, this);
        searchAdapter.setListener(this);
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(MapNewActivity.this, R.drawable.divider));
        // The divider is added only when none exists, so repeated searches do not stack dividers.
        if (rv_search.getItemDecorationCount() == 0)
            rv_search.addItemDecoration(itemDecorator);
        rv_search.setAdapter(searchAdapter);
    }

    /**
     * Searches around the map centre, or around a fixed fallback point when the map has not
     * reported a centre yet, using the current radius.
     */
    private void searachHere(String type) {
        avi_map.setVisibility(View.VISIBLE);
        txt_search_here.setVisibility(View.GONE);
        double lat, lng;
        if (focalPosition != null) {
            lat = focalPosition.getY();
            lng = focalPosition.getX();
        } else {
            lat = 32.4279;
            lng = 53.688;
        }
        // Maps the type to a category id, e.g. "heiat" → 2 and "other" → 5; any other string,
        // including "all", gives -1, which selects the all-categories request.
        int category = type.equals("holy_centers") ? 1 : type.equals("heiat") ? 2 : type.equals("hosseinieh") ? 3 : type.equals("mosque") ? 4 : type.equals("other") ? 5 : -1;

        if (category == -1) {

            // On success the results replace the markers and the "search here" button is hidden;
            // the spinner is reset on every outcome.
            mApiService.getAllAreaLocations(lat, lng, radius).enqueue(new Callback<Allplaces>() {
                @Override
                public void onResponse(Call<Allplaces> call, Response<Allplaces> response) {
                    if (response.code() == 200) {
                        Allplaces response_all_places = response.body();
                        setAllLocationsList(response_all_places);
                        rl_search_here.setVisibility(View.GONE);

                    } else {
                        Util.customLayout(App.myContext, findViewById(R.id.map_root),
                                "خطا در برقراری ارتباط با سرور");
                    }
                    avi_map.setVisibility(View.GONE);
                    txt_search_here.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<Allplaces> call, Throwable t) {
                    avi_map.setVisibility(View.GONE);
                    txt_search_here.setVisibility(View.VISIBLE);
                    Util.customLayout(App.myContext, findViewById(R.id.map_root),
                            "خطا در ارسال داده ها");
                }
            });
        } else {
            // The type decides which display method runs; all five behave the same, clearing both
            // layers and then drawing the results.
            mApiService.getAreaLocations(lat, lng, radius, category).enqueue(new Callback<Allplaces>() {
                @Override
                public void onResponse(Call<Allplaces> call, Response<Allplaces> response) {
                    if (response.code() == 200) {
                        Allplaces places = response.body();
                        // response request from server
                        if (type.equals("holy_centers"))
                            showHolyCenterLocations(places);
                        else if (type.equals("mosque"))
                            showMosqueLocations(places);
                        else if (type.equals("heiat"))
                            showHeiatLocations(places);
                        else if (type.equals("hosseinieh"))
                            showHoseinieLocations(places);
                        else if (type.equals("other"))
                            showOtherLocations(places);
                        rl_search_here.setVisibility(View.GONE);

                    } else {
                        Util.customLayout(App.myContext, findViewById(R.id.map_root),
                                "خطا در برقراری ارتباط با سرور");
                    }
                    avi_map.setVisibility(View.GONE);
                    txt_search_here.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<Allplaces> call, Throwable t) {
                    avi_map.setVisibility(View.GONE);
                    txt_search_here.setVisibility(View.VISIBLE);
                    Util.customLayout(App.myContext, findViewById(R.id.map_root),
                            "خطا در ارسال داده ها");
                }
            });
        }

    }

    // the 5 categories of the top header
    private void showHeiatLocations(Allplaces places) {
        // Clears both layers before checking for results, so an empty response leaves only the
        // user marker on the map.
        userMarkerLayer.clear();
        labelLayer.clear();
        if (places.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد");
        } else {
            calculateMarkers(places);
        }
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    private void showHoseinieLocations(Allplaces places) {
        userMarkerLayer.clear();
        labelLayer.clear();
        if (places.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد");
        } else {
            calculateMarkers(places);
        }
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    private void showMosqueLocations(Allplaces response) {
        userMarkerLayer.clear();
        labelLayer.clear();
        if (response.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد");
        } else {
            calculateMarkers(response);
        }
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    private void showHolyCenterLocations(Allplaces response) {
        userMarkerLayer.clear();
        labelLayer.clear();
        if (response.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد");
        } else {
            calculateMarkers(response);
        }
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    private void showOtherLocations(Allplaces response) {
        userMarkerLayer.clear();
        labelLayer.clear();
        if (response.data.size() == 0) {
            Util.customLayout(App.myContext, findViewById(R.id.map_root),
                    "مکانی یافت نشد");
        } else {
            calculateMarkers(response);
        }
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
    }

    //set marker method
    private void calculateMarkers(Allplaces allplaces) {
        // One marker and one label per place, in response order.
        for (int i = 0; i < allplaces.data.size(); i++) {
            // The place id is narrowed to int and widened back to long, so it matches the int cast
            // later used when fetching details.
            markerId = allplaces.data.get(i).placeId.intValue();
            addMarker(new LngLat(allplaces.data.get(i).longitude.floatValue(), allplaces.data.get(i).latitude.floatValue()),
                    allplaces.data.get(i).categoryId, markerId , "" , allplaces.data.get(i).title);
        }
    }

    //set marker method
    private void addMarker(LngLat loc, int category_id, long marker_id, String flag , String title) {
        // "item" marks a marker from a search result: the map centres on it at the last recorded
        // zoom, and its label sits closer to it.
        if(flag.equals("item")){
            map.setFocalPointPosition(new LngLat(loc.getX(), loc.getY()), 0.25f);
            map.setZoom(zoomRate, 0.25f);
        }

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(.5f);
        animStBl.setPhaseOutDuration(.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        markStCr.setSize(20f);
        // Category ids 1 to 4 get their own icon; any other id, including 5, gets the other-places
        // icon.
        if (category_id == 1)
            markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.holy_shrine2)));
        else if (category_id == 2)
            markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_heiat2)));
        else if (category_id == 3)
            markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_hoseinie2)));
        else if (category_id == 4)
            markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_mosque2)));
        else
            markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_other_places)));

        markStCr.setAnimationStyle(animSt);
        // Overlapping markers stay visible, so nearby places are all drawn.
        markStCr.setHideIfOverlapped(false);
        MarkerStyle markSt = markStCr.buildStyle();
        Marker marker = new Marker(loc, markSt);
        // The place id stored as metadata is what the click listener reads to fetch the details.
        marker.setMetaDataElement("id", new Variant(marker_id));
        userMarkerLayer.add(marker);

        // The listener is set again for each marker and replaces the previous one; only single
        // clicks open details, and every click reports itself as handled.
        userMarkerLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(ElementClickData elementClickData) {
                if (elementClickData.getClickType() == ClickType.CLICK_TYPE_SINGLE) {
                    long id = elementClickData.getVectorElement().getMetaDataElement("id").getLong();
                    runOnUiThread(() -> getPopUpDetail(id));
                }
                return true;
            }
        });

        addLabel(loc , title , flag);

    }
    /**
     * Latitude of the most recent label, kept as a field between calls.
     */
    double labelLAT = 0 ;
    private void addLabel(LngLat loc , String title , String flag){
        // Raises the label by 0.0007° for a search item or 0.0018° otherwise; at about 111 km per
        // degree of latitude that is roughly 78 m or 200 m above the marker.
        if(flag.equals("item")) labelLAT =loc.getY()+.0007 ;
        else labelLAT = loc.getY()+0.0018;
        LngLat labelPos = new LngLat(loc.getX(),labelLAT);
        LabelStyleCreator labelStCr = new LabelStyleCreator();
        labelStCr.setFontSize(15f);
        // Background with all four ARGB channels at 217, a light grey that is partly transparent.
        labelStCr.setBackgroundColor(new ARGB((short) 217, (short) 217, (short) 217, (short) 217));
        LabelStyle labelSt = labelStCr.buildStyle();
        Label label = new Label(labelPos , labelSt ,title );
        labelLayer.add(label);
    }

    //access to place detail name,desc and ...
    private void getPopUpDetail(long pid) {
        // Shows the loading overlay until the detail request answers or fails, then opens the
        // popup only on HTTP 200.
        rl_loading.setVisibility(View.VISIBLE);
        // The id is cast to int for the request, matching how calculateMarkers narrowed it when
        // storing it.
        mApiService.getPlaceDetail((int) pid).enqueue(new Callback<PlaceInfo>() {
            @Override
            public void onResponse(Call<PlaceInfo> call, Response<PlaceInfo> response) {
                rl_loading.setVisibility(View.GONE);
                if (response.code() == 200) {
                    PlaceInfo place = response.body();
                    setPlaceInfoPopUp(place);
                } else {
                    Util.customLayout(App.myContext, findViewById(R.id.map_root),
                            "خطا در اطلاعات دریافتی از سرور");
                }
            }

            @Override
            public void onFailure(Call<PlaceInfo> call, Throwable t) {
                rl_loading.setVisibility(View.GONE);
                Util.customLayout(App.myContext, findViewById(R.id.map_root),
                        "خطا در برقراری ارتباط با سرور");
            }
        });

    }

    //show detail of marker in this pop up
    private void setPlaceInfoPopUp(PlaceInfo place) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window becomes its container.
        View popupView = inflater.inflate(R.layout.popup_marker_detail, null);
        ImageView image = popupView.findViewById(R.id.img_map_popup);
        TextView title = popupView.findViewById(R.id.map_popup_title);
        TextView desc = popupView.findViewById(R.id.map_popup_desc);
        TextView services = popupView.findViewById(R.id.map_popup_services);
        TextView address_detail = popupView.findViewById(R.id.map_address_detail);
        title.setText(place.data.title);
        desc.setText(place.data.description);
        address_detail.setText(place.data.addressDetails);

        // The services line is shown only when there is non-empty text, and hidden otherwise.
        if (place.data.serviceDescription != null && place.data.serviceDescription.length() > 0) {
            services.setVisibility(View.VISIBLE);
            services.setText(place.data.serviceDescription);
        } else services.setVisibility(View.GONE);

        // With images, the first one loads into the view, cropped with 15 px rounded corners and a
        // category placeholder; a category outside 1 to 5 loads nothing.
        if (place.data.images.size() > 0) {
            if (place.data.categoryId == 1)
                Glide.with(this).load(place.data.images.get(0)).centerCrop().placeholder(R.drawable.map_holy_centers_ph).transform(new CenterCrop(), new RoundedCorners(15)).into(image);
            else if (place.data.categoryId == 2)
                Glide.with(this).load(place.data.images.get(0)).centerCrop().placeholder(R.drawable.map_heiat_ph).transform(new CenterCrop(), new RoundedCorners(15)).into(image);
            else if (place.data.categoryId == 3)
                Glide.with(this).load(place.data.images.get(0)).centerCrop().placeholder(R.drawable.map_hosseinieh_ph).transform(new CenterCrop(), new RoundedCorners(15)).into(image);
            else if (place.data.categoryId == 4)
                Glide.with(this).load(place.data.images.get(0)).centerCrop().placeholder(R.drawable.map_mosque_ph).transform(new CenterCrop(), new RoundedCorners(15)).into(image);
            else if(place.data.categoryId == 5)
                Glide.with(this).load(place.data.images.get(0)).centerCrop().placeholder(R.drawable.map_other_ph).transform(new CenterCrop(), new RoundedCorners(15)).into(image);
        }
        else
            {
                // Without images, the category placeholder is set as the view background, and a
                // category outside 1 to 5 leaves it unchanged.
                if (place.data.categoryId == 1)
                image.setBackground(getResources().getDrawable(R.drawable.map_holy_centers_ph));
                 else if (place.data.categoryId == 2)
                image.setBackground(getResources().getDrawable(R.drawable.map_heiat_ph));
                else if (place.data.categoryId == 3)
                image.setBackground(getResources().getDrawable(R.drawable.map_hosseinieh_ph));
                 else if (place.data.categoryId == 4)
                image.setBackground(getResources().getDrawable(R.drawable.map_mosque_ph));
                else if(place.data.categoryId == 5)
                image.setBackground(getResources().getDrawable(R.drawable.map_other_ph));
            }



        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        // A new popup is made on each call and kept in the field, replacing the earlier one.
        popup = new PopupWindow(popupView);

        // lets taps outside the popup also dismiss it
        popup.setFocusable(focusable);

        popup.setWidth(width);
        popup.setHeight(height);
        // A background drawable is set along with focus so that touches outside the popup dismiss
        // it.
        popup.setBackgroundDrawable(new ColorDrawable());
        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        popup.showAtLocation(rl_root, Gravity.BOTTOM, 0, 145);
    }

    /***************check and ask  gps and internet and location permissions *************/
    // opens the location settings so the user can turn on gps
    private void turnOnGps() {
        // Opens location settings with request code 5; onActivityResult checks GPS again when the
        // user returns.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 5);
    }

    // if result == true, means that gps is on, else, gps is off
    private boolean checkGpsOn() {
        // Checks only the GPS provider; network-based location alone counts as off.
        LocationManager locM = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        return locM.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // if result == true, means that fine location permission is granted
    private boolean LocationPermissionGranted() {
        // Checks only fine location, while getCurrentLocation also accepts coarse, so coarse-only
        // access leads to a new permission request.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void askLocationPermission() {
        // Request code 25 is the code onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 25);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission restarts the flow; a denial does nothing,
        // and the map stays unbuilt when GPS and network are both on.
        if (requestCode == 25 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        }
    }

    //result activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes from location settings and code 11 from Wi-Fi settings; either one reruns
        // the whole check if that service is now on, and otherwise only shows a message.
        if (requestCode == 5) {
            if (checkGpsOn())
            {
                checkLocationPermission();
            } else {
                new Thread() {
                    public void run() {
                        runOnUiThread(() -> Util.customLayout(App.myContext, findViewById(R.id.map_root),
                                "برای استفاده از نقشه می بایست لوکیشن را فعال کنید."));
                    }
                }.start();
            }
        } else if (requestCode == 11) {
            // Uses the same weak test as intenetConnection: any active network counts.
            if (intenetConnection())
            {
                checkLocationPermission();
            } else
                new Thread() {
                    public void run() {
                        runOnUiThread(() -> Util.customLayout(App.myContext, findViewById(R.id.map_root),
                                "اینترنت دستگاه خود را روشن نمایید!"));
                    }
                }.start();
        }
    }

    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE
        );
        // Uses the root view's window token, so the keyboard hides no matter which view has focus.
        inputMethodManager.hideSoftInputFromWindow(rl_root.getWindowToken(), 0);
    }

    private void openKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        // Toggles the keyboard, so it opens when it is hidden and would close if it were already
        // showing.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onBackPressed() {
        closeKeyboard();
        // With the search header open, back closes the search and stays on the map; otherwise it
        // opens MainActivity and finishes this screen.
        if (ll_header.getVisibility() == View.VISIBLE) {
            ll_header.setVisibility(View.GONE);
            ll_footer.setVisibility(View.VISIBLE);
            relative_rv_bg.setVisibility(View.GONE);
            edt_search_top.setText("");
        } else {
            startActivity(new Intent(MapNewActivity.this, MainActivity.class));
            finish();
        }
    }

    /* listener for searched item*/
    @Override
    public void mapSearchListItemOnClick(MapSearchModel item, int pos) {
        // The selected place replaces every marker: both layers are cleared, the user marker is
        // redrawn, then the one place is added with the "item" flag.
        selectedMarkerLAT = item.getLatitude();
        selectedMarkerLNG = item.getLongitude();
        markerId = item.getPlaceId().intValue();
        userMarkerLayer.clear();
        labelLayer.clear() ;
        addCurrentLocationMarker(new LngLat(currentLNG, currentLAT), "");
        // The "item" flag centres the map on the place and puts its label closer to the marker
        // than labels from area searches.
        addMarker(new LngLat(item.getLongitude(), item.getLatitude()),
                item.getCategoryId(), markerId, "item", item.getTitle());
        closeKeyboard();
        ll_header.setVisibility(View.GONE);
        ll_footer.setVisibility(View.VISIBLE);
        edt_search_top.setText("");
        relative_rv_bg.setVisibility(View.GONE);

    }

    /*********************************************/
    @Override
    protected void onPause() {
        super.onPause();
        closeKeyboard();
        // Pairs with the registration in onResume; each pause unregisters the receiver that the
        // matching resume registered.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Clears all map layers, base map included, so the next onStart has to rebuild them
        // through initializeMap.
        map.getLayers().clear();
        // Cancels only a lookup still running; a finished or never-started one is skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**************************** Event bus section ***************************/
    // event bus callbacks for the download operation
    @SuppressLint("CheckResult")
    @Subscribe
    public void onEvent(List<MapAllPlacesModelDb> places) {
        // Hides the loading overlay when a list of stored places is posted on the event bus; the
        // list itself is not used here.
        rl_loading.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    @Subscribe
    public void onEvent2(String state) {
        // Of all posted strings, only the download-failed state hides the overlay; others are
        // ignored.
        if (state.equals("map_download_locations_failed")) {
            rl_loading.setVisibility(View.GONE);
        }

    }


    /****************************Check internet connection*************************************/
        public boolean checkInternetConnection(Context context) {
        // Counts as online only when an active network exists and reports itself as connected; a
        // null manager or no network gives false.
        ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (con_manager != null) {
            NetworkInfo activeNetwork = con_manager.getActiveNetworkInfo();
            if (activeNetwork != null)
                return activeNetwork.isConnected();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Listens for connectivity changes and location-provider changes so both banners update
        // while the screen is visible.
        registerReceiver(connectivityReceiver, intentFilter);
    }


}
