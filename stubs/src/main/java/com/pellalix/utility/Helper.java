// Stand-in for the game's (host's) helper: leaving the application finishes the game's activity.
package com.pellalix.utility;

import com.pellalix.MainActivity;

public class Helper {
    public static void ExitApplicationi() {
        if (MainActivity.Get() != null) {
            MainActivity.Get().finish();
        }
    }
}
