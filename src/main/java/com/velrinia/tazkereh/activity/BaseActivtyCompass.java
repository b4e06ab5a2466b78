/*
 * Hosts a full-screen activity with an end-side navigation drawer whose seven fixed rows lead to
 * home, favorites, settings, sharing, the store page, an update check and an answers screen.
 * onCreate looks up the views through init and fills the drawer header from the local user table.
 * Row taps go through switchPos, which reads the static BaseActivity.choosePosition so that it
 * does not reopen the screen already chosen. The update row calls a Retrofit endpoint, takes the
 * newest release entry and may show a link dialog. The logout dialog in ViewDialog opens the Room
 * databases, cancels every scheduled alarm, wipes local data and preferences, and returns to
 * LogInActivity.
 */
package com.velrinia.tazkereh.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.athan.AnswerActivity;
import com.velrinia.tazkereh.activity.fav.FavoriteBookActivity;
import com.velrinia.tazkereh.adapter.NavAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.NavModel;
import com.velrinia.tazkereh.model.UpdateVersionModel;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivtyCompass extends AppCompatActivity {
    /**
     * Built in onCreate and used only by checkUpdateVersion.
     */
    private BaseApiService mApiService;
    Activity activity;
    View changing ;
    /**
     * Tap guard for the home and settings rows. It is set to true when one of them starts an
     * activity. A delayed runnable clears it one second later, and the same runnable closes the
     * drawer, so a repeated tap within that second starts nothing.
     */
    private boolean navigationPending = false;

    public DrawerLayout mDrawer_layout;
    private TextView version;
    public RelativeLayout toolbar;
    MyDatabaseHelper myUser;
    public TextView title,phone_number,name;
    public RelativeLayout backClick;
    public ImageView navigation_menu,search,back,iconTitle;
    public SearchView searchView;

    /**
     * Filled by checkUpdate from the newest server entry and read by the update dialog's row
     * listeners. A null or empty URL hides its row.
     */
    String cafeBazaarUrl;
    String googlePlayUrl;
    String directUrl;

    String versionNameServer;

    /**
     * Version codes from the newest server entry, compared in checkUpdate against the fixed
     * device_version.
     */
    int currentVersion;
    int minVersion;

    /**
     * Room handles assigned only in initializeDb, which the logout confirmation calls just before
     * logoutApp. They stay null until then, so deleteMnotifs and deleteMdataBases must not run
     * earlier.
     */
    AppDatabase dbZekrModel;
    AppDatabase dbZekrUpdateId;
    AppDatabase dbHadisModel;
    AppDatabase dbHadisUpdateId;
    AppDatabase dbNamaz;


    /**
     * Set to true in checkUpdate when the matching package is found among installed apps. Nothing
     * in this class sets them back to false.
     */
    boolean googlePlayInstalled = false;
    boolean cafeBazaarInstalled = false;

    /**
     * HTML change log of the newest server entry, rendered by showChangeLogDialog. It stays empty
     * until checkUpdate runs.
     */
    String newVersionChanges = "";

    /**
     * requestWindowFeature must come before setContentView, or the platform throws. init must run
     * before getUserData and before the menu listener is set, because both use views that init
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);

        Util.setStatusBarTranslucent(this);
        activity = this;

        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        init();
        getUserData();

        // The menu icon toggles the drawer: a tap while it is open closes it.
        navigation_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer(mDrawer_layout);
            }
        });
    }

    /**
     * Opens the five Room databases through the RoomInitializing singleton. Only the logout
     * confirmation calls it, so the handles deleteMnotifs and deleteMdataBases use are non-null.
     */
    private void initializeDb(){
        dbZekrModel = RoomInitializing.getInstance().zekrModelInit(getApplicationContext());
        dbZekrUpdateId = RoomInitializing.getInstance().zekrUpdateIdModelInit(getApplicationContext());
        dbHadisModel = RoomInitializing.getInstance().hadisDaysModelInit(getApplicationContext());
        dbHadisUpdateId = RoomInitializing.getInstance().hadisUpdateIdModelInit(getApplicationContext());
        dbNamaz = RoomInitializing.getInstance().namazModelInit(getApplicationContext());
    }

    /**
     * Fills the drawer header from the first row of the local user table. A phone value of "0"
     * marks a guest: the header shows the guest label and hides the phone view. With no rows, the
     * header keeps what the layout provides.
     */
    public  void getUserData(){
        myUser = new MyDatabaseHelper(getApplicationContext());
        if(myUser.getUserData().size()>0){
            if(myUser.getUserData().get(0).getPhone().equals("0")){
                name.setText(R.string.guest);
                phone_number.setText("");
                phone_number.setVisibility(View.GONE);

            }else {

                name.setText(myUser.getUserData().get(0).getName());
                phone_number.setText(myUser.getUserData().get(0).getPhone());
            }
        }
    }
    /**
     * Looks up the shared toolbar, search and drawer views, styles the search text, builds the
     * drawer menu and wires the header edit icon. The view references are public fields, so other
     * code can configure the title, icons and search.
     */
    public void init() {


        mDrawer_layout=findViewById(R.id.mDrawer_layout);
        navigation_menu = findViewById(R.id.navigation_menu);
        search = findViewById(R.id.search);
        back = findViewById(R.id.back);
        iconTitle = findViewById(R.id.iconTitle);
        searchView = findViewById(R.id.searchView);
        toolbar = findViewById(R.id.toolbar);
        phone_number =  findViewById(R.id.phone_number);
        name =  findViewById(R.id.name);

        backClick = findViewById(R.id.backClick);
        // search_src_text is the SearchView's inner query field. It gets the app's regular font,
        // 13sp text and the text colour.
        TextView searchText = searchView.findViewById(R.id.search_src_text);

        version = findViewById(R.id.version);

        // The version label is a literal string; it is not read from the package manager.
        version.setText("1.7.2");
        searchText.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        searchText.setTextSize(13);
        searchText.setTextColor(getResources().getColor(R.color.color_text));

        title=findViewById(R.id.titr);
        ListView listView=findViewById(R.id.lst_menu_items);
        ArrayList<NavModel> dataModels=new ArrayList<>();



        // The order of these rows is the index contract with switchPos: 0 home, 1 favorites, 2
        // settings, 3 share, 4 opinion (store page), 5 update check, 6 answers screen. Adding or
        // reordering a row without changing switchPos sends taps to the wrong action.
        dataModels.add(new NavModel(getString(R.string.home),R.drawable.home_nav));
        dataModels.add(new NavModel(getString(R.string.fav),R.drawable.star_nav ));
        dataModels.add(new NavModel(getString(R.string.setting),R.drawable.setting_nav ));
        dataModels.add(new NavModel(getString(R.string.send_to_friends),R.drawable.share_nav ));
        dataModels.add(new NavModel(getString(R.string.register_opinion),R.drawable.message_nav ));
        dataModels.add(new NavModel(getString(R.string.update_software),R.drawable.hamgamsazi ));

        dataModels.add(new NavModel(getString(R.string.faq),R.drawable.question_nav ));

        NavAdapter adapter=new NavAdapter(dataModels,getApplicationContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // choosePosition is written only after switchPos returns, so inside switchPos it
                // still holds the previously chosen row, which its checks compare against. The
                // row's item_info view is passed so that the update row can spin it.
                switchPos(position,view.findViewById(R.id.item_info));
                 BaseActivity.choosePosition=position;
             }
        });
        ImageView edit =findViewById(R.id.edit_name);
        ImageView exit =findViewById(R.id.exit);

        // Opens LogInActivity and uses "select_activity" to tell it whether a guest ("guest") or a
        // signed-in user ("navigation") is editing. The drawer closes one second later, behind the
        // new screen, and the tap guard is cleared.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constants.checkFragment=-1;

                if(SharedPrefManager.isGuest(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), LogInActivity.class);
                    intent.putExtra("select_activity", "guest");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), LogInActivity.class);
                    intent.putExtra("select_activity", "navigation");
                    startActivity(intent);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawer_layout.closeDrawers();
                        navigationPending = false;
                    }
                }, 1000);
            }
        });
    }
    /**
     * Runs the action for a drawer row index, using the order built in init. If home or settings
     * was the last chosen row, only the drawer closes. Example: choosePosition is 2 and row 0 is
     * tapped. The guard is false, so it becomes true and MainActivity starts. After 1000 ms the
     * drawer closes and the guard is false again. A second row-0 tap inside that second does
     * nothing.
     */
    public void switchPos(int pos,View view) {
        switch (pos) {
            case 0:
                if (BaseActivity.choosePosition != pos) {

                    if (!navigationPending) {
                        navigationPending = true;
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);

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

            // Favorites always opens, with no choosePosition check and no tap guard. The drawer
            // closes after one second.
            case 1:


                Intent intent_fav = new Intent(getApplicationContext(), FavoriteBookActivity.class);
                startActivity(intent_fav);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawer_layout.closeDrawers();
                        navigationPending = false;
                    }
                }, 1000);




                break;
            case 2:
                if (BaseActivity.choosePosition != pos) {

                    if (!navigationPending) {
                        navigationPending = true;
                        Intent intent = new Intent(getApplicationContext(), SettingActivity2.class);
                        startActivity(intent);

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

            // Shares a plain-text message with a store link built from this package name, through
            // the system chooser. The drawer is closed at once.
            case 3:
                Intent shareIntent =
                        new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                final String appPackageName = getPackageName();
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.get_application_from_link)+"\n" +
                                "https://cafebazaar.ir/app/"+ appPackageName);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "The title");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_text_with))
                );

                mDrawer_layout.closeDrawers();
                break;

            // Opens the store page for this package with ACTION_VIEW and closes the drawer.
            case 4:

                final String url = "https://cafebazaar.ir/app/"+ getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                mDrawer_layout.closeDrawers();


                break;

            // Spins the row's icon 5000 degrees over 5 seconds as a busy sign and starts the
            // request one second later on the main looper. Both callbacks in checkUpdateVersion
            // stop the spin and reset it to 0 degrees. The drawer stays open.
            case 5:
                view.setRotation(0);
                view.animate().rotation(5000.0f).setDuration(5000L).start();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() ->
                        checkUpdateVersion(view), 1000);
                break;

            // The answers screen opens unless row 6 was the last one chosen. The drawer always
            // closes.
            case 6:
                if(BaseActivity.choosePosition!=6) {
                    Intent intent = new Intent(getApplicationContext(), AnswerActivity.class);
                    startActivity(intent);
                }
                mDrawer_layout.closeDrawers();
                break;
        }
    }
    /**
     * Toggles the drawer anchored at Gravity.END: the right edge in left-to-right layouts, the
     * left edge in right-to-left ones. The parameter shadows the field, so any DrawerLayout can be
     * passed.
     */
    public void openDrawer(DrawerLayout mDrawer_layout) {
        if (mDrawer_layout.isDrawerOpen(Gravity.END)) {
            mDrawer_layout.closeDrawer(Gravity.END);
        } else {
            mDrawer_layout.openDrawer(Gravity.END);
        }
    }

    /**
     * Cancels the alarms tied to namaz, zekr and hadis rows, then clears those tables. Cancelling
     * must come first, because the notification ids are read from the rows that deleteMdataBases
     * removes. Null elements in the zekr and hadis lists are skipped.
     */
    private void deleteMnotifs(){
        int namaz_notif_id = 0;
        List<NamazModel> namazModelList = dbNamaz.namazDao().getAllNamazList();
        for(int i=0; i< namazModelList.size(); i++){
            namaz_notif_id = namazModelList.get(i).getNotif_id();
            cancelNotification(namaz_notif_id);
        }

        if(dbZekrModel.zekrDaysDao().getAllZekrList() !=null && dbZekrModel.zekrDaysDao().getAllZekrList().size()>0) {
            List<ZekrModel> zekrModels = dbZekrModel.zekrDaysDao().getAllZekrList();
                for(int i=0; i<zekrModels.size(); i++) {
                    if(zekrModels.get(i)!=null)
                    cancelNotification(zekrModels.get(i).getNotif_id());
                }

        }

        if(dbHadisModel.hadisDaysDao().getAllDays() !=null && dbHadisModel.hadisDaysDao().getAllDays().size()>0) {
            List<HadisDaysModel> hadisModels = dbHadisModel.hadisDaysDao().getAllDays();
                for(int i=0; i<hadisModels.size(); i++) {
                    if(hadisModels.get(i)!=null)
                        cancelNotification(hadisModels.get(i).getNotif_id());
                }

        }

        deleteMdataBases();
    }

    /**
     * Logout sequence; initializeDb must already have run. It cancels the Room-backed alarms and
     * tables, then the SQLite-held reminder alarms. The five deleteReminder methods read their ids
     * from myUser, so they must run before deleteAllDB and deleteDBUser.
     */
    private void logoutApp(){
        deleteMnotifs();

        // The drawer is closed one second later, by which time LogInActivity has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawer_layout.closeDrawers();
            }
        }, 1000);

        deleteReminder();
        deleteReminderFatehe();
        deleteReminderSadaghe();
        deleteReminderMonasebat();
        deleteReminderQuran();

        // Must follow the deleteReminder calls, which read their alarm ids from these tables.
        myUser.deleteAllDB();
        myUser.deleteDBUser();
        // The auth token is read before the SharedPrefManager data is deleted and written back
        // afterwards, so it survives logout while the rest is cleared.
        String Token = SharedPrefManager.getTokenAuthorization(getApplicationContext());
        SharedPrefManager.SharedPrefManagerDelete(getApplicationContext());


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.clear().apply();
        // Inserts a placeholder user row so the user table is not left empty after it was wiped.
        myUser.insertData("0", "0", "0", "-1");
        Constants.checkFragment = -1;
        // Resets the guide flags for indexes 1 through 7 to false.
        for (int i = 1; i <= 7; i++) {
            SharedPrefManager.setGuide(getApplicationContext(), false, i);
        }
        SharedPrefManager.setTokenAuthorization(App.myContext,Token);

        Intent intent = new Intent(getApplicationContext(), LogInActivity.class);
        intent.putExtra("select_activity", "logout");
        startActivity(intent);

    }
    /**
     * Cancels one alarm. It builds an intent for ReminderAlarmManagerBroadcast and a PendingIntent
     * for notif_id with FLAG_UPDATE_CURRENT. AlarmManager.cancel removes alarms whose intent
     * matches under Intent.filterEquals, which ignores extras, so the NOTIF_ID extra does not
     * affect matching. If nothing was scheduled, cancel finds nothing to remove.
     */
    private void cancelNotification(int notif_id){
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.putExtra("NOTIF_ID",notif_id);
        PendingIntent pendingIntent = Util.getBroadcastPendingIntent(getApplicationContext(), notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Empties the five Room tables, then closes them. It is called only at the end of
     * deleteMnotifs, after the ids were read.
     */
    private void deleteMdataBases(){
        dbZekrModel.zekrDaysDao().clearDB();
        dbZekrUpdateId.zekrUpdateIdDao().clearDB();
        dbHadisModel.hadisDaysDao().clearDB();
        dbHadisUpdateId.hadisUpdateIdDao().clearDB();
        dbNamaz.namazDao().clearDB();

        dbZekrModel.close();
        dbZekrUpdateId.close();
        dbHadisModel.close();
        dbHadisUpdateId.close();
        dbNamaz.close();
    }
    /**
     * Replaces the drawer reference used by every close and toggle call in this class.
     */
    public void setUp(DrawerLayout drawerLayout) {
        this.mDrawer_layout = drawerLayout;
    }



    /**
     * Retrofit on Android runs enqueue callbacks on the main thread, so they can change the view
     * and show toasts directly. Any code other than 200, including other 2xx codes, gets the same
     * server-failure toast as a network failure.
     */
    private void checkUpdateVersion(View view){

        mApiService.getUpdateVersion().enqueue(new Callback<UpdateVersionModel>() {
            @Override
            public void onResponse(Call<UpdateVersionModel> call, Response<UpdateVersionModel> response) {
                view.animate().rotation(720.0f).cancel();
                view.setRotation(0);

                if(response.code() == 200){
                    UpdateVersionModel updateVersionModel = response.body();
                    checkUpdate(updateVersionModel);
                }else {
                    Log.i("TAG","خطا");
                    Toast.makeText(getApplicationContext(),R.string.serverFailed,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionModel> call, Throwable t) {
                Log.i("TAG","خطا");
                view.animate().rotation(720.0f).cancel();
                view.setRotation(0);
                Toast.makeText(getApplicationContext(),R.string.serverFailed,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Treats the last element of data as the newest release. An empty list shows "no update" and
     * returns.
     */
    private void checkUpdate(UpdateVersionModel updateVersionModel){

        int lastItem = updateVersionModel.data.size()-1;

        if(lastItem<0){
            Toast.makeText(getApplicationContext(),getString(R.string.update_not_exist),Toast.LENGTH_SHORT).show();
            return;
        }

        minVersion = updateVersionModel.data.get(lastItem).minVersion;
        currentVersion = updateVersionModel.data.get(lastItem).versionId;
        newVersionChanges = updateVersionModel.data.get(lastItem).changeLog;
        googlePlayUrl = updateVersionModel.data.get(lastItem).updateUrl1;
        cafeBazaarUrl = updateVersionModel.data.get(lastItem).updateUrl2;
        directUrl = updateVersionModel.data.get(lastItem).updateUrl3;
        versionNameServer = updateVersionModel.data.get(lastItem).version;

        // The direct URL is saved under "Update_URL" before any version comparison, even when no
        // update applies.
        SharedPrefManager.setString(getApplicationContext(),"Update_URL",directUrl);

        //checking whether Google Play and Cafe Bazaar are installed
        PackageManager pm = getApplicationContext().getPackageManager();
        // The flags are only ever set to true here, when one of the two package names matches an
        // installed app.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);

        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals("com.android.vending")) {
                googlePlayInstalled = true;
                Log.i("GOOGLE PLAY", "googlePlay has been installed");
            }
            if (apps.get(i).packageName.equals("com.farsitel.bazaar")) {
                cafeBazaarInstalled = true;
                Log.i("CAFE BAZAAR", "cafeBazaar has been installed");
            }
        }
        String update_type = "";
        // Worked cases with device_version fixed at 172. With minVersion 180, 172 < 180 gives
        // force_update. With minVersion 170 and currentVersion 175, 172 falls between them and
        // gives optional_update. With minVersion 160 and currentVersion 172, the "no update" toast
        // shows.
        int device_version = 172;

        if(device_version<minVersion){
            update_type = "force_update";
            showUpdateVersionDialog(update_type);
        }
        if(device_version>=minVersion && device_version<currentVersion){
            update_type = "optional_update";
            showUpdateVersionDialog(update_type);
        }
        if(device_version>=minVersion && device_version >= currentVersion){
            Toast.makeText(getApplicationContext(),getString(R.string.update_not_exist),Toast.LENGTH_SHORT).show();
        }
        if(updateVersionModel.data.size()==0){
            Toast.makeText(getApplicationContext(),getString(R.string.update_not_exist),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the update dialog. Each link row shows only when its URL is non-null and non-empty.
     * force_update hides the later row. Because the dialog is neither cancelable nor closed by an
     * outside tap, back presses and outside taps leave it open, so under force_update only a link
     * row dismisses it.
     */
    private void showUpdateVersionDialog(String update_type ) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_update_version);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout rl_googleplay = dialog.findViewById(R.id.rl_googleplay);
        RelativeLayout rl_cafebazaar = dialog.findViewById(R.id.rl_cafebazaar);
        RelativeLayout rl_directlink = dialog.findViewById(R.id.rl_directlink);
        RelativeLayout rl_later = dialog.findViewById(R.id.rl_later);

        if(googlePlayUrl!=null && !googlePlayUrl.equals("")){
            rl_googleplay.setVisibility(View.VISIBLE);
        }else {
            rl_googleplay.setVisibility(View.GONE);
        }

        if(cafeBazaarUrl!=null && !cafeBazaarUrl.equals("")){
            rl_cafebazaar.setVisibility(View.VISIBLE);
        }else {
            rl_cafebazaar.setVisibility(View.GONE);
        }

        if(directUrl!=null && !directUrl.equals("")){
            rl_directlink.setVisibility(View.VISIBLE);
        }else {
            rl_directlink.setVisibility(View.GONE);
        }

        if(update_type.equals("force_update")){
            rl_later.setVisibility(View.GONE);
        }else {
            rl_later.setVisibility(View.VISIBLE);
        }


        // The two store rows open their URL with FLAG_ACTIVITY_NEW_TASK; the direct link row
        // starts its view intent without extra flags.
        rl_googleplay.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(googlePlayUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dialog.dismiss();
        });
        rl_cafebazaar.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(cafeBazaarUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dialog.dismiss();
        });
        rl_directlink.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(directUrl));
            startActivity(browserIntent);
            dialog.dismiss();
        });
        // Later records false under "show_update_dialog" in preferences before dismissing.
        rl_later.setOnClickListener(view -> {
            SharedPrefManager.setBoolean(getApplicationContext(),"show_update_dialog",false);
            dialog.dismiss();
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Shows newVersionChanges as HTML. The overload that takes FROM_HTML_MODE_COMPACT needs API
     * 24, so older devices use the one-argument form. The dialog keeps the default cancel
     * behaviour, so back and outside taps close it as well as the close row.
     */
    private void showChangeLogDialog() {
        final Dialog dialog = new Dialog(Objects.requireNonNull(this));
        dialog.setContentView(R.layout.popup_update_changelog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt_new_changes = dialog.findViewById(R.id.txt_new_changes);
        RelativeLayout rl_close = dialog.findViewById(R.id.rl_close);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_new_changes.setText(Html.fromHtml(newVersionChanges, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_new_changes.setText(Html.fromHtml(newVersionChanges));
        }

        rl_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to this activity.
     */
    private boolean checkStoragePermissionGranted() {
        return (ContextCompat.checkSelfPermission(Objects.requireNonNull(this), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE. The answer is delivered to onRequestPermissionsResult with
     * request code 444.
     */
    private void askStoragePermission() {
        ActivityCompat.requestPermissions(Objects.requireNonNull(this), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 444);
    }

    /**
     * Collects alarm ids from the event rows and day-list rows in myUser and cancels each matching
     * alarm. The receiver class and the "Event" action take part in intent matching, so they must
     * equal those used when the alarms were set. With FLAG_NO_CREATE no PendingIntent is created;
     * a null result means no match exists, and that id is skipped. A duplicate id just repeats the
     * cancel.
     */
    public void deleteReminder() {
        ArrayList<Integer> idAlarm;
        ArrayList<EventTable> listEvent = new ArrayList<>();
         listEvent = myUser.getEventsEvent();
        idAlarm = new ArrayList<>();
        for (int i = 0; i < listEvent.size(); i++) {
            idAlarm.add(listEvent.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> listFal;
        listFal = myUser.getDayListE();
        for (int i = 0; i < listFal.size(); i++) {
            idAlarm.add(listFal.get(i).getIdAlarm());
        }
        for (int j = 0; j < idAlarm.size(); j++) {
            Intent iAlarm = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            iAlarm.setAction("Event");
            PendingIntent mAlarmSender = Util.getBroadcastPendingIntent(getApplicationContext(), idAlarm.get(j), iAlarm, PendingIntent.FLAG_NO_CREATE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mAlarmSender != null) {
                am.cancel(mAlarmSender);
            }
        }
    }
    /**
     * Same pattern as deleteReminder, over the Fatehe event and day lists, with action "Fatehe".
     */
    public void deleteReminderFatehe() {
        ArrayList<Integer> idAlarm;
        ArrayList<EventTable> listEvent = new ArrayList<>();
        listEvent = myUser.getEventsFatehe();
        idAlarm = new ArrayList<>();
        for (int i = 0; i < listEvent.size(); i++) {
            idAlarm.add(listEvent.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> listFal;
        listFal = myUser.getDayListF();
        for (int i = 0; i < listFal.size(); i++) {
            idAlarm.add(listFal.get(i).getIdAlarm());
        }
        for (int j = 0; j < idAlarm.size(); j++) {
            Intent iAlarm = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            iAlarm.setAction("Fatehe");
            PendingIntent mAlarmSender = Util.getBroadcastPendingIntent(getApplicationContext(), idAlarm.get(j), iAlarm, PendingIntent.FLAG_NO_CREATE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mAlarmSender != null) {
                am.cancel(mAlarmSender);
            }
        }
    }
    /**
     * Same pattern, over the Sadaghe event and day lists, with action "Sadaghe".
     */
    public void deleteReminderSadaghe() {
        ArrayList<Integer> idAlarm;
        ArrayList<EventTable> listEvent = new ArrayList<>();
        listEvent = myUser.getEventsSadaghe();
        idAlarm = new ArrayList<>();
        for (int i = 0; i < listEvent.size(); i++) {
            idAlarm.add(listEvent.get(i).getIdAlarm());
        }
        ArrayList<FatehehReminderTable> listFal;
        listFal = myUser.getDayListS();
        for (int i = 0; i < listFal.size(); i++) {
            idAlarm.add(listFal.get(i).getIdAlarm());
        }
        for (int j = 0; j < idAlarm.size(); j++) {
            Intent iAlarm = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            iAlarm.setAction("Sadaghe");
            PendingIntent mAlarmSender = Util.getBroadcastPendingIntent(getApplicationContext(), idAlarm.get(j), iAlarm, PendingIntent.FLAG_NO_CREATE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mAlarmSender != null) {
                am.cancel(mAlarmSender);
            }
        }
    }
    /**
     * Same pattern over the Quran reminder list only, with action "qurann"; the action must match
     * the one used when these alarms were scheduled.
     */
    public void deleteReminderQuran() {
        ArrayList<Integer> idAlarm;
        ArrayList<QuranReminderTable> listEvent = new ArrayList<>();
        listEvent = myUser.getQuranReminderList();
        idAlarm = new ArrayList<>();
        for (int i = 0; i < listEvent.size(); i++) {
            idAlarm.add(listEvent.get(i).getIdAlarm());
        }
        for (int j = 0; j < idAlarm.size(); j++) {
            Intent iAlarm = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            iAlarm.setAction("qurann");
            PendingIntent mAlarmSender = Util.getBroadcastPendingIntent(getApplicationContext(), idAlarm.get(j), iAlarm, PendingIntent.FLAG_NO_CREATE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mAlarmSender != null) {
                am.cancel(mAlarmSender);
            }
        }
    }
    /**
     * Same pattern over the monasebat rows only; their action is the package name string.
     */
    public void deleteReminderMonasebat() {
        ArrayList<Integer> idAlarm;
        ArrayList<EventTable> listEvent = new ArrayList<>();
        listEvent = myUser.getMonasebats();
        idAlarm = new ArrayList<>();
        for (int i = 0; i < listEvent.size(); i++) {
            idAlarm.add(listEvent.get(i).getIdAlarm());
        }
        for (int j = 0; j < idAlarm.size(); j++) {
            Intent iAlarm = new Intent(getApplicationContext(), com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast.class);
            iAlarm.setAction("com.velrinia.tazkereh");
            PendingIntent mAlarmSender = Util.getBroadcastPendingIntent(getApplicationContext(), idAlarm.get(j), iAlarm, PendingIntent.FLAG_NO_CREATE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mAlarmSender != null) {
                am.cancel(mAlarmSender);
            }
        }
    }
    /**
     * Logout confirmation dialog. It is a non-static inner class so its listeners can call the
     * enclosing activity's initializeDb, logoutApp and drawer. Yes dismisses the dialog, opens the
     * databases, then logs out. No dismisses it and closes the drawer. The message is padded with
     * three spaces on each side.
     */
    public class ViewDialog {
        /*
         * Method to show Dialog
         * @param activity Activity to show the custom dialog
         */
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            String text = "   "+activity.getString(R.string.dialog_text_logout)+"   ";

            TextView msg = dialog.findViewById(R.id.txt);
            msg.setText(text);

            RelativeLayout dialogButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout no = dialog.findViewById(R.id.rl_btn_no);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    initializeDb();
                    logoutApp();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mDrawer_layout.closeDrawers();
                }
            });

            dialog.show();
        }
    }
}
