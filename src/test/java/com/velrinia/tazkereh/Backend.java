package com.velrinia.tazkereh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.velrinia.tazkereh.activity.deeplink.DeepLinkActivity;
import com.velrinia.tazkereh.notificationSami.MyFirebaseMessagingService;
import com.velrinia.tazkereh.service.RetrofitClient;
import com.velrinia.tazkereh.service.RetrofitClientBelrotro;
import com.velrinia.tazkereh.util.SharedPrefManager;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import calendar.DateConverter;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.StubServer;

/** Test and start support: the server stand-in on loopback, waiting for its answers, and what several tests share. */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts the server stand-in and points the app's url, urlMedia and reverse-geocoding settings at it.
     * Also makes JobIntentService enqueue to this test's app: it keeps the job scheduler of the first app it met.
     */
    public static String start(Context context) {
        try {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // one clock, as on a phone: Robolectric's (android.text.format.Time, SystemClock) set to the real one (Calendar)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String base = StubServer.start();
        SharedPrefManager.setUrl(context, base);
        SharedPrefManager.setUrlMedia(context, base);
        RetrofitClientBelrotro.hostUrl = base;
        return base;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), for at most 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (answers come on other threads). */
    public static void awaitAsTimePasses(BooleanSupplier condition) {
        await(() -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock going on for the given time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until every call the app made to its server has been answered and handled. */
    public static void awaitCalls(Context context) {
        Dispatcher d = ((OkHttpClient) RetrofitClient.getClient(SharedPrefManager.getUrl(context)).callFactory()).dispatcher();
        for (int quiet = 0; quiet < 2; quiet++) {
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) quiet = -1;
            await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        }
    }

    /** Registers the phone at the stand-in, logs in with the code it sent and keeps the login as the app does; returns the token. */
    public static String logIn(Context context, String phone) throws IOException {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json");
        http.newCall(new Request.Builder().url(StubServer.baseUrl() + "api/account/register")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\"}")).build()).execute().close();
        String body = http.newCall(new Request.Builder().url(StubServer.baseUrl() + "api/account/login")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\",\"code\":\"" + StubServer.lastCode(phone) + "\"}"))
                .build()).execute().body().string();
        String token = JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
        SharedPrefManager.setTokenAuthorization(context, token);
        SharedPrefManager.setPrefGuest(context, false);
        return token;
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "0912" + (1000000 + new Random().nextInt(8999999));
    }

    /** Logs in with a new phone number (see logIn(Context, String)); returns the token. */
    public static String logIn(Context context) throws IOException {
        return logIn(context, newPhone());
    }

    /** The body the stand-in answers to a GET of the path by the logged-in user with this token. */
    public static String get(String token, String path) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(StubServer.baseUrl() + path)
                    .header("Authorization", "bearer " + token).build()).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Local time about 10:00 during each test, so that noon today is ahead: an Etc zone, which android.text.format.Time knows as well as Calendar does. */
    public static TestRule localTimeAboutTen() {
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                int off = Math.floorMod(10 - utcHour + 12, 24) - 12;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", -off)));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /** Opens a link as the system does, through DeepLinkActivity, which starts the screen that shows it. */
    public static void openLink(Context context, String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
        assertEquals(DeepLinkActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
    }

    /** events.json comes as the app gets it: the Calendar update push downloads it from the server. */
    public static void pushCalendarUpdate(Context context) {
        RemoteMessage m = new RemoteMessage.Builder("x").addData("Type", "Update").addData("Update", "Calendar").build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(m);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        File f = new File(context.getDir("mydir", Context.MODE_PRIVATE), "events.json");
        await(() -> f.exists() && !SharedPrefManager.getisDownloaded(context));
    }

    /** Today as a Julian day. */
    public static long todayJdn() {
        Calendar c = Calendar.getInstance();
        return DateConverter.civilToJdn(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The texts of a list's rows, bound one by one. */
    public static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(texts(h.itemView).trim());
        }
        return out;
    }

    /** Every text in a view tree, hidden ones too, each followed by a space. */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The texts shown in a view tree, in order: hidden views and what they hold left out. */
    public static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collectShownTexts(root, out);
        return out;
    }

    private static void collectShownTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectShownTexts(((ViewGroup) v).getChildAt(i), out);
    }
}
