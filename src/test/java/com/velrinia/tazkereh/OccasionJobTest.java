/*
 * Robolectric tests of occasion reminders and of the home screen's next-occasion item, driven
 * through the real activities against Backend, the app database, alarms and notifications.
 * Robolectric only records activity starts, so next checks each recorded intent's component and
 * builds that activity by hand. Every tap goes through click, which calls Backend.idle before the
 * next check. Expected days are computed from todayJdn with the app's DateConverter, so the
 * assertions follow whatever today is. Each test runs under the Backend.localTimeAboutTen rule.
 */
package com.velrinia.tazkereh;

import static com.velrinia.tazkereh.Backend.idle;
import static com.velrinia.tazkereh.Backend.pushCalendarUpdate;
import static com.velrinia.tazkereh.Backend.rows;
import static com.velrinia.tazkereh.Backend.texts;
import static com.velrinia.tazkereh.Backend.todayJdn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.MonasebatMazhabiActivity;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.notificationSami.MonasebatService;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

/** Occasion reminders from ReminderActivity, and the next occasion's content from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OccasionJobTest {
    /**
     * These are the exact titles carried by list rows and by the alarms' CONTENT extra. Rows are
     * matched by prefix, and alarms and notifications by equality.
     */
    private static final String HUSSEIN = "شهادت امام حسین (ع)", ALI = "ولادت امام علی (ع)", ALI_DEATH = "شهادت امام علی (ع)";
    @Rule
    public final TestRule localTimeAboutTen = Backend.localTimeAboutTen();
    private Context ctx;

    /**
     * Runs before each test, so Backend is started against the fresh application Robolectric
     * creates for that test.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.start(ctx);
    }

    /**
     * Counts server occasions by splitting the raw response on the "userEventId" key, without
     * parsing any JSON. Two occurrences give three pieces, so the count is 2. An empty list gives
     * one piece and a count of 0.
     */
    private static int serverOccasions(String token) {
        return Backend.get(token, "api/UserEvents/Event?eventTypeId=7").split("\"userEventId\"").length - 1;
    }

    /**
     * A null intent (nothing started) fails here, before buildActivity is reached. The component
     * check makes a start of the wrong screen fail with both class names shown.
     */
    private static <T extends Activity> T next(Intent i, Class<T> cls) {
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** The row of an occasion in the list, laid out on screen. */
    private static View row(RecyclerView rv, String title) {
        // Takes the first row whose text from Backend.rows starts with title. That row is scrolled
        // to first, because findViewHolderForAdapterPosition returns null for a row that is not
        // laid out.
        List<String> all = rows(rv);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).startsWith(title)) {
                rv.scrollToPosition(i);
                idle();
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // The message includes the whole list, so a missing or renamed occasion shows what was
        // listed instead.
        throw new AssertionError(title + " not listed in " + all);
    }

    /** The content screen an occasion opens, once its content has arrived. */
    private static NotificationDetailActivity content(Intent i) {
        NotificationDetailActivity d = next(i, NotificationDetailActivity.class);
        // The content counts as arrived once the R.id.transparent view is GONE.
        Backend.await(() -> d.findViewById(R.id.transparent).getVisibility() == View.GONE);
        return d;
    }

    /**
     * Switches tabs without animation and idles so the pager can create the page. The page's view
     * is then taken from the fragment the adapter gives for that position.
     */
    private static View page(NotificationDetailActivity d, int tab) {
        ViewPager pager = d.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        idle();
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** Three occasions chosen and sent to the server; each fires on its day; two open their content, one has none. */
    @Test
    public void occasionReminderJob() throws Exception {
        pushCalendarUpdate(ctx);
        String token = Backend.logIn(ctx);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home screen, then reminder hub, then occasions screen. Each hop is checked and built by
        // next.
        click(home.findViewById(R.id.back_reminder));
        ReminderActivity hub = next(shadowOf(home).getNextStartedActivity(), ReminderActivity.class);
        click(hub.findViewById(R.id.monasebat));
        MonasebatMazhabiActivity screen = next(shadowOf(hub).getNextStartedActivity(), MonasebatMazhabiActivity.class);
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);
        // Four occasions are listed. Three are marked, so one stays unchosen.
        assertEquals(4, rows(list).size());
        // Tapping a row's alarm icon marks that occasion. All three marks are saved together with
        // the time set on the picker.
        for (String t : new String[]{HUSSEIN, ALI, ALI_DEATH}) click(row(list, t).findViewById(R.id.alarm));
        TimePicker tp = screen.findViewById(R.id.timePicker);
        tp.setHour(12);
        tp.setMinute(0);
        click(screen.findViewById(R.id.save));
        // Saving closes the screen. The local database is checked at once, while the server count
        // is only awaited.
        assertTrue(screen.isFinishing());

        List<EventTable> kept = new MyDatabaseHelper(ctx).getMonasebats();
        assertEquals(3, kept.size());
        // The upload is awaited, not asserted. Each local row's id must also reach 36 characters,
        // the length of a hyphenated UUID string.
        Backend.await(() -> serverOccasions(token) == 3);
        Backend.await(() -> new MyDatabaseHelper(ctx).getMonasebats().stream().allMatch(e -> e.getId().length() == 36));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // Only alarms whose saved TITLE equals the monasebat string are counted, so any other
        // alarm the app has set is left out.
        List<ShadowAlarmManager.ScheduledAlarm> occasions = alarms.getScheduledAlarms().stream().filter(a ->
                ctx.getString(R.string.monasebat).equals(shadowOf(a.operation).getSavedIntent().getStringExtra("TITLE"))).collect(Collectors.toList());
        assertEquals(3, occasions.size());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Intent> opened = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : occasions) {
            // The CONTENT extra holds the occasion title. It links each alarm to its database row
            // and then to its notification.
            String title = shadowOf(alarm.operation).getSavedIntent().getStringExtra("CONTENT");
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Every alarm fires at the 12:00 chosen on the picker. Comparing its day with getDay
            // shows that the row keeps a Gregorian day of month.
            assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
            EventTable row = kept.stream().filter(e -> e.getTitle().equals(title)).findFirst().get();
            assertEquals(row.getDay(), at.get(Calendar.DAY_OF_MONTH));

            // The alarm is fired by sending its PendingIntent directly. The notification it posts
            // is then found by its content text.
            alarm.operation.send();
            idle();
            Notification n = shadowOf(nm).getAllNotifications().stream()
                    .filter(x -> title.equals(shadowOf(x).getContentText())).findFirst().get();
            // The loop below empties the queue of recorded service starts, so the start read after
            // the tap is the tap's own.
            assertEquals(ctx.getString(R.string.monasebat), shadowOf(n).getContentTitle());
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
            // Tapping the notification starts MonasebatService. Robolectric records that start
            // without running the service, so the service is built and given one start command
            // here.
            n.contentIntent.send();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(MonasebatService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(MonasebatService.class, service).create().startCommand(0, 1);
            // ALI_DEATH has no content, so a toast is shown and no activity starts. For the other
            // two, the started intent is kept by title and opened further down.
            if (title.equals(ALI_DEATH)) {
                Backend.await(() -> "در حال حاضر داده ای وجود ندارد".equals(ShadowToast.getTextOfLatestToast()));
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            } else {
                // peekNextStartedActivity waits without consuming the intent, and
                // getNextStartedActivity then takes it.
                Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                opened.put(title, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }

        // Ashura: text and audio, the audio streamed from the server by exoplayer
        NotificationDetailActivity d = content(opened.get(HUSSEIN));
        // The countdown line ends with the occasion title.
        assertTrue(((TextView) d.findViewById(R.id.timeleft)).getText().toString().endsWith(HUSSEIN));
        assertEquals(2, ((TabLayout) d.findViewById(R.id.tab)).getTabCount());
        assertTrue(texts(page(d, 1)).contains("روز دهم محرم"));
        RecyclerView audio = page(d, 0).findViewById(R.id.recyclerView_audio);
        assertTrue(rows(audio).get(0).contains("زیارت عاشورا"));
        click(audio.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playPause));
        // A duration above zero and a state other than buffering show that the audio was fetched
        // and prepared, not only that play was tapped. player is a static field of
        // NotificationDetailActivity.
        Backend.await(() -> NotificationDetailActivity.player != null && NotificationDetailActivity.player.getDuration() > 0
                && NotificationDetailActivity.player.getPlaybackState() != Player.STATE_BUFFERING);
        d.onBackPressed();

        // Imam Ali's birth: video, picture and text; the picture loaded by Glide
        d = content(opened.get(ALI));
        assertEquals(3, ((TabLayout) d.findViewById(R.id.tab)).getTabCount());
        assertTrue(texts(page(d, 2)).contains("سیزدهم رجب"));
        RecyclerView pics = page(d, 1).findViewById(R.id.recyclerView_picture);
        ImageView pic = pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // Waits until the image view holds a BitmapDrawable, meaning a decoded bitmap has been set
        // on it.
        Backend.await(() -> pic.getDrawable() instanceof BitmapDrawable);
        // Tab 0 lists exactly one video.
        assertEquals(1, ((RecyclerView) page(d, 0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The home screen's next-occasion item opens the soonest occasion that has content, counted down from today. */
    @Test
    public void nextOccasionJob() {
        // the soonest of the contents' days (Hijri 1/10, Hijri 7/13, Persian 1/1) by the app's calendar
        long today = todayJdn(), j = today;
        // title stays null until a matching day is found. It is the loop's only stop condition,
        // and the Hijri dates are checked before Nowruz.
        String title = null, text = null;
        int tabs = 0;
        // The for's j++ runs once more after the match, so j ends one day past the found day;
        // hence j - 1 below. Example: if today is Hijri 1/10, the match is at j = today and the
        // loop leaves j = today + 1.
        for (; title == null; j++) {
            IslamicDate h = DateConverter.jdnToIslamic(j);
            PersianDate p = DateConverter.jdnToPersian(j);
            if (h.getMonth() == 1 && h.getDayOfMonth() == 10) {
                title = HUSSEIN; text = "روز دهم محرم"; tabs = 2;
            } else if (h.getMonth() == 7 && h.getDayOfMonth() == 13) {
                title = ALI; text = "سیزدهم رجب"; tabs = 3;
            } else if (p.getMonth() == 1 && p.getDayOfMonth() == 1) {
                title = "عید نوروز"; text = "یا مقلب القلوب"; tabs = 1;
            }
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // Starts recorded during setup were drained just above, so the intent read after this tap
        // is the one the tap started.
        click(home.findViewById(R.id.pishvazEvent));
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(title, i.getStringExtra("title"));
        // The day extra is the Gregorian day of month of the found day, j - 1.
        assertEquals(DateConverter.jdnToCivil(j - 1).getDayOfMonth(), i.getIntExtra("day", 0));
        NotificationDetailActivity d = content(i);
        String left = ((TextView) d.findViewById(R.id.timeleft)).getText().toString();
        // On the occasion's own day the countdown is just the title. On any other day it ends with
        // " روز تا " followed by the title.
        assertTrue(left, j - 1 == today ? left.equals(title) : left.endsWith(" روز تا " + title));
        // The tab count and the text on the last tab show which of the three contents opened.
        assertEquals(tabs, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(texts(page(d, tabs - 1)).contains(text));
    }

    /** The next day of a Hijri month and day from today, as a Julian day. */
    private static long nextHijri(int month, int day) {
        long j = todayJdn();
        while (DateConverter.jdnToIslamic(j).getMonth() != month || DateConverter.jdnToIslamic(j).getDayOfMonth() != day) j++;
        return j;
    }

    /** Saving again replaces the earlier choice; "all occasions" a week before: the ones whose week-before is past are listed, not set. */
    @Test
    public void occasionChoiceReplacedWeekBefore() {
        pushCalendarUpdate(ctx);
        // First round: only ALI is marked and saved, at the picker's default time.
        MonasebatMazhabiActivity screen = Robolectric.buildActivity(MonasebatMazhabiActivity.class).setup().get();
        click(row(screen.findViewById(R.id.myRecyclerView), ALI).findViewById(R.id.alarm));
        click(screen.findViewById(R.id.save));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, new MyDatabaseHelper(ctx).getMonasebats().size());

        screen = Robolectric.buildActivity(MonasebatMazhabiActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);
        // The reopened screen shows the saved choice by drawable resource: ALI's icon is alarm_on
        // and HUSSEIN's stays alarm_off.
        assertEquals(R.drawable.alarm_on, shadowOf(((ImageView) row(list, ALI).findViewById(R.id.alarm)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.alarm_off, shadowOf(((ImageView) row(list, HUSSEIN).findViewById(R.id.alarm)).getDrawable()).getCreatedFromResId());
        // switchEvent picks every occasion. show opens a popup whose weekAgo option moves the
        // reminder a week earlier, and reminderText then names that option.
        click(screen.findViewById(R.id.switchEvent));
        click(screen.findViewById(R.id.show));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weekAgo));
        assertEquals(ctx.getString(R.string.weekAgo), ((TextView) screen.findViewById(R.id.reminderText)).getText().toString());
        TimePicker tp = screen.findViewById(R.id.timePicker);
        tp.setHour(12);
        tp.setMinute(0);
        click(screen.findViewById(R.id.save));

        // Each occasion's expected alarm day is its next Hijri date from today minus 7. Example:
        // if Hijri 7/13 is 3 days away, ALI's day is 4 days ago, so ALI gets no alarm.
        Map<String, Long> due = new HashMap<>();
        due.put(HUSSEIN, nextHijri(1, 10) - 7);
        due.put(ALI, nextHijri(7, 13) - 7);
        due.put(ALI_DEATH, nextHijri(9, 21) - 7);
        due.put("ولادت حضرت قائم (عج)", nextHijri(8, 15) - 7);
        long today = todayJdn();
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms().stream().filter(a ->
                ctx.getString(R.string.monasebat).equals(shadowOf(a.operation).getSavedIntent().getStringExtra("TITLE"))).collect(Collectors.toList());
        // Only due days of today or later get an alarm, so a due day equal to today still counts.
        assertEquals(due.values().stream().filter(d -> d >= today).count(), set.size());
        for (ShadowAlarmManager.ScheduledAlarm a : set) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(a.triggerAtTime);
            // Converts the alarm's local trigger time to a Julian day. Calendar months are
            // zero-based, hence the +1.
            long jdn = DateConverter.civilToJdn(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH));
            assertEquals((long) due.get(shadowOf(a.operation).getSavedIntent().getStringExtra("CONTENT")), jdn);
        }
        // The database holds exactly the occasions that got alarms, so the first round's single
        // ALI row was replaced rather than added to.
        assertEquals(set.size(), new MyDatabaseHelper(ctx).getMonasebats().size());
        assertTrue(SharedPrefManager.getAllMonasebat(ctx));
        // When some occasions were skipped, the dialog lists each one as "- title" on its own
        // line. It lists exactly those whose due day has passed.
        if (set.size() < due.size()) {
            String told = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtPri)).getText().toString();
            due.forEach((t, d) -> assertEquals(t, d < today, told.contains("- " + t + "\n")));
        }
    }
}
