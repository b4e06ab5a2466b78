package com.velrinia.tazkereh.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.praytimes.CalculationMethod;
import com.github.praytimes.Clock;
import com.github.praytimes.Coordinate;
import com.github.praytimes.PrayTime;
import com.github.praytimes.PrayTimesCalculator;
import com.google.android.material.snackbar.Snackbar;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.ApplicationService;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.entity.CityEntity;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.SimpleMyDate;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import calendar.AbstractDate;
import calendar.CivilDate;
import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

/**
 * Dates in the three calendars on Julian day numbers, the calendar's occasions (events.json),
 * prayer times and athan alarms, the daily renewal, and small UI helpers.
 */
public class Util {

    private static final String TAG = "Util";
    private static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] ISLAMIC_MONTHS = {"محرم", "صفر", "ربیع\u200cالاول", "ربیع\u200cالثانی",
            "جمادی\u200cالاول", "جمادی\u200cالثانی", "رجب", "شعبان", "رمضان", "شوال", "ذی\u200cالقعده", "ذی\u200cالحجه"};
    private static final String[] CIVIL_MONTHS = {"ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
            "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر"};
    /** Index 0 = Saturday, as getDayOfWeekFromJdn. */
    private static final String[] WEEK_DAYS = {"شنبه", "یک\u200cشنبه", "دوشنبه", "سه\u200cشنبه",
            "چهارشنبه", "پنج\u200cشنبه", "جمعه"};
    /** The weekday of the month grid's first column: Saturday. */
    private static final int WEEK_START = 0;
    private static final int FRIDAY = 6;
    /** The prayer of each switch AthanAlarm0..7, in the order ReminderAlarmManagerBroadcast reads them. */
    private static final PrayTime[] ATHAN = {PrayTime.FAJR, PrayTime.DHUHR, PrayTime.ASR, PrayTime.MAGHRIB,
            PrayTime.ISHA, PrayTime.SUNRISE, PrayTime.SUNSET, PrayTime.MIDNIGHT};
    private static final int ATHAN_REQUEST = 7000;
    private static final int RESTART_REQUEST = 7100;

    private static Context appContext;
    private static List<CalendarEvent> events;
    private static long eventsStamp;

    /** An occasion of events.json, on a month and day of its calendar. */
    static class CalendarEvent extends AbstractEvent {
        final String id;
        final CalendarTypeEnum calendar;
        final int month, day;
        final boolean religious;

        CalendarEvent(String id, CalendarTypeEnum calendar, int month, int day, String title, boolean holiday,
                      boolean religious) {
            this.id = id;
            this.calendar = calendar;
            this.month = month;
            this.day = day;
            this.title = title;
            this.holiday = holiday;
            this.religious = religious;
        }
    }

    /** Keeps the context for the calls that take none, and drops the cached occasions. */
    public static void initUtils(Context context) {
        appContext = context.getApplicationContext();
        synchronized (Util.class) {
            events = null;
        }
    }

    private static Context context() {
        return App.myContext != null ? App.myContext : appContext;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ------------------------------ dates ------------------------------

    public static long getTodayJdn() {
        Calendar c = Calendar.getInstance();
        return DateConverter.civilToJdn(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static PersianDate getToday() {
        return DateConverter.jdnToPersian(getTodayJdn());
    }

    /** 0 = Saturday ... 6 = Friday. */
    public static int getDayOfWeekFromJdn(long jdn) {
        return (int) Math.floorMod(jdn + 2, 7L);
    }

    public static String getWeekDayName(AbstractDate date) {
        return WEEK_DAYS[date.getDayOfWeek() % 7];
    }

    /** First letter of the weekday (0 = Saturday), for the month grid's header. */
    public static String getInitialOfWeekDay(int dayOfWeek) {
        return WEEK_DAYS[dayOfWeek].substring(0, 1);
    }

    /** The weekday shown in a column of the month grid. */
    public static int fixDayOfWeek(int column) {
        return (column + WEEK_START) % 7;
    }

    /** The column of the month grid a weekday stands in. */
    public static int fixDayOfWeekReverse(int dayOfWeek) {
        return (dayOfWeek - WEEK_START + 7) % 7;
    }

    /** Friday is the weekend in Iran. */
    public static boolean isWeekEnd(int dayOfWeek) {
        return dayOfWeek == FRIDAY;
    }

    public static String getMonthName(AbstractDate date) {
        String[] names = date instanceof PersianDate ? PERSIAN_MONTHS
                : date instanceof IslamicDate ? ISLAMIC_MONTHS : CIVIL_MONTHS;
        return names[date.getMonth() - 1];
    }

    /** The user's correction of the Hijri date, in days (moon sighting). */
    public static int getIslamicOffset() {
        return Integer.parseInt(prefs(context()).getString("islamic_offset", "0"));
    }

    public static CalendarTypeEnum getMainCalendar() {
        return CalendarTypeEnum.SHAMSI; // the app's calendar is the Persian one
    }

    public static AbstractDate getTodayOfCalendar(CalendarTypeEnum calendar) {
        return getDateFromJdnOfCalendar(calendar, getTodayJdn());
    }

    public static AbstractDate getDateFromJdnOfCalendar(CalendarTypeEnum calendar, long jdn) {
        switch (calendar) {
            case ISLAMIC:
                return DateConverter.civilToIslamic(DateConverter.jdnToCivil(jdn), getIslamicOffset());
            case GREGORIAN:
                return DateConverter.jdnToCivil(jdn);
            default:
                return DateConverter.jdnToPersian(jdn);
        }
    }

    public static AbstractDate getDateOfCalendar(CalendarTypeEnum calendar, int year, int month, int day) {
        switch (calendar) {
            case ISLAMIC:
                return new IslamicDate(year, month, day);
            case GREGORIAN:
                return new CivilDate(year, month, day);
            default:
                return new PersianDate(year, month, day);
        }
    }

    public static long getJdnDate(AbstractDate date) {
        if (date instanceof PersianDate) return DateConverter.persianToJdn((PersianDate) date);
        if (date instanceof CivilDate) return DateConverter.civilToJdn(date.getYear(), date.getMonth(), date.getDayOfMonth());
        // Hijri: the inverse of getDateFromJdnOfCalendar, with the user's offset
        return DateConverter.islamicToJdn(date.getYear(), date.getMonth(), date.getDayOfMonth()) - getIslamicOffset();
    }

    public static long getJdnOfCalendar(CalendarTypeEnum calendar, int year, int month, int day) {
        return getJdnDate(getDateOfCalendar(calendar, year, month, day));
    }

    /** Whether the device keeps Iran's time (UTC+3:30). */
    public static boolean isIranTime() {
        return TimeZone.getDefault().getRawOffset() == (3 * 60 + 30) * 60 * 1000;
    }

    // ------------------------------ occasions (events.json) ------------------------------

    /**
     * events.json, downloaded into the "mydir" folder: a JSON array of {"id", "calendar": "persian" |
     * "hijri" | "gregorian", "month", "day", "title", "holiday", "religious"} (religious defaults to
     * the Hijri ones). Read again whenever the file changes.
     */
    private static synchronized List<CalendarEvent> loadEvents() {
        File file = new File(context().getDir("mydir", Context.MODE_PRIVATE), "events.json");
        long stamp = file.exists() ? file.lastModified() * 31 + file.length() : 0;
        if (events != null && stamp == eventsStamp) return events;
        List<CalendarEvent> list = new ArrayList<>();
        if (stamp != 0) {
            try {
                JSONArray array = new JSONArray(read(new FileInputStream(file)));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    String name = o.getString("calendar");
                    CalendarTypeEnum calendar = name.equals("hijri") ? CalendarTypeEnum.ISLAMIC
                            : name.equals("gregorian") ? CalendarTypeEnum.GREGORIAN : CalendarTypeEnum.SHAMSI;
                    list.add(new CalendarEvent(o.optString("id", String.valueOf(i)), calendar, o.getInt("month"),
                            o.getInt("day"), o.getString("title"), o.optBoolean("holiday"),
                            o.optBoolean("religious", calendar == CalendarTypeEnum.ISLAMIC)));
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "events.json unreadable", e);
            }
        }
        events = list;
        eventsStamp = stamp;
        return list;
    }

    /** The occasions of a day, in the order of events.json. */
    public static List<AbstractEvent> getEvents(long jdn) {
        AbstractDate[] dates = new AbstractDate[CalendarTypeEnum.values().length];
        for (CalendarTypeEnum calendar : CalendarTypeEnum.values()) {
            dates[calendar.ordinal()] = getDateFromJdnOfCalendar(calendar, jdn);
        }
        List<AbstractEvent> result = new ArrayList<>();
        for (CalendarEvent e : loadEvents()) {
            AbstractDate date = dates[e.calendar.ordinal()];
            if (date.getMonth() == e.month && date.getDayOfMonth() == e.day) result.add(e);
        }
        return result;
    }

    /**
     * Titles of a day's holiday occasions (holiday true) or of its other occasions, one a line or,
     * compact, joined by "، "; numbered puts "1. " before each, insertRLM a right-to-left mark.
     */
    public static String getEventsTitle(List<AbstractEvent> dayEvents, boolean holiday, boolean compact,
                                        boolean numbered, boolean insertRLM) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (AbstractEvent e : dayEvents) {
            if (e.isHoliday() != holiday) continue;
            if (n > 0) sb.append(compact ? "، " : "\n");
            if (insertRLM) sb.append('\u200f');
            if (numbered) sb.append(n + 1).append(". ");
            sb.append(e.getTitle());
            n++;
        }
        return sb.toString();
    }

    /**
     * The religious occasions of events.json, each on the Persian date of its next coming (from
     * today), soonest first.
     */
    public static ArrayList<MonasebatMazhabi> getEventsMazhabi() {
        List<CalendarEvent> waiting = new ArrayList<>();
        for (CalendarEvent e : loadEvents()) {
            if (e.religious) waiting.add(e);
        }
        ArrayList<MonasebatMazhabi> list = new ArrayList<>();
        long today = getTodayJdn();
        for (long jdn = today; jdn < today + 390 && !waiting.isEmpty(); jdn++) {
            for (Iterator<CalendarEvent> it = waiting.iterator(); it.hasNext(); ) {
                CalendarEvent e = it.next();
                AbstractDate date = getDateFromJdnOfCalendar(e.calendar, jdn);
                if (date.getMonth() != e.month || date.getDayOfMonth() != e.day) continue;
                it.remove();
                PersianDate p = DateConverter.jdnToPersian(jdn);
                MonasebatMazhabi item = new MonasebatMazhabi();
                item.setId(e.id);
                item.setTitle(e.getTitle());
                item.setTime(ConverterEnDigitToFa.convert(getWeekDayName(p) + " " + p.getDayOfMonth() + " "
                        + getMonthName(p) + " " + p.getYear()));
                item.setDate(new SimpleMyDate(e.id, p.getYear(), p.getMonth(), p.getDayOfMonth()));
                list.add(item);
            }
        }
        return list;
    }

    // ------------------------------ place and prayer times ------------------------------

    /** The chosen city (or the reverse-geocoded one in GPS mode); every caller passes false. */
    public static String getCityName(Context context, boolean fallbackToCoord) {
        return prefs(context).getString("cityname", "");
    }

    /** The stored position (city or GPS), or null while none is set. */
    public static Coordinate getCoordinate(Context context) {
        SharedPreferences prefs = prefs(context);
        double latitude = Double.parseDouble(prefs.getString("Latitude", "0.0"));
        double longitude = Double.parseDouble(prefs.getString("Longitude", "0.0"));
        if (latitude == 0 && longitude == 0) return null;
        return new Coordinate(latitude, longitude, Double.parseDouble(prefs.getString("Altitude", "0.0")));
    }

    /** Iran's convention (Institute of Geophysics, University of Tehran). */
    public static CalculationMethod getCalculationMethod() {
        return CalculationMethod.TEHRAN;
    }

    public static String getFormattedClock(Clock clock) {
        return String.format(Locale.ENGLISH, "%d:%02d", clock.getHour(), clock.getMinute());
    }

    /** The chosen muezzin's athan (res/raw/athan{pref_athan_uri}), else the alarm sound. */
    public static Uri getAthanUri(Context context) {
        int muezzin = prefs(context).getInt("pref_athan_uri", 0);
        int id = context.getResources().getIdentifier("athan" + muezzin, "raw", context.getPackageName());
        if (id == 0) return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    // ------------------------------ alarms and the daily renewal ------------------------------

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * Sets the athan alarm of each switch AthanAlarm0..7 that is on, at that prayer's next time
     * for the stored position (BROADCAST_ALARM with prayer_name, hour and minute); cancels the rest.
     */
    public static void loadAlarms(Context context) {
        SharedPreferences prefs = prefs(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Coordinate coordinate = getCoordinate(context);
        PrayTimesCalculator calculator = new PrayTimesCalculator(getCalculationMethod());
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < ATHAN.length; i++) {
            Intent intent = new Intent(context, ReminderAlarmManagerBroadcast.class).setAction("BROADCAST_ALARM");
            if (coordinate == null || !prefs.getBoolean("AthanAlarm" + i, false)) {
                alarmManager.cancel(getBroadcastPendingIntent(context, ATHAN_REQUEST + i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                continue;
            }
            Calendar time = prayerTime(calculator, coordinate, ATHAN[i], 0);
            if (!time.after(now)) time = prayerTime(calculator, coordinate, ATHAN[i], 1);
            intent.putExtra("prayer_name", ATHAN[i].name())
                    .putExtra("hour", time.get(Calendar.HOUR_OF_DAY))
                    .putExtra("minute", time.get(Calendar.MINUTE));
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                    getBroadcastPendingIntent(context, ATHAN_REQUEST + i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    private static Calendar prayerTime(PrayTimesCalculator calculator, Coordinate coordinate, PrayTime prayer, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        Clock clock = calculator.calculate(day.getTime(), coordinate).get(prayer);
        day.set(Calendar.HOUR_OF_DAY, clock.getHour());
        day.set(Calendar.MINUTE, clock.getMinute());
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Sets today's athan alarms and, for the first second of tomorrow, BROADCAST_RESTART_APP,
     * on which the receiver renews the date notification, the widgets and these alarms.
     */
    public static void loadApp(Context context) {
        loadAlarms(context);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 1);
        tomorrow.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(context, ReminderAlarmManagerBroadcast.class).setAction("BROADCAST_RESTART_APP");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(),
                getBroadcastPendingIntent(context, RESTART_REQUEST, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * With the date notification on (roozshomar), starts ApplicationService, which shows it and
     * renews the day; otherwise, or if the system refuses the service, does the renewal here.
     */
    public static void startEitherServiceOrWorker(Context context) {
        if (SharedPrefManager.getRoozshomar(context)) {
            try {
                ContextCompat.startForegroundService(context, new Intent(context, ApplicationService.class));
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "startEitherServiceOrWorker fail", e);
            }
        }
        loadApp(context);
    }

    // ------------------------------ UI ------------------------------

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Content drawn under a transparent status bar. */
    public static void setStatusBarTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** A white status bar with dark icons. */
    public static void setStatusBarWhite(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A message in the app's own bar (layout custom_toast) at the bottom of the screen of view. */
    public static void customLayout(Context context, View view, String message) {
        showMessage(context, view, message, Snackbar.LENGTH_LONG);
    }

    /** The same bar, shorter, for the home screen's news of new banners. */
    public static void customLayoutBlog(Context context, View view, String message) {
        showMessage(context, view, message, Snackbar.LENGTH_SHORT);
    }

    private static void showMessage(Context context, View view, String message, int duration) {
        View custom = LayoutInflater.from(view != null ? view.getContext() : context).inflate(R.layout.custom_toast, null, false);
        ((TextView) custom.findViewById(R.id.txtCustomToast)).setText(message);
        if (view == null) {
            Toast toast = new Toast(context);
            toast.setView(custom);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Snackbar snackbar = Snackbar.make(view, "", duration);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setPadding(0, 0, 0, 0);
        layout.addView(custom, 0);
        snackbar.show();
    }

    // ------------------------------ resources ------------------------------

    public static String readRawResource(Context context, int id) {
        try {
            return read(context.getResources().openRawResource(id));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    // Bodies of the lambdas behind CityEntityComparator and IteratorIterable.

    /** Cities by province, then by name, in Persian alphabetical order. */
    public static int compareCities(CityEntity a, CityEntity b) {
        Collator collator = Collator.getInstance(new Locale("fa"));
        int byOstan = collator.compare(a.getOstan(), b.getOstan());
        return byOstan != 0 ? byOstan : collator.compare(a.getShahr(), b.getShahr());
    }

    public static <T> Iterator<T> iteratorOf(Iterator<T> iterator) {
        return iterator;
    }
}
