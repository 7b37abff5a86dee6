// Stand-in for the pudding library's entry point (another maker's library, not served). It keeps
// only what its callers use: the log switch, the resource loader's settings and the emulator check.
package com.pudding;

import android.content.Context;
import android.os.Build;

import com.pudding.log.Logger;

public class PUDApi {
    public static void initLog(Context context, boolean debug, boolean writeFile) {
        Logger.setDebug(debug);
    }

    /** Resources are then read from the app's own table by ReflectResource and the path is logged. */
    public static void initResLoader(Context context, String apkPath, String mainClassName, String md5,
            boolean debug, String optDir, String libDir) {
        Logger.d("res loader " + mainClassName + " " + apkPath);
    }

    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish");
    }
}
