/*
 * Shows a cancelable dialog with no title bar, holding a Persian heading and message. Its yes
 * button opens the system request to exempt this package from battery optimization, and falls back
 * to the general list of optimized apps. Either button dismisses the dialog.
 */
package com.velrinia.tazkereh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velrinia.tazkereh.R;

/**
 * Asks the user to take the app off battery optimization, so alarms for reminders and athan are
 * delivered on time.
 */
public class DialogForBattery {

    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because a window feature can't be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_for_battery);

        TextView head = dialog.findViewById(R.id.head);
        TextView txt = dialog.findViewById(R.id.txt);
        head.setText("بهینه‌سازی باتری");
        txt.setText("برای دریافت به موقع یادآورها و اذان، بهینه‌سازی باتری را برای «تذکره» غیرفعال کنید.");

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The package: URI names this app alone. Starting this action can throw when
                    // no activity on the device handles it, which sends control to the fallback
                    // below.
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (Exception e) {
                    // Without the direct request screen, the list of optimized apps is opened.
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                // Runs after either branch, so the dialog is already gone when the user comes back
                // from settings.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
