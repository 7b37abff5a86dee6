/*
 * The game's auth result; HXOSApi.auth passes the SDK's success or failure here.
 */
package com.evbenia.gamesdk.callback;

public interface HXOSInitCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
