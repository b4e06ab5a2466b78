/*
 * Provides a shared base screen with a toolbar, a search field and an end-side navigation drawer,
 * and runs the drawer actions: screen navigation, sharing, store links, account editing, logout
 * and the in-app update check. Drawer taps go through switchPos, which starts other activities or
 * the update check and closes the drawer after a one-second delay, guarded by navigationPending.
 * Logout runs in a fixed order: it opens the Room files, cancels alarms using ids read from them,
 * wipes them, cancels the SQLite-backed reminder alarms, clears stored user data and preferences,
 * then reseeds a guest row and opens the login screen. The update check goes from a Retrofit
 * request to checkUpdate, which compares server version numbers with the built-in one and may show
 * a dialog of download choices.
 */
package com.velrinia.tazkereh.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.fav.FavoriteBookActivity;
import com.velrinia.tazkereh.adapter.NavAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.NavModel;
import com.velrinia.tazkereh.model.UpdateVersionModel;
import com.velrinia.tazkereh.model.UserIdTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.DownloadManager;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses inherit the toolbar, drawer and search fields once onCreate has run init, so they
 * should call super.onCreate before touching these views.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Retrofit service built in onCreate; checkUpdateVersion is its only user here.
     */
    private BaseApiService mApiService;

    public TextView title;
    LinearLayout layMain;
    /**
     * Static, so it is shared by every BaseActivity instance and keeps the last tapped drawer
     * position across screens. It is written after switchPos returns, so switchPos compares the
     * new tap against the previous one.
     */
    public  static int choosePosition=-1;
    public RelativeLayout backClick;
    public SearchView searchView;
    public  RelativeLayout toolbar;
    public DrawerLayout mDrawer_layout;
    public ImageView navigation_menu;
    public ImageView search;
    public ImageView back;
    public ImageView iconTitle;
    /**
     * True while a navigation started from the drawer is waiting for its one-second close. Cases 0
     * and 2 of switchPos skip a second launch while it is set.
     */
    private boolean navigationPending = false;

    /**
     * SQLite helper for the user row and the reminder tables. getUserData creates it, so logout
     * and every deleteReminder method depend on getUserData having run first.
     */
    MyDatabaseHelper myUser;

    public TextView phone_number;
    public TextView name;
    LinearLayout clickguest;
    private TextView version;
    /**
     * Five handles to separate Room files built from the same AppDatabase class. They stay null
     * until initializeDb runs, and deleteMdataBases closes them.
     */
    AppDatabase dbZekrModel;
    AppDatabase dbZekrUpdateId;
    AppDatabase dbHadisModel;
    AppDatabase dbHadisUpdateId;
    AppDatabase dbNamaz;

    //UpdateApp
    Activity activity;
    /**
     * Set to true when the matching store package is found in checkUpdate; nothing in this class
     * resets them to false.
     */
    boolean googlePlayInstalled = false;
    boolean cafeBazaarInstalled = false;

    /**
     * Values of the last entry in the server's update list, filled by checkUpdate and read by the
     * dialogs.
     */
    int minVersion;
    int currentVersion;
    String versionNameServer;
    String newVersionChanges = "";

    String googlePlayUrl;
    String cafeBazaarUrl;
    String directUrl;
    String appUrl = "";
    View changing;

    /**
     * Opens one Room database per file name. allowMainThreadQueries lets the DAO calls in
     * deleteMnotifs and deleteMdataBases run on the UI thread, and fallbackToDestructiveMigration
     * drops and recreates tables when the schema version changes and no migration exists. It must
     * run before deleteMnotifs, which is why the logout dialog calls it first.
     */
    private void initializeDb() {
        dbZekrModel = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbZekrUpdateId = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisModel = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisUpdateId = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbNamaz = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Shows the first user row in the drawer header and does nothing when the table is empty. The
     * name and phone views must already be bound by init.
     */
    public void getUserData(){
        myUser = new MyDatabaseHelper(getApplicationContext());
        ArrayList<UserIdTable> userdata = myUser.getUserData();
        if(userdata.size()>0){
            // A phone value of "0" marks the guest row that logoutApp inserts, so the name shows a
            // fixed guest label and the phone line is hidden.
            if (userdata.get(0).getPhone().equals("0")){
                name.setText("مهمان");
                phone_number.setText("");
                phone_number.setVisibility(View.GONE);
            }else {
                name.setText(userdata.get(0).getName());
                phone_number.setText(userdata.get(0).getPhone());
            }
        }
    }

    /**
     * The order matters: the layout must be set before init binds views, and init must bind name
     * and phone_number before getUserData writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Util.setStatusBarTranslucent(this);
        activity = this;

        // Built before any drawer tap can reach checkUpdateVersion, which dereferences it.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        init();
        getUserData();

        navigation_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer(mDrawer_layout);
            }
        });
    }

    /**
     * Binds the shared views, styles the search text, fills the drawer menu and wires the header
     * buttons.
     */
    public void init() {
        mDrawer_layout = findViewById(R.id.mDrawer_layout);
        navigation_menu = findViewById(R.id.navigation_menu);
        search = findViewById(R.id.search);
        back = findViewById(R.id.back);
        iconTitle = findViewById(R.id.iconTitle);
        searchView = findViewById(R.id.searchView);
        toolbar = findViewById(R.id.toolbar);
        phone_number = findViewById(R.id.phone_number);
        name = findViewById(R.id.name);
        backClick = findViewById(R.id.backClick);
        // The inner text field of the SearchView is looked up by the library's own id so its font,
        // size and color can match the app.
        TextView searchplate = searchView.findViewById(R.id.search_src_text);
        version = findViewById(R.id.version);
        // This label matches the built-in version number 149 that checkUpdate compares against the
        // server.
        version.setText("1.4.9");
        searchplate.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        searchplate.setTextSize(13);
        searchplate.setTextColor(getResources().getColor(R.color.color_text));
        title = findViewById(R.id.titr);
        ListView listView = findViewById(R.id.lst_menu_items);

        // The item order defines the positions switchPos handles: 0 home, 1 favorites, 2 settings,
        // 3 share, 4 rate, 5 update.
        ArrayList<NavModel> items = new ArrayList<>();
        items.add(new NavModel("خانه", R.drawable.home_nav
        ));
        items.add(new NavModel("موردعلاقه", R.drawable.star_nav
        ));
        items.add(new NavModel("تنظیمات", R.drawable.setting_nav
        ));
        items.add(new NavModel("ارسال به دوستان", R.drawable.share_nav
        ));
        items.add(new NavModel("ثبت نظر", R.drawable.message_nav
        ));
        items.add(new NavModel("به روزرسانی نرم افزار", R.drawable.hamgamsazi
        ));

        NavAdapter adapter = new NavAdapter(items, getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // item_info is passed on so case 5 of switchPos can spin that icon while the
                // update request runs.
                View item_info = view.findViewById(R.id.item_info);
                switchPos(position, item_info);
                choosePosition = position;
            }
        });
        ImageView edit_name = findViewById(R.id.edit_name);
        ImageView exit = findViewById(R.id.exit);
        edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared fragment marker before login opens. The extra tells
                // LogInActivity whether it was opened for a guest or for a signed-in user.
                Constants.checkFragment =-1;
                if (SharedPrefManager.isGuest(getApplicationContext())) {
                    Intent m = new Intent(getApplicationContext(), LogInActivity.class);
                    m.putExtra("select_activity", "guest");
                    startActivity(m);
                }
                else {
                    Intent m = new Intent(getApplicationContext(), LogInActivity.class);
                    m.putExtra("select_activity", "navigation");
                    startActivity(m);
                }
                // Closes the drawer a second after the login screen starts and clears
                // navigationPending, the same delayed close used by the drawer items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawer_layout.closeDrawers();
                        navigationPending = false;
                    }
                }, 1000);
            }
        });
        // Logging out always goes through a confirmation dialog first.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialog alert = new ViewDialog();
                alert.showDialog(activity);
            }
        });

    }
    /**
     * Inner, not static, so the buttons can call the activity's initializeDb, logoutApp and
     * drawer.
     */
    public class ViewDialog {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or an outside tap closes the dialog without logging out.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView text = dialog.findViewById(R.id.txt);
            text.setText("آیا می خواهید خارج شوید؟");

            RelativeLayout yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout no = dialog.findViewById(R.id.rl_btn_no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initializeDb must run before logoutApp, because deleteMnotifs reads alarm
                    // ids from the Room files it opens.
                    dialog.dismiss();
                    initializeDb();
                    logoutApp();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining also closes the drawer, so the user returns to the screen.
                    mDrawer_layout.closeDrawers();
                }
            });
            dialog.show();
        }

    }

    /**
     * Runs the action for a drawer position; an unknown position does nothing.
     */
    public void switchPos(int pos, View view) {
        switch (pos) {
            case 0: {
                // A tap on the item that was already chosen only closes the drawer. For example,
                // tapping home twice starts MainActivity once; the second tap just closes the
                // drawer.
                if (choosePosition != pos) {
                    // Blocks a second launch within the one-second window before the delayed close
                    // clears the flag.
                    if (!navigationPending) {
                        navigationPending = true;
                        Intent m = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(m);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDrawer_layout.closeDrawers();
                                navigationPending = false;
                            }
                        }, 1000);
                    }
                } else {
                    mDrawer_layout.closeDrawers();
                }
                break;
            }
            // Favorites opens on every tap, with no check against choosePosition or
            // navigationPending, but still clears the flag after the delay.
            case 1: {
                Intent m = new Intent(getApplicationContext(), FavoriteBookActivity.class);
                startActivity(m);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawer_layout.closeDrawers();
                        navigationPending = false;
                    }
                }, 1000);

                break;
            }
            case 2: {
                if (choosePosition != pos) {
                    if (!navigationPending) {
                        navigationPending = true;
                        Intent p = new Intent(getApplicationContext(), SettingActivity2.class);
                        startActivity(p);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDrawer_layout.closeDrawers();
                                navigationPending = false;
                            }
                        }, 1000);
                    }
                } else {
                    mDrawer_layout.closeDrawers();
                }
                break;
            }
            // Shares a plain-text message with the store link for this package through the system
            // chooser.
            case 3: {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "دریافت اپلیکیشن از لینک\n" +
                                "https://cafebazaar.ir/app/"+ getPackageName());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری متن با..."));
                mDrawer_layout.closeDrawers();
                break;
            }
            // Opens the app's store page in any app that can view the URL.
            case 4: {
                String url = "https://cafebazaar.ir/app/" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                mDrawer_layout.closeDrawers();
                break;
            }
            case 5: {
                // Resets the icon and spins it 5000 degrees over five seconds as a busy sign.
                // checkUpdateVersion stops it when the reply arrives.
                view.setRotation(0f);
                view.animate().rotation(5000).setDuration(5000).start();
                // The request starts one second after the tap, so the spin is visible first.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    checkUpdateVersion(view);

                }, 1000);


                break;
            }
        }

    }

    /**
     * Toggles the drawer on the end edge, which is the right in left-to-right layouts and the left
     * in right-to-left layouts.
     */
    public void openDrawer(DrawerLayout mDrawer_layout) {
        if (mDrawer_layout.isDrawerOpen(GravityCompat.END)) {
            mDrawer_layout.closeDrawer(GravityCompat.END);
        } else {
            mDrawer_layout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Cancels the alarms whose ids are stored in the namaz, zekr and hadis Room tables, then wipes
     * the tables. Cancelling must come first because the ids are gone after deleteMdataBases.
     */
    private void deleteMnotifs() {
        int lastNamazNotifId = 0;
        List<NamazModel> allNamaz = dbNamaz.namazDao().getAllNamazList();
        for (int i = 0; i < allNamaz.size(); i++) {
            lastNamazNotifId = allNamaz.get(i).getNotif_id();
            cancelNotification(lastNamazNotifId);
        }
        // After the loop this cancels the last namaz id once more; with an empty list it cancels
        // id 0.
        cancelNotification(lastNamazNotifId);

        // Null rows are skipped, and an empty or null list skips the loop.
        if (dbZekrModel.zekrDaysDao().getAllZekrList() != null
                && dbZekrModel.zekrDaysDao().getAllZekrList().size() > 0) {
            List<ZekrModel> allNotifId = dbZekrModel.zekrDaysDao().getAllZekrList();
            for (int i = 0; i < allNotifId.size(); i++) {
                if (allNotifId.get(i) != null)
                    cancelNotification(allNotifId.get(i).getNotif_id());
            }
        }
        if (dbHadisModel.hadisDaysDao().getAllDays() != null
                && dbHadisModel.hadisDaysDao().getAllDays().size() > 0) {
            List<HadisDaysModel> allNotifId = dbHadisModel.hadisDaysDao().getAllDays();
            for (int i = 0; i < allNotifId.size(); i++) {
                if (allNotifId.get(i) != null)
                    cancelNotification(allNotifId.get(i).getNotif_id());
            }
        }
        // Closes all five Room files, so they must be reopened with initializeDb before any
        // further use.
        deleteMdataBases();
    }
    /**
     * Clears every stored record of the current user and leaves the app as a guest at the login
     * screen.
     */
    private void logoutApp() {
        deleteMnotifs();
        // The drawer is closed a second later, after the login screen has been started below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawer_layout.closeDrawers();
            }
        }, 1000);
        // Each deleteReminder method reads its alarm ids from the SQLite helper, so these calls
        // must run before deleteAllDB and deleteDBUser remove those rows.
        deleteReminder();
        deleteReminderFatehe();
        deleteReminderSadaghe();
        deleteReminderMonasebat();
        deleteReminderQuran();
        myUser.deleteAllDB();
        myUser.deleteDBUser();
        // The authorization token is read before the preferences are wiped and written back
        // afterwards, so it survives logout.
        String tokenAuthorization = SharedPrefManager.getTokenAuthorization(getApplicationContext());
        SharedPrefManager.SharedPrefManagerDelete(getApplicationContext());
        // Wipes the default SharedPreferences as well as the app's own preference file.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().clear().apply();

        // Inserts the guest row whose phone "0" getUserData treats as a guest.
        myUser.insertData("0", "0", "0", "-1");
        Constants.checkFragment = -1;
        // Resets the guide flags 1 to 7 so each guide shows again after logout.
        for (int i = 1; i <= 7; i++) {
            SharedPrefManager.setGuide(getApplicationContext(), false, i);
        }
        SharedPrefManager.setTokenAuthorization(getApplicationContext(), tokenAuthorization);
        Intent p = new Intent(getApplicationContext(), LogInActivity.class);
        p.putExtra("select_activity", "logout");
        startActivity(p);

    }

    /**
     * Cancels one alarm scheduled for ReminderAlarmManagerBroadcast with notifId as the request
     * code. PendingIntent matching ignores extras, so the component and request code decide which
     * alarm is hit.
     */
    private void cancelNotification(int notifId) {
        Intent i = new Intent(getApplicationContext(),
                ReminderAlarmManagerBroadcast.class);
        i.putExtra("NOTIF_ID", notifId);
        // FLAG_UPDATE_CURRENT returns the existing PendingIntent or creates one, so a
        // PendingIntent to cancel always exists even when no alarm was set.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), notifId,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Removes any alarm whose PendingIntent matches; if none was set, nothing changes.
        alarmManager.cancel(sender);
    }

    /**
     * Wipes the rows of all five Room files, then closes them. Callers must have cancelled the
     * alarms first, because the ids are lost after this.
     */
    private void deleteMdataBases() {
        dbZekrModel.zekrDaysDao().clearDB();
        dbZekrUpdateId.zekrUpdateIdDao().clearDB();

        dbHadisModel.hadisDaysDao().clearDB();
        dbHadisUpdateId.hadisUpdateIdDao().clearDB();

        dbNamaz.namazDao().clearDB();

        // The DAO calls above must finish before the handles are closed.
        dbZekrModel.close();
        dbZekrUpdateId.close();
        dbHadisModel.close();
        dbHadisUpdateId.close();
        dbNamaz.close();
    }

    /**
     * Lets a subclass swap in its own DrawerLayout for openDrawer and the delayed closes.
     */
    public void setUp(DrawerLayout drawerLayout) {
        mDrawer_layout = drawerLayout;
    }

    /**
     * Requests the version list asynchronously. Retrofit runs the callbacks on the main thread on
     * Android, so they can touch views and show toasts directly.
     */
    private void checkUpdateVersion(View view) {
        mApiService.getUpdateVersion().enqueue(new Callback<UpdateVersionModel>() {

            @Override
            public void onResponse(Call<UpdateVersionModel> call, Response<UpdateVersionModel> response) {
                // Stops the spin started in switchPos and puts the icon upright on both success
                // and failure.
                view.animate().rotation(720f).cancel();
                view.setRotation(0f);
                // Only status 200 goes on to checkUpdate; any other status shows the
                // connection-error toast.
                if (response.code() == 200) {
                    UpdateVersionModel updateVersionModel = response.body();

                    checkUpdate(updateVersionModel);
                } else {

                    Log.i("TAG", "خطا");
                    Toast.makeText(getApplicationContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<UpdateVersionModel> call, Throwable t) {
                Log.i("TAG", "خطا");
                view.animate().rotation(720f).cancel();
                view.setRotation(0f);
                Toast.makeText(getApplicationContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Treats the last entry of the server list as the latest release and picks a force, optional
     * or no update from the version numbers.
     */
    private void checkUpdate(UpdateVersionModel updateVersionModel) {

        // An empty list gives -1 here, and the method returns with the no-update toast before any
        // entry is read.
        int lastIndex = updateVersionModel.data.size() - 1;

        if (lastIndex < 0) {
            Toast.makeText(getApplicationContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();
            return;
        }

        // minVersion is the lowest build still allowed and currentVersion is the newest build;
        // both are compared to activeVersion below.
        minVersion = updateVersionModel.data.get(lastIndex).minVersion;
        currentVersion = updateVersionModel.data.get(lastIndex).versionId;
        newVersionChanges = updateVersionModel.data.get(lastIndex).changeLog;

        googlePlayUrl = updateVersionModel.data.get(lastIndex).updateUrl1;
        cafeBazaarUrl = updateVersionModel.data.get(lastIndex).updateUrl2;
        directUrl = updateVersionModel.data.get(lastIndex).updateUrl3;
        versionNameServer = updateVersionModel.data.get(lastIndex).version;

        // The direct download URL is saved under "Update_URL" before any dialog is shown.
        SharedPrefManager.setString(getApplicationContext(), "Update_URL", directUrl);

        /*****check googlePlay and cafeBazaar is installed on device*****/
        List<ApplicationInfo> list = getApplicationContext().getPackageManager().getInstalledApplications(0);
        // Scans every installed package for the store package names and sets the matching flag.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).packageName.equals("com.android.vending")) {
                googlePlayInstalled = true;
                Log.i("GOOGLE PLAY", "googlePlay has been installed");
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).packageName.equals("com.farsitel.bazaar")) {
                cafeBazaarInstalled = true;
                Log.i("CAFE BAZAAR", "cafeBazaar has been installed");
            }
        }


        // Built-in version number. Example: with minVersion 150 the force dialog shows; with
        // minVersion 140 and currentVersion 151 the optional dialog shows; with minVersion 140 and
        // currentVersion 149 the no-update toast shows.
        int activeVersion = 149;
        /*****check the update type*****/
        if (activeVersion < minVersion) {
            showUpdateVersionDialog("force_update");
        }

        // The three conditions do not overlap, so exactly one of the dialogs or the toast shows.
        if (activeVersion >= minVersion && activeVersion < currentVersion) {
            showUpdateVersionDialog("optional_update");
        }

        if (activeVersion >= minVersion && activeVersion >= currentVersion) {
            Toast.makeText(getApplicationContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();
        }

        if (updateVersionModel.data.size() == 0) {
            Toast.makeText(getApplicationContext(), "بروز رسانی موجود نمی باشد.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap, so only its buttons
     * close it.
     */
    private void showUpdateVersionDialog(String updateType) {
        final Dialog mdialog = new Dialog(BaseActivity.this);
        mdialog.setContentView(R.layout.popup_update_version);
        mdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout btnGooglePlay = mdialog.findViewById(R.id.rl_googleplay);
        RelativeLayout btnCafeBazaar = mdialog.findViewById(R.id.rl_cafebazaar);
        RelativeLayout btnDirectLink = mdialog.findViewById(R.id.rl_directlink);
        RelativeLayout btnLater = mdialog.findViewById(R.id.rl_later);

        /**show only the buttons that have a url**/
        if (googlePlayUrl != null && !googlePlayUrl.equals("")) {
            btnGooglePlay.setVisibility(View.VISIBLE);
        } else {
            btnGooglePlay.setVisibility(View.GONE);
        }
        // Each store button shows only when its URL is non-null and non-empty.
        if (cafeBazaarUrl != null && !cafeBazaarUrl.equals("")) {
            btnCafeBazaar.setVisibility(View.VISIBLE);
        } else {
            btnCafeBazaar.setVisibility(View.GONE);
        }
        if (directUrl != null && !directUrl.equals("")) {
            btnDirectLink.setVisibility(View.VISIBLE);
        } else {
            btnDirectLink.setVisibility(View.GONE);
        }
        /**checking update status**/
        if (updateType.equals("force_update")) {
            // A forced update hides the later button, so the dialog stays until a download choice
            // is made.
            btnLater.setVisibility(View.GONE);
        } else {
            btnLater.setVisibility(View.VISIBLE);
        }

        // NEW_TASK lets the store or browser open as its own task.
        btnGooglePlay.setOnClickListener(view -> {

            Intent rateApp = new Intent(Intent.ACTION_VIEW);
            rateApp.setData(Uri.parse(googlePlayUrl));
            rateApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(rateApp);
            mdialog.dismiss();
        });

        btnCafeBazaar.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(cafeBazaarUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            mdialog.dismiss();
        });

        btnDirectLink.setOnClickListener(view -> {
            // The download starts only with write-storage permission. Without it the dialog stays
            // open so the user can tap again after granting.
            if (checkStoragePermissionGranted()) {
                DownloadManager dm = new DownloadManager();
                dm.DownloadUpdateApp(getApplicationContext());
                mdialog.dismiss();

            } else {
                // The answer arrives in onRequestPermissionsResult with request code 444; this
                // class does not start the download from there.
                askStoragePermission();
            }
        });

        // Stores false under "show_update_dialog" before closing.
        btnLater.setOnClickListener(view -> {
            SharedPrefManager.setBoolean(getApplicationContext(), "show_update_dialog", false);
            mdialog.dismiss();
        });

        // Both settings keep back and outside taps from closing the dialog.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

    /**
     * Shows the change log text of the latest server entry; it is empty until checkUpdate has run.
     */
    private void showChangeLogDialog() {
        final Dialog dialog = new Dialog(Objects.requireNonNull(getApplicationContext()));
        dialog.setContentView(R.layout.popup_update_changelog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView version_changes = dialog.findViewById(R.id.txt_new_changes);

        RelativeLayout close = dialog.findViewById(R.id.rl_close);

        /*****load new changes version*****/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later the flags select compact HTML rendering; older versions use
            // the single-argument fromHtml.
            version_changes.setText(Html.fromHtml(newVersionChanges, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE | Html.FROM_HTML_MODE_COMPACT));
        } else {
            version_changes.setText(Html.fromHtml(newVersionChanges));
        }

        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted right now.
     */
    private boolean checkStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 444.
     */
    private void askStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 444);
    }
    /**
     * Gathers the alarm ids of the event reminders and their day list, then cancels each matching
     * alarm.
     */
    public void deleteReminder() {
        List<EventTable> listA = new ArrayList<>();
        ArrayList<EventTable> arryLstE = myUser.getEventsEvent();

        ArrayList<Object> alarmIds = new ArrayList<>();
        for (int i = 0; i < arryLstE.size(); i++) {
            int last = arryLstE.get(i).getIdAlarm();
            alarmIds.add(last);
        }
        ArrayList<FatehehReminderTable> arryLstE2 = myUser.getDayListE();

        for (int i = 0; i < arryLstE2.size(); i++) {
            int last = arryLstE2.get(i).getIdAlarm();
            alarmIds.add(last);
        }
        // Ints are boxed into the Object list, and the (int) cast below unboxes them again.
        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // The action is part of PendingIntent matching, so it must equal the action used when
            // the alarm was set; the same id with another action does not match.
            intent.setAction("Event");

            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and the null
            // check below skips such ids.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) alarmIds.get(i),
                    intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (null != pendingIntent) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }
    /**
     * Same steps as deleteReminder, for the Fatehe reminders and their day list.
     */
    public void deleteReminderFatehe() {
        List<EventTable> listA = new ArrayList<>();
        ArrayList<EventTable> arryLst = myUser.getEventsFatehe();

        ArrayList<Object> alarmIds = new ArrayList<>();

        for (int i = 0; i < arryLst.size(); i++) {
            int last = arryLst.get(i).getIdAlarm();
            alarmIds.add(last);
        }
        ArrayList<FatehehReminderTable> arryLst2 = myUser.getDayListF();

        for (int i = 0; i < arryLst2.size(); i++) {
            int last = arryLst2.get(i).getIdAlarm();
            alarmIds.add(last);
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // Action used to match the Fatehe alarms.
            intent.setAction("Fatehe");

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) alarmIds.get(i),
                    intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (null != pendingIntent) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Same steps as deleteReminder, for the Sadaghe reminders and their day list.
     */
    public void deleteReminderSadaghe() {
        List<EventTable> listA = new ArrayList<>();
        ArrayList<EventTable> arryLst = myUser.getEventsSadaghe();

        ArrayList<Object> alarmIds = new ArrayList<>();
        for (int i = 0; i < arryLst.size(); i++) {
            int last = arryLst.get(i).getIdAlarm();
            alarmIds.add(last);
        }
        ArrayList<FatehehReminderTable> arryLst2 = myUser.getDayListS();
        for (int i = 0; i < arryLst2.size(); i++) {
            int last = arryLst2.get(i).getIdAlarm();
            alarmIds.add(last);
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // Action used to match the Sadaghe alarms.
            intent.setAction("Sadaghe");

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) alarmIds.get(i),
                    intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (null != pendingIntent) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Cancels the Quran reminder alarms, with ids from a single table.
     */
    public void deleteReminderQuran() {
        List<QuranReminderTable> listA = new ArrayList<>();
        ArrayList<QuranReminderTable> arryLst =myUser.getQuranReminderList();
        ArrayList<Object> alarmIds = new ArrayList<>();
        for (int i = 0; i < arryLst.size(); i++) {
            int last = arryLst.get(i).getIdAlarm();
            alarmIds.add(last);
        }

        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // Action used to match the Quran alarms.
            intent.setAction("qurann");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) alarmIds.get(i),
                    intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (null != pendingIntent) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }
    /**
     * Cancels the occasion alarms listed by getMonasebats.
     */
    public void deleteReminderMonasebat() {
        ArrayList<EventTable> arryEvent = new ArrayList<>();
        arryEvent = myUser.getMonasebats();
        List<EventTable> listA = new ArrayList<>();
        ArrayList<Object> alarmIds = new ArrayList<>();
        for (int i = 0; i < arryEvent.size(); i++) {
            int last = arryEvent.get(i).getIdAlarm();
            alarmIds.add(last);
        }
        for (int i = 0; i < alarmIds.size(); i++) {
            Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            // The package name is used as the action, so only alarms set with that same action
            // match.
            intent.setAction("com.velrinia.tazkereh");

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) alarmIds.get(i),
                    intent, PendingIntent.FLAG_NO_CREATE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (null != pendingIntent) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

}
