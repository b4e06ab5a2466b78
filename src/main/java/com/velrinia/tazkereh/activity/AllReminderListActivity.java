/*
 * Loads every reminder kind into its own list field on each resume and rebuilds one adapter per
 * section. checkVisibility then shows or hides each section from those lists. The static act field
 * lets the event, Fatiha, sadaqa, Quran and occasion adapters reach this activity. After deleting
 * a row, they call back for the matching deleteAlarm* and deleteFromServer* methods and for
 * addExtraRow. Hadith and dhikr rows come back through the two listener interfaces. They are
 * confirmed in showDeleteDialog and removed from Room, their alarm is cancelled, and their server
 * event is deleted by the id looked up in the matching update-id table. That server delete runs
 * only for users who are not guests.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.AllEventListAdapter;
import com.velrinia.tazkereh.adapter.FateheListAdapterEvent;
import com.velrinia.tazkereh.adapter.MonasebatMazhabiAdapterList;
import com.velrinia.tazkereh.adapter.QuranListAdapterEvent;
import com.velrinia.tazkereh.adapter.SadagheListAdapterEvent;
import com.velrinia.tazkereh.controllers.adapters.hadis.HadisAllReminderAdapter;
import com.velrinia.tazkereh.controllers.adapters.zekr.ZekrAdapter;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisAllReminderItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrItemInteraction;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every reminder of every kind on one screen: events, Fatiha, sadaqa, Quran plans and occasions
 * from the "user" database, hadith, dhikr and missed prayers from Room. Rows of the first five
 * kinds are deleted by their adapters, which call back into this activity for the alarm and the
 * server copy; hadith and dhikr rows are deleted here.
 */
public class AllReminderListActivity extends BaseActivity implements HadisAllReminderItemInteraction, ZekrItemInteraction {

    /**
     * The adapters open their delete dialogs on this activity.
     */
    public static Activity act;
    /**
     * Helper for the SQLite "user" database, which holds events, Fatiha, sadaqa, Quran plans and
     * occasions.
     */
    private MyDatabaseHelper myUser;
    BaseApiService mApiService;
    /**
     * Five Room database handles, from the RoomInitializing singleton in onCreate: hadith rows,
     * hadith id mapping, dhikr rows, dhikr id mapping and missed prayers.
     */
    AppDatabase hadisDb, hadisIdDb, zekrDb, zekrIdDb, namazDb;

    ArrayList<EventTable> events = new ArrayList<>();
    ArrayList<EventTable> fatehes = new ArrayList<>();
    ArrayList<EventTable> sadaghes = new ArrayList<>();
    ArrayList<QuranReminderTable> qurans = new ArrayList<>();
    /**
     * Occasion rows and their titles, index-aligned as MonasebatMazhabiAdapterList needs them.
     */
    ArrayList<EventTable> monasebats = new ArrayList<>();
    ArrayList<MonasebatMazhabi> monasebatTitles = new ArrayList<>();
    List<HadisDaysModel> hadisList = new ArrayList<>();
    List<ZekrModel> zekrList = new ArrayList<>();
    /**
     * True only when the first missed-prayer row is on and at least one count is non-zero; set in
     * setLists and read by checkVisibility.
     */
    boolean namazActive;

    RecyclerView rvEvent, rvFatehe, rvSadaghe, rvQuran, rvMonasebat, rvHadis, rvZekr;
    TextView txtEvent, txtFatehe, txtSadaghe, txtQuran, txtMonasebat, txtHadis, txtZekr, txtNamaz;
    TextView namazTime, emptyMessage, emptyMessageadd;

    /**
     * Sets up the toolbar views inherited from BaseActivity for this screen: white menu and back
     * icons, search and title icon hidden, and a fixed title.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText("فهرست همه یادآورها");
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.activity_all_reminder_list, null, false);
        // The layout is inflated without a parent and inserted at index 0 of BaseActivity's drawer
        // layout, so it sits behind the views already there.
        mDrawer_layout.addView(activityView, 0);
        BaseActivitySetting();
        // Set before any adapter exists, because the adapters open their delete dialogs on act.
        act = this;

        myUser = new MyDatabaseHelper(this);
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        // One singleton hands out each Room database; the application context is used so no handle
        // holds this activity.
        RoomInitializing room = RoomInitializing.getInstance();
        hadisDb = room.hadisDaysModelInit(getApplicationContext());
        hadisIdDb = room.hadisUpdateIdModelInit(getApplicationContext());
        zekrDb = room.zekrModelInit(getApplicationContext());
        zekrIdDb = room.zekrUpdateIdModelInit(getApplicationContext());
        namazDb = room.namazModelInit(getApplicationContext());

        rvEvent = initRecycler(R.id.rv_event);
        rvFatehe = initRecycler(R.id.rv_fatehe);
        rvSadaghe = initRecycler(R.id.rv_sadaghe);
        rvQuran = initRecycler(R.id.rv_quran);
        rvMonasebat = initRecycler(R.id.rv_monasebat);
        rvHadis = initRecycler(R.id.rv_hadis);
        rvZekr = initRecycler(R.id.rv_zekr);
        txtEvent = findViewById(R.id.txt_event);
        txtFatehe = findViewById(R.id.txt_fatehe);
        txtSadaghe = findViewById(R.id.txt_sadaghe);
        txtQuran = findViewById(R.id.txt_quran);
        txtMonasebat = findViewById(R.id.txt_monasebat);
        txtHadis = findViewById(R.id.txt_hadis);
        txtZekr = findViewById(R.id.txt_zekr);
        txtNamaz = findViewById(R.id.txt_namaz);
        namazTime = findViewById(R.id.namazTime);
        emptyMessage = findViewById(R.id.emptyMessage);
        emptyMessageadd = findViewById(R.id.emptyMessageadd);

        namazTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllReminderListActivity.this, NamazEditActivityNew.class));
            }
        });
        emptyMessageadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllReminderListActivity.this, ReminderActivity.class));
            }
        });
    }

    /**
     * Every section list scrolls vertically through its own LinearLayoutManager.
     */
    private RecyclerView initRecycler(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer instance that already replaced act
        // keeps its reference.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so edits made in the editors show at once.
        setLists();
    }

    public void setLists() {
        // Each getter returns a new list that replaces the field, which is why every adapter below
        // is built again rather than notified.
        events = myUser.getEventsEvent();
        fatehes = myUser.getEventsFatehe();
        sadaghes = myUser.getEventsSadaghe();
        qurans = myUser.getQuranReminderList();
        monasebats = myUser.getMonasebats();
        // Titles are rebuilt in the same order as monasebats, so index i of one list describes row
        // i of the other.
        monasebatTitles = new ArrayList<>();
        for (int i = 0; i < monasebats.size(); i++) {
            MonasebatMazhabi monasebat = new MonasebatMazhabi();
            monasebat.setTitle(monasebats.get(i).getTitle());
            monasebatTitles.add(monasebat);
        }
        hadisList = hadisDb.hadisDaysDao().getAllDays();
        zekrList = zekrDb.zekrDaysDao().getAllZekrList();

        // Each adapter receives the activity twice, as context and as the object it calls back,
        // and gets the field's own list object.
        rvEvent.setAdapter(new AllEventListAdapter(this, events, this, 0, false, false));
        rvFatehe.setAdapter(new FateheListAdapterEvent(this, fatehes, this, 0, false, false));
        rvSadaghe.setAdapter(new SadagheListAdapterEvent(this, sadaghes, this, 0, false, false));
        rvQuran.setAdapter(new QuranListAdapterEvent(this, qurans, this, 0, false, false));
        // The occasion adapter takes both the title list and the row list, which must stay
        // index-aligned.
        rvMonasebat.setAdapter(new MonasebatMazhabiAdapterList(this, monasebatTitles, this, monasebats, false, false));
        HadisAllReminderAdapter hadisAdapter = new HadisAllReminderAdapter(hadisList, this);
        hadisAdapter.setListener(this);
        rvHadis.setAdapter(hadisAdapter);
        ZekrAdapter zekrAdapter = new ZekrAdapter(zekrList, this);
        zekrAdapter.setListener(this);
        rvZekr.setAdapter(zekrAdapter);

        // The missed-prayer reminder is one daily row; it counts only while it is on and something
        // is still owed (as on the home screen).
        List<NamazModel> namazList = namazDb.namazDao().getAllNamazList();
        namazActive = false;
        // Only the first row counts; an empty or null list leaves namazActive false and the
        // section hidden.
        if (namazList != null && namazList.size() > 0) {
            NamazModel namaz = namazList.get(0);
            // A null active flag counts as off. For example, active with only asr at 2 gives true;
            // active with all seven counts at 0 gives false.
            namazActive = namaz.getNamazIsActive() != null && namaz.getNamazIsActive()
                    && (namaz.getMorning() != 0 || namaz.getZohr() != 0 || namaz.getAsr() != 0 || namaz.getMaghreb() != 0
                    || namaz.getEsha() != 0 || namaz.getAyat() != 0 || namaz.getRooze() != 0);
            // The minute is zero-padded and the hour is not; hour 7 and minute 5 show as 7:05
            // after the prefix.
            if (namazActive)
                namazTime.setText("هر روز " + namaz.getHour() + ":" + (namaz.getMinute() < 10 ? "0" : "") + namaz.getMinute());
        }
        checkVisibility();
    }

    /**
     * Called by the adapters after a row is deleted. The occasion adapter removes only the title,
     * so its rows are read again here to keep both of its lists aligned.
     */
    public void addExtraRow() {
        // Cleared and refilled in place, not reassigned, so the list object the occasion adapter
        // holds stays the same one.
        monasebats.clear();
        monasebats.addAll(myUser.getMonasebats());
        checkVisibility();
    }

    /**
     * A header shows only while its kind has rows; with no reminder at all the empty message does.
     */
    public void checkVisibility() {
        boolean any = false;
        // The non-short-circuit |= calls showSection for every section even after one has returned
        // true, so every header is updated.
        any |= showSection(txtEvent, rvEvent, events.size());
        any |= showSection(txtFatehe, rvFatehe, fatehes.size());
        any |= showSection(txtSadaghe, rvSadaghe, sadaghes.size());
        any |= showSection(txtQuran, rvQuran, qurans.size());
        any |= showSection(txtMonasebat, rvMonasebat, monasebats.size());
        // The Room lists are null-guarded; a null list counts as empty.
        any |= showSection(txtHadis, rvHadis, hadisList == null ? 0 : hadisList.size());
        any |= showSection(txtZekr, rvZekr, zekrList == null ? 0 : zekrList.size());
        // The prayer section has no RecyclerView; its time text is shown or hidden in place of a
        // list.
        any |= showSection(txtNamaz, namazTime, namazActive ? 1 : 0);
        emptyMessage.setVisibility(any ? View.GONE : View.VISIBLE);
        emptyMessageadd.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /**
     * Header and list are toggled together. The return value reports whether this section has any
     * row.
     */
    private boolean showSection(View header, View list, int size) {
        header.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        list.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        return size > 0;
    }

    //region delete calls from the adapters: server copy and alarm

    public void deleteFromServer(EventTable eventTable) {
        // All five reminder kinds go through the same server delete, by their id.
        deleteEventOnServer(eventTable.getId());
    }

    public void deleteFromServerFatehe(EventTable eventTable) {
        deleteEventOnServer(eventTable.getId());
    }

    public void deleteFromServerS(EventTable eventTable) {
        deleteEventOnServer(eventTable.getId());
    }

    public void deleteFromServerM(EventTable eventTable) {
        deleteEventOnServer(eventTable.getId());
    }

    public void deleteFromServerQ(QuranReminderTable quranReminderTable) {
        deleteEventOnServer(quranReminderTable.getId());
    }

    public void deleteAlarm(EventTable eventTable) {
        // Each kind looks up its alarm with its own action string, so an Event alarm is never
        // found under the Fatiha action.
        cancelAlarm("Event", eventTable.getIdAlarm());
    }

    public void deleteAlarmFatehe(EventTable eventTable) {
        cancelAlarm("Fatehe", eventTable.getIdAlarm());
    }

    public void deleteAlarmS(EventTable eventTable) {
        cancelAlarm("Sadaghe", eventTable.getIdAlarm());
    }

    public void deleteAlarmM(EventTable eventTable) {
        // Occasion alarms use the package name as their action instead of a kind name.
        cancelAlarm("com.velrinia.tazkereh", eventTable.getIdAlarm());
    }

    /**
     * Receiver, action and request code must be those the alarm was set with; FLAG_NO_CREATE
     * finds it without making a new one.
     */
    private void cancelAlarm(String action, int idAlarm) {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction(action);
        // With FLAG_NO_CREATE this returns null when no matching PendingIntent exists, for example
        // one never set, so cancel is skipped.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }

    /**
     * The local id of a synced reminder is its server id. A failed delete marks the server copy
     * as out of date, so the next sync replaces it.
     */
    private void deleteEventOnServer(String id) {
        // Sent asynchronously, with the saved token after the "bearer " prefix; Retrofit runs
        // these callbacks on the main thread, so the Toast can be shown directly.
        mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), id).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.isSuccessful())
                    Toast.makeText(getApplicationContext(), "یادآور مورد نظر با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
                else
                    SharedPrefManager.setFlagSynch(App.myContext, true);
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                // A network failure marks the server copy out of date, as a non-successful reply
                // does.
                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
        });
    }

    //endregion

    //region hadith and dhikr rows

    @Override
    public void hadisListEditItemOnClick(HadisDaysModel hadisDaysModel, int position) {
        // The server id is attached before editing, so the editor can update the server copy; it
        // stays "" for a reminder that was never synced.
        hadisDaysModel.setHadisEventId(getHadisEventId(hadisDaysModel.getNotif_id()));
        // The editor reads the reminder from this static field.
        HadisReminderNewActivity.updateModel = hadisDaysModel;
        Intent intent = new Intent(this, HadisReminderNewActivity.class);
        // The editor receives "update" in both the type and state extras.
        intent.putExtra("type", "update");
        intent.putExtra("state", "update");
        startActivity(intent);
    }

    @Override
    public void hadisListDeleteItemOnClick(final HadisDaysModel hadisDaysModel, int position) {
        showDeleteDialog(new Runnable() {
            @Override
            public void run() {
                // The server id comes from the mapping database by notification id, not from the
                // row being deleted.
                String eventId = getHadisEventId(hadisDaysModel.getNotif_id());
                hadisDb.hadisDaysDao().deleteDay(hadisDaysModel);
                cancelReminderAlarm(hadisDaysModel.getNotif_id());
                // Guests and reminders with no server id ("") are deleted locally only.
                if (!SharedPrefManager.isGuest(getApplicationContext()) && !eventId.equals(""))
                    deleteRoomEventOnServer(eventId, true);
                // Rebuilds every section, so the deleted row and perhaps its header disappear.
                setLists();
            }
        });
    }

    @Override
    public void zekrListEditItemOnClick(ZekrModel zekrModel, int position) {
        zekrModel.setEventId(getZekrEventId(zekrModel.getNotif_id()));
        ZekrEditNewActivity.updateModel = zekrModel;
        Intent intent = new Intent(this, ZekrEditNewActivity.class);
        intent.putExtra("type", "update");
        intent.putExtra("state", "update");
        startActivity(intent);
    }

    /**
     * The delete icon of a dhikr row.
     */
    @Override
    public void zekrListItemOnClick(final ZekrModel zekrModel, int position) {
        showDeleteDialog(new Runnable() {
            @Override
            public void run() {
                // Same steps as the hadith delete, but on the dhikr databases; the false flag
                // selects dhikr mappings in deleteRoomEventOnServer.
                String eventId = getZekrEventId(zekrModel.getNotif_id());
                zekrDb.zekrDaysDao().deleteZekr(zekrModel);
                cancelReminderAlarm(zekrModel.getNotif_id());
                if (!SharedPrefManager.isGuest(getApplicationContext()) && !eventId.equals(""))
                    deleteRoomEventOnServer(eventId, false);
                setLists();
            }
        });
    }

    /**
     * The dialog can be cancelled by back or outside touch, which runs nothing; only the yes
     * button runs the action.
     */
    private void showDeleteDialog(final Runnable onYes) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        TextView txt = dialog.findViewById(R.id.txt);
        txt.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");
        RelativeLayout yesBtn = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout noBtn = dialog.findViewById(R.id.rl_btn_no);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs before the dialog closes, so its setLists call has already
                // refreshed the screen.
                onYes.run();
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hadith and dhikr alarms are set by notification.Notification on its receiver, with the
     * notification id as request code.
     */
    private void cancelReminderAlarm(int notifId) {
        // Uses the receiver in the notification package, not the one cancelAlarm uses. No action
        // is set, so only a PendingIntent made with none is matched.
        Intent intent = new Intent(getApplicationContext(), com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifId, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }

    /**
     * Server id of a hadith reminder, from its mapping row; the last match wins, "" when none.
     */
    private String getHadisEventId(int notifId) {
        String eventId = "";
        List<HadisUpdateIdDbModel> ids = hadisIdDb.hadisUpdateIdDao().getAllUpdateIdList();
        // Every row is read; with rows (5,"a") and (5,"b"), notification id 5 gives "b".
        for (int j = 0; j < ids.size(); j++) {
            if (ids.get(j).getHadisNotifId() == notifId)
                eventId = ids.get(j).getHadisEventId();
        }
        return eventId;
    }

    private String getZekrEventId(int notifId) {
        String eventId = "";
        List<ZekrUpdateIdDbModel> ids = zekrIdDb.zekrUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < ids.size(); j++) {
            // Same search as getHadisEventId, on the dhikr mapping table.
            if (ids.get(j).getZekrNotiftId() == notifId)
                eventId = ids.get(j).getZekrEventId();
        }
        return eventId;
    }

    /**
     * As in HadisListActivity and ZekrActivity: the mapping rows of the event go only once the
     * server answers 204.
     */
    private void deleteRoomEventOnServer(final String eventId, final boolean hadis) {
        mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), eventId).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                // Only 204 counts as deleted; a 200 reply leaves the mapping rows in place.
                if (response.code() != 204)
                    return;
                if (hadis) {
                    // Removes every mapping row carrying this event id, not just the first one.
                    List<HadisUpdateIdDbModel> ids = hadisIdDb.hadisUpdateIdDao().getAllUpdateIdList();
                    for (int j = 0; j < ids.size(); j++) {
                        if (ids.get(j).getHadisEventId().equals(eventId))
                            hadisIdDb.hadisUpdateIdDao().deleteHadisEventId(ids.get(j));
                    }
                } else {
                    List<ZekrUpdateIdDbModel> ids = zekrIdDb.zekrUpdateIdDao().getAllUpdateIdList();
                    for (int j = 0; j < ids.size(); j++) {
                        if (ids.get(j).getZekrEventId().equals(eventId))
                            zekrIdDb.zekrUpdateIdDao().deleteZekrUpdateId(ids.get(j));
                    }
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
            }
        });
    }

    //endregion
}
