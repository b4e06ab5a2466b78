/*
 * Lets the user edit six stored counts (morning, zohr, asr, maghreb, esha, rooze) and a reminder
 * time. On save it clears the Room table, writes one fresh row, schedules or cancels a local
 * reminder, and sends the row to a server as an event. onCreate must build the views before
 * initializeDb reads the picker, and initializeDb must insert a default row before setCount and
 * setTexts read it. The int counts and the text fields mirror each other through text watchers and
 * the plus, minus and delete buttons. Saving runs registerNamaz, then setDb, setReminder and the
 * server call; a failed sync sets a sync flag.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.hadis_reminder.HadisReminderModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one onClick handles every button, told apart by view id.
 */
public class NamazEditActivityNew extends BaseActivity implements View.OnClickListener{

    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it to
     * resume saving.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1010;

    /**
     * Built in initializeDb and closed in onDestroy; every DAO call in the activity runs
     * synchronously through this instance.
     */
    AppDatabase dbNamaz;
    BaseApiService mApiService;

    NamazModel namazModel;
    ImageView img_plus_morning,img_plus_zohr,img_plus_asr,img_plus_maqreb,img_plus_esha,img_plus_rooze;
    ImageView img_minus_morning,img_minus_zohr,img_minus_asr,img_minus_maqreb,img_minus_esha,img_minus_rooze;
    ImageView img_delete_morning,img_delete_zohr,img_delete_asr,img_delete_maqreb,img_delete_esha,img_delete_rooze;
    RelativeLayout rl_register_namaz;
    EditText titleList,txt_reminder_header;
    TimePicker tp_namaz;
    RelativeLayout rl_popup_namaz;
    PopupWindow popup;
    int increase = 0;

    /**
     * Working copies of the counts, which the watchers and buttons keep equal to the fields. hour
     * and minute hold the picker time read in initializeDb and setReminder.
     */
    int hour,minute,maghreb,esha,rooze,morning,zohr,asr,ayat;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Loaded in setCount and compared with the manual-setting literal to decide whether the picker
     * time is stored and a reminder scheduled.
     */
    String setting_type;
    EditText txt_morning,txt_zohr,txt_asr,txt_maqreb,txt_esha,txt_rooze,txt_ayat;
    /**
     * One fixed id shared by the stored row, the scheduled notification, the PendingIntent
     * cancelled in deleteNotification and the namaz_notif_id preference.
     */
    int notif_id = 1455874588;
    /**
     * onCreate sets this to "update"; setReminder and the clearedOnServer check in setDb branch on
     * its value.
     */
    String type = "";
    /**
     * Set by any edit, button tap or picker change; onBackPressed offers to save only when it is
     * true.
     */
    boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater     = (LayoutInflater) getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        final View view                   = layoutInflater.inflate(R.layout.activity_namaz_edit_new, null, false);
        // The inflated screen is added to the base activity's drawer layout at index 0, so it
        // draws beneath views already there.
        mDrawer_layout.addView(view, 0);
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        back.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);
        // Logs one analytics event each time the screen opens.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("namazEditActivity", 1);
        mFirebaseAnalytics.logEvent("NamazEditActivity",params);
        Util.setStatusBarWhite(this);
        // Must come first: initializeDb reads tp_namaz and setTexts writes to the fields found
        // here.
        initView();
        mApiService = UtilsApi.getAPIService();
        initializeDb();
        // setCount loads the ints and setTexts fills the fields; the watchers then fire and parse
        // the same values back into the ints.
        setCount();
        setTexts();
        isChange = false;
        // Every save from this screen is handled as an update.
        type = "update";
    }

    @Override
    protected void onDestroy() {
        // Releases the Room instance. The server callbacks that can outlive the activity never
        // touch the database.
        dbNamaz.close();
        super.onDestroy();
    }

    /**
     * Copies the saved row into the int fields. initializeDb has already inserted a zero row into
     * an empty table, so getAllNamazObject has a row to read. The else branch runs only when
     * getAllNamazList returns null, and it then takes setting_type from the string resource.
     */
    private void setCount() {
        if (dbNamaz.namazDao().getAllNamazList() != null) {
            morning = dbNamaz.namazDao().getAllNamazObject().getMorning();
            zohr = dbNamaz.namazDao().getAllNamazObject().getZohr();
            asr = dbNamaz.namazDao().getAllNamazObject().getAsr();
            maghreb = dbNamaz.namazDao().getAllNamazObject().getMaghreb();
            esha = dbNamaz.namazDao().getAllNamazObject().getEsha();
            rooze = dbNamaz.namazDao().getAllNamazObject().getRooze();
            setting_type = dbNamaz.namazDao().getAllNamazObject().getSetting_type();
        }
        else {
            morning = 0;
            zohr = 0;
            asr = 0;
            maghreb = 0;
            esha = 0;
            rooze = 0;
            setting_type = getResources().getString(R.string.manual_setting);
        }
    }

    /**
     * Shows the saved counts and time. Each setText fires that field's watcher, which sets
     * isChange and re-parses the value. The picker is set only on API 23+, where setHour and
     * setMinute exist; older devices show the picker's default time.
     */
    private void setTexts() {
        txt_morning.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMorning()));
        txt_zohr.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getZohr()));
        txt_asr.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAsr()));
        txt_maqreb.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMaghreb()));
        txt_esha.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getEsha()));
        txt_rooze.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getRooze()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tp_namaz.setHour(dbNamaz.namazDao().getAllNamazObject().getHour());
            tp_namaz.setMinute(dbNamaz.namazDao().getAllNamazObject().getMinute());
        }

    }

    private void initializeDb() {
        // allowMainThreadQueries lets the synchronous DAO calls throughout the activity run on the
        // UI thread. fallbackToDestructiveMigration drops and recreates the tables when the schema
        // version changes with no migration, and the saved counts are lost.
        dbNamaz = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // On a first run the table is empty, so a row is inserted with all counts at 0, the
        // manual-setting literal and the picker's current time. setCount and setTexts then read
        // that row.
        if (dbNamaz.namazDao().getAllNamazList() == null || dbNamaz.namazDao().getAllNamazList().size() == 0) {
            setting_type = "تنظیم دستی";
            // Below API 23, hour and minute keep their default of 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = tp_namaz.getHour();
                minute = tp_namaz.getMinute();
            }
            // Today's date comes from DateConverter, using today's Julian day number. Here the day
            // of week comes from java.util.Calendar (1 = Sunday to 7 = Saturday), while setDb
            // takes it from CivilDate.
            CivilDate civilToday = DateConverter.jdnToCivil(Util.getTodayJdn());
            final int year = civilToday.getYear();
            final int month = civilToday.getMonth();
            final int day = civilToday.getDayOfMonth();
            int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            namazModel = new NamazModel(0, 0, 0, 0, 0,
                    0, 0, setting_type, hour, minute, notif_id,day_of_week,year,month,day,"",true);
            dbNamaz.namazDao().insertAll(namazModel);
        }
    }

    private void initView() {
        img_plus_morning = findViewById(R.id.img_plus_morning);
        img_plus_zohr = findViewById(R.id.img_plus_zohr);
        img_plus_asr = findViewById(R.id.img_plus_asr);
        img_plus_maqreb = findViewById(R.id.img_plus_maqreb);
        img_plus_esha = findViewById(R.id.img_plus_esha);
        img_plus_rooze = findViewById(R.id.img_plus_rooze);
        img_minus_morning = findViewById(R.id.img_minus_morning);
        img_minus_zohr = findViewById(R.id.img_minus_zohr);
        img_minus_asr = findViewById(R.id.img_minus_asr);
        img_minus_maqreb = findViewById(R.id.img_minus_maqreb);
        img_minus_esha = findViewById(R.id.img_minus_esha);
        img_minus_rooze = findViewById(R.id.img_minus_rooze);
        img_delete_morning = findViewById(R.id.img_delete_morning);
        img_delete_zohr = findViewById(R.id.img_delete_zohr);
        img_delete_asr = findViewById(R.id.img_delete_asr);
        img_delete_maqreb = findViewById(R.id.img_delete_maqreb);
        img_delete_esha = findViewById(R.id.img_delete_esha);
        img_delete_rooze = findViewById(R.id.img_delete_rooze);
        rl_register_namaz = findViewById(R.id.rl_register_namaz);

        tp_namaz = findViewById(R.id.tp_namaz);
        // In 24-hour mode the stored hour runs from 0 to 23; for example, 21:30 is stored as hour
        // 21.
        tp_namaz.setIs24HourView(true);

        txt_morning = findViewById(R.id.txt_morning_count_namaz);
        txt_morning.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        txt_zohr = findViewById(R.id.txt_zohr_count_namaz);
        txt_zohr.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        txt_asr = findViewById(R.id.txt_asr_count_namaz);
        txt_asr.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        txt_maqreb = findViewById(R.id.txt_maqreb_count_namaz);
        txt_maqreb.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        txt_esha = findViewById(R.id.txt_esha_count_namaz);
        txt_esha.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        txt_rooze = findViewById(R.id.txt_rooze_count_namaz);
        txt_rooze.setTypeface(FontUtilNumber.
                getInstance(this).getRegularFont());

        img_plus_morning.setOnClickListener(this);
        img_plus_zohr.setOnClickListener(this);
        img_plus_asr.setOnClickListener(this);
        img_plus_maqreb.setOnClickListener(this);
        img_plus_esha.setOnClickListener(this);
        img_plus_rooze.setOnClickListener(this);
        img_minus_morning.setOnClickListener(this);
        img_minus_zohr.setOnClickListener(this);
        img_minus_asr.setOnClickListener(this);
        img_minus_maqreb.setOnClickListener(this);
        img_minus_esha.setOnClickListener(this);
        img_minus_rooze.setOnClickListener(this);
        img_delete_morning.setOnClickListener(this);
        img_delete_zohr.setOnClickListener(this);
        img_delete_asr.setOnClickListener(this);
        img_delete_maqreb.setOnClickListener(this);
        img_delete_esha.setOnClickListener(this);
        img_delete_rooze.setOnClickListener(this);
        rl_register_namaz.setOnClickListener(this);
        back.setOnClickListener(this);

        // Watchers are attached here, before setTexts fills the fields in onCreate; onCreate clears
        // isChange after that first fill.
        tp_namaz.setOnTimeChangedListener((view, hourOfDay, minute) -> isChange = true);

        // Each watcher keeps its int equal to the typed text. Empty text becomes 0; otherwise the
        // trimmed text is parsed, so typing 12 and then tapping plus gives 13. The five watchers
        // below repeat this pattern for their own fields.
        txt_morning.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    morning = 0;
                } else {
                    morning = Integer.parseInt(s.toString().trim());
                }
            }
        });
        txt_zohr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG", "afterTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    zohr = 0;
                } else {
                    zohr = Integer.parseInt(s.toString().trim());
                }
            }
        });
        txt_asr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    asr = 0;
                } else {
                    asr = Integer.parseInt(s.toString().trim());
                }
            }
        });
        txt_maqreb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    maghreb = 0;
                } else {
                    maghreb = Integer.parseInt(s.toString().trim());
                }
            }
        });
        txt_esha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    esha = 0;
                } else {
                    esha = Integer.parseInt(s.toString().trim());
                }
            }
        });
        txt_rooze.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    rooze = 0;
                } else {
                    rooze = Integer.parseInt(s.toString().trim());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Plus, minus and delete all set isChange first, even when the count is already at its
        // limit and nothing changes.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.img_plus_morning) {
            isChange = true;
            // Plus stops at 99999, which keeps the count to five digits. After setText the watcher
            // re-parses the new text into the same value.
            if (morning < 99999) {
                morning++;
                txt_morning.setText(String.valueOf(morning));
                // Moves the cursor to the end of the new text; after 9 becomes 10, the cursor sits
                // after the 0.
                txt_morning.setSelection(txt_morning.getText().length());
            }

        } else if (id == R.id.img_plus_zohr) {
            isChange = true;
            if (zohr < 99999) {
                zohr++;
                txt_zohr.setText(String.valueOf(zohr));
                txt_zohr.setSelection(txt_zohr.getText().length());
            }

        } else if (id == R.id.img_plus_asr) {
            isChange = true;
            if (asr < 99999) {
                asr++;
                txt_asr.setText(String.valueOf(asr));
                txt_asr.setSelection(txt_asr.getText().length());
            }

        } else if (id == R.id.img_plus_maqreb) {
            isChange = true;
            if (maghreb < 99999) {
                maghreb++;
                txt_maqreb.setText(String.valueOf(maghreb));
                txt_maqreb.setSelection(txt_maqreb.getText().length());
            }

        } else if (id == R.id.img_plus_esha) {
            isChange = true;
            if (esha < 99999) {
                esha++;
                txt_esha.setText(String.valueOf(esha));
                txt_esha.setSelection(txt_esha.getText().length());
            }

        } else if (id == R.id.img_plus_rooze) {
            isChange = true;
            if (rooze < 99999) {
                rooze++;
                txt_rooze.setText(String.valueOf(rooze));
                txt_rooze.setSelection(txt_rooze.getText().length());
            }

        } else if (id == R.id.img_minus_morning) {
            isChange = true;
            // Minus stops at 0 so a count never goes negative. Tapping minus at 0 only marks the
            // screen as changed.
            if (morning > 0) {
                --morning;
                txt_morning.setText(String.valueOf(morning));
                txt_morning.setSelection(txt_morning.getText().length());
            }

        } else if (id == R.id.img_minus_zohr) {
            isChange = true;
            if (zohr > 0) {
                --zohr;
                txt_zohr.setText(String.valueOf(zohr));
                txt_zohr.setSelection(txt_zohr.getText().length());
            }

        } else if (id == R.id.img_minus_asr) {
            isChange = true;
            if (asr > 0) {
                --asr;
                txt_asr.setText(String.valueOf(asr));
                txt_asr.setSelection(txt_asr.getText().length());
            }

        } else if (id == R.id.img_minus_maqreb) {
            isChange = true;
            if (maghreb > 0) {
                --maghreb;
                txt_maqreb.setText(String.valueOf(maghreb));
                txt_maqreb.setSelection(txt_maqreb.getText().length());
            }

        } else if (id == R.id.img_minus_esha) {
            isChange = true;
            if (esha > 0) {
                --esha;
                txt_esha.setText(String.valueOf(esha));
                txt_esha.setSelection(txt_esha.getText().length());
            }

        } else if (id == R.id.img_minus_rooze) {
            isChange = true;
            if (rooze > 0) {
                --rooze;
                txt_rooze.setText(String.valueOf(rooze));
                txt_rooze.setSelection(txt_rooze.getText().length());
            }

        } else if (id == R.id.img_delete_morning) {
            // Delete sets the count to 0 directly, and the watcher then sets it again from the "0"
            // text.
            isChange = true;
            morning = 0;
            txt_morning.setText("0");

        } else if (id == R.id.img_delete_zohr) {
            isChange = true;
            zohr = 0;
            txt_zohr.setText("0");

        } else if (id == R.id.img_delete_asr) {
            isChange = true;
            asr = 0;
            txt_asr.setText("0");

        } else if (id == R.id.img_delete_maqreb) {
            isChange = true;
            maghreb = 0;
            txt_maqreb.setText("0");

        } else if (id == R.id.img_delete_esha) {
            isChange = true;
            esha = 0;
            txt_esha.setText("0");

        } else if (id == R.id.img_delete_rooze) {
            isChange = true;
            rooze = 0;
            txt_rooze.setText("0");

        } else if (id == R.id.rl_register_namaz) {
            // The save button. The same path also runs from the save prompt and after the overlay
            // permission is granted.
            registerNamaz();
        }
    }
    /**
     * Puts two checks in front of setDb. On Android 10 and later the app must be allowed to draw
     * over other apps; without that, only the permission dialog shows and nothing is saved. Then,
     * while the app-launch flag is unset, the intents in Constants.POWERMANAGER_INTENTS are
     * resolved in order. The first one with a matching activity shows HuawDialog, and that tap
     * saves nothing. The flag is set here only when no intent resolves.
     */
    private void registerNamaz() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                ViewDialog alert = new ViewDialog();
                alert.showDialog(this);
            } else {
                boolean foundHuawei = false;
                if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {
                    for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            foundHuawei = true;
                            HuawDialog alert = new HuawDialog();
                            alert.showDialog(this);
                            break;
                        }
                    }
                    if (!foundHuawei) {
                        SharedPrefManager.setAppLaunch(this, true);
                        // With no autostart screen to offer, the tap saves as the later ones do.
                        setDb();
                    }
                } else {
                    setDb();
                }
            }
        } else {
            boolean foundHuawei = false;
            if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {
                for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        foundHuawei = true;
                        HuawDialog alert = new HuawDialog();
                        alert.showDialog(this);
                        break;
                    }
                }
                if (!foundHuawei) {
                    SharedPrefManager.setAppLaunch(this, true);
                    setDb();
                }
            } else {
                setDb();
            }
        }
    }

    /**
     * A non-static inner class, so its handler can call the activity's getPackageName and
     * startActivityForResult. Only the accept button is shown, and because the dialog is
     * cancelable the back key still closes it.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView textWarnig = dialog.findViewById(R.id.accept);
            textWarnig.setText("قبول");
            txt.setText("دستگاه شما اندروید 10 است، برای مشاهده صفحه اجازه دسترسی لازم است");
            RelativeLayout dialogBtnRedo = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout dialogBtnBack = dialog.findViewById(R.id.rl_btn_no);
            dialogBtnBack.setVisibility(View.GONE);
            dialogBtnRedo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system overlay-permission screen for this package. The result
                    // returns to onActivityResult with code 1010, which resumes the save if
                    // permission was granted.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    dialog.dismiss();
                }
            });
            dialogBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Replaces the stored row with the screen's values, calls setReminder, then sends the row to
     * the server. setReminder may call finish, but finish does not return from this method, so the
     * server call below still runs.
     */
    private void setDb() {
        CivilDate civilToday = DateConverter.jdnToCivil(Util.getTodayJdn());
        final int year = civilToday.getYear();
        final int month = civilToday.getMonth();
        final int day = civilToday.getDayOfMonth();
        // Day of week comes from CivilDate here, unlike initializeDb, which uses
        // java.util.Calendar.
        final int day_of_week = civilToday.getDayOfWeek();

        // The table is cleared before the insert below, so the getAllNamazObject reads in
        // setReminder and later in this method see the row built here.
        dbNamaz.namazDao().clearDB();

        // A local model that shadows the namazModel field; the field is used only by initializeDb.
        NamazModel namazModel = new NamazModel();
        // Counts are taken from the text fields, not the int fields, and blank text is saved as 0.
        if (txt_morning.getText().toString().trim().equals("")) {
            namazModel.setMorning(0);
        } else {
            namazModel.setMorning(Integer.parseInt(txt_morning.getText().toString().trim()));
        }
        if (txt_zohr.getText().toString().trim().equals("")) {
            namazModel.setZohr(0);
        } else {
            namazModel.setZohr(Integer.parseInt(txt_zohr.getText().toString().trim()));
        }
        if (txt_asr.getText().toString().trim().equals("")) {
            namazModel.setAsr(0);
        } else {
            namazModel.setAsr(Integer.parseInt(txt_asr.getText().toString().trim()));
        }
        if (txt_maqreb.getText().toString().trim().equals("")) {
            namazModel.setMaghreb(0);
        } else {
            namazModel.setMaghreb(Integer.parseInt(txt_maqreb.getText().toString().trim()));
        }
        if (txt_esha.getText().toString().trim().equals("")) {
            namazModel.setEsha(0);
        } else {
            namazModel.setEsha(Integer.parseInt(txt_esha.getText().toString().trim()));
        }
        if (txt_rooze.getText().toString().trim().equals("")) {
            namazModel.setRooze(0);
        } else {
            namazModel.setRooze(Integer.parseInt(txt_rooze.getText().toString().trim()));
        }
        // ayat is always saved as 0 from this screen.
        namazModel.setAyat(0);
        namazModel.setSetting_type(setting_type);
        // The picker time is stored first on every API level; on API 23+ the block below
        // overwrites it.
        namazModel.setHour(tp_namaz.getCurrentHour());
        namazModel.setMinute(tp_namaz.getCurrentMinute());
        namazModel.setNotif_id(notif_id);
        namazModel.setDay_of_week(day_of_week);
        namazModel.setCivil_year(year);
        namazModel.setCivil_month(month);
        namazModel.setCivil_day(day);
        namazModel.setNamazIsActive(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With the manual setting the picker time is kept; any other setting type stores
            // 00:00. For example, manual with the picker at 05:15 stores hour 5 and minute 15.
            if (setting_type.equals("تنظیم دستی")) {
                namazModel.setHour(tp_namaz.getHour());
                namazModel.setMinute(tp_namaz.getMinute());
            } else {
                namazModel.setHour(0);
                namazModel.setMinute(0);
            }
        }

        namazModel.setNotif_id(notif_id);
        dbNamaz.namazDao().insertAll(namazModel);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("counter", 1);
        mFirebaseAnalytics.logEvent("NamazEditActivityAction", params);
        // Runs before the server call and reads the counts back from the row just inserted.
        setReminder();

        Gson gson = new Gson();
        final String namazJson = gson.toJson(namazModel);
        // Hour and minute are read back from the saved row, so on API 23+ a non-manual setting
        // sends 0 and 0.
        int hour = dbNamaz.namazDao().getAllNamazObject().getHour();
        int min = dbNamaz.namazDao().getAllNamazObject().getMinute();
        EventModelData data = new EventModelData();
        // Type 3 is also the type deleteFromServer deletes. The whole saved model goes to the
        // server as JSON in value.
        data.setTypeId(3);
        data.setHour(hour);
        data.setMin(min);
        data.setValue(namazJson);
        data.setRec(false);
        data.setTitle("namaz");

        // A manual update with every count at zero was already removed on the server by
        // setReminder, so nothing is sent and the stored event id is cleared.
        boolean clearedOnServer = "update".equals(type) && "تنظیم دستی".equals(setting_type)
                && namazModel.getMorning() == 0 && namazModel.getZohr() == 0 && namazModel.getAsr() == 0
                && namazModel.getMaghreb() == 0 && namazModel.getEsha() == 0 && namazModel.getRooze() == 0;
        // An offline save is not queued; it only sets the sync flag, even when clearedOnServer
        // holds, and the stored id is left unchanged. An online guest sends nothing and leaves the
        // flag as it was.
        if (internectConection()) {
            if (clearedOnServer) {
                SharedPrefManager.setString(this, "namazEventId", "");
            } else if (!SharedPrefManager.isGuest(App.myContext)) {
                RetrofitClientNew retrofitClient = new RetrofitClientNew(this);
                Call<JsonObject> call = retrofitClient
                        .getmService()
                        .AddEventModel("bearer " + SharedPrefManager.getTokenAuthorization(this), data);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // On 200, any stored event id is deleted on the server, and the
                        // userEventId parsed from the response replaces it. For example, with A
                        // stored and B in the response, a delete of A is queued and B is stored.
                        if (response.code() == 200) {
                            String oldId = SharedPrefManager.getString(NamazEditActivityNew.this,
                                    "namazEventId");
                            if (oldId != null && !oldId.equals("")) {
                                deleteNamazEventId(oldId);
                            }
                            Type reminderType = new TypeToken<HadisReminderModel>() {
                            }.getType();
                            HadisReminderModel hadisReminderModel = new Gson().fromJson(response.body(),
                                    reminderType);
                            String userEventId = hadisReminderModel.data.userEventId;
                            SharedPrefManager.setString(NamazEditActivityNew.this, "namazEventId", userEventId);
                            Log.i("", "");
                        } else {
                            Log.i("", "");
                            // Any other status, and any failure below, marks the data as unsynced
                            // through the sync flag.
                            SharedPrefManager.setFlagSynch(NamazEditActivityNew.this, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.i("", "");
                        SharedPrefManager.setFlagSynch(NamazEditActivityNew.this, true);
                    }
                });
            }
        } else {
            SharedPrefManager.setFlagSynch(this, true);
        }



    }

    /**
     * Returns true whenever the system reports an active network; it does not check whether that
     * network is connected.
     */
    private boolean internectConection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;

    }

    /**
     * Deletes one server event by id. A 204 counts as success; any other code, or a failure, sets
     * the sync flag.
     */
    private void deleteNamazEventId(String oldId) {
        RetrofitClientNew retrofitClient = new RetrofitClientNew(this);
        Call<AddEventModel> call = retrofitClient
                .getmService()
                .DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(this), oldId);
        call.enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    Log.i("", "");
                } else {
                    SharedPrefManager.setFlagSynch(NamazEditActivityNew.this, true);
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
                SharedPrefManager.setFlagSynch(NamazEditActivityNew.this, true);
            }
        });
    }

    /**
     * Works from the saved row, not the fields. With every count 0 and type "new", it only shows a
     * warning and the screen stays open. Otherwise, for the manual setting with type "update",
     * all-zero counts delete the type-3 server events and cancel the alarm, and any nonzero count
     * schedules a notification at the picker time. Every path except the warning stores notif_id
     * and finishes; a non-manual setting schedules nothing here.
     */
    private void setReminder() {

        // Counts are compared as strings, so only an exact "0" counts as zero.
        String morningStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMorning());
        String zohrStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getZohr());
        String asrStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAsr());
        String maghrebStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMaghreb());
        String eshaStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getEsha());
        String roozeStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getRooze());

        if (morningStr.equals("0") &&
                zohrStr.equals("0") &&
                asrStr.equals("0") &&
                maghrebStr.equals("0") &&
                eshaStr.equals("0") &&
                roozeStr.equals("0") && type.equals("new")) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "تمامی نوبت ها صفر می باشد");
        }else {
            if (setting_type.equals("تنظیم دستی")) {
                // The day of week from java.util.Calendar, 1 for Sunday to 7 for Saturday, is
                // passed to the scheduler together with the time.
                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Also refreshes the hour and minute fields from the picker.
                hour = tp_namaz.getCurrentHour();
                minute = tp_namaz.getCurrentMinute();
                if (!type.equals("new") && type.equals("update")) {
                    if (morningStr.equals("0") &&
                            zohrStr.equals("0") &&
                            asrStr.equals("0") &&
                            maghrebStr.equals("0") &&
                            eshaStr.equals("0") &&
                            roozeStr.equals("0")) {
                        // Removes both the type-3 server events and the local alarm; in setDb,
                        // clearedOnServer covers the same case so the row is not sent again.
                        deleteFromServer();
                        deleteNotification();
                        Log.i("TAG", "setReminder: ");
                    }else {
                        Notification.setExactNotificationNew(this, hour, minute, "namaz title",
                                "namaz content", 1, notif_id,
                                dayOfWeek, true,
                                false, false, false, "namaz",
                                "namaz");

                        Toast.makeText(this, "یادآور نماز با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();
                        Bundle params = new Bundle();
                        params.putString("namazEditActivity", SharedPrefManager.getPhone(this));
                        mFirebaseAnalytics.logEvent("NamazEditActivityAction", params);
                    }
                }

            }
            // Saved on every path that reaches finish, including the delete path.
            SharedPrefManager.setInt(this, "namaz_notif_id", notif_id);
            finish();
        }

    }

    /**
     * Asks the server to delete events of type 3. The result is only logged; unlike
     * deleteNamazEventId, a failure here does not set the sync flag.
     */
    private void deleteFromServer() {
        RetrofitClientNew retrofitClient = new RetrofitClientNew(this);
        Call<AddEventModel> call = retrofitClient
                .getmService()
                .DeleteEventType("bearer " + SharedPrefManager.getTokenAuthorization(this), 3);
        call.enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    Log.i("", "");
                } else {
                    Log.i("", "");
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
            }
        });
    }

    /**
     * cancel removes only an alarm whose PendingIntent has request code notif_id and an equal
     * intent aimed at ReminderAlarmManagerBroadcast. Intent equality ignores extras, so the
     * NOTIF_ID extra does not affect the match.
     */
    private void deleteNotification() {
        Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
        intent.putExtra("NOTIF_ID", notif_id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (this, notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm_manager.cancel(pendingIntent);

    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back offers to save; otherwise it simply closes the screen.
        if (isChange) {
            showChangeDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the overlay request and only on Android 10+, the same case in which
        // registerNamaz asks for it. If permission was granted, registerNamaz runs again and
        // continues to the app-launch check and the save without another tap; if it was denied,
        // nothing happens and the screen stays open.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    Log.i("TAG", "onActivityResult: ");
                } else {
                    registerNamaz();
                }
            }
        }
    }

    /**
     * "No" closes the activity. "Yes" calls registerNamaz, which closes it once setDb saves;
     * otherwise the dialog that call shows stays open.
     */
    private void showChangeDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        TextView txt = dialog.findViewById(R.id.txt);
        TextView textWarnig = dialog.findViewById(R.id.accept);
        textWarnig.setText("بله");
        txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");
        RelativeLayout dialogBtnRedo = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout dialogBtnBack = dialog.findViewById(R.id.rl_btn_no);
        dialogBtnRedo.setOnClickListener(view -> {
            registerNamaz();
            dialog.dismiss();
        });
        dialogBtnBack.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

}
