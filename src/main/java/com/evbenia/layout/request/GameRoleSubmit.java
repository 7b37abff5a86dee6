/*
 * Posts the role as six form fields to role/submit with no parser, so a success reports the raw
 * data value.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

/** Reports the game role of the logged-in user; callBack may be null. */
public class GameRoleSubmit {
    public GameRoleSubmit(Context context) {
    }

    public void submit(String userName, String roleName, String roleLevel, String serverName, String serverCode,
            String partyName, ActionCallBack callBack) {
        // A null argument is sent as an empty field rather than being left out.
        RequestQueue.getInstance().post("role/submit", null, callBack, "userName", userName, "roleName", roleName,
                "roleLevel", roleLevel, "serverName", serverName, "serverCode", serverCode, "partyName", partyName);
    }
}
