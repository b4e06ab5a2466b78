/*
 * Draws a home-screen widget that shows today's Persian date as a rendered image above a list
 * backed by MyWidgetRemoteViewsService. onUpdate calls updateAppWidget for each widget id. That
 * method wires the add-event button to open ReminderActivity and the retry button to a broadcast
 * back to this provider, renders the date title into a bitmap, attaches the list adapter and
 * pushes the views. When onReceive sees the retry action, it rebroadcasts ACTION_APPWIDGET_UPDATE
 * with every current widget id, which leads back into onUpdate.
 */
package com.velrinia.tazkereh;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.RemoteViews;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.github.praytimes.Clock;
import com.github.praytimes.Coordinate;
import com.github.praytimes.PrayTime;
import com.github.praytimes.PrayTimesCalculator;

import java.util.Calendar;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class SimpleAppWidgetList extends AppWidgetProvider {
    Coordinate coordinate;
    Calendar calendar = Calendar.getInstance();
    Map<PrayTime, Clock> prayTimes;

    PrayTimesCalculator prayTimesCalculator ;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
    /**
     * Builds the complete RemoteViews for one widget id, replacing whatever that widget showed
     * before.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget4x1);

        Intent intent = new Intent(context, ReminderActivity.class);
        PendingIntent.getActivity(context, 0, intent, 0);

        // Request code 0 and flags 0 let every widget's button share one PendingIntent for this
        // intent.
        views.setOnClickPendingIntent(R.id.addevent, PendingIntent.getActivity(context, 0, intent, 0));

        views.setOnClickPendingIntent(R.id.retry, getPendingSelfIntent(context, MyOnClick));

        PersianDate today = DateConverter.jdnToPersian(Util.getTodayJdn());
        int dayOfMonth = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        String weekName = Util.getWeekDayName(today);
        String monthName = Util.getMonthName(today);
        int year = today.getYear();

        // For day 5 and year 1402, this gives weekday, 5, month and 1402 joined by single spaces,
        // with the digits passed through ConverterEnDigitToFa.
        String item = weekName + " " + ConverterEnDigitToFa.convert(dayOfMonth + "") + " " + monthName + " " + ConverterEnDigitToFa.convert(year + "");



        // Instruct the widget manager to update the widget

        views.setImageViewBitmap(R.id.title, buildUpdatetitle(context,item));


            int random =(int) (Math.random() * 1000);  //random number is created, to distinct each collection of views.
            Intent adapterIntent = new Intent(context, MyWidgetRemoteViewsService.class);
            // For widget id 12 and a random value of 345, the extra holds 357.
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, random + appWidgetId);
            // Encoding the whole intent into its data URI makes intents that differ only in extras
            // compare unequal, so the system does not reuse a factory built for another id.
            adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(appWidgetId, R.id.widgetListView, adapterIntent);


        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Renders the text as white, anti-aliased 45 px glyphs in the asset font, centred on a bitmap
     * that is the stored widget width wide and 84 px tall, with the baseline at y=60.
     */
    public Bitmap buildUpdatetitle(Context context,String textToPrint) {

        final Bitmap bmp = Bitmap.createBitmap(SharedPrefManager.getWidth(context), 84, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        float textSizePixels = 45.0f;
        paint.setTextSize(textSizePixels);
        paint.setTextAlign(Paint.Align.CENTER );

        // Integer division centres the text: a stored width of 601 puts it at x=300.
        canvas.drawText(textToPrint, (SharedPrefManager.getWidth(context)/2), 60, paint);

        return bmp;
    }
    private static final String MyOnClick = "myOnClickTag";
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only the retry action is handled here; the super call has already dispatched the
        // standard widget broadcasts to onUpdate and the other callbacks.
        if (MyOnClick.equals(intent.getAction())) {

            Intent updateIntent = new Intent(context, SimpleAppWidgetList.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Collects every placed instance of this provider, so the refresh covers all of them
            // and not just the tapped one.
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,SimpleAppWidgetList.class));
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);
            context.sendBroadcast(updateIntent);

        }

    }
    /**
     * Targets this provider's own class with the given action; request code 0 means repeated calls
     * with the same action return the same PendingIntent.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
