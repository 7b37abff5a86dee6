/*
 * A process-wide singleton over the SharedPrefs store named evbenia_account that saves and loads
 * string values by key. The first context passed to getInstance creates it, and the contexts of
 * later calls are ignored. loadKey returns null for a key that is absent.
 */
package com.evbenia.layout.account;

import android.content.Context;

import com.evbenia.layout.util.SharedPrefs;

public class AccountPrefs extends SharedPrefs {
    public static final String KEY_AUTO_LOGIN = "auto_login";
    public static final String OTHER_KEY = "OTHER";

    private static AccountPrefs instance;

    private AccountPrefs(Context context) {
        super(context, "evbenia_account");
    }

    public static synchronized AccountPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPrefs(context);
        }
        return instance;
    }

    /** A null value removes the key. */
    public void saveKey(String key, String value) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // loadKey right after this sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String loadKey(String key) {
        return preferences.getString(key, null);
    }
}
