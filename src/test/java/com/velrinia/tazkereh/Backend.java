package com.velrinia.tazkereh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.velrinia.tazkereh.service.RetrofitClient;
import com.velrinia.tazkereh.service.RetrofitClientBelrotro;
import com.velrinia.tazkereh.util.SharedPrefManager;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.StubServer;

/** Test and start support: the server stand-in on loopback, and waiting for its answers. */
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
}
