package com.velrinia.tazkereh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velrinia.tazkereh.service.RetrofitClientBelrotro;
import com.velrinia.tazkereh.util.SharedPrefManager;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
}
