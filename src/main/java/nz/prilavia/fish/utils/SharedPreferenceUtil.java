/*
 * Static wrapper around one private SharedPreferences file that holds the region selection and
 * name, disclaimer consent, installed database version, a one-time content-copy flag, a favourites
 * backup and update timestamps. init must run once with a Context before any other method, because
 * every accessor reads the static prefs field. Each setter writes through apply().
 */
package nz.prilavia.fish.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import nz.prilavia.fish.fragment.data.FavouriteItem;

public class SharedPreferenceUtil {

    private static final String MAP_SELECTION = "map_selection";
    private static final String REGION_NAME = "region_name";
    private static final String DISCLAIMER_AGREED = "disclaimer_agreed";
    private static final String DB_VERSION = "db_version";
    private static final String FORCED_CONTENT_COPY_37 = "forced_content_copy_37";
    private static final String FAVORITE = "favorite";
    private static final String UPDATED_DATE = "updated_date";
    private static final String BACKGROUND_PROCESS_TIME = "background_process_time";

    /**
     * This stays null until init runs, so calling any accessor before init throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences("nz_fishing_prefs", Context.MODE_PRIVATE);
    }

    /** 0 = no region, else region_master._id (1..8) */
    public static int getMapSelection() {
        return prefs.getInt(MAP_SELECTION, 0);
    }

    public static void setMapSelection(int regionId) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // get right after a set sees the new value.
        prefs.edit().putInt(MAP_SELECTION, regionId).apply();
    }

    public static String getRegionName() {
        // Returns an empty string, not null, when no region has been stored yet.
        return prefs.getString(REGION_NAME, "");
    }

    public static void setRegionName(String name) {
        prefs.edit().putString(REGION_NAME, name).apply();
    }

    public static boolean isDisclaimerAgreed() {
        return prefs.getBoolean(DISCLAIMER_AGREED, false);
    }

    public static void setDisclaimerAgreed(boolean agreed) {
        prefs.edit().putBoolean(DISCLAIMER_AGREED, agreed).apply();
    }

    /**
     * Generic boolean access for other keys; a key equal to one of the constants above would read
     * or overwrite that setting.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** "" on a fresh install */
    public static String getDBVersion() {
        return prefs.getString(DB_VERSION, "");
    }

    public static void setDBVersion(String version) {
        prefs.edit().putString(DB_VERSION, version).apply();
    }

    /**
     * One-way flag: the only setter writes true, so once set it stays set until the app data is
     * cleared.
     */
    public static boolean wasForcedContentCopyFor37() {
        return prefs.getBoolean(FORCED_CONTENT_COPY_37, false);
    }

    public static void setForcedContentCopyFor37() {
        prefs.edit().putBoolean(FORCED_CONTENT_COPY_37, true).apply();
    }

    /** Backup of the favourites while the database is replaced. */
    public static void setFavorite(ArrayList<FavouriteItem> items) {
        // Gson turns the list into a JSON array string; getFavorite returns that raw string, or
        // null when nothing was saved, and the caller parses it.
        prefs.edit().putString(FAVORITE, new Gson().toJson(items)).apply();
    }

    public static String getFavorite() {
        return prefs.getString(FAVORITE, null);
    }

    /** Date of the last data update, or null. */
    public static String getUpdatedDate(Context ctx) {
        return prefs.getString(UPDATED_DATE, null);
    }

    public static void setUpdatedDate(String date) {
        prefs.edit().putString(UPDATED_DATE, date).apply();
    }

    /** Time of the last update check, in the pattern_update_date format, or null. */
    public static String getBackgroundProcessTime() {
        return prefs.getString(BACKGROUND_PROCESS_TIME, null);
    }

    public static void setBackgroundProcessTime(String time) {
        prefs.edit().putString(BACKGROUND_PROCESS_TIME, time).apply();
    }
}
