/*
 * Builds and posts a persistent calendar notification with today's Persian, Gregorian and Islamic
 * dates, or removes it. update delegates to setNotification, which creates the notification
 * channel on Android O and above, then checks the roozshomar preference. If it is on, the method
 * fills a custom RemoteViews layout and puts ApplicationService in the foreground with it; if off,
 * it cancels notification 2 and stops that service. The three build methods draw text onto bitmaps
 * with the asset font font1.TTF, and the date lines take their width from
 * SharedPrefManager.getWidth.
 */
package com.velrinia.tazkereh.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

import com.velrinia.tazkereh.ApplicationService;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.activity.ShowCalendarActivity;

public class UpdateUtil {
    /**
     * Set only in setNotification's Android O branch, which is why the cancel path checks it for
     * null.
     */
    NotificationManager notifManager;
    String CHANNEL_ID = "mchannelId";
    /**
     * Replaced on every setNotification call with a fresh custom_notif layout.
     */
    RemoteViews remoteViews;

    public void update(Context context) {
        setNotification(context);
    }

    public void setNotification(final Context context) {
        android.graphics.Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "font1.TTF");
        SpannableStringBuilder sb = new SpannableStringBuilder(ConverterEnDigitToFa.convert("1399"));
        sb.setSpan(new CustomTypeface("", fontLight), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notif);

        // The channel must exist before posting on O and above; creating it again with the same id
        // on later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance =  NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Service Channel", importance);
            mChannel.setDescription("Notif Channel");
            notifManager = context.getSystemService(NotificationManager.class);
            notifManager.createNotificationChannel(mChannel);
        }


        // roozshomar defaults to true, so the notification shows until the preference is set
        // false.
        if (SharedPrefManager.getRoozshomar(context)) {

            // The Persian date comes from today's Julian day number and is then converted to civil
            // and Islamic dates, with the Islamic one shifted by Util.getIslamicOffset().
            PersianDate persianDate = DateConverter.jdnToPersian(Util.getTodayJdn());
            CivilDate civilDate = DateConverter.persianToCivil(persianDate);
            IslamicDate islamicDate = DateConverter.civilToIslamic(civilDate, Util.getIslamicOffset());
            int day = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            String monthName = Util.getMonthName(persianDate);
            String dayName = Util.getWeekDayName(persianDate);
            int year = persianDate.getYear();


            // The small icon changes with the Persian day of month, and setNotificationSilent
            // keeps refreshes from sounding.
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(getDayIconResource(day))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setNotificationSilent()
                    .setCustomContentView(remoteViews);


            // Each line is drawn into a bitmap so the asset font shows; numbers pass through
            // ConverterEnDigitToFa first, and the title joins week-day name, day, month name and
            // year with spaces.
            remoteViews.setImageViewBitmap(R.id.shamsi, buildUpdatetitle(context, dayName + " " + ConverterEnDigitToFa.convert("" + day) + " " + monthName + " " + ConverterEnDigitToFa.convert("" + year)));
            remoteViews.setImageViewBitmap(R.id.num, buildUpdateNum(context, "" + ConverterEnDigitToFa.convert("" + day)));
            // The lower line joins the Gregorian date and the Islamic date with " , ".
            remoteViews.setImageViewBitmap(R.id.miladi, buildUpdate(context, ConverterEnDigitToFa.convert("" + civilDate.getDayOfMonth()) + " " + Util.getMonthName(civilDate) + " " + ConverterEnDigitToFa.convert("" + civilDate.getYear()) + " , " + ConverterEnDigitToFa.convert("" + islamicDate.getDayOfMonth()) + " " + Util.getMonthName(islamicDate) + " " + ConverterEnDigitToFa.convert("" + islamicDate.getYear())));


            Intent notificationIntent = new Intent(context, SettingActivity2.class);
            // Tapping the calendar view opens SettingActivity2, and tapping clickLay opens
            // ShowCalendarActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.calendar, pendingIntent);

            Intent showCalender = new Intent(context, ShowCalendarActivity.class);
            PendingIntent pendingShow = PendingIntent.getActivity(context, 100,
                    showCalender, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.clickLay, pendingShow);


            Notification notification = builder.build();
            // Also setting bigContentView makes the expanded notification use the same layout.
            notification.bigContentView = remoteViews;
            // Foreground id 2 is the id cancelled in the else branch; with no ApplicationService
            // instance the built notification is not posted.
            if (ApplicationService.getInstance() != null){
                ApplicationService.getInstance().startForeground(2, notification);
            }

        } else {
            // Cancels notification 2 when notifManager was set, then stops ApplicationService in
            // either case.
            if (notifManager != null) {
                notifManager.cancel(2);
            }
            context.stopService(new Intent(context, ApplicationService.class));

        }
    }


    /**
     * Indexes the icon array by the day itself (1 to 31), so day 31 needs an array of at least 32
     * entries.
     */
    public int getDayIconResource(int dayOfMonth) {
        return Constants.DAYS_ICONS_PERSIAN[dayOfMonth];
    }

    /**
     * The bitmap is getWidth pixels wide (1000 by default) and 75 tall. Centred text sits at x =
     * width / 2 with integer division, so 1000 gives 500 and 999 gives 499, with baseline 40 at
     * size 31.
     */
    public Bitmap buildUpdate(Context context, String tarix) {
        Bitmap bitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context), 75, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        android.graphics.Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(fontLight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(31);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(tarix, SharedPrefManager.getWidth(context) / 2, 40, paint);

        return bitmap;
    }

    /**
     * Fixed 100 by 84 bitmap for the large day number, centred at x 50 on baseline 60 at size 50.
     */
    public Bitmap buildUpdateNum(Context context, String tarix) {
        Bitmap bitmap = Bitmap.createBitmap(100, 84, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        android.graphics.Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(fontLight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(tarix, 50, 60, paint);

        return bitmap;
    }

    /**
     * Same layout as buildUpdate but with text size 40 on baseline 50, used for the title line.
     */
    public Bitmap buildUpdatetitle(Context context, String tarix) {
        Bitmap bitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context), 75, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        android.graphics.Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(fontLight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(tarix, SharedPrefManager.getWidth(context) / 2, 50, paint);

        return bitmap;
    }

}
