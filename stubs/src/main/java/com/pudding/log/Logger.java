// Stand-in for the pudding library's logger (another maker's library, not served): android.util.Log.
package com.pudding.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "pudding";
    private static boolean debug = true;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
