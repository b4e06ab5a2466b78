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
import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * Explains why the app must be allowed to start by itself and opens the maker's settings screen
 * (one of Constants.POWERMANAGER_INTENTS) for it.
 */
public class ViewDialogs {

    public void showDialogAppLaunch(final Activity activity, final Intent intent) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_app_launch);

        TextView head = dialog.findViewById(R.id.head);
        TextView txt = dialog.findViewById(R.id.txt);
        head.setText("اجرای خودکار تذکره");
        txt.setText("برای اینکه یادآورها و اذان به موقع نمایش داده شوند، در صفحه بعد اجازه اجرای خودکار را به «تذکره» بدهید.");

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the user has been taken to the screen, the reminder screens stop asking.
                SharedPrefManager.setAppLaunch(activity, true);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Some of these screens are not exported on every build: the app details
                    // screen is the next best place.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName())));
                }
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
