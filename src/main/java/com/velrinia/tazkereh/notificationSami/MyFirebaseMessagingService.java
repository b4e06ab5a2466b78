/*
 * Receives Firebase Cloud Messaging data messages and new registration tokens. A data message
 * whose Type is "Update" triggers a refresh. For "Calendar" it sets the isDownloaded flag and
 * downloads events.json after a random delay. For "Hadith" it enqueues
 * GetHadisDataJobIntentService. Any other data message is saved as JSON in default
 * SharedPreferences under a numbered key and shown as a system notification, though
 * Calendar-category messages are shown only while the pishvaz setting is on. New tokens are stored
 * locally and, for non-guest users, sent to the server with device details.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationListActivity;
import com.velrinia.tazkereh.model.DeviceInfo;
import com.velrinia.tazkereh.model.notification.NotificationListModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataJobIntentService;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UtilsApi;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Assigned in sendRegistrationToServer on each call, so it stays null until a token has been
     * received.
     */
    private BaseApiService mApiService;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data payloads are handled only when present; a message without data only reaches the
        // notification logging below.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();

            // Objects.requireNonNull throws NullPointerException when the Type key is missing,
            // which ends handling of this message.
            if (Objects.requireNonNull(data.get("Type")).toString().equals("Update")) {

                if (Objects.requireNonNull(data.get("Update")).toString().equals("Calendar")) {
                    // The flag is set true before the download and set false only in
                    // onDownloadComplete, so it stays true if the download errors.
                    SharedPrefManager.setisDownloaded(getApplicationContext(), true);
                    getEventJason(getApplicationContext());
                } else if (Objects.requireNonNull(data.get("Update")).toString().equals("Hadith")) {
                    Intent intent = new Intent(getApplicationContext(), GetHadisDataJobIntentService.class);
                    intent.putExtra("title", "hadisReminder");
                    intent.putExtra("type", "update");
                    // The job intent service receives title "hadisReminder" and type "update" as
                    // extras.
                    GetHadisDataJobIntentService.enqueueWorks(getApplicationContext(), intent);
                }
            } else {

                // CountNotif serves as the next storage slot and as the last constructor argument
                // of the stored item; it defaults to 0.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Fields come straight from the data map, so a missing ContentId, Title,
                // Description or Category key throws NullPointerException on toString.
                NotificationListModel notif = new NotificationListModel(
                        data.get("ContentId").toString(),
                        data.get("Title").toString(),
                        data.get("Description").toString(),
                        false,
                        data.get("Category").toString(),
                        preferences.getInt("CountNotif", 0));

                SharedPreferences.Editor editor = preferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(notif);
                // Example: with CountNotif at 3, the message is stored under MyNotif3 and the
                // counter then becomes 4. Keys MyNotif0 to MyNotif(n-1) therefore hold every
                // stored message in arrival order.
                editor.putString("MyNotif" + preferences.getInt("CountNotif", 0), json);
                editor.apply();
                // The first edit did not touch CountNotif, so this read still returns the slot
                // just used, and the stored value becomes that slot plus one.
                preferences.edit().putInt("CountNotif", preferences.getInt("CountNotif", 0) + 1).apply();

                // Calendar items obey the pishvaz preference; messages of any other category are
                // always shown.
                if (Objects.requireNonNull(data.get("Category")).toString().equals("Calendar")) {
                    if (SharedPrefManager.getPishvaz(getApplicationContext())) {
                        sendNotification(Objects.requireNonNull(data.get("Title")).toString(), Objects.requireNonNull(data.get("Description")).toString());
                    }
                } else {
                    sendNotification(Objects.requireNonNull(data.get("Title")).toString(), Objects.requireNonNull(data.get("Description")).toString());
                }
            }
        }
        // Check if message contains a notification payload.
        Log.e(TAG, "Message Notification : ");
        // A notification payload is only logged here.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }


    /**
     * Downloads events.json from the media server's api/Download endpoint into the app-private
     * "mydir" directory after a random delay. It clears the isDownloaded flag only when the
     * download completes.
     */
    public void getEventJason(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("mydir", Context.MODE_PRIVATE);
        String path_save_Internal = directory.getAbsolutePath();

        Random random = new Random();
        // nextInt(58) gives 0 to 57, so the delay runs from 1000 ms to 58000 ms in whole seconds.
        // For example, 0 gives 1000 ms and 57 gives 58000 ms, so devices receiving the same push
        // start their downloads at different moments.
        int randomNumber = (random.nextInt(58) + 1) * 1000;
        // Posting to the main looper moves the download start off the background thread that
        // delivers FCM messages.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String filename = "events.json";
                // The same file name is used as the query parameter and as the local file name.
                PRDownloader.download(SharedPrefManager.getUrlMedia(context) + "api/Download?filename=" + filename, path_save_Internal, filename)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {

                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {

                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Clears the flag set before the download; onError leaves it set.
                                SharedPrefManager.setisDownloaded(getApplicationContext(), false);

                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                            }
                        });
            }

        }, randomNumber);

    }

    @Override
    public void onNewToken(String token) {
        // The token is stored first, so it is kept even for guests, for whom nothing is sent to
        // the server.
        SharedPrefManager.setFireBaseToken(getApplicationContext(), token);
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
        OneTimeWorkRequest myWork =
                new OneTimeWorkRequest.Builder(MyWorker.class)
                        .build();
        WorkManager.getInstance().beginWith(myWork).enqueue();
    }


    /**
     * Sends the token only for non-guest users, authorised with the stored bearer token. A
     * successful response sets the token-sent flag; error responses and failures leave it
     * unchanged.
     */
    private void sendRegistrationToServer(String token) {
        mApiService = UtilsApi.getAPIService();
        if (!SharedPrefManager.isGuest(getApplicationContext())) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setToken(token);
            deviceInfo.setDeviceId(getAndroidId());
            // The OS name field carries the SDK level as a string.
            deviceInfo.setOsName(Build.VERSION.SDK);
            mApiService.DeviceInfo("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), deviceInfo).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        SharedPrefManager.setFireBaseTokenSend(getApplicationContext(), true);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }

            });
        }
    }


    /**
     * Returns the secure-settings ANDROID_ID, which is sent as the device id alongside the token.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Posts a notification that opens NotificationListActivity. Title and body are parsed as HTML,
     * so markup in the push text is rendered.
     */
    public void sendNotification(String title, String messageBody) {

        Intent intent = new Intent(this, NotificationListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing NotificationListActivity in the task and
        // clears the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the PendingIntent usable only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_logo)
                        .setContentTitle(Html.fromHtml(title))
                        .setContentText(Html.fromHtml(messageBody))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // running this for every notification is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // With a fixed id of 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
