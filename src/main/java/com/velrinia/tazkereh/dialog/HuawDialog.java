package com.velrinia.tazkereh.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velrinia.tazkereh.util.Constants;

/**
 * The autostart help shown from the reminder screens: the first of Constants.POWERMANAGER_INTENTS
 * that this device can open is offered through ViewDialogs.
 */
public class HuawDialog {

    public void showDialog(Activity activity) {
        for (Intent intent : Constants.POWERMANAGER_INTENTS) {
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                new ViewDialogs().showDialogAppLaunch(activity, intent);
                break;
            }
        }
    }
}
