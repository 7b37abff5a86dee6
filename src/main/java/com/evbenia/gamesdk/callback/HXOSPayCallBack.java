/*
 * The game's payment result; of these, HXOSApi.pay calls only onPaySuccess and onPayCancel.
 */
package com.evbenia.gamesdk.callback;

public interface HXOSPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
