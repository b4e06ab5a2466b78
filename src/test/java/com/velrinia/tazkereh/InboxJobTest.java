/*
 * Exercises push handling by calling MyFirebaseMessagingService's onMessageReceived and onNewToken
 * directly on a service built for each test. It then checks what lands in default
 * SharedPreferences, among the posted notifications, on the home bell badge and on the inbox
 * screens. Notification pushes are stored and counted under CountNotif. The inbox lists them
 * newest first and filters them through its search view; opening one marks it seen, and the badge
 * falls on the home screen's next resume. Update pushes instead refresh events.json after a
 * delayed download or schedule the hadith job, and neither counts nor notifies. The token test
 * shows a guest's token is only stored, while with an account it is sent.
 */
package com.velrinia.tazkereh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.messaging.RemoteMessage;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.activity.NotificationListActivity;
import com.velrinia.tazkereh.activity.VideoActivity;
import com.velrinia.tazkereh.notificationSami.MyFirebaseMessagingService;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataJobIntentService;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Push messages into the inbox and the home bell, the inbox listed, searched and opened; update pushes; the token. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {
    private Context ctx;
    /**
     * Built once per test; pushes go straight to its handler, with no messaging connection
     * involved.
     */
    private MyFirebaseMessagingService fcm;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.start(ctx);
        // Backend is started first, so the handlers and screens below have a server to talk to.
        fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments are read in key/value pairs; an odd count would make keyValues[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private void push(String... keyValues) {
        RemoteMessage.Builder m = new RemoteMessage.Builder("x");
        for (int i = 0; i < keyValues.length; i += 2) m.addData(keyValues[i], keyValues[i + 1]);
        fcm.onMessageReceived(m.build());
    }

    /**
     * The payload of a notification-type push: its content id, title, description and category as
     * data entries.
     */
    private void message(String id, String title, String description, String category) {
        push("Type", "Notification", "ContentId", id, "Title", title, "Description", description, "Category", category);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads back every notification posted through the system NotificationManager.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Only rows currently laid out are read, which is enough for the short lists here.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    /**
     * An empty string means the badge container is hidden, i.e. nothing is unread.
     */
    private static String badge(MainActivity home) {
        return home.findViewById(R.id.nummesslay).getVisibility() == View.VISIBLE
                ? ((TextView) home.findViewById(R.id.numberOfUnreadMess)).getText().toString() : "";
    }

    /**
     * The bell icon on home starts the inbox; the activity is built from that exact intent.
     */
    private static NotificationListActivity inbox(MainActivity home) {
        click(home.findViewById(R.id.noti));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationListActivity.class, i).setup().get();
    }

    @Test
    public void twoMessagesStoredNotifiedListedSearchedAndOpened() {
        message("101", "یادآور حدیث", "هر روز یک حدیث در تذکره", "News");
        message("102", "پویش ختم قرآن", "در پویش ختم قرآن شرکت کنید", "News");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Each stored message raises CountNotif by one.
        assertEquals(2, prefs.getInt("CountNotif", 0));
        Notification shown = notifications().get(0);
        assertEquals("پویش ختم قرآن", shadowOf(shown).getContentTitle().toString());
        // Tapping the notification opens the inbox.
        assertEquals(NotificationListActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("2", badge(home.get()));
        NotificationListActivity inbox = inbox(home.get());
        RecyclerView rv = inbox.findViewById(R.id.myRecyclerView);
        assertEquals(View.GONE, inbox.findViewById(R.id.emptyMessage).getVisibility());
        // The later message is listed first.
        assertEquals(List.of("پویش ختم قرآن", "یادآور حدیث"), titles(rv));

        // the search matches titles and descriptions; a message found in both is listed once
        click(inbox.searchView.findViewById(androidx.appcompat.R.id.search_button));
        // The query occurs in message 101's title and description and in neither field of 102.
        inbox.searchView.setQuery("حدیث", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("یادآور حدیث"), titles(rv));
        // Clearing the query brings both messages back.
        inbox.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, titles(rv).size());

        click(rv.getChildAt(1).findViewById(R.id.mainLay));
        // Stored keys follow arrival order: MyNotif0 holds 101 and MyNotif1 holds 102, the reverse
        // of the list order.
        assertTrue(prefs.getString("MyNotif0", "").contains("\"seen\":true"));
        assertFalse(prefs.getString("MyNotif1", "").contains("\"seen\":true"));
        Intent open = shadowOf(inbox).getNextStartedActivity();
        // The "position" extra carries the ContentId, not the row index.
        assertEquals("101", open.getStringExtra("position"));
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        // The detail screen loads its content from the server; the overlay going away marks the
        // end of that load.
        Backend.await(() -> detail.findViewById(R.id.transparent).getVisibility() == View.GONE);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup text = pager.findViewById(R.id.ll_text_fragment);
        // The last view in the text page holds the message body from the server.
        assertEquals("از بخش یادآورها، حدیث روزانه را فعال کنید.", ((TextView) text.getChildAt(text.getChildCount() - 1)).getText().toString());

        // The badge is recomputed on resume: 2 messages, 1 seen, 1 shown.
        home.pause().resume();
        assertEquals("1", badge(home.get()));

        // Row 0 is message 102, whose detail carries one audio and one video.
        click(rv.getChildAt(0).findViewById(R.id.mainLay));
        NotificationDetailActivity media = Robolectric.buildActivity(NotificationDetailActivity.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        Backend.await(() -> media.findViewById(R.id.transparent).getVisibility() == View.GONE);
        pager = media.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, ((RecyclerView) pager.findViewById(R.id.recyclerView_audio)).getAdapter().getItemCount());
        RecyclerView videos = pager.findViewById(R.id.recyclerView);
        assertEquals(1, videos.getAdapter().getItemCount());
        // Tapping the video thumbnail starts VideoActivity.
        click(videos.getChildAt(0).findViewById(R.id.videoView_thumbnailclick));
        Intent play = shadowOf(media).getNextStartedActivity();
        Player player = ((PlayerView) Robolectric.buildActivity(VideoActivity.class, play).setup().get()
                .findViewById(R.id.player_view_video)).getPlayer();
        assertEquals(StubServer.baseUrl() + "media/video.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        home.pause().resume();
        // Both messages are now seen, so the badge is hidden.
        assertEquals("", badge(home.get()));
    }

    @Test
    public void emptyInbox() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", badge(home));
        NotificationListActivity inbox = inbox(home);
        // With no stored messages, the empty note shows and the adapter is empty.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.emptyMessage).getVisibility());
        assertEquals(0, ((RecyclerView) inbox.findViewById(R.id.myRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void calendarMessageIsNotifiedOnlyWithPishvaz() {
        // With the pishvaz setting off, a Calendar-category push posts nothing.
        SharedPrefManager.setPishvaz(ctx, false);
        message("2", "ولادت امام علی (ع)", "روز پدر", "Calendar");
        assertTrue(notifications().isEmpty());
        SharedPrefManager.setPishvaz(ctx, true);
        message("2", "ولادت امام علی (ع)", "روز پدر", "Calendar");
        assertEquals(1, notifications().size());
        // Both pushes were counted, even with the same ContentId, though only the second produced
        // a notification.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("CountNotif", 0));
    }

    @Test
    public void updatePushesRefreshEventsAndStartTheHadithJob() throws Exception {
        File events = new File(App.path_save_Internal, "events.json");
        // The file is overwritten with an empty array, so a real refresh is visible as a change.
        Files.write(events.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        push("Type", "Update", "Update", "Calendar");
        // The flag is set when the update push arrives and cleared once the download has finished.
        assertTrue(SharedPrefManager.getisDownloaded(ctx));
        // the download waits a random 1 to 58 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        Backend.await(() -> !SharedPrefManager.getisDownloaded(ctx));
        // The refreshed file must match the stub server's events.json exactly.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/events.json").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(events.toPath()), StandardCharsets.UTF_8));

        push("Type", "Update", "Update", "Hadith");
        // The hadith update schedules a job with id 7 whose service is
        // GetHadisDataJobIntentService.
        JobInfo job = ctx.getSystemService(JobScheduler.class).getPendingJob(7);
        assertEquals(GetHadisDataJobIntentService.class.getName(), job.getService().getClassName());
        // Update pushes are neither counted nor shown as notifications.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("CountNotif", 0));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void newTokenIsSentOnlyForAnAccount() throws Exception {
        fcm.onNewToken("guest-token");
        assertEquals("guest-token", SharedPrefManager.getFireBaseToken(ctx));
        // Without an account the token is kept but marked as not sent.
        assertFalse(SharedPrefManager.isFireBaseTokenSend(ctx));

        // Logs an account in and returns a token for authenticated calls to the stub server.
        String token = Backend.logIn(ctx);

        fcm.onNewToken("device-token");
        Backend.await(() -> SharedPrefManager.isFireBaseTokenSend(ctx));
        String user = Backend.get(token, "api/account/userdata");
        // The account's user data on the server now carries this device's name, which proves the
        // token was sent.
        assertTrue(user, user.contains("\"deviceName\":\"Android 35\""));
    }
}
