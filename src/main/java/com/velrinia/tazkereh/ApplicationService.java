/*
 * Runs as a sticky background service that, on each start, stores itself in a weakly held static
 * reference, registers one receiver for date-change broadcasts and runs the app's loading, utility
 * set-up and update steps. getInstance lets other code reach the running service without keeping
 * it alive. It returns null before the first start or once the instance has been collected.
 * onDestroy unregisters the receiver.
 */
package com.velrinia.tazkereh;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.util.UpdateUtil;
import com.velrinia.tazkereh.util.Util;

import java.lang.ref.WeakReference;

public class ApplicationService extends Service {
    /**
     * Weak, so this static field never keeps a destroyed service in memory.
     */
    private static WeakReference<ApplicationService> weakInstance;
    private ReminderAlarmManagerBroadcast dateChangedReceiver;

    public static ApplicationService getInstance() {
        if(weakInstance==null){
            return null;
        }
        return weakInstance.get();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        weakInstance = new WeakReference<ApplicationService>(this);
        //intent register receiver

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);

        // One receiver a service: a second start reuses it, and onDestroy unregisters it.
        if (dateChangedReceiver == null) {
            dateChangedReceiver = new ReminderAlarmManagerBroadcast();
            registerReceiver(dateChangedReceiver, intentFilter);
        }
        Util.loadApp(this);

        Util.initUtils(getApplicationContext());

        UpdateUtil updateUtil = new UpdateUtil();
        updateUtil.update(this);

        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (dateChangedReceiver != null) {
            unregisterReceiver(dateChangedReceiver);
        }
        super.onDestroy();
    }
}
