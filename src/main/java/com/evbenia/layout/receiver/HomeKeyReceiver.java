package com.evbenia.layout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbenia.layout.manager.FloatWindowManager;

/** Closes the float window when the home key closes the system dialogs. */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static HomeKeyReceiver registered;

    public static HomeKeyReceiver getRegistered() {
        return registered;
    }

    /** The new receiver counts as the registered one. */
    public static HomeKeyReceiver create() {
        registered = new HomeKeyReceiver();
        return registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            FloatWindowManager.getInstance().close();
        }
    }
}
