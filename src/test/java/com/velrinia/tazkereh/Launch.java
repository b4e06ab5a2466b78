/*
 * Runs one Robolectric test from a plain main method, so a single screen of the app can be opened
 * and inspected outside a test suite. main hands its arguments to the test through the launch.uri
 * and launch.png system properties, because JUnitCore offers no other way into the test instance.
 * Screen.show starts Backend and launches the resolved activity. It follows one forwarded start if
 * a deep link caused one, then prints the visible view tree and writes a PNG of the window.
 */
package com.velrinia.tazkereh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server stand-in on loopback, then the launcher activity of the manifest (or the
 * activity that opens the deep link given as first argument) under Robolectric; prints the
 * visible views with their texts and saves a PNG of the window (second argument, or
 * target/screenshots/launch.png).
 */
public class Launch {
    public static void main(String[] args) {
        // An empty first argument counts as absent, so a PNG path can be passed second while the
        // launcher activity is still opened.
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("launch.uri", args[0]);
        if (args.length > 1) System.setProperty("launch.png", args[1]);
        // The test runs in-process. Each failure's stack trace goes to stderr, and the exit code
        // is 0 only when the run succeeded.
        Result r = new JUnitCore().run(Screen.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw render real pixels. The qualifiers fix a 360x640 dp display at
     * xhdpi (factor 2), so the image is 720x1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("server stand-in: " + Backend.start(context));
            String uri = System.getProperty("launch.uri");
            // With a URI, the ACTION_VIEW intent is limited to this package, so resolveActivity
            // can only pick the app's own handler. If nothing matches, info is null and show ends
            // with a NullPointerException.
            Intent intent = uri == null
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
            Backend.await(() -> true);
            Activity shown = a;
            // Robolectric only records activities that are started, so a forward made during the
            // link activity's setup has to be built here by hand.
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            // Only one hop is followed, only for deep links, and only when the recorded intent
            // names an explicit component.
            if (uri != null && next != null && next.getComponent() != null) {
                // the deep-link activity forwards to the screen that shows the link
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
                Backend.await(() -> true);
            }
            View root = shown.getWindow().getDecorView();
            System.out.println("activity: " + shown.getClass().getName());
            dump(root, "");
            // The bitmap takes the decor view's size from its last layout. A zero width or height
            // would make createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("launch.png", "target/screenshots/launch.png"));
            // A bare file name has no parent directory, so mkdirs runs only when there is one to
            // create.
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("saved " + out.getAbsolutePath());
        }

        /**
         * Prints the tree depth-first, two spaces per level. An INVISIBLE or GONE view is skipped
         * together with all its children. Subclasses of TextView, such as Button, also print their
         * text.
         */
        static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + text);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
