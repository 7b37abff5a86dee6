/*
 * The game's login result; on success it receives an HXOSUserInfo built from the SDK's user.
 */
package com.evbenia.gamesdk.callback;

import com.evbenia.gamesdk.model.params.HXOSUserInfo;

public interface HXOSLoginCallBack {
    void onLoginSuccess(HXOSUserInfo hxosUserInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
