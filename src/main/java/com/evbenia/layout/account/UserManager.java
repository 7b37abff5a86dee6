package com.evbenia.layout.account;

import android.app.Activity;

import com.evbenia.layout.bean.ServerTimeInfo;
import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.manager.ActionManager;

import java.util.ArrayList;

/** The logged-in user, and in channel mode the channel's user as well. */
public class UserManager {
    private static UserInfo userInfo;
    private static UserInfo channelUserInfo;
    private static ServerTimeInfo serverTimeInfo;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getChannelUserInfo() {
        return channelUserInfo;
    }

    public static void setChannelUserInfo(UserInfo info) {
        channelUserInfo = info;
    }

    public static void setServerTimeInfo(ServerTimeInfo info) {
        serverTimeInfo = info;
    }

    /** Logs the last saved user in; with none, shows the login dialog. */
    public static void autoLogin(Activity context) {
        UserInfo last = lastUser(context);
        if (last == null) {
            showLogin(context);
            return;
        }
        ActionManager.getInstance().login(context, 1, last.getAccount(), last.getPassword(), null, null, null,
                last.getAccount(), last.getCountryCode());
    }

    /** Shows the login dialog, filled with the last saved user where there is one. */
    public static void showLogin(Activity context) {
        UserInfo last = lastUser(context);
        if (last == null) {
            ActionManager.getInstance().showLogin(context, "", "", null);
        } else {
            ActionManager.getInstance().showLogin(context, last.getAccount(), last.getPassword(), last.getCountryCode());
        }
    }

    private static UserInfo lastUser(Activity context) {
        AccountDatabase db = new AccountDatabase(context);
        ArrayList<UserInfo> users = db.getAllUsers();
        db.close();
        return users.isEmpty() ? null : users.get(0);
    }
}
