/*
 * Builds the navigation drawer panel. It shows the stored user's name and phone, and sends drawer
 * taps to login, settings, home, favorites, share, rate, logout and an update check. The host must
 * pass its DrawerLayout through setUp first, because most handlers close the drawer through that
 * field. onCreate opens five Room databases, logout reads notification ids from them and then
 * empties them, and onDestroy closes them. The update check fetches version records over Retrofit,
 * compares the newest one with the build's code, and opens a forced or optional update dialog.
 */
package com.velrinia.tazkereh.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.LogInActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.activity.fav.FavoriteBookActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.UpdateVersionModel;
import com.velrinia.tazkereh.model.UserIdTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.DownloadManager;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment placed inside the host's drawer. Its views are bound in onCreateView, while its Room
 * handles live from onCreate to onDestroy, so they outlast view recreation.
 */
public class NavigationDrawerFragment extends Fragment {

    static String TAG = NavigationDrawerFragment.class.getSimpleName();

    LinearLayout clickguest, layMain;
    private LinearLayout home, setting, bookfav, share, rate, update;
    private TextView version;
    public TextView name, phone_number;
    public ImageView edit;
    public ImageView closeNav;
    public ImageView exit;
    public ImageView switchEvent;
    public ImageView img_update;
    /**
     * Filled by checkUpdate from the newest server record and read later by the update dialog. A
     * null or empty URL hides that URL's row in the dialog.
     */
    String googlePlayUrl, cafeBazaarUrl, directUrl, versionNameServer;
    private boolean switchEventBoolean;

    /**
     * Debounce flag shared by the home and settings handlers. The first tap sets it and a delayed
     * runnable clears it, so more taps inside that window start no second activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Server thresholds compared with the build code 149 in checkUpdate. Until a check succeeds,
     * both stay 0.
     */
    int minVersion, currentVersion;
    boolean googlePlayInstalled = false;
    boolean cafeBazaarInstalled = false;
    /**
     * Starts as an empty string, so the changelog dialog can render even before any update check
     * has run.
     */
    String newVersionChanges = "";
    String appUrl = "";

    /**
     * Set only through setUp. Every closeDrawers call in this class dereferences it, so a null
     * value fails at the first drawer action.
     */
    public DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Created in getUserData, which runs from onCreateView. logoutApp and all the deleteReminder
     * methods depend on it, so they work only after the view has been created.
     */
    MyDatabaseHelper myUser;

    /**
     * Five handles, each on its own database file, all built from the same AppDatabase class.
     * deleteMnotifs reads from them and deleteMdataBases empties them.
     */
    AppDatabase dbZekrModel,dbHadisModel,dbNamaz,dbZekrUpdateId,dbHadisUpdateId;

    private BaseApiService mApiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One API client per fragment instance. checkUpdateVersion queues its request through this
        // client.
        mApiService = new RetrofitClientNew(getContext()).getmService();

        // Opened here and not in onCreateView, so the handles match the single close of each in
        // onDestroy.
        initializeDb();
    }

    /**
     * Each builder names a separate file. allowMainThreadQueries is needed because logout queries
     * and clears these tables synchronously on the UI thread. fallbackToDestructiveMigration drops
     * the stored rows on a schema version change that has no migration, instead of throwing.
     */
    private void initializeDb() {
        //**********************************zekr models**************************************************
        dbZekrModel = Room.databaseBuilder(getContext(), AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbZekrUpdateId = Room.databaseBuilder(getContext(), AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        //**********************************hadis models*************************************************
        dbHadisModel = Room.databaseBuilder(getContext(), AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbHadisUpdateId = Room.databaseBuilder(getContext(), AppDatabase.class, "hadisupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        //****************************************namaz*******************************************************
        dbNamaz = Room.databaseBuilder(getContext(), AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

    }

    /**
     * Fills the header from the first row of the local user table. An empty list leaves both text
     * views as the layout set them. Any rows after the first are ignored.
     */
    public void getUserData() {
        switchEventBoolean = SharedPrefManager.getElanMonasebatNav(getContext());

        myUser = new MyDatabaseHelper(getContext());
        ArrayList<UserIdTable> userList = myUser.getUserData();
        if (userList.size() > 0) {
            // The phone "0" is what the placeholder row written by logoutApp holds, so right after
            // logout this branch shows a fixed guest label and hides the phone view. getPhone()
            // must not return null here, or equals throws.
            if (userList.get(0).getPhone().equals("0")) {
                name.setText("مهمان");
                phone_number.setText("");
                phone_number.setVisibility(View.GONE);
            } else {
                name.setText(userList.get(0).getName());
                phone_number.setText(userList.get(0).getPhone());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // initView must run first, because clickListener and getUserData dereference the fields it
        // binds.
        initView(v);
        clickListener();

        getUserData();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes each handle opened in initializeDb, one close per builder.
        dbZekrModel.close();
        dbZekrUpdateId.close();
        dbHadisModel.close();
        dbHadisUpdateId.close();
        dbNamaz.close();
    }

    private void initView(View v) {
        clickguest = v.findViewById(R.id.clickguest);
        layMain = v.findViewById(R.id.lay);
        phone_number = v.findViewById(R.id.phone_number);
        name = v.findViewById(R.id.name);
        version = v.findViewById(R.id.version);
        edit = v.findViewById(R.id.edit_name);
        closeNav = v.findViewById(R.id.closeNav);
        switchEvent = v.findViewById(R.id.switchEvent);
        exit = v.findViewById(R.id.exit);
        home = v.findViewById(R.id.home_nav);
        share = v.findViewById(R.id.share);
        rate = v.findViewById(R.id.rate);
        setting = v.findViewById(R.id.setting);
        bookfav = v.findViewById(R.id.bookfav);
        update = v.findViewById(R.id.update);
        img_update = v.findViewById(R.id.img_update);
        // Fixed display text only. The update logic compares the integer 149, not this string.
        String versionName = "1.4.9";
        version.setText(versionName);

        // Consume clicks so they don't reach views behind the drawer
        RelativeLayout s = v.findViewById(R.id.s);
        LinearLayout s2 = v.findViewById(R.id.s2);
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        clickguest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void clickListener() {

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before the login screen opens, both for guests and for signed-in users.
                Constants.checkFragment = -1;
                // The extra tells LogInActivity which flow to show: "guest" when the guest flag is
                // set, "navigation" otherwise.
                if (SharedPrefManager.isGuest(getContext())) {
                    Intent intent = new Intent(getContext(), LogInActivity.class);
                    intent.putExtra("select_activity", "guest");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LogInActivity.class);
                    intent.putExtra("select_activity", "navigation");
                    startActivity(intent);
                }
                mDrawerLayout.closeDrawers();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap at 0 ms starts SettingActivity2 and sets the flag, a tap at 800
                // ms falls into the empty branch, and at 1500 ms the runnable closes the drawer
                // and clears the flag.
                if (doubleBackToExitPressedOnce) {

                } else {
                    doubleBackToExitPressedOnce = true;
                    Intent intent = new Intent(getContext(), SettingActivity2.class);
                    startActivity(intent);
                    // The no-argument Handler binds to the calling thread's looper. Click
                    // callbacks run on the main thread, so the runnable runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawers();
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 1500);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewDialog is an inner class, so its yes button can call logoutApp and reach
                // mDrawerLayout on this fragment instance.
                NavigationDrawerFragment.ViewDialog alert = new NavigationDrawerFragment.ViewDialog();
                alert.showDialog(getActivity());
            }
        });
        closeNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is a fixed label followed by the store page URL, built from this
                // app's package name at runtime.
                intent.putExtra(Intent.EXTRA_TEXT, "دریافت اپلیکیشن از لینک\n" + "https://cafebazaar.ir/app/" + getContext().getPackageName());
                intent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(intent, "اشتراک گذاری متن با..."));
                mDrawerLayout.closeDrawers();

                mDrawerLayout.closeDrawers();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page URL comes from the package name, so it follows the installed
                // package without any other setting.
                String MyPackageName = getContext().getPackageName();

                String url = "https://cafebazaar.ir/app/" + MyPackageName;
                Intent i;
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                mDrawerLayout.closeDrawers();
            }
        });
        // Same debounce as the settings handler, with a 1000 ms window before the drawer closes
        // and the flag clears.
        home.setOnClickListener(v -> {
            if (doubleBackToExitPressedOnce) {
            } else {
                doubleBackToExitPressedOnce = true;
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawers();
                        doubleBackToExitPressedOnce = false;
                    }
                }, 1000);
            }
        });
        bookfav.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), FavoriteBookActivity.class));
        });
        update.setOnClickListener(v -> {
            // The rotation is reset to 0 so each tap spins from the same angle. 5000 degrees over
            // 5000 ms is about one degree per millisecond, roughly fourteen turns. The request is
            // sent one second later, and both of its callbacks stop the spin.
            img_update.setRotation(0);
            img_update.animate().rotation(5000).setDuration(5000).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                checkUpdateVersion();
            }, 1000);
        });
    }

    /**
     * Cancels the alarm behind every notif_id stored in the prayer, zekr and hadis tables, then
     * empties the tables. Clearing runs last because the ids are read from the rows it deletes.
     */
    private void deleteMnotifs() {
        //***************************************************************namaz delete notif**************************************************
        List<NamazModel> namazList = dbNamaz.namazDao().getAllNamazList();
        int notif = 0;
        // This list has no null or empty check, so the namaz DAO must return a list. An empty list
        // simply skips the loop.
        for (int i = 0; i < namazList.size(); i++) {
            notif = namazList.get(i).getNotif_id();
            cancelNotification(notif);
        }

        //**************************************************************zekr delete notif*****************************************************
        if (dbZekrModel.zekrDaysDao().getAllZekrList() != null
                && dbZekrModel.zekrDaysDao().getAllZekrList().size() > 0) {
            List<ZekrModel> zekrList = dbZekrModel.zekrDaysDao().getAllZekrList();

            for (int i = 0; i < zekrList.size(); i++) {
                if (zekrList.get(i) != null)
                    cancelNotification(zekrList.get(i).getNotif_id());
            }
        }

        //************************************************************hadis delete notif*************************************************
        if (dbHadisModel.hadisDaysDao().getAllDays() != null && dbHadisModel.hadisDaysDao().getAllDays().size() > 0) {
            List<HadisDaysModel> hadisList = dbHadisModel.hadisDaysDao().getAllDays();

            for (int i = 0; i < hadisList.size(); i++) {
                if (hadisList.get(i) != null)
                    cancelNotification(hadisList.get(i).getNotif_id());
            }
        }

        // Runs only after all three loops, so every id has been read before the rows go.
        deleteMdataBases();
    }

    /**
     * Full logout. It cancels alarms and clears the Room tables, cancels the reminder alarms,
     * wipes the local user data and preferences, keeps the auth token, writes a placeholder user
     * row and opens the login screen.
     */
    private void logoutApp() {

        deleteMnotifs();

        // The drawer closes one second later, after the login activity has already been started at
        // the end of this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawers();
            }
        }, 1000);

        // These read alarm ids from myUser's tables, so they must run before deleteAllDB and
        // deleteDBUser remove those rows.
        deleteReminder();
        deleteReminderFatehe();
        deleteReminderSadaghe();
        deleteReminderMonasebat();
        deleteReminderQuran();
        myUser.deleteAllDB();
        myUser.deleteDBUser();

        // The token is read before any clearing and written back through SharedPrefManager
        // afterwards, so it survives the clear steps in between.
        String token = SharedPrefManager.getTokenAuthorization(getContext());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor ed = sp.edit();
        sp.edit().remove("AthanAlarm0").apply();
        sp.edit().remove("AthanAlarm1").apply();
        sp.edit().remove("AthanAlarm2").apply();
        sp.edit().remove("AthanAlarm3").apply();
        sp.edit().remove("AthanAlarm4").apply();
        sp.edit().remove("AthanAlarm5").apply();
        sp.edit().remove("AthanAlarm6").apply();
        sp.edit().remove("AthanAlarm7").apply();
        sp.edit().remove("Latitude").apply();
        sp.edit().remove("Longitude").apply();
        sp.edit().remove("pref_athan_uri").apply();
        // clear() empties the whole default preferences file, including the keys removed one by
        // one above.
        ed.clear().apply();
        // Inserts a placeholder row of "0" values, so getUserData finds a row next time and takes
        // its guest branch when the phone is "0".
        myUser.insertData("0", "0", "0", "-1");
        Constants.checkFragment = -1;
        // Resets the guide flags for indexes 1 through 7 inclusive, seven calls in all.
        for (int i = 1; i <= 7; i++) {
            SharedPrefManager.setGuide(getContext(), false, i);
        }
        SharedPrefManager.setTokenAuthorization(getContext(), token);
        Intent intent = new Intent(getContext(), LogInActivity.class);
        intent.putExtra("select_activity", "logout");
        startActivity(intent);
    }

    /**
     * AlarmManager.cancel matches by Intent.filterEquals and the request code. Extras such as
     * NOTIF_ID take no part in that match, so the alarm is found by receiver class and notifyId.
     * FLAG_UPDATE_CURRENT creates the PendingIntent if none exists, so cancel runs even when
     * nothing was scheduled, and then it matches nothing.
     */
    private void cancelNotification(int notifyId) {

        Intent alarmIntent = new Intent(getContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.putExtra("NOTIF_ID", notifyId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), notifyId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Empties each table through its DAO's clearDB. The handles stay open for reuse until
     * onDestroy.
     */
    private void deleteMdataBases() {
        dbZekrModel.zekrDaysDao().clearDB();
        dbZekrUpdateId.zekrUpdateIdDao().clearDB();
        dbHadisModel.hadisDaysDao().clearDB();
        dbHadisUpdateId.hadisUpdateIdDao().clearDB();
        dbNamaz.namazDao().clearDB();
    }

    /**
     * Must be called by the host before the user can tap any drawer item, since the handlers close
     * the drawer through this field.
     */
    public void setUp(DrawerLayout mDrawerLayout) {
        this.mDrawerLayout = mDrawerLayout;
    }

    public class ViewDialog {

        /**
         * Back or a tap outside dismisses the dialog without logging out. Yes dismisses the dialog
         * and then runs logoutApp. No dismisses it and closes the drawer.
         */
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView dialogDayOfWeek = dialog.findViewById(R.id.txt);
            dialogDayOfWeek.setText("آیا می خواهید خارج شوید؟");

            RelativeLayout rl_yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_no = dialog.findViewById(R.id.rl_btn_no);
            rl_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    logoutApp();
                }
            });
            rl_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mDrawerLayout.closeDrawers();
                }
            });

            dialog.show();
        }
    }

    //-----------check update ...
    private void checkUpdateVersion() {
        // enqueue runs the call off the main thread. On Android, Retrofit delivers both callbacks
        // on the main thread, so they may touch views directly.
        mApiService.getUpdateVersion().enqueue(new Callback<UpdateVersionModel>() {
            @Override
            public void onResponse(Call<UpdateVersionModel> call, Response<UpdateVersionModel> response) {
                // Stops the spin started by the update button and snaps the icon back to 0
                // degrees.
                img_update.animate().rotation(720).cancel();
                img_update.setRotation(0);
                // Only 200 counts as success. Any other code, for example 204 or 500, shows the
                // connection error toast instead.
                if (response.code() == 200) {
                    UpdateVersionModel updateVersionModel = response.body();
                    checkUpdate(updateVersionModel);
                } else {
                    Log.i("TAG", "خطا");
                    Toast.makeText(getContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionModel> call, Throwable t) {
                Log.i("TAG", "خطا");
                img_update.animate().rotation(720).cancel();
                img_update.setRotation(0);
                Toast.makeText(getContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Treats the last record in data as the newest one. Example: three records give lastIndex 2,
     * and an empty list gives -1 and only the no-update toast.
     */
    private void checkUpdate(UpdateVersionModel updateVersionModel) {
        int lastIndex = updateVersionModel.data.size() - 1;
        if (lastIndex < 0) {
            Toast.makeText(getContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();
        } else {
            minVersion = updateVersionModel.data.get(lastIndex).minVersion;
            currentVersion = updateVersionModel.data.get(lastIndex).versionId;
            newVersionChanges = updateVersionModel.data.get(lastIndex).changeLog;
            googlePlayUrl = updateVersionModel.data.get(lastIndex).updateUrl1;
            cafeBazaarUrl = updateVersionModel.data.get(lastIndex).updateUrl2;
            directUrl = updateVersionModel.data.get(lastIndex).updateUrl3;
            versionNameServer = updateVersionModel.data.get(lastIndex).version;

            // The direct URL is saved under Update_URL before any dialog opens, whether or not it
            // is empty.
            SharedPrefManager.setString(getContext(),"Update_URL",directUrl);
            // check google play or cafe bazaar installed on device.
            List<ApplicationInfo> packages = getContext().getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < packages.size(); i++) {

                if (packages.get(i).packageName.equals("com.android.vending")) {
                    googlePlayInstalled = true;
                    Log.i("GOOGLE PLAY", "googlePlay has been installed");
                }
                if (packages.get(i).packageName.equals("com.farsitel.bazaar")) {
                    cafeBazaarInstalled = true;
                    Log.i("CAFE BAZAAR", "cafeBazaar has been installed");
                }
            }

            // 149 is this build's version code
            if (149 < minVersion) {
                showUpdateVersionDialog("force_update");
            }
            // The three conditions split every case, so exactly one fires. Example: min 150 gives
            // a forced dialog, min 140 with current 152 gives an optional one, and min 140 with
            // current 149 gives the no-update toast.
            if (149 >= minVersion && 149 < currentVersion) {
                showUpdateVersionDialog("optional_update");
            }

            if (149 >= minVersion && 149 >= currentVersion) {
                Toast.makeText(getContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();
            }
            if (updateVersionModel.data.size() == 0) {

                Toast.makeText(getContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Opens the update choice dialog. Each store row is shown only when its URL is non-null and
     * non-empty. The dialog cannot be closed by back or an outside touch.
     */
    private void showUpdateVersionDialog(String update_type) {
        Dialog dialogUpdateVersion = new Dialog(getContext());
        dialogUpdateVersion.setContentView(R.layout.popup_update_version);
        dialogUpdateVersion.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );

        RelativeLayout goolePlay, CafeBazaar, DirectLink, Later;
        // region init components
        goolePlay = dialogUpdateVersion.findViewById(R.id.rl_googleplay);
        CafeBazaar = dialogUpdateVersion.findViewById(R.id.rl_cafebazaar);
        DirectLink = dialogUpdateVersion.findViewById(R.id.rl_directlink);
        Later = dialogUpdateVersion.findViewById(R.id.rl_later);

        if (googlePlayUrl != null && !googlePlayUrl.equals(""))
            goolePlay.setVisibility(View.VISIBLE);
        else
            goolePlay.setVisibility(View.GONE);

        if (cafeBazaarUrl != null && !cafeBazaarUrl.equals(""))
            CafeBazaar.setVisibility(View.VISIBLE);
        else
            CafeBazaar.setVisibility(View.GONE);

        if (directUrl != null && !directUrl.equals(""))
            DirectLink.setVisibility(View.VISIBLE);
        else
            DirectLink.setVisibility(View.GONE);
        // A forced update hides Later. Together with the non-cancelable setting, the dialog then
        // closes only through a store tap or a started download.
        if (update_type.equals("force_update")) {
            Later.setVisibility(View.GONE);
        } else {
            Later.setVisibility(View.VISIBLE);
        }

        //endregion

        goolePlay.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(googlePlayUrl));
            // NEW_TASK lets the store or browser open in its own task on top of this one.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            dialogUpdateVersion.dismiss();
        });

        CafeBazaar.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(cafeBazaarUrl));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
            dialogUpdateVersion.dismiss();
        });

        DirectLink.setOnClickListener(v -> {
            // Without write permission, the tap only requests it and leaves the dialog open, so
            // the user taps again once it is granted.
            boolean isWritePermitted = checkStoragePermissionGranted();

            if (isWritePermitted) {
                // start download app with builtin download manager.
               DownloadManager downloadManager = new DownloadManager();
               downloadManager.DownloadUpdateApp(getContext());
                dialogUpdateVersion.dismiss();
            } else {
                askStoragePermission();
            }
        });

        Later.setOnClickListener(v -> {
            // Later stores show_update_dialog as false, then closes the optional dialog.
            SharedPrefManager.setBoolean(getContext(),"show_update_dialog",false);
            dialogUpdateVersion.dismiss();
        });

        dialogUpdateVersion.setCancelable(false);
        dialogUpdateVersion.setCanceledOnTouchOutside(false);

        dialogUpdateVersion.show();
    }

    /**
     * Shows newVersionChanges rendered as HTML in a dialog that only its close row dismisses.
     */
    private void showChangeLogDialog() {
        Dialog dialogUpdateVersion = new Dialog(Objects.requireNonNull(getContext()));
        dialogUpdateVersion.setContentView(R.layout.popup_update_changelog);
        dialogUpdateVersion.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );

        TextView ChangeLog;
        RelativeLayout cancel;
        // region init components
        ChangeLog = dialogUpdateVersion.findViewById(R.id.txt_new_changes);
        cancel = dialogUpdateVersion.findViewById(R.id.rl_close);
        // The two-argument fromHtml exists from API 24 (N). Older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ChangeLog.setText(Html.fromHtml(newVersionChanges, Html.FROM_HTML_MODE_COMPACT));
        } else {
            ChangeLog.setText(Html.fromHtml(newVersionChanges));
        }

        //endregion

        cancel.setOnClickListener(v -> {
            dialogUpdateVersion.dismiss();
        });

        dialogUpdateVersion.show();
    }

    /**
     * requireNonNull throws if the fragment is no longer attached to an activity.
     */
    private boolean checkStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request goes through the activity, so the result arrives at the host activity's
     * permission callback and not at this fragment's.
     */
    private void askStoragePermission() {
        ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 444);
    }

    /**
     * Gathers alarm ids from the event list and the day list, then cancels each matching "Event"
     * broadcast. FLAG_NO_CREATE returns null when no such PendingIntent exists, so only alarms
     * that are still registered are cancelled.
     */
    public void deleteReminder() {
        ArrayList<EventTable> eventTableArrayList = myUser.getEventsEvent();
        ArrayList<Integer> alarmIds = new ArrayList<>();
        for (int i = 0; i < eventTableArrayList.size(); i++) {
            alarmIds.add(eventTableArrayList.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> dayList = myUser.getDayListE();
        for (int i = 0; i < dayList.size(); i++) {
            alarmIds.add(dayList.get(i).getIdAlarm());
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // The action is part of the PendingIntent match, so it has to equal the action used
            // when the alarm was scheduled.
            intent.setAction("Event");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmIds.get(i), intent, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same pattern as deleteReminder, with ids from getEventsFatehe and getDayListF and the action
     * "Fatehe".
     */
    public void deleteReminderFatehe() {
        ArrayList<EventTable> eventTableArrayList = myUser.getEventsFatehe();

        ArrayList<Integer> alarmIds = new ArrayList<>();
        for (int i = 0; i < eventTableArrayList.size(); i++) {
            alarmIds.add(eventTableArrayList.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> dayList = myUser.getDayListF();
        for (int i = 0; i < dayList.size(); i++) {
            alarmIds.add(dayList.get(i).getIdAlarm());
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            intent.setAction("Fatehe");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmIds.get(i), intent, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same pattern, with ids from getEventsSadaghe and getDayListS and the action "Sadaghe".
     */
    public void deleteReminderSadaghe() {
        ArrayList<EventTable> eventTableArrayList = myUser.getEventsSadaghe();
        ArrayList<Integer> alarmIds = new ArrayList<>();
        for (int i = 0; i < eventTableArrayList.size(); i++) {
            alarmIds.add(eventTableArrayList.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> dayList = myUser.getDayListS();
        for (int i = 0; i < dayList.size(); i++) {
            alarmIds.add(dayList.get(i).getIdAlarm());
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            intent.setAction("Sadaghe");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmIds.get(i), intent, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same pattern, with ids from the Quran reminder list only and the action "qurann".
     */
    public void deleteReminderQuran() {
        ArrayList<QuranReminderTable> eventTableArrayList = myUser.getQuranReminderList();
        ArrayList<Integer> alarmIds = new ArrayList<>();
        for (int i = 0; i < eventTableArrayList.size(); i++) {
            alarmIds.add(eventTableArrayList.get(i).getIdAlarm());
        }


        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            intent.setAction("qurann");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmIds.get(i), intent, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same pattern, for the "com.velrinia.tazkereh" action, with ids from getMonasebats only.
     */
    public void deleteReminderMonasebat() {
        ArrayList<EventTable> eventTableArrayList = myUser.getMonasebats();
        ArrayList<Integer> alarmIds = new ArrayList<>();
        for (int i = 0; i < eventTableArrayList.size(); i++) {
            alarmIds.add(eventTableArrayList.get(i).getIdAlarm());
        }

        // An id scheduled under another action or receiver class stays untouched here, because
        // both take part in the PendingIntent match.
        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            intent.setAction("com.velrinia.tazkereh");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmIds.get(i), intent, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

}
