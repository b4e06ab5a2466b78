/*
 * Shows the media attached to one notification or calendar event in a tabbed pager, with one tab
 * for each media kind present. onCreate reads the intent extras, shows a loading overlay and
 * fetches either a calendar-event record or a notification record, depending on the Cat extra. The
 * response callback sorts the items into per-kind lists, addFragmentandTtile builds the parallel
 * title and fragment-class lists, and MyPagerAdapter creates the fragments from those classes.
 * iconSet and iconSetWhite swap tab icons between plain and highlighted variants as pages change,
 * and the static playback fields are stopped on page change, back and destroy. A checkbox stores a
 * local preference and, for non-guest users, mirrors it to the server through the setting
 * requests.
 */
package com.velrinia.tazkereh.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.fragment.NotificationFragment.AudioFragment;
import com.velrinia.tazkereh.fragment.NotificationFragment.PictureFragment;
import com.velrinia.tazkereh.fragment.NotificationFragment.TextFragment;
import com.velrinia.tazkereh.fragment.NotificationFragment.VideoFragment;
import com.velrinia.tazkereh.model.PishvazModel;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.velrinia.tazkereh.model.settingModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailActivity extends BaseActivity {
    /**
     * Set by the response callbacks when at least one item of that media kind arrives;
     * addFragmentandTtile reads them to decide which tabs exist. onCreate resets all four to false
     * before starting the request.
     */
    private boolean hasAud, hasText, hasPic, hasVid;
    /**
     * Static, so it is shared by every instance of the activity and reachable from other classes;
     * it is reset to false whenever a new page is selected.
     */
    public static Boolean isPlay = false;
    /**
     * Both are static. selectedPosition goes back to -1 on page change, back and destroy.
     * selectedFragments becomes 0 when a page change stops playing audio, and -1 otherwise.
     */
    public static int selectedPosition = -1, selectedFragments = -1;
    /**
     * Replaced wholesale by each response callback; the four lists below hold the same items split
     * by their mediaType.
     */
    List<calendarEventMedia> allMedia = new ArrayList<>();
    ArrayList<calendarEventMedia> MediaText = new ArrayList<>();
    ArrayList<calendarEventMedia> MediaAudio = new ArrayList<>();
    ArrayList<calendarEventMedia> MediaPicture = new ArrayList<>();
    ArrayList<calendarEventMedia> MediaVideo = new ArrayList<>();
    /**
     * Tab titles indexed by kind: addFragmentandTtile pairs index 3 with AudioFragment, 2 with
     * VideoFragment, 1 with PictureFragment and 0 with TextFragment, and the icon methods match on
     * these same strings.
     */
    String[] titles = {"متن", "عکس", "فیلم", "صوت"};
    /**
     * selectedTitle and selectedFragment are parallel lists: entry i of each describes pager page
     * i, so they must always be appended together and in the same order.
     */
    ArrayList<String> selectedTitle = new ArrayList();
    ArrayList<Class<?>> selectedFragment = new ArrayList<>();
    String[] colors;
    TabLayout viewPagerTab;
    MyPagerAdapter adapter;
    private BaseApiService mApiService;
    /**
     * Relative request paths; the id from the position extra is appended to one of them.
     * urlPishvaz is used when the Cat extra equals Calendar.
     */
    private String url = "/api/Notification/";
    private String urlPishvaz = "/api/CalendarEventContent/";
    private TextView timeleft;
    RelativeLayout trans, botLay, header;
    AVLoadingIndicatorView loading;
    private ViewPager viewPager;
    /**
     * Static, so they outlive a single activity instance; the shown code only checks and stops
     * them and never assigns them.
     */
    public static MediaPlayer mediaPlayer;
    public static SimpleExoPlayer player;
    /**
     * Filled only by getDataFromServerPishvaz, which shows the media of its first element only.
     */
    ArrayList<PishvazModel> allInfo = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sets the inherited choosePosition to 5 every time the activity returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        choosePosition = 5;
    }

    /**
     * Hides the inherited toolbar controls and recolours the title, then wires this layout's own
     * back and menu views. Back goes through the overridden onBackPressed, so playback is stopped;
     * menu opens the inherited drawer.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        navigation_menu.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));

        ImageView backButton = findViewById(R.id.backkk);
        ImageView navigationMenu = findViewById(R.id.navigation_menu);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationDetailActivity.this.onBackPressed();
            }
        });
        navigationMenu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawer(mDrawer_layout);
                    }
                }
        );

    }




    /**
     * Playback is stopped only if it is currently playing, and only stop is called, so the static
     * references stay assigned after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedPosition = -1;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Runs the same cleanup as onDestroy, after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        selectedPosition = -1;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Posts a setting of the given type and value. On a successful response it stores the server's
     * setting id under type, and the checkbox later uses that id to choose between a plain post
     * and delete-then-post. Failed calls and unsuccessful responses are ignored.
     */
    public void sendRequestSetting(final String type, String value) {
        String accessToken = SharedPrefManager.getTokenAuthorization(NotificationDetailActivity.this);
        mApiService.saveSetting("bearer " + accessToken,
                new settingModel(type, value)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonRESULTS = null;
                    try {
                        // The body is round-tripped through Gson into an org.json object only to
                        // pull out its data object, which is then parsed back with Gson into a
                        // settingModel.
                        jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jr = null;
                    try {
                        // A missing data key throws JSONException, which is only logged, so no id
                        // is stored and the previous one stays.
                        jr = jsonRESULTS.getJSONObject("data");

                        String dataJson = String.valueOf(jr);
                        Gson gson = new Gson();
                        settingModel setting = gson.fromJson(dataJson, settingModel.class);
                        // The id is stored per type, so each setting type tracks its own server
                        // record.
                        SharedPrefManager.setSettingID(getApplicationContext(), setting.getSettingId(), type);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }


    /**
     * Deletes the setting's existing server record and then posts the new value. The record id
     * comes from the id stored under type.
     */
    public void deleteRequestSetting(final String type, final String value) {
        // The full URL is built from the stored base URL, so the id stored under type must belong to
        // the record being replaced.
        String newUrl = SharedPrefManager.getUrl(getApplicationContext()) + "api/Setting/" + SharedPrefManager.getSettingID(getApplicationContext(), type);
        // The access token is sent with a bearer prefix, as in sendRequestSetting. The delete
        // targets the full URL, not a path relative to the service's base.
        mApiService.deleteSetting("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()),
                newUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The stored id is cleared to -1 before the new value is posted, so if that
                    // post fails, the next checkbox change takes the plain send path.
                    SharedPrefManager.setSettingID(getApplicationContext(), "-1", type);

                    sendRequestSetting(type, value);
                } else {
                    // Even when the delete is refused, the new value is still posted; the old
                    // stored id stays until that post succeeds and overwrites it.
                    Toast.makeText(getApplicationContext(), "خطا در ذخیره بر روی سرور", Toast.LENGTH_SHORT).show();
                    sendRequestSetting(type, value);
                }
            }

            // A network failure ends the chain here: nothing is posted, and only the local
            // preference set by the caller remains.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Order matters here. The layout must be added to the drawer before BaseActivitySetting and
     * initView look up its views. The overlay views are found before the request starts because
     * its callback hides them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and inserted at index 0 of the inherited drawer layout, so it
        // comes before the drawer's other children.
        View activityView = inflater.inflate(R.layout.activity_notification_detail, null, false);
        // add activityView to the drawer layout
        mDrawer_layout.addView(activityView, 0);
        BaseActivitySetting();

        initView();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("notifDetail", 1);
        mFirebaseAnalytics.logEvent("NotificationDetailActivity", bundle);


        Intent intent = getIntent();
        // The position extra is the record id appended to the request path. month, day and year
        // default to 0 when absent and are read only for the countdown on the main path.
        String position = intent.getStringExtra("position");
        int month = intent.getIntExtra("month", 0);
        int day = intent.getIntExtra("day", 0);
        int year = intent.getIntExtra("year", 0);
        loading = findViewById(R.id.loading);
        trans = findViewById(R.id.transparent);
        botLay = findViewById(R.id.botLay);
        header = findViewById(R.id.header);
        // The content stays hidden behind the transparent overlay and loading indicator until a
        // successful response arrives.
        botLay.setVisibility(View.GONE);
        trans.setVisibility(View.VISIBLE);
        loading.show();
        hasAud = hasText = hasPic = hasVid = false;
        // select_activity must be present: it is dereferenced below and again in
        // addFragmentandTtile.
        String SelectActivity = intent.getStringExtra("select_activity");
        CheckBox toggle = findViewById(R.id.switchonoff);
        // The checkbox starts from the stored preference.
        if (SharedPrefManager.getPishvaz(getApplicationContext())) {
            toggle.setChecked(true);
        } else {
            toggle.setChecked(false);
        }
        // Checking stores true and, for non-guest users, sends the setting. It posts directly when
        // the stored id is -1; otherwise it goes through deleteRequestSetting, which removes the
        // old record first. The value sent is the freshly stored preference, so it is the string
        // true. Unchecking only stores false locally and makes no server call.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefManager.setPishvaz(getApplicationContext(), true);
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (SharedPrefManager.getSettingID(getApplicationContext(), "pishvaz_id").equals("-1"))
                            sendRequestSetting("pishvaz_id", String.valueOf(SharedPrefManager.getPishvaz(getApplicationContext())));
                        else
                            deleteRequestSetting("pishvaz_id", String.valueOf(SharedPrefManager.getPishvaz(getApplicationContext())));
                    }
                } else {
                    SharedPrefManager.setPishvaz(getApplicationContext(), false);
                }
            }
        });


        // The countdown is built only when the screen is opened from main. It compares Persian
        // dates for today and for the civil date taken from the extras.
        if (SelectActivity.equals("main")) {
            timeleft.setVisibility(View.VISIBLE);
            PersianDate p = DateConverter.jdnToPersian(Util.getTodayJdn());
            PersianDate p2 = DateConverter.jdnToPersian(DateConverter.civilToJdn(year, month, day));
            // In the same Persian month the count is the plain day difference: today day 5 and
            // event day 12 give 7. If today's month is after 6, the count is the exact Julian day
            // number difference. Otherwise it is 31 minus today's day plus the event's day: today
            // day 28 and event day 4 give 31 - 28 + 4 = 7. The 31 is the length of each of the
            // first six Persian months.
            int count = 0;
            if (p.getMonth() == p2.getMonth())
                count = p2.getDayOfMonth() - p.getDayOfMonth();
            else if (p.getMonth() > 6) {
                count = (int) (DateConverter.civilToJdn(year, month, day) - Util.getTodayJdn());
            } else {
                count = 31 - p.getDayOfMonth() + p2.getDayOfMonth();
            }
            // A count of 0 shows the title alone; any other count is put before a fixed phrase and
            // the title.
            if (count == 0) {
                String title = intent.getStringExtra("title");
                String charSC = title + "";
                timeleft.setText(charSC);
            } else {
                String title = intent.getStringExtra("title");
                String charSC = count + " روز تا " + title + "";
                timeleft.setText(charSC);
            }
        }
        String C = intent.getStringExtra("Cat");
        // Objects.equals tolerates a missing Cat extra, which falls through to the notification
        // request.
        if (Objects.equals(C, "Calendar")) {
            getDataFromServerPishvaz(position);
        } else {
            getDataFromServer(position);
        }
        Util.setStatusBarTranslucent(this);
    }

    /**
     * Looks up the countdown and pager views. timeleft is marked selected, which a TextView needs
     * for marquee scrolling when its layout asks for it.
     */
    private void initView() {
        timeleft = findViewById(R.id.timeleft);
        viewPagerTab = findViewById(R.id.tab);
        findViewById(R.id.timeleft).setSelected(true);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Reads the Cat extra fresh from the intent each time; the result is null when the extra is
     * absent.
     */
    public String justNotdf() {
        Intent intent = getIntent();
        return intent.getStringExtra("Cat");
    }

    /**
     * Requests the notification with the given id, and the callback builds the pager from its
     * calendarEventMedia array on a successful response. enqueue returns at once, so the list
     * returned here is whatever allMedia holds when this method is called.
     */
    public List<calendarEventMedia> getDataFromServer(String forDoctor) {
        // The setting requests reuse this field. Since onCreate and the checkbox callback both run
        // on the main thread, this assignment happens before any checkbox change can use it.
        mApiService = UtilsApi.getAPIServiceMedia();

        mApiService.getNotification(url + forDoctor).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    // The overlay is hidden only on a successful response; both error paths only
                    // show a toast.
                    loading.hide();
                    trans.setVisibility(View.GONE);
                    JSONObject jsonRESULTS = null;
                    try {
                        jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray jr = null;
                    try {
                        // A missing array throws JSONException, which is only logged, and the
                        // pager is then never built.
                        jr = jsonRESULTS.getJSONArray("calendarEventMedia");

                        String dataJson = String.valueOf(jr);
                        Gson gson = new Gson();
                        Type type2 = new TypeToken<List<calendarEventMedia>>() {
                        }.getType();
                        allMedia = gson.fromJson(dataJson, type2);


                        // Sorts each item by its mediaType string and drops types outside the four
                        // cases. Items of kinds Text, Audio, Text fill MediaText with 2 items and
                        // MediaAudio with 1, and set hasText and hasAud.
                        for (int i = 0; i < allMedia.size(); i++) {
                            switch (allMedia.get(i).getmediaType()) {
                                case "Text":
                                    MediaText.add(allMedia.get(i));
                                    hasText = true;
                                    break;
                                case "Audio":
                                    hasAud = true;
                                    MediaAudio.add(allMedia.get(i));
                                    break;
                                case "Picture":
                                    hasPic = true;
                                    MediaPicture.add(allMedia.get(i));
                                    break;
                                case "Video":
                                    hasVid = true;
                                    MediaVideo.add(allMedia.get(i));
                                    break;
                            }
                        }

                        // Runs even for an empty response and then adds the single fallback text
                        // tab, but the adapter below is attached only when at least one item
                        // arrived.
                        addFragmentandTtile();

                        if (allMedia.size() > 0) {
                            adapter = new MyPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(adapter);
                            viewPagerTab.setupWithViewPager(viewPager);
                            // Opens on the last page. With audio, video and text present, the
                            // pages are audio, video, text, so text at index 2 shows first and
                            // iconSet highlights it.
                            viewPager.setCurrentItem(selectedTitle.size() - 1);
                            iconSet();

                            // Logs the page's title and clears the shared selection and play
                            // state. If the new page is not the audio tab and the MediaPlayer is
                            // playing, it stops that player and the other one and sets
                            // selectedFragments to 0. Otherwise it sets selectedFragments to -1.
                            // None of that playback handling runs when mediaPlayer is null.
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    //Activity-level variable
                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                                    Bundle bundle = new Bundle();
                                    // position indexes selectedTitle directly because pages and
                                    // titles were built in the same order.
                                    String name = selectedTitle.get(position);
                                    bundle.putString("Type", name);
                                    mFirebaseAnalytics.logEvent("NotificationViewContent", bundle);
                                    selectedPosition = -1;
                                    isPlay = false;
                                    if (mediaPlayer != null) {
                                        if (!selectedTitle.get(position).equals(titles[3]) && mediaPlayer.isPlaying()) {
                                            mediaPlayer.stop();
                                            selectedFragments = 0;
                                            if (player != null) {
                                                player.stop();
                                            }
                                        } else {
                                            selectedFragments = -1;
                                        }
                                    }


                                    // Moves the highlighted icon to the newly selected tab.
                                    iconSetWhite(position);


                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "خطا در ارسال داده ها", Toast.LENGTH_SHORT).show();

            }
        });
        return allMedia;
    }

    /**
     * Follows the same flow as getDataFromServer, but for calendar-event content. The response's
     * data array is parsed as PishvazModel records and only the first record's media is shown; an
     * empty array gives an empty media list.
     */
    public List<calendarEventMedia> getDataFromServerPishvaz(String forDoctor) {
        mApiService = UtilsApi.getAPIServiceMedia();

        mApiService.getNotification(urlPishvaz + forDoctor).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    loading.hide();
                    trans.setVisibility(View.GONE);
                    JSONObject jsonRESULTS = null;
                    try {
                        jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray jr = null;
                    try {
                        jr = jsonRESULTS.getJSONArray("data");

                        String dataJson = String.valueOf(jr);
                        Gson gson = new Gson();
                        Type type2 = new TypeToken<List<PishvazModel>>() {
                        }.getType();
                        allInfo = gson.fromJson(dataJson, type2);

                        // The ternary keeps get(0) from running on an empty array.
                        allMedia = allInfo.isEmpty() ? new ArrayList<calendarEventMedia>() : allInfo.get(0).getcalendarEventMedia();
                        for (int i = 0; i < allMedia.size(); i++) {
                            switch (allMedia.get(i).getmediaType()) {
                                case "Text":
                                    MediaText.add(allMedia.get(i));
                                    hasText = true;
                                    break;
                                case "Audio":
                                    hasAud = true;
                                    MediaAudio.add(allMedia.get(i));
                                    break;
                                case "Picture":
                                    hasPic = true;
                                    MediaPicture.add(allMedia.get(i));
                                    break;
                                case "Video":
                                    hasVid = true;
                                    MediaVideo.add(allMedia.get(i));
                                    break;
                            }
                        }

                        // Unlike the notification path, the adapter is attached even with no
                        // media, so here the fallback text tab is always shown.
                        addFragmentandTtile();
                        adapter = new MyPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPagerTab.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(selectedTitle.size() - 1);
                        iconSet();

                        // Same page-change handling as in getDataFromServer.
                        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                //Activity-level variable
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                                Bundle bundle = new Bundle();
                                String name = selectedTitle.get(position);
                                bundle.putString("Type", name);
                                mFirebaseAnalytics.logEvent("NotificationViewContent", bundle);
                                selectedPosition = -1;
                                isPlay = false;
                                if (mediaPlayer != null) {
                                    if (!selectedTitle.get(position).equals(titles[3]) && mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                        selectedFragments = 0;
                                        if (player != null)
                                            player.stop();
                                    } else
                                        selectedFragments = -1;
                                }
                                iconSetWhite(position);

                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "خطا در ارسال داده ها", Toast.LENGTH_SHORT).show();

            }
        });
        return allMedia;
    }

    /**
     * Gives every tab the plain icon for its kind, then the highlighted variant (the drawable
     * ending in w) to the last tab, which is the page both request callbacks select first. Titles
     * are first mapped to a code: audio 0, video 1, picture 2, text 3. An unknown title gets -1
     * and keeps its icon. Each tab must already exist, which setupWithViewPager ensures from the
     * adapter's count.
     */
    public void iconSet() {
        int a = 0;
        for (int i = 0; i < selectedTitle.size(); i++) {
            switch (selectedTitle.get(i)) {
                case "صوت":
                    a = 0;
                    break;
                case "عکس":
                    a = 2;
                    break;
                case "فیلم":
                    a = 1;
                    break;
                case "متن":
                    a = 3;
                    break;
                default:
                    a = -1;
                    break;
            }
            switch (a) {
                case 0:
                    Objects.requireNonNull(viewPagerTab.getTabAt(i)).setIcon(R.drawable.microphone);
                    break;
                case 1:
                    Objects.requireNonNull(viewPagerTab.getTabAt(i)).setIcon(R.drawable.video_camera);
                    break;
                case 2:
                    Objects.requireNonNull(viewPagerTab.getTabAt(i)).setIcon(R.drawable.gallery);
                    break;
                case 3:
                    Objects.requireNonNull(viewPagerTab.getTabAt(i)).setIcon(R.drawable.edit);
                    break;
            }
        }

        // Needs selectedTitle to be non-empty, which addFragmentandTtile's text fallback
        // guarantees.
        switch (selectedTitle.get(selectedTitle.size() - 1)) {
            case "صوت":
                a = 0;
                break;
            case "عکس":
                a = 2;
                break;
            case "فیلم":
                a = 1;
                break;
            case "متن":
                a = 3;
                break;
            default:
                a = -1;
                break;
        }
        switch (a) {
            case 0:
                Objects.requireNonNull(viewPagerTab.getTabAt(selectedTitle.size() - 1)).setIcon(R.drawable.microphonew);
                break;
            case 1:
                Objects.requireNonNull(viewPagerTab.getTabAt(selectedTitle.size() - 1)).setIcon(R.drawable.video_cameraw);
                break;
            case 2:
                Objects.requireNonNull(viewPagerTab.getTabAt(selectedTitle.size() - 1)).setIcon(R.drawable.galleryw);
                break;
            case 3:
                Objects.requireNonNull(viewPagerTab.getTabAt(selectedTitle.size() - 1)).setIcon(R.drawable.editw);
                break;
        }
    }

    /**
     * Highlights the tab at position and resets every other tab to its plain icon. Each branch
     * leaves the selected kind out of its inner switch. No other tab can share that kind, because
     * addFragmentandTtile adds each kind at most once per call. With pages audio, video, text and
     * position 1, tab 1 gets video_cameraw, tab 0 gets microphone and tab 2 gets edit.
     */
    public void iconSetWhite(int position) {
        int a = 0;
        switch (selectedTitle.get(position)) {
            case "صوت":
                a = 0;
                break;
            case "عکس":
                a = 2;
                break;
            case "فیلم":
                a = 1;
                break;
            case "متن":
                a = 3;
                break;
            default:
                a = -1;
                break;
        }
        switch (a) {
            case 0:
                Objects.requireNonNull(viewPagerTab.getTabAt(position)).setIcon(R.drawable.microphonew);

                for (int j = 0; j < selectedTitle.size(); j++) {
                    if (j != position) {
                        switch (selectedTitle.get(j)) {
                            case "صوت":
                                a = 0;
                                break;
                            case "عکس":
                                a = 2;
                                break;
                            case "فیلم":
                                a = 1;
                                break;
                            case "متن":
                                a = 3;
                                break;
                            default:
                                a = -1;
                                break;
                        }
                        switch (a) {
                            case 1:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.video_camera);
                                break;
                            case 2:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.gallery);
                                break;
                            case 3:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.edit);
                                break;
                        }
                    }
                }
                break;
            case 1:
                Objects.requireNonNull(viewPagerTab.getTabAt(position)).setIcon(R.drawable.video_cameraw);
                for (int j = 0; j < selectedTitle.size(); j++) {
                    if (j != position) {
                        switch (selectedTitle.get(j)) {
                            case "صوت":
                                a = 0;
                                break;
                            case "عکس":
                                a = 2;
                                break;
                            case "فیلم":
                                a = 1;
                                break;
                            case "متن":
                                a = 3;
                                break;
                            default:
                                a = -1;
                                break;
                        }
                        switch (a) {
                            case 0:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.microphone);
                                break;
                            case 2:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.gallery);
                                break;
                            case 3:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.edit);
                                break;
                        }
                    }
                }
                break;
            case 2:
                Objects.requireNonNull(viewPagerTab.getTabAt(position)).setIcon(R.drawable.galleryw);
                for (int j = 0; j < selectedTitle.size(); j++) {
                    if (j != position) {
                        switch (selectedTitle.get(j)) {
                            case "صوت":
                                a = 0;
                                break;
                            case "عکس":
                                a = 2;
                                break;
                            case "فیلم":
                                a = 1;
                                break;
                            case "متن":
                                a = 3;
                                break;
                            default:
                                a = -1;
                                break;
                        }
                        switch (a) {
                            case 0:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.microphone);
                                break;
                            case 1:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.video_camera);
                                break;
                            case 3:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.edit);
                                break;
                        }
                    }
                }
                break;
            case 3:
                Objects.requireNonNull(viewPagerTab.getTabAt(position)).setIcon(R.drawable.editw);
                for (int j = 0; j < selectedTitle.size(); j++) {
                    if (j != position) {
                        switch (selectedTitle.get(j)) {
                            case "صوت":
                                a = 0;
                                break;
                            case "عکس":
                                a = 2;
                                break;
                            case "فیلم":
                                a = 1;
                                break;
                            case "متن":
                                a = 3;
                                break;
                            default:
                                a = -1;
                                break;
                        }
                        switch (a) {
                            case 0:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.microphone);
                                break;
                            case 2:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.gallery);
                                break;
                            case 1:
                                Objects.requireNonNull(viewPagerTab.getTabAt(j)).setIcon(R.drawable.video_camera);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Serves pages from selectedFragment and selectedTitle. Both lists must be complete before the
     * adapter is set, because getCount reads selectedTitle's size.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            try {
                // Each page is created by reflection through the class's no-argument constructor,
                // so every class added in addFragmentandTtile needs an accessible one. If
                // construction throws either exception, the method returns null.
                return (Fragment) selectedFragment.get(position).newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return selectedTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs carry icons only, so every title is empty. With a single page, the tab strip is
            // hidden as a side effect of asking for its title.
            if (selectedTitle.size() > 1)
                return "";
            else {
                viewPagerTab.setVisibility(View.GONE);
                return "";
            }
        }
    }

    /**
     * Appends one title and fragment class for each kind present, in the fixed order audio, video,
     * picture, text, and that order is the page order. With no kind present it falls back to a
     * single text tab. Nothing is cleared first, so each call adds to what earlier calls left.
     */
    public void addFragmentandTtile() {
        if (hasAud) {
            selectedTitle.add(titles[3]);
            selectedFragment.add(AudioFragment.class);
        }
        if (hasVid) {
            selectedTitle.add(titles[2]);
            selectedFragment.add(VideoFragment.class);
        }
        if (hasPic) {
            selectedTitle.add(titles[1]);
            selectedFragment.add(PictureFragment.class);
        }
        if (hasText) {
            selectedTitle.add(titles[0]);
            selectedFragment.add(TextFragment.class);
        }

        if (selectedTitle.size() == 0) {
            selectedTitle.add(titles[0]);
            selectedFragment.add(TextFragment.class);
        }


        // The bottom layout is shown only for calendar content opened from somewhere other than
        // main; select_activity must be present here too.
        String myNum = getIntent().getStringExtra("select_activity");
        if (!(myNum.equals("main"))) {
            String C = getIntent().getStringExtra("Cat");
            if (Objects.equals(C, "Calendar")) {
                botLay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the media list for a kind code: 0 audio, 1 video, 2 picture, 3 text, the same code
     * order the icon methods use. Any other value falls back to the text list. The lists returned
     * are the activity's own fields and stay empty until a response has been handled.
     */
    public ArrayList<calendarEventMedia> sendData(int position) {
        switch (position) {
            case 0:
                return MediaAudio;
            case 1:
                return MediaVideo;
            case 2:
                return MediaPicture;
            case 3:
                return MediaText;
            default:
                return MediaText;
        }
    }

    /**
     * Returns the position extra, the same id that onCreate appends to the request path.
     */
    public String sendPostion() {
        Intent intent = getIntent();
        return intent.getStringExtra("position");
    }
}
