/*
 * Thin wrapper over one private SharedPreferences file named by MY_PREFS_NAME. Each setter opens
 * an editor and applies a single value, and each getter reads it back with a fixed default for
 * missing keys. The public constants are the keys callers pass in.
 */
package com.nordedor.podcast.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String ITEM_PLAYING = "radio_playing";
    public static final String NOTIFICATION_CANCELLED = "notification_cancelled";
    private static final String MY_PREFS_NAME = "com.nordedor.fitnessradio";
    public static final String FAVORITES_RADIO_SONGS_LIST = "favorites_radio_list";
    public static final String FAVORITES_PODCAST_LIST = "favorites_podcast_list";
    public static final String HOME_VIEW = "home_view";
    public static final String DEVICE_IP = "device_ip";

    /**
     * The context is kept only to reopen the preferences file on each call.
     */
    private Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value.
        editor.apply();
    }

    public String getString(String key) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns null. If the key holds another type, SharedPreferences throws
        // ClassCastException.
        return prefs.getString(key, null);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns 1, not 0, so an unset key reads the same as a stored 1.
        return prefs.getInt(key, 1);
    }

    public void setBool(String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBool(String key) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns false.
        return prefs.getBoolean(key, false);
    }
}
