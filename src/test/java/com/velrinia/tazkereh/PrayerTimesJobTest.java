/*
 * Robolectric tests of the prayer-times screen, athan alarms and the prayer-times widget. setUp
 * pins the Asia/Tehran zone, grants location permissions and allows drawing overlays. A place is
 * passed along through default SharedPreferences (cityname, Latitude, Longitude) and
 * SharedPrefManager fields: the screen writes them when closed with back, and later screens and
 * the widget read them. keepCity writes them directly so a test can skip choosing a place. Athan
 * alarms are picked out of the shadow AlarmManager by their BROADCAST_ALARM action and fired by
 * hand. Their effect is checked as a notification, a started AthanActivity or a playing
 * MediaPlayer.
 */
package com.velrinia.tazkereh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrinia.tazkereh.activity.AthanActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.OwghatActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeActivity;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Prayer times (a chosen city, a GPS position, a save without a place), athan alarms, the
 * prayer-times widget; and the times of a known city and date against the sun's position.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesJobTest {

    /**
     * The views of the eight day times, in the same order as LABELS, which gives the countdown's
     * wording for the time at each index.
     */
    static final int[] TIME_IDS = {R.id.stime, R.id.ttime, R.id.ztime, R.id.atime, R.id.ghtime, R.id.mtime, R.id.etime, R.id.ntime};
    static final String[] LABELS = {"اذان صبح", "طلوع آفتاب", "اذان ظهر", "اذان عصر", "غروب آفتاب", "اذان مغرب", "اذان عشا", "نیمه شب شرعی"};

    /**
     * The default zone from before the test. tearDown restores it, because TimeZone.setDefault is
     * JVM-wide and would otherwise carry into later tests.
     */
    private TimeZone zone;
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // A fixed zone makes Calendar.getInstance, the shown clock times and the alarm triggers
        // agree whatever the host's zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Backend.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // spinners tell their listener of a selection at layout time only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // The spinner property is process-wide as well, so it is cleared after each test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Location on or off, then the home screen's owghat item; returns the prayer-times screen. */
    OwghatActivity openFromHome(Location fix) {
        // A null fix disables the GPS provider and sets no location. Otherwise the fix becomes the
        // provider's last known location.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, fix != null);
        if (fix != null) shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.owghat).performClick();
        // Advances the main looper two seconds, so work the tap posted with a delay runs before
        // the dialogs and the start are checked.
        idle(2);
        // With location off, every showing dialog that has an rl_btn_no button is declined, and
        // only then is the recorded start read.
        if (fix == null) {
            // location off: the home screen offers to turn it on; the user declines
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.rl_btn_no) != null) d.findViewById(R.id.rl_btn_no).performClick();
            idle(0);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OwghatActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OwghatActivity.class, next).setup().get();
    }

    /** The athan alarms set (BROADCAST_ALARM), soonest first. */
    static List<ScheduledAlarm> athanAlarms(Context context) {
        // Filtering by action leaves out the app's other alarms. Sorting by trigger time puts the
        // first alarm to fire at index 0.
        List<ScheduledAlarm> list = new ArrayList<>();
        for (ScheduledAlarm al : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if ("BROADCAST_ALARM".equals(saved(al).getAction())) list.add(al);
        list.sort(Comparator.comparingLong(al -> al.triggerAtTime));
        return list;
    }

    static Intent saved(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current time, so it is as fresh as the clock at the moment
        // it is made.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * idle(0) runs every task already due without moving the clock forward.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the first two colon-separated fields as hours and minutes, so "05:07:30" gives
     * 307. Both fields must be ASCII digits, or parseInt throws.
     */
    static int minutes(String clock) {
        String[] p = clock.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String selected(Activity a, int spinner) {
        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        return String.valueOf(((Spinner) a.findViewById(spinner)).getSelectedItem());
    }

    /** The times in their order of the day, and the countdown to the first of them still ahead. */
    static void assertTimesAndCountdown(OwghatActivity a) {
        int[] t = new int[8];
        for (int i = 0; i < 8; i++) t[i] = minutes(text(a, TIME_IDS[i]));
        // Indexes 0 to 6 must rise strictly. Index 7 (midnight) is not compared, since a time past
        // 00:00 would read smaller.
        for (int i = 1; i < 7; i++) assertTrue("order at " + i, t[i] > t[i - 1]);
        Calendar now = Calendar.getInstance();
        int n = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int next = 0;
        // Picks the time with the fewest minutes ahead, counted modulo a day from one minute past
        // now. A time equal to now gives 1439, so it counts as just passed. Example: n = 600, t =
        // 755 gives 154, and t = 300 gives 1139. Ties keep the lower index.
        for (int i = 0; i < 8; i++)
            if (Math.floorMod(t[i] - n - 1, 1440) < Math.floorMod(t[next] - n - 1, 1440)) next = i;
        String countdown = text(a, R.id.city_name);
        // Keeps only ASCII digits, colons and spaces, so the label vanishes and Persian digits
        // would vanish too. The first field is minutes and the second hours: "25 : 3" gives
        // 3*60+25 = 205 minutes left.
        String[] hm = countdown.replaceAll("[^0-9: ]", "").trim().split("\\s*:\\s*");
        int left = Integer.parseInt(hm[1].trim()) * 60 + Integer.parseInt(hm[0].trim());
        assertTrue(countdown + " for " + LABELS[next], countdown.startsWith("تا " + LABELS[next] + " "));
        // Now plus the time left must land on the chosen time within one minute, modulo a day,
        // which allows for dropped seconds.
        assertTrue(countdown, Math.abs(Math.floorMod(n + left, 1440) - t[next]) <= 1);
    }

    @Test
    public void chosenCityShowsItsTimesAndIsKept() {
        OwghatActivity a = openFromHome(null);
        ((Spinner) a.findViewById(R.id.country)).setSelection(2);   // خراسان رضوی
        // Under real spinner selection the listener runs only on layout, so each setSelection is
        // followed by idle(0). The province is chosen before the city, because the city choice
        // follows it.
        idle(0);
        ((Spinner) a.findViewById(R.id.city)).setSelection(0);      // مشهد
        idle(0);
        assertEquals("اوقات شرعی مشهد", a.title.getText().toString());
        String dhuhr = text(a, R.id.ztime);
        assertTimesAndCountdown(a);

        // Back saves the place: the screen finishes, then writes the city name, its coordinates,
        // GPS off, and the province and city spinner positions.
        a.findViewById(R.id.back).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        assertEquals("مشهد", prefs.getString("cityname", ""));
        assertEquals("36.2605", prefs.getString("Latitude", ""));
        assertEquals("59.6168", prefs.getString("Longitude", ""));
        assertFalse(SharedPrefManager.getGps(app));
        assertEquals(2, SharedPrefManager.getOstan(app));
        assertEquals(0, SharedPrefManager.getShahr(app));

        // A screen opened with no extras restores the kept city and spinner positions. idle(3)
        // lets its delayed work run first.
        OwghatActivity again = Robolectric.buildActivity(OwghatActivity.class).setup().get();
        idle(3);
        assertEquals("اوقات شرعی مشهد", again.title.getText().toString());
        assertEquals(dhuhr, text(again, R.id.ztime));
        assertEquals("خراسان رضوی", selected(again, R.id.country));
        assertEquals("مشهد", selected(again, R.id.city));
    }

    @Test
    public void gpsPositionIsNamedByReverseGeocodingAndKept() {
        OwghatActivity a = openFromHome(fix(34.6419, 50.8791));
        idle(3);
        // The city name arrives asynchronously from reverse geocoding, so it is awaited in prefs
        // rather than read at once.
        Backend.await(() -> "قم".equals(prefs.getString("cityname", "")));
        assertEquals("اوقات شرعی قم", a.title.getText().toString());
        assertEquals("قم", selected(a, R.id.country));
        assertEquals("قم", selected(a, R.id.city));
        assertEquals("34.6419", prefs.getString("Latitude", ""));
        assertTimesAndCountdown(a);

        a.findViewById(R.id.back).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        // Unlike a chosen city, a GPS position saves the GPS flag on and the name through
        // setCityGps.
        assertTrue(SharedPrefManager.getGps(app));
        assertEquals("قم", SharedPrefManager.getCityGps(app));
    }

    @Test
    public void savingWithoutAPlaceAsksForOne() {
        // No location and no city chosen: back shows a toast, keeps the screen open and sets no
        // athan alarm.
        OwghatActivity a = openFromHome(null);
        a.findViewById(R.id.back).performClick();
        idle(0);
        assertEquals("لطفا شهر و استان مورد نظر خود را مشخص نمایید", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(athanAlarms(app).isEmpty());
    }

    /** A place kept by the prayer-times screen: a chosen city. */
    void keepCity(String name, String lat, String lng, int ostan, int shahr) {
        // Writes the same keys the back button writes for a chosen city. apply writes to disk
        // later, but the values are visible in memory at once.
        prefs.edit().putString("cityname", name).putString("Latitude", lat).putString("Longitude", lng).apply();
        SharedPrefManager.setGps(app, false);
        SharedPrefManager.setOstan(app, ostan);
        SharedPrefManager.setShahr(app, shahr);
    }

    /** The values of the athan setting (settingAll) the server keeps for the user. */
    static List<JsonObject> serverAthanSettings(String token) {
        List<JsonObject> list = new ArrayList<>();
        // Each entry's value is itself a JSON string inside the data array, so it is parsed a
        // second time. Entries with any other attribute are skipped.
        for (JsonElement e : JsonParser.parseString(Backend.get(token, "api/setting")).getAsJsonObject().getAsJsonArray("data"))
            if ("settingAll".equals(e.getAsJsonObject().get("attribute").getAsString()))
                list.add(JsonParser.parseString(e.getAsJsonObject().get("value").getAsString()).getAsJsonObject());
        return list;
    }

    /** Switches and muezzin set the alarms and the server copy; at their time, a notification or the athan. */
    @Test
    public void athanSwitchesSetAlarmsThatPlayTheChosenMuezzin() throws Exception {
        // A kept Tehran place lets the screen open straight to its times, without the home screen
        // or location.
        keepCity("تهران", "35.6892", "51.389", 1, 0);
        String token = Backend.logIn(app);
        ActivityController<OwghatActivity> screen = Robolectric.buildActivity(OwghatActivity.class).setup();
        OwghatActivity a = screen.get();
        idle(1);
        a.findViewById(R.id.asrLay).performClick();      // on
        a.findViewById(R.id.sobhLay).performClick();     // off
        ((Spinner) a.findViewById(R.id.moazen)).setSelection(3);   // منصوری
        idle(0);
        a.findViewById(R.id.back).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        screen.pause().stop().destroy();
        // Muezzin spinner position 3 is kept as 2, both locally and on the server, so the stored
        // index is one less than the position.
        assertEquals(2, prefs.getInt("pref_athan_uri", -1));
        // The settingAll id stays "-1" until the server has answered the save, so the server copy
        // is read only after that.
        Backend.await(() -> !SharedPrefManager.getSettingIDOwghat(app, "settingAll").equals("-1"));
        JsonObject kept = serverAthanSettings(token).get(0);
        assertEquals("2", kept.get("moazen").getAsString());
        assertEquals("true", kept.get("asr").getAsString());
        assertEquals("false", kept.get("sobh").getAsString());

        // a second save replaces the server copy (deleteSetting, then saveSetting)
        screen = Robolectric.buildActivity(OwghatActivity.class).setup();
        idle(1);
        screen.get().findViewById(R.id.eshaLay).performClick();
        screen.get().findViewById(R.id.back).performClick();
        screen.pause().stop().destroy();
        // Waits until exactly one settingAll entry remains, with esha on, so a leftover first copy
        // keeps the wait going.
        Backend.await(() -> {
            List<JsonObject> l = serverAthanSettings(token);
            return l.size() == 1 && l.get(0).get("esha").getAsString().equals("true");
        });

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = athanAlarms(app);
        List<String> names = Arrays.asList("DHUHR", "ASR", "MAGHRIB", "ISHA");
        int[] rows = {R.id.ztime, R.id.atime, R.id.mtime, R.id.etime};
        // Exactly four alarms remain, one for each prayer named in names; sobh was switched off
        // above.
        assertEquals(4, alarms.size());
        for (ScheduledAlarm al : alarms) {
            String clock = text(a, rows[names.indexOf(saved(al).getStringExtra("prayer_name"))]);
            // Each alarm's hour and minute extras match its prayer's shown time within one minute,
            // and its trigger is still ahead.
            assertEquals(clock, minutes(clock), saved(al).getIntExtra("hour", -1) * 60 + saved(al).getIntExtra("minute", -1), 1);
            assertTrue(al.triggerAtTime > System.currentTimeMillis());
        }

        // the first to come, with the screen on: a notification
        SystemClock.setCurrentTimeMillis(alarms.get(0).triggerAtTime);
        shadowOf(am).fireAlarm(alarms.get(0));
        idle(0);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The expected title is the first prayer's label followed by the kept city's horizon
        // phrase.
        String label = new String[]{"ظهر", "عصر", "مغرب", "عشا"}[names.indexOf(saved(alarms.get(0)).getStringExtra("prayer_name"))];
        assertEquals("اذان " + label + " به افق تهران", n.extras.getString(Notification.EXTRA_TITLE));

        // the next, with the screen off: the athan screen plays the chosen muezzin
        SystemClock.setCurrentTimeMillis(alarms.get(1).triggerAtTime);
        // A non-interactive power manager stands for the screen being off, and the athan screen is
        // expected instead of a notification.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        shadowOf(am).fireAlarm(alarms.get(1));
        idle(0);
        Intent athan = shadowOf(app).getNextStartedActivity();
        assertEquals(AthanActivity.class.getName(), athan.getComponent().getClassName());
        Uri sound = Util.getAthanUri(app);
        // Stored muezzin index 2 maps to raw resource athan2, and the sound URI ends with that
        // resource id.
        assertTrue(sound.toString().endsWith("/" + R.raw.athan2));
        // The shadow player needs media info registered for this data source before it can prepare
        // it. Here the sound is 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AthanActivity athanScreen = Robolectric.buildActivity(AthanActivity.class, athan).setup().get();
        assertEquals(" به افق تهران", text(athanScreen, R.id.title));
        // The player is read from AthanActivity's private ringtone field by reflection.
        MediaPlayer player = ReflectionHelpers.getField(athanScreen, "ringtone");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(app, sound), shadowOf(player).getDataSource());

        // the shortcut tile for duas opens the duas
        TextView duas = findText(athanScreen.getWindow().getDecorView(), "ادعیه");
        ((View) duas.getParent()).performClick();
        // The tap goes to the text's parent, the tile itself, and the recorded start must be
        // AdiyeActivity.
        assertEquals(AdiyeActivity.class.getName(), shadowOf(athanScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The widget draws its texts as bitmaps into image views. Checks therefore compare these
     * bitmaps with sameAs against the output of SimpleAppWidget's own build methods.
     */
    static Bitmap image(AppWidgetManager awm, int widget, int view) {
        return ((BitmapDrawable) ((ImageView) shadowOf(awm).getViewFor(widget).findViewById(view)).getDrawable()).getBitmap();
    }

    /** The widget asks for a place until one is kept, then shows its times; a tap opens them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetShowsTheKeptPlacesTimesAndOpensThem() {
        // The widget is created before any place is kept, so its first render shows the
        // touch-to-set prompt and a time of 0:00.
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int widget = shadowOf(awm).createWidget(SimpleAppWidget.class, R.layout.simple_widget1x1);
        SimpleAppWidget draw = new SimpleAppWidget();
        assertTrue(image(awm, widget, R.id.remind).sameAs(draw.buildUpdateREmind(app, "برای تنظیم موقعیت مکانی،ویجت را لمس کنید")));
        assertTrue(image(awm, widget, R.id.zohrtime).sameAs(draw.buildUpdateTime(app, "0:00")));

        // the place the prayer-times screen keeps for a GPS position
        prefs.edit().putString("cityname", "قم").putString("Latitude", "34.6419").putString("Longitude", "50.8791").apply();
        SharedPrefManager.setCityGps(app, "قم");
        SharedPrefManager.setCountryGps(app, "قم");
        // handed to the widget itself: Robolectric gives an explicit APPWIDGET_UPDATE to every widget provider
        new SimpleAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, SimpleAppWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
        idle(0);
        // After the explicit update, the horizon image shows the kept GPS city.
        assertTrue(image(awm, widget, R.id.ofogh).sameAs(draw.buildUpdatetitleOfogh(app, "به افق:قم")));

        shadowOf(awm).getViewFor(widget).findViewById(R.id.click_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OwghatActivity.class.getName(), next.getComponent().getClassName());
        OwghatActivity owghat = Robolectric.buildActivity(OwghatActivity.class, next).setup().get();
        // slots and rows pair widget images with screen rows by index. The screen's asr and isha
        // rows have no widget slot.
        int[] slots = {R.id.sobhtime, R.id.tolotime, R.id.zohrtime, R.id.ghorobtime, R.id.maghrebtime, R.id.nimetime};
        int[] rows = {R.id.stime, R.id.ttime, R.id.ztime, R.id.ghtime, R.id.mtime, R.id.ntime};
        for (int i = 0; i < slots.length; i++)
            assertTrue(text(owghat, rows[i]), image(awm, widget, slots[i]).sameAs(draw.buildUpdateTime(app, text(owghat, rows[i]))));
    }

    /**
     * Depth-first search, each parent before its children, for the first TextView whose whole text
     * equals text. Returns null when none matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
