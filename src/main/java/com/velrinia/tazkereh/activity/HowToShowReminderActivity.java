/*
 * A settings screen where the user picks one of three ways to show reminders, stored as 1, 2 or 3.
 * initView highlights the stored choice, and the three icon listeners change selected; options 2
 * and 3 first ask for the draw-over-apps permission on Android 9 and later. Saving writes the
 * choice to SharedPrefManager and, for non-guest users, syncs it to the server. With no stored
 * setting id it posts the value; otherwise it deletes the server record and then posts again.
 * Leaving the screen always opens SettingActivity2.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.settingModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowToShowReminderActivity extends BaseActivity {
    ImageView clickIcon, clickIcon2, clickIcon3;
    TextView save;
    /**
     * Defaults to 1, and stays 1 when the stored mode is outside 1 to 3.
     */
    int selected = 1;
    private BaseApiService mApiService;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1001;


    /**
     * Shows the explanation dialog only on API 28 and above, and only when drawing over other apps
     * is not yet allowed; on older versions nothing is asked.
     */
    private void RequestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            if (!Settings.canDrawOverlays(this)) {
                new ViewDialog().showDialog(this);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The permission is checked again but the result is not used, so the chosen option
                // stays selected whether or not access was granted.
                Settings.canDrawOverlays(this);
            }
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_how_to_show, null, false);
        // The inflated layout is inserted at index 0 of the drawer layout inherited from
        // BaseActivity, so it comes before the views already in it.
        mDrawer_layout.addView(contentView, 0);
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("howtoShowReminder", 1);
        mFirebaseAnalytics.logEvent("HowToShowReminderActivity", params);

        BaseActivitySetting();
        initView();

        clickListener();
    }

    public void initView() {
        clickIcon = findViewById(R.id.clickIcon);
        clickIcon2 = findViewById(R.id.clickIcon2);
        clickIcon3 = findViewById(R.id.clickIcon3);
        save = findViewById(R.id.save);
        // Only the matching icon gets the selected drawable; the other icons keep their layout
        // images.
        int mood = SharedPrefManager
                .getHowToShowReminder(this);
        switch (mood) {
            case 1:
                selected = 1;
                clickIcon2.setImageResource(R.drawable.circle_black_select);
                break;
            case 2:
                selected = 2;
                clickIcon.setImageResource(R.drawable.circle_black_select);
                break;
            case 3:
                selected = 3;
                clickIcon3.setImageResource(R.drawable.circle_black_select);
                break;
        }
    }

    public void clickListener() {
        // The icons map to values out of order: clickIcon stores 2, clickIcon2 stores 1 and
        // clickIcon3 stores 3.
        clickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog does not block, so the option is chosen even if the user never grants
                // overlay access.
                RequestPermission();

                selected = 2;
                clickIcon.setImageResource(R.drawable.circle_black_select);
                clickIcon2.setImageResource(R.drawable.circle_black_unselect);
                clickIcon3.setImageResource(R.drawable.circle_black_unselect);
            }
        });
        clickIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = 1;
                clickIcon.setImageResource(R.drawable.circle_black_unselect);
                clickIcon2.setImageResource(R.drawable.circle_black_select);
                clickIcon3.setImageResource(R.drawable.circle_black_unselect);
            }
        });
        clickIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestPermission();
                clickIcon.setImageResource(R.drawable.circle_black_unselect);
                clickIcon2.setImageResource(R.drawable.circle_black_unselect);
                clickIcon3.setImageResource(R.drawable.circle_black_select);
                selected = 3;
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is saved locally first, so it takes effect for guests and when the
                // server calls fail.
                SharedPrefManager
                        .setHowToShowReminder(getApplicationContext(), selected);
                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    String setting_id = SharedPrefManager.getSettingID(getApplicationContext(), "how_to_show_reminder_id");
                    // A stored id of "-1" means no server record yet, so a plain save is sent; any
                    // other id is deleted first and then saved again.
                    if (setting_id.equals("-1")) {
                        String setting_value = String.valueOf(selected);
                        sendRequestSetting("how_to_show_reminder", setting_value);
                    } else {
                        deleteRequestSetting();
                    }
                }
                // The screen closes as soon as the requests are queued; their callbacks use the
                // application context to store the returned id and show messages.
                onBackPressed();

            }
        });
    }

    public class ViewDialog {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a tap outside dismisses it without opening the settings page.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("قبول");
            txt.setText("دستگاه شما اندروید بالاتر از 9 است، برای مشاهده صفحه اجازه دسترسی لازم است");
            RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
            // Hiding the no button leaves accept as the only visible action.
            rl_btn_no.setVisibility(View.GONE);
            rl_btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system page that grants this app's package permission to draw over
                    // other apps.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1001);
                    dialog.dismiss();
                }
            });
            rl_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }


    public void BaseActivitySetting() {
        // These views come from BaseActivity; the search controls are hidden, and the header shows
        // the settings icon and this screen's title.
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);


        iconTitle.setImageResource(R.drawable.setting_nav);
        title.setText(getResources().getString(R.string.howToShowReminderMess));


        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; SettingActivity2 is then started as a
        // new screen, so both back and save lead there.
        super.onBackPressed();

        finish();
        Intent homeIntent = new Intent(getApplicationContext(), SettingActivity2.class);
        startActivity(homeIntent);
    }

    // save setting in service
    public void sendRequestSetting(String setting_key, String setting_value) {
        String token = "bearer " + SharedPrefManager
                .getTokenAuthorization(HowToShowReminderActivity.this);
        mApiService.saveSetting(token, new settingModel(setting_key, setting_value)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jObj = null;
                    try {
                        // The body is serialised with Gson and parsed into an org.json object; its
                        // data object is then parsed back into a settingModel to read the id the
                        // server assigned.
                        jObj = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        settingModel settingModel = new Gson().fromJson(String.valueOf(jsonObject), settingModel.class);
                        String setting_id = settingModel.getSettingId();

                        // Once this id is stored, the next save goes through delete and resave
                        // instead of a fresh post.
                        SharedPrefManager.setSettingID(getApplicationContext(), setting_id, "how_to_show_reminder_id");
                        Toast.makeText(getApplicationContext(), "تنظیمات با موفقیت ذخیره شد...", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure is ignored: the stored id stays unchanged and no message is shown.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });


    }

    // delete setting from service
    public void deleteRequestSetting() {
        // The delete target is a full URL made of the stored base URL, "api/Setting/" and the
        // stored id; for id 42 it ends in "api/Setting/42".
        String BASE_URL = SharedPrefManager.getUrl(getApplicationContext()) + "api/Setting/";
        BASE_URL = BASE_URL + SharedPrefManager.getSettingID(getApplicationContext(), "how_to_show_reminder_id");

        String token = "bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext());
        mApiService.deleteSetting(token, BASE_URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("SAMM", "del=" + response.code() + response.message());
                if (response.isSuccessful()) {

                    // The id is reset to "-1" before resending, so if the new save fails, the next
                    // save is a fresh post.
                    SharedPrefManager.setSettingID(getApplicationContext(), "-1", "how_to_show_reminder_id");
                    // send new request for save setting
                    sendRequestSetting("how_to_show_reminder", String.valueOf(selected));

                } else {

                    Toast.makeText(getApplicationContext(), "خطا در ذخیره بر روی سرور", Toast.LENGTH_SHORT).show();
                    // On an error response the old id is kept and a save is still sent, so a later
                    // save tries to delete that same id again.
                    sendRequestSetting("how_to_show_reminder", String.valueOf(selected));
                }
            }

            // A network failure on delete sends no new save, so the server keeps its old value.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

}
