/*
 * Wraps four form posts, one per server path, none with a parser. Each success reports the raw
 * data, and each failure the server's msg or an exception's text.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

/** Account creation and the SMS code that phone registration and password reset need. */
public class RegisterRequest {
    public RegisterRequest(Context context) {
    }

    public void register(String account, String password, ActionCallBack callBack) {
        RequestQueue.getInstance().post("user/register", null, callBack, "account", account, "password", password);
    }

    /**
     * Only the phone number goes to sms/send. The code argument of phoneRegister and resetPassword
     * is passed through as typed.
     */
    public void sendSmsCode(String phone, ActionCallBack callBack) {
        RequestQueue.getInstance().post("sms/send", null, callBack, "phone", phone);
    }

    public void phoneRegister(String phone, String code, String password, ActionCallBack callBack) {
        RequestQueue.getInstance().post("user/phoneRegister", null, callBack, "phone", phone, "code", code,
                "password", password);
    }

    /**
     * Same three fields as phoneRegister, sent to user/resetPassword instead.
     */
    public void resetPassword(String phone, String code, String password, ActionCallBack callBack) {
        RequestQueue.getInstance().post("user/resetPassword", null, callBack, "phone", phone, "code", code,
                "password", password);
    }
}
