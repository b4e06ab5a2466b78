/*
 * Keeps the app's settings, flags, tokens and counters in one private SharedPreferences file named
 * "SharedPref". Each static accessor reopens that file through the private helper. Reads supply a
 * hard-coded default, and writes go through an editor with apply(), so the next read in the same
 * process sees the write while the disk write finishes in the background. Typed pairs own fixed
 * keys, and the generic getString/getInt/getBoolean family takes caller keys in the same
 * namespace, so both routes can reach one entry. Clearing the file sends every accessor back to
 * its default.
 */
package com.velrinia.tazkereh.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    //////------------- SharedPref---------///////

    private static String SHOW_HELP = "ShowHelp";

    /**
     * Static method, not a constructor, even though it shares the class name: it returns the
     * private "SharedPref" file for the context, and every accessor calls it afresh.
     */
    private static SharedPreferences SharedPrefManager(Context context) {
        return context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the "SharedPref" file, including tokens and counters, so each getter
     * afterwards returns its default; this file name literal must match the one in the helper
     * above.
     */
    public static void SharedPrefManagerDelete(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Returns true only once on a fresh store: the flag defaults to true and the same call writes
     * false, so each later call returns false until the file is cleared.
     */
    public static boolean showHelpActivity(Context context){
        if (SharedPrefManager(context).getBoolean(SHOW_HELP,true)){
            SharedPrefManager(context).edit().putBoolean(SHOW_HELP,false).apply();
            return true;
        }
        return false;
    }

    public static boolean getAppLaunch(Context context){
        return SharedPrefManager(context).getBoolean("AppLaunch",false);
    }
    public static void setAppLaunch(Context context, boolean value){
        SharedPrefManager(context).edit().putBoolean("AppLaunch",value).apply();
    }

    public static boolean getAppLaunchShow(Context context){
        return SharedPrefManager(context).getBoolean("ShowIconAppLaunch",false);
    }
    public static void setAppLaunchShow(Context context, boolean value){
        SharedPrefManager(context).edit().putBoolean("ShowIconAppLaunch",value).apply();
    }

    /**
     * Defaults to true, so a user counts as a guest until setPrefGuest stores false under the same
     * key.
     */
    public static boolean isGuest(Context context) {
        return SharedPrefManager(context).getBoolean("guest_user", true);
    }

    /**
     * Only ever writes false; because getFirst defaults to true, it reports true until this has
     * run once.
     */
    public static void setFirst(Context context) {
        SharedPrefManager(context).edit().putBoolean("pref_first_time", false).apply();
    }

    public static boolean getFirst(Context context) {
        return SharedPrefManager(context).getBoolean("pref_first_time", true);
    }

    public static void setSecond(Context context ,boolean value) {
        SharedPrefManager(context).edit().putBoolean("pref_sec_time", value).apply();
    }

    public static boolean getSecond(Context context) {
        return SharedPrefManager(context).getBoolean("pref_sec_time", false);
    }

    public static void setPrefGuest(Context context, boolean guest_user) {
        SharedPrefManager(context).edit().putBoolean("guest_user", guest_user).apply();
    }

    /**
     * Increments and returns the shared "count_reminder" counter. The read for the increment uses
     * default -1 and the return read uses 0, so on an empty store -1 + 1 = 0 is written and 0
     * returned, then 1, 2 and so on. The second read already sees the new value because apply()
     * updates the in-memory map before returning.
     */
    public static int getCountReminder(Context context) {
        SharedPrefManager(context).edit().putInt("count_reminder",
                SharedPrefManager(context).getInt("count_reminder",-1) +1)
                .apply();
        return SharedPrefManager(context).getInt("count_reminder",0);
    }

    /**
     * Decrements the same "count_reminder" key used by getCountReminder. On an empty store the
     * default -1 gives -1 - 1 = -2, so the first call returns -2; after three getCountReminder
     * calls (value 2) it returns 1. Nothing keeps the value from going below zero.
     */
    public static int getCountDecreaseReminder(Context context) {
        SharedPrefManager(context).edit().putInt("count_reminder",
                SharedPrefManager(context).getInt("count_reminder",-1) -1)
                .apply();
        return SharedPrefManager(context).getInt("count_reminder",0);
    }

    public static void setTokenAuthorization(Context context,String value) {
        SharedPrefManager(context).edit().putString("token_authorization", value).apply();
    }

    public static String getTokenAuthorization(Context context) {
        return SharedPrefManager(context).getString("token_authorization", "");
    }

    public static void setFireBaseToken(Context context,String value) {
        SharedPrefManager(context).edit().putString("token_firebase", value).apply();
    }

    /**
     * Falls back to the literal "0" when no token has been stored.
     */
    public static String getFireBaseToken(Context context) {
        return SharedPrefManager(context).getString("token_firebase", "0");
    }

    /**
     * Separate flag under its own key; storing a new token with setFireBaseToken does not reset
     * it.
     */
    public static boolean isFireBaseTokenSend(Context context) {
        return SharedPrefManager(context).getBoolean("token_firebase_send", false);
    }

    public static void setFireBaseTokenSend(Context context,boolean value) {
        SharedPrefManager(context).edit().putBoolean("token_firebase_send", value).apply();
    }


    public static boolean getAllMonasebat(Context context) {
        return SharedPrefManager(context).getBoolean("all_monasebat", false);
    }

    public static void setAllMonasebat(Context context, boolean value) {
        SharedPrefManager(context).edit().putBoolean("all_monasebat", value).apply();
    }


    public static void setRemindeChooseForMonasebat(Context context, String value) {
        SharedPrefManager(context).edit().putString("reminder_choose", value).apply();
    }

    /**
     * Defaults to "today" when no choice has been stored.
     */
    public static String getRemindeChooseForMonasebat(Context context) {
        return SharedPrefManager(context).getString("reminder_choose", "today");
    }



    public static boolean getQuranReminderSnooze(Context context) {
        return SharedPrefManager(context).getBoolean("snooze_quran", false);
    }

    public static void setQuranReminderSnooze(Context context, boolean value) {
        SharedPrefManager(context).edit().putBoolean("snooze_quran", value).apply();
    }


    public static boolean getAllDayFatehe(Context context) {
        return SharedPrefManager(context).getBoolean("all_fatehe", false);
    }

    public static void setAllDayFatehe(Context context, boolean value) {
        SharedPrefManager(context).edit().putBoolean("all_fatehe", value).apply();
    }


    public static boolean getElanMonasebatNav(Context context) {
        return SharedPrefManager(context).getBoolean("ElanMonasebatNav", false);
    }

    public static void setElanMonasebatNav(Context context, boolean value) {
        SharedPrefManager(context).edit().putBoolean("ElanMonasebatNav", value).apply();
    }


    public static void setUrl(Context context,String value) {
        SharedPrefManager(context).edit().putString("url", value).apply();
    }

    /**
     * url and urlMedia are separate keys with the same default base address; UtilsApi reads them
     * to build its API clients.
     */
    public static String getUrl(Context context) {
        return SharedPrefManager(context).getString("url", "https://api.service.example/");
    }

    public static void setUrlMedia(Context context,String value) {
        SharedPrefManager(context).edit().putString("urlMedia", value).apply();
    }

    public static String getUrlMedia(Context context) {
        return SharedPrefManager(context).getString("urlMedia", "https://api.service.example/");
    }

    public static void setVersion(Context context,String value) {
        SharedPrefManager(context).edit().putString("version", value).apply();
    }

    public static String getVersion(Context context) {
        return SharedPrefManager(context).getString("version", "v.1.0.0");
    }


    /**
     * The generic accessors share the key namespace with the typed ones, so getInt(context,
     * "ostan") reads the same entry as getOstan. Reading a key with the wrong type, such as
     * getString on a key written by putInt, throws ClassCastException from SharedPreferences.
     */
    public static String getString (Context context, String key) {
        return SharedPrefManager(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        SharedPrefManager(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return SharedPrefManager(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPrefManager(context).edit().putInt(key, value).apply();
    }


    /**
     * Same key space as getBooleanSwitch but with default true, so the two return different
     * results for a key that was never written.
     */
    public static Boolean getBoolean(Context context, String key){
        return SharedPrefManager(context).getBoolean(key,true);
    }

    public static Boolean getBooleanSwitch(Context context, String key){
        return SharedPrefManager(context).getBoolean(key,false);
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void setBoolean(Context context, String key,Boolean bool){
        SharedPrefManager(context).edit().putBoolean(key,bool).apply();
    }

    public static int getOstan(Context context) {
        return SharedPrefManager(context).getInt("ostan", 0);
    }

    public static void setOstan(Context context, int value) {
        SharedPrefManager(context).edit().putInt("ostan", value).apply();
    }

    public static int getShahr(Context context) {
        return SharedPrefManager(context).getInt("shahr", 0);
    }

    public static void setShahr(Context context, int value) {
        SharedPrefManager(context).edit().putInt("shahr", value).apply();
    }

    public static boolean getFlagSynch(Context context) {
        return SharedPrefManager(context).getBoolean("FlagSynch", false);
    }

    public static void setFlagSynch(Context context, boolean flag) {
        SharedPrefManager(context).edit().putBoolean("FlagSynch", flag).apply();
    }

    /**
     * Default 1 when unset.
     */
    public static int getHowToShowReminder(Context context) {
        return SharedPrefManager(context).getInt("how_to_show_reminder", 1);
    }

    public static void setHowToShowReminder(Context context, int howToShowReminder) {
        SharedPrefManager(context).edit().putInt("how_to_show_reminder", howToShowReminder).apply();
    }
    /**
     * Default 5 when unset; the parameter is stored under "snooze".
     */
    public static int getSnooze(Context context) {
        return SharedPrefManager(context).getInt("snooze", 5);
    }

    public static void setSnooze(Context context, int howToShowReminder) {
        SharedPrefManager(context).edit().putInt("snooze", howToShowReminder).apply();
    }

    /**
     * Default 23 when unset.
     */
    public static int getFontSize(Context context) {
        return SharedPrefManager(context).getInt("font_size", 23);
    }

    public static void setFontSize(Context context, int fontSize) {
        SharedPrefManager(context).edit().putInt("font_size", fontSize).apply();
    }


    /**
     * pishvaz, roozshomar and gps all default to true, so these stay on until set false.
     */
    public static boolean getPishvaz(Context context) {
        return SharedPrefManager(context).getBoolean("pishvaz", true);
    }

    public static void setPishvaz(Context context, boolean pishvaz) {
        SharedPrefManager(context).edit().putBoolean("pishvaz", pishvaz).apply();

    }

    /**
     * UpdateUtil.setNotification checks this flag to decide whether to show its notification or
     * stop the service.
     */
    public static boolean getRoozshomar(Context context) {
        return SharedPrefManager(context).getBoolean("roozshomar", true);
    }

    public static void setRoozshomar(Context context, boolean pishvaz) {
        SharedPrefManager(context).edit().putBoolean("roozshomar", pishvaz).apply();

    }

    public static boolean getGps(Context context) {
        return SharedPrefManager(context).getBoolean("gps", true);
    }

    public static void setGps(Context context, boolean gps) {
        SharedPrefManager(context).edit().putBoolean("gps", gps).apply();

    }

    /**
     * Keys "sh" and "os" are separate from the integer "shahr" and "ostan" entries above, and each
     * falls back to a fixed literal when unset.
     */
    public static String getCityGps(Context context) {
        return SharedPrefManager(context).getString("sh", "شهر");
    }

    public static void setCityGps(Context context, String shahr) {
        SharedPrefManager(context).edit().putString("sh", shahr).apply();
    }

    public static String getCountryGps(Context context) {
        return SharedPrefManager(context).getString("os", "استان");
    }

    public static void setCountryGps(Context context, String ostan) {
        SharedPrefManager(context).edit().putString("os", ostan).apply();
    }

    /**
     * Uses the caller's text itself as the key and returns "-1" when absent. The setter takes the
     * value first and the key second.
     */
    public static String getSettingID(Context context,String text){
        return  SharedPrefManager(context).getString(text,"-1");
    }
    public static void setSettingID(Context context,String id,String text){
        SharedPrefManager(context).edit().putString(text, id).apply();
    }
    /**
     * Appends "id" to the key, so text "x" maps to entry "xid"; this keeps it apart from
     * getSettingID's "x" entry for the same text.
     */
    public static String getSettingIDOwghat(Context context,String text){
        return  SharedPrefManager(context).getString(text +"id","-1");
    }
    public static void setSettingIDOwghat(Context context,String id,String text){
        SharedPrefManager(context).edit().putString(text +"id", id).apply();
    }

    /**
     * One flag per guide number, so number 3 uses key "guide3"; it defaults to true, so each guide
     * reports true until setGuide stores false for that number.
     */
    public static boolean getGuide(Context context,int number){
        return SharedPrefManager(context).getBoolean("guide"+number, true);
    }
    public static void setGuide(Context context,boolean show,int number){
        SharedPrefManager(context).edit().putBoolean("guide"+number ,show).apply();
    }

    public static void setSingerAdiye(Context context,String singerAdiye) {
        SharedPrefManager(context).edit().putString("singer_adiye", singerAdiye).apply();
    }
    public static String getSingerAdiye(Context context) {
      return  SharedPrefManager(context).getString("singer_adiye", "");
    }

    public static void setSongAdiye(Context context,String songAdiye) {
        SharedPrefManager(context).edit().putString("song_adiye",songAdiye).apply();
    }
    public static String getSongAdiye(Context context) {
        return  SharedPrefManager(context).getString("song_adiye", "");
    }

    /**
     * Default 1500 when no id has been stored.
     */
    public static int getDoaId(Context context) {
        return SharedPrefManager(context).getInt("doa_id", 1500);
    }

    public static void setDoaId(Context context, int doaId) {
        SharedPrefManager(context).edit().putInt("doa_id", doaId).apply();
    }

    /**
     * Pixel width of UpdateUtil's date-line bitmaps, which also centre their text at width / 2;
     * defaults to 1000.
     */
    public static int getWidth(Context context) {
        return SharedPrefManager(context).getInt("width", 1000);
    }

    public static void setWidth(Context context, int doaId) {
        SharedPrefManager(context).edit().putInt("width", doaId).apply();
    }


    public static boolean isSongIsPlaying(Context context) {
        return SharedPrefManager(context).getBoolean("song_state", false);
    }

    public static void setSongIsPlaying(Context context, boolean song_state) {
        SharedPrefManager(context).edit().putBoolean("song_state", song_state).apply();
    }


    /**
     * Defaults to true when nothing has been stored.
     */
    public static boolean getisDownloaded(Context context) {
        return SharedPrefManager(context).getBoolean("isDown", true);
    }

    public static void setisDownloaded(Context context, boolean isDownloaded) {
        SharedPrefManager(context).edit().putBoolean("isDown", isDownloaded).apply();
    }

    public static void setPhone(Context context,String value) {
        SharedPrefManager(context).edit().putString("phone_", value).apply();
    }

    public static String getPhone(Context context) {
        return SharedPrefManager(context).getString("phone_", "");
    }


    /**
     * Read-only here; the entry can be written with setString(context, "donate_description",
     * value).
     */
    public static String getDonateDescription(Context context) {
        return SharedPrefManager(context).getString("donate_description", "");
    }

    /**
     * Write-only here; the title can be read with getString(context, "player_title").
     */
    public static void setPlayerTitle(Context context, String value) {
        SharedPrefManager(context).edit().putString("player_title", value).apply();
    }

}
