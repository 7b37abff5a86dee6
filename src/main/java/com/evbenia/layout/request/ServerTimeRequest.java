/*
 * Posts server/time and wraps the answer's nowTime string and verifyLoginPhoneStatus number in a
 * ServerTimeInfo.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.bean.ServerTimeInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

import org.json.JSONObject;

/** The server's clock, as "yyyy-MM-dd HH:mm:ss", and whether login needs a verified phone. */
public class ServerTimeRequest {
    public ServerTimeRequest(Context context) {
    }

    public void request(ActionCallBack callBack) {
        RequestQueue.getInstance().post("server/time", new RequestQueue.Parser() {
            @Override
            public Object parse(Object data) {
                JSONObject json = (JSONObject) data;
                // A missing nowTime gives null and a missing status gives 0; the time string is
                // passed on unparsed.
                return new ServerTimeInfo(json.optString("nowTime", null), json.optInt("verifyLoginPhoneStatus"));
            }
        }, callBack);
    }
}
