/*
 * A static facade the game's agent calls. Each call goes to HXGame, and each game callback is
 * wrapped in the SDK's matching callback, which renames the methods. On login it builds an
 * HXOSUserInfo from the SDK's UserInfo. auth fills a null parameter map from an asset file. Among
 * the lifecycle hooks, onResume shows the float window only while logged in, onPause always closes
 * it, and permission results are passed on; the other hooks do nothing. The adapters call the game
 * callbacks without null checks, so each callback passed in must be non-null.
 */
package com.evbenia.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evbenia.gamesdk.callback.HXOSExitCallBack;
import com.evbenia.gamesdk.callback.HXOSInitCallBack;
import com.evbenia.gamesdk.callback.HXOSLoginCallBack;
import com.evbenia.gamesdk.callback.HXOSLogoutCallBack;
import com.evbenia.gamesdk.callback.HXOSPayCallBack;
import com.evbenia.gamesdk.model.params.HXOSPayParams;
import com.evbenia.gamesdk.model.params.HXOSUserInfo;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.callback.AuthCallBack;
import com.evbenia.layout.callback.ExitCallBack;
import com.evbenia.layout.callback.LoginCallBack;
import com.evbenia.layout.callback.LogoutAccountCallBack;
import com.evbenia.layout.callback.PayCallBack;
import com.evbenia.layout.main.HXGame;
import com.pudding.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/** The API that a game's agent calls; it hands each call to HXGame and adapts the callbacks. */
public class HXOSApi {
    /** With null params, the auth parameters are read from the asset EvbeNiaConfig.ini. */
    public static void auth(Activity activity, HashMap<String, String> params, final HXOSInitCallBack callBack) {
        if (params == null) {
            // Only null triggers the asset read; an empty map is passed to HXGame.auth as it is.
            params = loadConfig(activity);
        }
        HXGame.auth(activity, params, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                callBack.onAuthSuccess();
            }

            @Override
            public void onAuthFailed() {
                callBack.onAuthFailed();
            }
        });
    }

    /**
     * Parses the asset as Java properties, so a line such as key=value becomes the map entry key
     * to value. A missing or unreadable asset is logged, and the map read so far, possibly empty,
     * is still returned, so auth goes ahead either way.
     */
    private static HashMap<String, String> loadConfig(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        try (InputStream in = context.getAssets().open("EvbeNiaConfig.ini")) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                params.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            Logger.e("EvbeNiaConfig.ini: " + e.getMessage());
        }
        return params;
    }

    public static void registerLogoutCallBack(final HXOSLogoutCallBack callBack) {
        // Only onLogout is adapted, and it maps to onLogoutSuccess; nothing here calls the game's
        // onSwitch or onLogoutFail.
        HXGame.registerLogoutCallBack(new LogoutAccountCallBack() {
            @Override
            public void onLogout() {
                callBack.onLogoutSuccess();
            }
        });
    }

    public static void login(Activity activity, final HXOSLoginCallBack callBack) {
        HXGame.login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Copies only name, token and account; the SDK user's password and country code do
                // not reach the game.
                callBack.onLoginSuccess(new HXOSUserInfo(userInfo.getUserName(), userInfo.getToken(), userInfo.getAccount()));
            }

            @Override
            public void onLoginFail() {
                callBack.onLoginFailed();
            }

            @Override
            public void onLoginCancel() {
                callBack.onLoginCanceled();
            }
        });
    }

    public static void logoutAccount() {
        HXGame.logoutAccount();
    }

    /** The logged-in user's name, or null. */
    public static String getUserName() {
        UserInfo userInfo = HXGame.getUserInfo();
        // Returns null both before login and when HXGame holds no user.
        return userInfo == null ? null : userInfo.getUserName();
    }

    /** Reports the role; the SDK takes the user name from its own logged-in user. */
    public static void setUserGameRole(Activity activity, String userName, String serverId, String serverName,
            String roleName, String roleId, int roleLevel) {
        // The userName argument is ignored and the argument order changes: role id comes first,
        // then name, level, server name and server id. A roleLevel of 12 is sent as "12", and the
        // last argument is always empty.
        HXGame.submitUserGameRole(activity, roleId, roleName, String.valueOf(roleLevel), serverName, serverId, "");
    }

    public static void pay(Activity activity, HXOSPayParams params, final HXOSPayCallBack callBack) {
        // HXOSPayParams is a PayOrderInfo, so the game's params go to HXGame unchanged; this
        // adapter never calls onPayFailed or onPayChecking.
        HXGame.pay(activity, params, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                callBack.onPaySuccess();
            }

            @Override
            public void onPayCancel() {
                callBack.onPayCancel();
            }
        });
    }

    public static void exit(Activity activity, final HXOSExitCallBack callBack) {
        HXGame.exit(activity, new ExitCallBack() {
            @Override
            public void onExit() {
                callBack.onExit();
            }
        });
    }

    /** The float window shows while a user is logged in. */
    public static void onResume(Activity activity) {
        // A resume before login shows no float window.
        if (HXGame.isLogin()) {
            HXGame.showSdkFloatWindow(activity);
        }
    }

    public static void onPause(Activity activity) {
        // Closes without checking whether the window is shown or a user is logged in.
        HXGame.closeSdkFloatWindow(activity);
    }

    /**
     * This hook and the empty ones after it do nothing, so the game can call them from every
     * lifecycle event without effect.
     */
    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed() {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        // Passes request code, permissions and results through unchanged.
        HXGame.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
