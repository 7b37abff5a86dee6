/*
 * Holds the game's auth, login, exit, pay and account-logout callbacks in one lazily created
 * instance. Each setter replaces whatever was stored before. Each getter returns null until its
 * setter has run, which is why ActionManager checks for null before calling. getInstance is
 * synchronized so two first calls cannot create two instances; the callback fields themselves are
 * not synchronized.
 */
package com.evbenia.layout.manager;

import com.evbenia.layout.callback.AuthCallBack;
import com.evbenia.layout.callback.ExitCallBack;
import com.evbenia.layout.callback.LoginCallBack;
import com.evbenia.layout.callback.LogoutAccountCallBack;
import com.evbenia.layout.callback.PayCallBack;

public class CallbackManager {
    private static CallbackManager instance;
    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private ExitCallBack exitCallBack;
    private PayCallBack payCallBack;
    private LogoutAccountCallBack logoutCallBack;

    public static synchronized CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    /**
     * Passing null clears the stored callback.
     */
    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public LogoutAccountCallBack getLogoutCallBack() {
        return logoutCallBack;
    }

    public void setLogoutCallBack(LogoutAccountCallBack logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
    }
}
