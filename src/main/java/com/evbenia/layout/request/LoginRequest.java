/*
 * Posts every login field to user/login and parses a successful answer into a UserInfo.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.bean.UserInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs an account in; success reports the server's UserInfo (user name, token, account). */
public class LoginRequest {
    public LoginRequest(Context context) {
    }

    public void login(int type, String account, String password, String code, String token, String openId,
            String areaCode, ActionCallBack callBack) {
        // type goes as its decimal string and null fields as empty values, so each login sends all
        // seven names plus pid.
        RequestQueue.getInstance().post("user/login", new RequestQueue.Parser() {
            @Override
            public Object parse(Object data) throws JSONException {
                JSONObject json = (JSONObject) data;
                UserInfo userInfo = new UserInfo();
                // getString throws when userName, token or account is missing, which turns a
                // code-1 answer into type 0. Other UserInfo fields stay unset here;
                // ActionManager.login fills in the password and country code.
                userInfo.setUserName(json.getString("userName"));
                userInfo.setToken(json.getString("token"));
                userInfo.setAccount(json.getString("account"));
                return userInfo;
            }
        }, callBack, "type", String.valueOf(type), "account", account, "password", password, "code", code,
                "token", token, "openId", openId, "areaCode", areaCode);
    }
}
