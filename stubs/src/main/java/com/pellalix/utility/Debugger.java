// Stand-in for the game's (host's) debug logger: writes to android.util.Log.
package com.pellalix.utility;

import android.util.Log;

public class Debugger {
    public static final String TAG = "Debugger";

    public static void LogD(String message) {
        Log.d(TAG, message);
    }
}
