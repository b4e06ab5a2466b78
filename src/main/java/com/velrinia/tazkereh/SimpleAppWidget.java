/*
 * Draws a home-screen widget that shows today's Persian date, an optional city label, six daily
 * times and a countdown to the next one, each rendered as a bitmap with an asset font and pushed
 * through RemoteViews. onUpdate calls updateAppWidget for every id it receives. updateAppWidget
 * sets the shared calendar, coordinate and calculator fields before it calls calculateRemindeTime,
 * which reads them, so that order must be kept. Tapping the countdown view sends this provider's
 * own action, and onReceive turns it into an update broadcast for every instance of the widget.
 * Three seconds after each update, a posted runnable replaces the countdown with a refresh prompt.
 */
package com.velrinia.tazkereh;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.activity.OwghatActivity;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.github.praytimes.Clock;
import com.github.praytimes.Coordinate;
import com.github.praytimes.PrayTime;
import com.github.praytimes.PrayTimesCalculator;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class SimpleAppWidget extends AppWidgetProvider {


    /**
     * Action string for the countdown tap; onReceive compares incoming actions with it to tell the
     * tap apart from the system broadcasts that AppWidgetProvider handles.
     */
    private static final String MyOnClicks = "myOnClickTagg";
    /**
     * Filled by updateAppWidget on the calculation path only; it holds the six times drawn into
     * the time cells, keyed by PrayTime.
     */
    Map<PrayTime, Clock> prayTimes;
    /**
     * Created in updateAppWidget just before calculateRemindeTime runs, and calculateRemindeTime
     * calls it again, so calling calculateRemindeTime without that setup would hit a null field.
     */
    PrayTimesCalculator prayTimesCalculator;
    /**
     * Reloaded from Util.getCoordinate on every update; null sends updateAppWidget down the
     * placeholder path.
     */
    Coordinate coordinate;
    /**
     * Replaced with a fresh instance at the start of each update, so both calculate calls use the
     * moment of that update and not the moment the provider was created.
     */
    Calendar calendar = Calendar.getInstance();


    /**
     * Calls super first and then redraws each id in turn; an empty id array draws nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);


        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Builds the whole widget into one RemoteViews object: rows, tap targets, city label, the six
     * times or placeholders, the row labels and the date title. It pushes the result once right
     * away and once more from a delayed runnable.
     */
    private void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // Construct the RemoteViews object
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget1x1);

        final SharedPreferences sharedPref;
        final Handler handler;

        // Forces all thirteen row containers to VISIBLE, because nothing later in this method
        // hides any of them.
        checkVisibility(views);
        // Tapping anywhere in click_layout opens OwghatActivity; this PendingIntent uses request
        // code 100 and no flags.
        views.setOnClickPendingIntent(R.id.click_layout, PendingIntent.getActivity(context, 100, new Intent(context, OwghatActivity.class), 0));
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        calendar = Calendar.getInstance();
        // The placeholder branch below checks this coordinate for null.
        coordinate = Util.getCoordinate(context);

        // The remind view is made visible before it has content; on the placeholder path it gets
        // the location prompt, and on the calculation path it gets the countdown.
        views.setViewVisibility(R.id.remind, View.VISIBLE);
/////OFOGH
        if (!Util.getCityName(context, false).isEmpty()) {
            views.setViewVisibility(R.id.ofogh, View.VISIBLE);
            Bitmap ofoghBitmap = buildUpdatetitleOfogh(context, "به افق:" + Util.getCityName(context, false));
            views.setImageViewBitmap(R.id.ofogh, ofoghBitmap);
        } else {
            views.setViewVisibility(R.id.ofogh, View.GONE);
        }

        // A coordinate can exist while the stored preferences still hold the string "0". Only an
        // exact "0" selects the prompt; the "0.0" default used for a missing key does not match,
        // so a missing key goes on to the calculation.
        if (coordinate != null) {
            if (sharedPref.getString("Latitude", "0.0").equals("0") || sharedPref.getString("Longitude", "0.0").equals("0")) {
                // Placeholder state: the remind view carries the prompt to set a location, and
                // every time cell shows "0:00" so the layout keeps its shape.
                views.setImageViewBitmap(R.id.remind, buildUpdateREmind(context, "برای تنظیم موقعیت مکانی،ویجت را لمس کنید"));
                views.setImageViewBitmap(R.id.sobhtime, buildUpdateTime(context, "0:00"));
                views.setImageViewBitmap(R.id.tolotime, buildUpdateTime(context, "0:00"));
                views.setImageViewBitmap(R.id.zohrtime, buildUpdateTime(context, "0:00"));
                views.setImageViewBitmap(R.id.ghorobtime, buildUpdateTime(context, "0:00"));
                views.setImageViewBitmap(R.id.maghrebtime, buildUpdateTime(context, "0:00"));
                views.setImageViewBitmap(R.id.nimetime, buildUpdateTime(context, "0:00"));
            } else {

                // Uses the calendar captured at the start of this update, so the times are for
                // today's date in the device's default zone.
                Date date = calendar.getTime();
                // The method returned by Util.getCalculationMethod decides the angles; the
                // calculator is kept in a field so calculateRemindeTime can reuse it.
                prayTimesCalculator = new PrayTimesCalculator(Util.getCalculationMethod());
                prayTimes = prayTimesCalculator.calculate(date, coordinate);
                // Each cell is a map lookup by PrayTime key, formatted by Util.getFormattedClock
                // and then drawn at the same size as the row labels.
                views.setImageViewBitmap(R.id.sobhtime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.FAJR))));
                views.setImageViewBitmap(R.id.tolotime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.SUNRISE))));
                views.setImageViewBitmap(R.id.zohrtime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.DHUHR))));
                views.setImageViewBitmap(R.id.ghorobtime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.SUNSET))));
                views.setImageViewBitmap(R.id.maghrebtime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.MAGHRIB))));
                views.setImageViewBitmap(R.id.nimetime, buildUpdateTime(context, Util.getFormattedClock(prayTimes.get(PrayTime.MIDNIGHT))));
                // Must run after the two fields above are set; it draws the countdown into the
                // remind view of the same views object.
                calculateRemindeTime(context, views);
            }
        } else {
            // Same placeholder as the zero-string case, used when Util could not produce a
            // coordinate at all.
            views.setImageViewBitmap(R.id.remind, buildUpdateREmind(context, "برای تنظیم موقعیت مکانی،ویجت را لمس کنید"));
            views.setImageViewBitmap(R.id.sobhtime, buildUpdateTime(context, "0:00"));
            views.setImageViewBitmap(R.id.tolotime, buildUpdateTime(context, "0:00"));
            views.setImageViewBitmap(R.id.zohrtime, buildUpdateTime(context, "0:00"));
            views.setImageViewBitmap(R.id.ghorobtime, buildUpdateTime(context, "0:00"));
            views.setImageViewBitmap(R.id.maghrebtime, buildUpdateTime(context, "0:00"));
            views.setImageViewBitmap(R.id.nimetime, buildUpdateTime(context, "0:00"));
        }

        // Row labels are drawn on every update, whichever branch ran; the midnight label on the
        // last of these lines uses buildUpdateMid, whose text size is 32 instead of 38, because it
        // is the only two-word label.
        views.setImageViewBitmap(R.id.sobh, buildUpdate(context, "صبح"));
        views.setImageViewBitmap(R.id.tolo, buildUpdate(context, "طلوع"));
        views.setImageViewBitmap(R.id.zohr, buildUpdate(context, "ظهر"));
        views.setImageViewBitmap(R.id.ghorob, buildUpdate(context, "غروب"));
        views.setImageViewBitmap(R.id.maghreb, buildUpdate(context, "مغرب"));
        views.setImageViewBitmap(R.id.nime, buildUpdateMid(context, "نیمه شب"));
        // Both dates come from the same Julian day number: today supplies the weekday, month and
        // year, and todayDate supplies the day of month.
        PersianDate today = DateConverter.jdnToPersian(Util.getTodayJdn());
        PersianDate todayDate = DateConverter.jdnToPersian(Util.getTodayJdn());
        int day = todayDate.getDayOfMonth();
        String dayName = Util.getWeekDayName(today);
        String month = Util.getMonthName(today);
        int year = today.getYear();
        // Title order is weekday, day, month, year, separated by single spaces; the day and year
        // numbers pass through ConverterEnDigitToFa before drawing.
        Bitmap bitmap = buildUpdatetitle(context, dayName + " " + ConverterEnDigitToFa.convert(day + "") + " " + month + " " + ConverterEnDigitToFa.convert(year + ""));
        views.setImageViewBitmap(R.id.title, bitmap);
        // Tapping the countdown broadcasts MyOnClicks back to this class and does not open the
        // activity; onReceive turns that tap into a full refresh.
        views.setOnClickPendingIntent(R.id.remind, getPendingSelfIntent(context, MyOnClicks));


        handler = new Handler(Looper.getMainLooper());
        // The posted runnable runs after this method returns, so the countdown pushed at the end
        // of this method appears first. After a 3-second delay on the main looper, the same
        // views object is changed to the refresh prompt and pushed again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reuses the views object it captured, which still holds every other
                // bitmap set above, so pushing it again changes only the remind cell and keeps the
                // rest.
                views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "به روزرسانی کنید"));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }, 3000);


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Sets li1 through li13 to VISIBLE; no view is hidden here.
     */
    public void checkVisibility(RemoteViews views) {

        views.setViewVisibility(R.id.li1, View.VISIBLE);
        views.setViewVisibility(R.id.li2, View.VISIBLE);
        views.setViewVisibility(R.id.li3, View.VISIBLE);
        views.setViewVisibility(R.id.li4, View.VISIBLE);
        views.setViewVisibility(R.id.li5, View.VISIBLE);
        views.setViewVisibility(R.id.li6, View.VISIBLE);
        views.setViewVisibility(R.id.li7, View.VISIBLE);
        views.setViewVisibility(R.id.li8, View.VISIBLE);
        views.setViewVisibility(R.id.li9, View.VISIBLE);
        views.setViewVisibility(R.id.li10, View.VISIBLE);
        views.setViewVisibility(R.id.li11, View.VISIBLE);
        views.setViewVisibility(R.id.li12, View.VISIBLE);
        views.setViewVisibility(R.id.li13, View.VISIBLE);

    }

    /**
     * super.onReceive runs first, so standard widget broadcasts, including the update sent below,
     * still reach onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (MyOnClicks.equals(intent.getAction())) {

            Intent updateIntent = new Intent(context, SimpleAppWidget.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Asks the manager for the ids of every placed instance of this provider, so one tap
            // refreshes all of them, not only the one tapped.
            int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SimpleAppWidget.class));

            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            // The broadcast carries ACTION_APPWIDGET_UPDATE and the id array, which
            // AppWidgetProvider.onReceive dispatches to onUpdate.
            context.sendBroadcast(updateIntent);
        }
    }

    /**
     * Builds an explicit broadcast to the runtime class, with request code 0 and no flags.
     * Repeated calls with the same action match the same PendingIntent instead of creating
     * separate ones.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {

        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    /**
     * Bitmap width is one sixth of SharedPrefManager.getWidth, height 50; the text is centred at
     * half that width, with its baseline at y 35. For example, a width of 720 gives a 120 by 50
     * bitmap with the text centred at x 60. The font is loaded from assets on each call.
     */
    public Bitmap buildUpdate(Context context, String label) {

        Bitmap myBitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context) / 6, 50, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(38);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(label, SharedPrefManager.getWidth(context) / 12, 35, paint);
        return myBitmap;
    }

    /**
     * Same geometry as buildUpdate but with text size 32, so a longer label fits the same
     * one-sixth-width cell.
     */
    public Bitmap buildUpdateMid(Context context, String label) {

        Bitmap myBitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context) / 6, 50, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(label, SharedPrefManager.getWidth(context) / 12, 35, paint);
        return myBitmap;
    }

    /**
     * Same size and placement as buildUpdate; used for the formatted clock strings and the "0:00"
     * placeholders.
     */
    public Bitmap buildUpdateTime(Context context, String time) {

        Bitmap myBitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context) / 6, 50, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(38);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(time, SharedPrefManager.getWidth(context) / 12, 35, paint);
        return myBitmap;
    }

    /**
     * Fixed 600 by 84 canvas with 45-point text centred at x 300 and baseline 60; text wider than
     * 600 pixels is clipped at both sides.
     */
    public Bitmap buildUpdatetitle(Context context, String title) {

        Bitmap myBitmap = Bitmap.createBitmap(600, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(title, 300, 60, paint);
        return myBitmap;
    }

    /**
     * Fixed 400 by 84 canvas with 35-point text centred at x 200 and baseline 50; both the
     * countdown and the delayed refresh prompt are drawn here.
     */
    public Bitmap buildUpdatetitleReminder(Context context, String text) {

        Bitmap myBitmap = Bitmap.createBitmap(400, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(35);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(text, 200, 50, paint);
        return myBitmap;
    }

    /**
     * Fixed 480 by 84 canvas with 35-point text centred at x 240 and baseline 60; used for the
     * city label with its prefix.
     */
    public Bitmap buildUpdatetitleOfogh(Context context, String text) {

        Bitmap myBitmap = Bitmap.createBitmap(480, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(35);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(text, 240, 60, paint);
        return myBitmap;
    }

    /**
     * Right alignment makes x 510 the end of the text, leaving a 20-pixel margin on the right edge
     * of the 530-pixel canvas; text longer than the canvas is cut off on the left.
     */
    public Bitmap buildUpdateREmind(Context context, String text) {

        Bitmap myBitmap = Bitmap.createBitmap(530, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(27);
        paint.setTextAlign(Paint.Align.RIGHT);
        myCanvas.drawText(text, 510, 50, paint);
        return myBitmap;
    }

    /**
     * Recomputes today's times and writes one countdown into the remind view: the time left until
     * the first event still ahead of now. Events are compared as Clock.getInt values. Each
     * difference is the event's hour and minute minus the current hour and minute, with a borrow
     * of one hour when the minutes go negative.
     */
    private void calculateRemindeTime(Context context, RemoteViews views) {

        // Same calendar as updateAppWidget, so these times match the ones in the time cells.
        Date date = calendar.getTime();
        Map<PrayTime, Clock> times = prayTimesCalculator.calculate(date, coordinate);
        // The hours and minutes in the differences come from nowDate, while the comparisons use
        // nowTime, which is built from the separate Time read below.
        Date nowDate = Calendar.getInstance().getTime();
        Time time = new Time();
        time.setToNow();

        // nowTime is only used to compare against the calculated clocks. The differences are taken
        // from nowDate, so both must read the same moment.
        final Clock nowTime = new Clock(time.hour, time.minute);

        // When midnight's hour is neither 0 nor 24, midnight falls before the end of the day, so
        // the events from Fajr to midnight run in order within one calendar day. The else branch
        // handles a midnight at hour 0 or 24.
        if (times.get(PrayTime.MIDNIGHT).getHour()!=0 && times.get(PrayTime.MIDNIGHT).getHour()!=24) {

            // Between Fajr and midnight inclusive, the chain below picks the first event still
            // ahead: sunrise, Dhuhr, sunset, Maghrib, then midnight.
            if (times.get(PrayTime.FAJR).getInt() <= nowTime.getInt() && nowTime.getInt() <= times.get(PrayTime.MIDNIGHT).getInt()) {

                if (times.get(PrayTime.SUNRISE).getInt() > nowTime.getInt()) {
                    // Example: sunrise 6:12 and now 5:47 give h 1 and m -35; the borrow makes h 0
                    // and m 25.
                    int h = times.get(PrayTime.SUNRISE).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.SUNRISE).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    // Minutes under 10 get a leading zero, so 5 minutes is drawn as "05"; the
                    // string places the minutes before the hours.
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا طلوع آفتاب 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا طلوع آفتاب" + m + " : " + h));

                } else if (times.get(PrayTime.DHUHR).getInt() > nowTime.getInt()) {
                    // Same borrow arithmetic as the sunrise case, reached once sunrise has passed
                    // but Dhuhr has not.
                    int h = times.get(PrayTime.DHUHR).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.DHUHR).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان ظهر 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان ظهر " + m + " : " + h));

                } else if (times.get(PrayTime.SUNSET).getInt() > nowTime.getInt()) {
                    // Reached after Dhuhr and before sunset.
                    int h = times.get(PrayTime.SUNSET).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.SUNSET).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا غروب آفتاب 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا غروب آفتاب " + m + " : " + h));

                } else if (times.get(PrayTime.MAGHRIB).getInt() > nowTime.getInt()) {
                    // Reached after sunset and before Maghrib.
                    int h = times.get(PrayTime.MAGHRIB).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.MAGHRIB).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان مغرب 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان مغرب " + m + " : " + h));

                } else if (times.get(PrayTime.MIDNIGHT).getInt() > nowTime.getInt()) {
                    // Reached after Maghrib and before midnight.
                    int h = times.get(PrayTime.MIDNIGHT).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.MIDNIGHT).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب " + m + " : " + h));

                }
            } else {
                // After midnight but before the day ends, the wait for tomorrow's Fajr is the time
                // left until 24:00 plus Fajr's hour and minute. Example: now 23:50 and Fajr 4:30
                // give h 1 and m -50, which borrows to h 0 and m 10; adding Fajr gives 4 and 40.
                if (nowTime.getInt() > times.get(PrayTime.MIDNIGHT).getInt()) {
                    int h = 24 - nowDate.getHours();
                    int m = -nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    h = times.get(PrayTime.FAJR).getHour() + h;
                    m = times.get(PrayTime.FAJR).getMinute() + m;
                    // Adding Fajr's minutes can pass 59, so sixty of them carry into the hour.
                    if (m > 59) {
                        m = m - 60;
                        h++;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح " + m + " : " + h));
                } else {
                    // Before Fajr in the early morning, a plain same-day difference works.
                    // Example: now 3:10 and Fajr 4:30 give 1 hour and 20 minutes.
                    int h = times.get(PrayTime.FAJR).getHour() - nowDate.getHours();
                    int m = times.get(PrayTime.FAJR).getMinute() - nowDate.getMinutes();
                    if (m < 0) {
                        h--;
                        m = m + 60;
                    }
                    if (m < 10)
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح 0" + m + " : " + h));
                    else
                        views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح " + m + " : " + h));


                }

            }

        } else {
            // Midnight at hour 0 with now still earlier than its minute means the current time is
            // in the first minutes after 0:00 and midnight has not yet arrived.
            if (times.get(PrayTime.MIDNIGHT).getHour() == 0 && nowTime.getInt() < times.get(PrayTime.MIDNIGHT).getInt()) {
                int h = times.get(PrayTime.MIDNIGHT).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.MIDNIGHT).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب " + m + " : " + h));

            } else if (times.get(PrayTime.FAJR).getInt() > nowTime.getInt()) {
                // From here the chain follows the day's order, Fajr through Maghrib, each with the
                // same borrow arithmetic.
                int h = times.get(PrayTime.FAJR).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.FAJR).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان صبح " + m + " : " + h));

            } else if (times.get(PrayTime.SUNRISE).getInt() > nowTime.getInt()) {
                // Reached after Fajr and before sunrise when midnight falls at hour 0 or 24.
                int h = times.get(PrayTime.SUNRISE).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.SUNRISE).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا طلوع آفتاب 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا طلوع آفتاب" + m + " : " + h));

            } else if (times.get(PrayTime.DHUHR).getInt() > nowTime.getInt()) {
                // Reached after sunrise and before Dhuhr.
                int h = times.get(PrayTime.DHUHR).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.DHUHR).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان ظهر 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان ظهر " + m + " : " + h));

            } else if (times.get(PrayTime.SUNSET).getInt() > nowTime.getInt()) {
                // Reached after Dhuhr and before sunset.
                int h = times.get(PrayTime.SUNSET).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.SUNSET).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا غروب آفتاب 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا غروب آفتاب " + m + " : " + h));

            } else if (times.get(PrayTime.MAGHRIB).getInt() > nowTime.getInt()) {
                // Reached after sunset and before Maghrib.
                int h = times.get(PrayTime.MAGHRIB).getHour() - nowDate.getHours();
                int m = times.get(PrayTime.MAGHRIB).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان مغرب 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا اذان مغرب " + m + " : " + h));

            } else {
                // After Maghrib, midnight falls at or past 24:00, so the hours count to the end of
                // the day and the minutes come from midnight's minute. Example: now 21:15 and
                // midnight 0:05 give h 3 and m -10, which borrows to 2 hours and 50 minutes.
                int h = 24 - nowDate.getHours();
                int m = times.get(PrayTime.MIDNIGHT).getMinute() - nowDate.getMinutes();
                if (m < 0) {
                    h--;
                    m = m + 60;
                }
                if (m < 10)
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب 0" + m + " : " + h));
                else
                    views.setImageViewBitmap(R.id.remind, buildUpdatetitleReminder(context, "تا نیمه شب " + m + " : " + h));


            }


        }
    }
}
