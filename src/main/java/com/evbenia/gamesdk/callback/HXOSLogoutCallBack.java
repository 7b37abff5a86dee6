/*
 * The game's logout events; of these, HXOSApi calls only onLogoutSuccess.
 */
package com.evbenia.gamesdk.callback;

public interface HXOSLogoutCallBack {
    void onSwitch();

    void onLogoutSuccess();

    void onLogoutFail();
}
