/*
 * Shows the app's preferences and edits them: a font size for the sample text, a snooze interval,
 * and two on/off switches, all kept in SharedPrefManager. onCreate adds the inflated layout to the
 * inherited drawer container and logs an analytics event. initView then loads the stored values
 * into the widgets, and clickListener wires the handlers. The font and snooze choices stay pending
 * in fields until their Done button is pressed, while each switch is saved at once. For non-guest
 * users, the font, snooze and pishvaz changes are also synced to the server. A stored setting id
 * of "-1" leads to a plain create request; any other id leads to a delete of that record followed
 * by a create.
 */
package com.velrinia.tazkereh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.velrinia.tazkereh.ApplicationService;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.settingModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UpdateUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the drawer container and toolbar views inherited from BaseActivity instead of declaring
 * its own.
 */
public class SettingActivity2 extends BaseActivity {

    CardView fontSize;
    LinearLayout sizeLay;
    LinearLayout snoozeLay;
    CardView snooze;
    CardView howToShow;
    TextView showSize;
    SeekBar seekBarm;
    /**
     * Pending font size taken from the seek bar; it is written to preferences only when doneFont
     * is clicked.
     */
    int selectedSize;
    TextView txt;
    TextView doneFont;
    /**
     * The string value sent to the server for "pishvaz_id", set from the new switch state just
     * before syncing.
     */
    String switchTrueFalse;
    /**
     * Pending snooze minutes; the radio icons only ever set 5, 10 or 15, and the value is
     * persisted only by doneSnooze.
     */
    int selectedSnooze=0;
    ImageView five;
    ImageView ten;
    ImageView fifteen;
    TextView doneSnooze;
    ImageView switchPishvaz;

    private FirebaseAnalytics mFirebaseAnalytics;
    private BaseApiService mApiService;

    ImageView switchroozshomar;

    /**
     * Finishing on pause means opening another screen, such as HowToShowReminderActivity, destroys
     * this one. Returning rebuilds it through onCreate, and any unsaved slider or snooze choice is
     * dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both expandable panels start collapsed each time the screen becomes visible.
        snoozeLay.setVisibility(View.GONE);
        sizeLay.setVisibility(View.GONE);
        choosePosition=2;
    }
    /**
     * Must run after the layout is attached in onCreate, otherwise findViewById finds nothing and
     * the setters below throw.
     */
    public void initView (){
        howToShow= findViewById(R.id.howToShow);
        snooze= findViewById(R.id.snooze);
        fontSize= findViewById(R.id.font);
        snoozeLay= findViewById(R.id.snooze_lay);
        sizeLay= findViewById(R.id.size_lay);
        switchPishvaz= findViewById(R.id.switchPishvaz);
        five= findViewById(R.id.five);
        ten= findViewById(R.id.ten);
        fifteen= findViewById(R.id.fifteen);
        doneSnooze= findViewById(R.id.doneSnooze);
        switchroozshomar= findViewById(R.id.switchroozshomar);
        showSize= findViewById(R.id.showSize);
        txt= findViewById(R.id.exampleText);
        doneFont= findViewById(R.id.donefont);
        seekBarm= findViewById(R.id.seekbar);
        txt.setTextSize(SharedPrefManager.getFontSize(getApplicationContext()));
        // Progress is limited to 0..28, so a stored size outside that range shows on the slider as
        // the nearest end.
        seekBarm.setMax(28);
        seekBarm.setProgress(SharedPrefManager.getFontSize(getApplicationContext()));
        showSize.setText(String.valueOf(SharedPrefManager.getFontSize(getApplicationContext())));
        selectedSize= SharedPrefManager.getFontSize(getApplicationContext());
        selectedSnooze=SharedPrefManager.getSnooze(getApplicationContext());
        boolean pishvaz=  SharedPrefManager.getPishvaz(getApplicationContext());
        boolean roozshomar=SharedPrefManager.getRoozshomar(getApplicationContext());
        if (pishvaz){
            switchPishvaz.setImageResource(R.drawable.switch_on_setting);
        }
        else {
            switchPishvaz.setImageResource(R.drawable.switch_off_setting);
        }
        if (roozshomar){
            switchroozshomar.setImageResource(R.drawable.switch_on_setting);
        }
        else {
            switchroozshomar.setImageResource(R.drawable.switch_off_setting);
        }
        // Only 5, 10 and 15 highlight an icon; any other stored value, such as the default 0 of
        // the field, leaves all three unselected.
        switch (selectedSnooze){
            case 5:five.setImageResource(R.drawable.circle_black_select);break;
            case 10: ten.setImageResource(R.drawable.circle_black_select);break;
            case 15: fifteen.setImageResource(R.drawable.circle_black_select);break;
        }
    }
    public void clickListener(){
        // Dragging updates the preview text size, the number label and selectedSize together, so
        // the preview always matches what Done would save.
        seekBarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                seekBarm.setProgress(progress);
                txt.setTextSize(progress);
                showSize.setText(progress+"");
                selectedSize=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        howToShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), HowToShowReminderActivity.class);
                startActivity(intent);
            }
        });
        // Reads the current state from preferences rather than from the icon, flips it, and stores
        // the new state before any network call.
        switchPishvaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getPishvaz(getApplicationContext())){
                    switchPishvaz.setImageResource(R.drawable.switch_off_setting);
                    switchTrueFalse="false";
                    SharedPrefManager.setPishvaz(getApplicationContext(),false);
                }
                else {
                    switchTrueFalse="true";
                    switchPishvaz.setImageResource(R.drawable.switch_on_setting);
                    SharedPrefManager.setPishvaz(getApplicationContext(),true);
                }
                // Guests keep only the local change; nothing is sent to the server for them.
                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    // "-1" means no server record exists yet for this key, so a create is enough.
                    // Otherwise the old record is deleted first, and the create is issued from the
                    // delete callback.
                    if (SharedPrefManager.getSettingID(
                            getApplicationContext(),
                            "pishvaz_id").equals("-1")) {
                        sendRequestSetting("pishvaz_id", switchTrueFalse);
                    } else {
                        deleteRequestSetting("pishvaz_id", switchTrueFalse);
                    }
                }
            }
        });
        // This switch has no server sync; it only changes local state, runs UpdateUtil.update and
        // starts ApplicationService.
        switchroozshomar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (SharedPrefManager.getRoozshomar(getApplicationContext())){
                    switchroozshomar.setImageResource(R.drawable.switch_off_setting);
                    SharedPrefManager.setRoozshomar(getApplicationContext(),false);
                    // When turning off, the preference is written before the update runs and the
                    // service starts. When turning on, the service starts first, then the
                    // preference is written, then the update runs.
                    new UpdateUtil().update(getApplicationContext());
                    startServiceAlways();
                }
                else {
                    startServiceAlways();
                    switchroozshomar.setImageResource(R.drawable.switch_on_setting);
                    SharedPrefManager.setRoozshomar(getApplicationContext(),true);
                    new UpdateUtil().update(getApplicationContext());
                }
            }
        });



        snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the card toggles the snooze panel open or closed.
                if (snoozeLay.getVisibility()==View.VISIBLE){
                    snoozeLay.setVisibility(View.GONE);
                }
                else {
                    snoozeLay.setVisibility(View.VISIBLE);
                }
            }
        });
        fontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sizeLay.getVisibility()==View.VISIBLE){
                    sizeLay.setVisibility(View.GONE);
                }
                else {
                    sizeLay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each radio handler resets all three icons so that exactly one looks selected, then
        // records its minutes; nothing is stored until doneSnooze.
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                five.setImageResource(R.drawable.circle_black_unselect);
                ten.setImageResource(R.drawable.circle_black_unselect);
                fifteen.setImageResource(R.drawable.circle_black_select);
                selectedSnooze=15;
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                five.setImageResource(R.drawable.circle_black_unselect);
                ten.setImageResource(R.drawable.circle_black_select);
                fifteen.setImageResource(R.drawable.circle_black_unselect);
                selectedSnooze=10;
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                five.setImageResource(R.drawable.circle_black_select);
                ten.setImageResource(R.drawable.circle_black_unselect);
                fifteen.setImageResource(R.drawable.circle_black_unselect);
                selectedSnooze=5;
            }
        });
        doneSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the pending value locally before collapsing the panel and syncing, so the
                // local setting changes even when the request fails.
                SharedPrefManager.setSnooze(getApplicationContext(),selectedSnooze);
                snoozeLay.setVisibility(View.GONE);
                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    if (SharedPrefManager.getSettingID(
                            getApplicationContext(),
                            "snooze_id").equals("-1")) {
                        sendRequestSetting("snooze_id", String.valueOf(selectedSnooze));
                    } else {
                        deleteRequestSetting("snooze_id", String.valueOf(selectedSnooze));
                    }
                }
            }
        });
        doneFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sizeLay.setVisibility(View.GONE);
                // Same save-then-sync pattern as the snooze Done button, under the key
                // "font_size_id".
                SharedPrefManager.setFontSize(getApplicationContext(),selectedSize);
                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    if (SharedPrefManager.getSettingID(getApplicationContext(),
                            "font_size_id").equals("-1")) {
                        sendRequestSetting("font_size_id", String.valueOf(selectedSize));
                    } else {
                        deleteRequestSetting("font_size_id", String.valueOf(selectedSize));
                    }
                }
            }
        });
    }

    /**
     * On API 26 and later this calls both startForegroundService and startService; below that,
     * only startService. Any exception is logged and swallowed, so the switch handler still
     * completes.
     */
    public void startServiceAlways() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), ApplicationService.class));
            }
            startService(new Intent(getApplicationContext(), ApplicationService.class));
        } catch (Exception e) {
            Log.e("TAG", "startEitherServiceOrWorker fail", e);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and added at index 0 of the drawer, so it becomes the first
        // child of that container.
        View allPageView = inflater.inflate(R.layout.activity_setting, null, false);
        mDrawer_layout.addView(allPageView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("setting",1);
        // Logs the event "SettingActivity" with the parameter setting=1 on each creation.
        mFirebaseAnalytics.logEvent("SettingActivity",bundle);

        initView ();
        clickListener();
        // Created after the listeners are registered; this works because the handlers that use
        // mApiService run only on later user clicks.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        BaseActivitySetting();
    }

    /**
     * Styles the inherited toolbar for this screen: white icons, search hidden, settings title,
     * and back routed to onBackPressed.
     */
    public void BaseActivitySetting() {


        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setImageResource(R.drawable.setting_nav);
        title.setText(getResources().getString(R.string.setting_nav));
        title.setTextColor(getResources().getColor(R.color.white));


        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    public void sendRequestSetting(String settingKey, String settingValue) {
        // The auth token is sent with a "bearer " prefix on every request.
        String token = "bearer " + SharedPrefManager.getTokenAuthorization(this);
        settingModel mSettingModel = new settingModel(settingKey, settingValue);
        // Non-2xx responses and network failures are ignored silently. The stored id then stays
        // "-1", so the next change tries a create again.
        mApiService.saveSetting(token, mSettingModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    JSONObject jsonObj = null;
                    try {
                        // Gson serializes the JsonObject body back to text so that org.json can
                        // re-parse it and read the "data" object.
                        jsonObj = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject ss;
                    try {

                        ss = jsonObj.getJSONObject("data");
                        settingModel mSettingModel = new Gson().fromJson(String.valueOf(ss), settingModel.class);
                        String id = mSettingModel.getSettingId();
                        // Storing the returned id under settingKey makes the next change for this
                        // key take the delete-then-create path.
                        SharedPrefManager.setSettingID(getApplicationContext(), id, settingKey);
                        Toast.makeText(getApplicationContext(), "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();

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
     * Builds the delete URL by appending "api/Setting/" and the stored id to the base URL with no
     * added separator; id "42" gives base + "api/Setting/42", so the base must end with a slash.
     */
    public void deleteRequestSetting(String settingKey, String settingValue) {


        String url = SharedPrefManager.getUrl(getApplicationContext()) + "api/Setting/";
        String setId = SharedPrefManager.getSettingID(getApplicationContext(), settingKey);
        url = url + setId;
        String token = "bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext());
        mApiService.deleteSetting(token, url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // On success the id is reset to "-1" before the create, which keeps it at "-1" if
                // the create then fails. On a non-2xx reply the old id is kept, and the create is
                // sent anyway.
                if (response.isSuccessful()) {
                    SharedPrefManager.setSettingID(getApplicationContext(), "-1", settingKey);

                    sendRequestSetting(settingKey, settingValue);
                } else {
                    sendRequestSetting(settingKey, settingValue);
                }
            }


            // A network failure sends no create, so the server keeps its previous record while the
            // local preference already holds the new value.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }
}
