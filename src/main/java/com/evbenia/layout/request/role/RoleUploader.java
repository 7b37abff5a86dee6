package com.evbenia.layout.request.role;

import android.content.Context;

import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

/** Uploads the role under the channel user's name in channel mode; callBack may be null. */
public class RoleUploader {
    public RoleUploader(Context context) {
    }

    public void upload(String userName, String partyName, String roleLevel, String serverName, String serverCode,
            ActionCallBack callBack) {
        RequestQueue.getInstance().post("role/upload", null, callBack, "userName", userName, "partyName", partyName,
                "roleLevel", roleLevel, "serverName", serverName, "serverCode", serverCode);
    }
}
