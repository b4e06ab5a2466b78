package com.velrinia.tazkereh.util;

import android.content.ComponentName;
import android.content.Intent;

import com.velrinia.tazkereh.R;

/**
 * Shared values: the reminder editors' selection state (month grid, weekly column, repeat
 * switches), labels, the share host, and the makers' autostart / battery settings screens.
 */
public class Constants {

    /** Links shared to others open DeepLinkActivity: SHARE_BASE_URL + "campaigns/{id}" etc. */
    public static final String SHARE_BASE_URL = "https://share-link.example/";

    /** Repeat of a reminder, keyed by its weekly and monthly flags: "00", "10", "01", "11". */
    public static final String[] REPEAT = {"بدون تکرار", "هفتگی", "ماهانه", "هفتگی و ماهانه"};
    /** How a reminder is reported: notification, popup, full-screen alarm. */
    public static final String[] REPORT_AS = {"اعلان", "پنجره", "هشدار"};

    // Selection state shared by the reminder editors and their month pages; these are the values
    // the editors reset them to when they close.
    public static int dayOfSelected = -1;
    public static int dayOfWeeklySelected = -1;
    public static int selecWeekly = -1;
    public static int lastselecWeekly = -1;
    public static int selectedOffset = 0;
    public static boolean SELECT_WEEKLY_REMINDER = false;
    public static boolean switchMultiSelect = false;
    public static boolean switchWeekOn = false;
    public static boolean switchMonthOn = false;
    public static boolean switchEveryDayOn = false;
    public static boolean isFirst = true;
    /** Set when a reminder is saved, so the list screen offers the autostart settings once. */
    public static boolean flagHuawi = false;
    /** Which login fragment shows: 1 phone, 2 SMS code, 3 name; -1 none. */
    public static int checkFragment = -1;
    public static int TODAY_DATE;
    public static int LASTPOSITION_BLOG_AUDIO = -1;
    public static boolean BLOG_AUDIO_SCROLLED = false;

    /** Status-bar icon of the date notification, by Persian day of month (index 0 unused). */
    public static final int[] DAYS_ICONS_PERSIAN = {0,
            R.drawable.day1, R.drawable.day2, R.drawable.day3, R.drawable.day4, R.drawable.day5, R.drawable.day6,
            R.drawable.day7, R.drawable.day8, R.drawable.day9, R.drawable.day10, R.drawable.day11, R.drawable.day12,
            R.drawable.day13, R.drawable.day14, R.drawable.day15, R.drawable.day16, R.drawable.day17, R.drawable.day18,
            R.drawable.day19, R.drawable.day20, R.drawable.day21, R.drawable.day22, R.drawable.day23, R.drawable.day24,
            R.drawable.day25, R.drawable.day26, R.drawable.day27, R.drawable.day28, R.drawable.day29, R.drawable.day30,
            R.drawable.day31};

    /** Autostart and battery-saver screens of the phone makers' settings apps. */
    public static final Intent[] POWERMANAGER_INTENTS = {
            component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            component("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            component("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            component("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")
    };

    private static Intent component(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }
}
