/*
 * Wraps one private SharedPreferences file in a process-wide singleton, so every caller reads and
 * writes boolean and int settings through the same instance.
 */
package com.evbenia.layout.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static SharedPrefs instance;
    protected final SharedPreferences preferences;

    protected SharedPrefs(Context context, String name) {
        // Uses the application context, so the held preferences do not keep the caller's activity
        // reachable.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context, "evbenia_sdk");
        }
        return instance;
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following load
        // sees the value even before it is saved.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveIntKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
