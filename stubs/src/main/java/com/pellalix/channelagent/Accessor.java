// Stand-in for the game's (host's) channel-agent base class. The game creates one agent, which
// becomes Singleton(), forwards its activity's lifecycle to it and receives the login and logout
// results through LoginCallBack and LogoutCallBack, which here only log what the game receives.
package com.pellalix.channelagent;

import android.content.Intent;
import android.os.Bundle;

import com.pellalix.utility.Debugger;

public abstract class Accessor {
    private static Accessor singleton;

    protected Accessor() {
        singleton = this;
    }

    public static Accessor Singleton() {
        return singleton;
    }

    public abstract boolean SDKHasUpdateVoid();

    public abstract String AgentId();

    public abstract void Init();

    public abstract void Charge(String orderId, String price, int amount);

    public abstract void Login();

    public abstract void Logout();

    public abstract void OnUserInfoGet(UserInfo userInfo);

    public abstract void Pay(PayRequest payRequest);

    public void OnBehaviourTrigger(String bt) {
        Debugger.LogD("OnBehaviourTrigger " + bt);
    }

    public void LoginCallBack(LoginData loginData) {
        Debugger.LogD("LoginCallBack userName=" + loginData.GetUserName() + " token=" + loginData.GetToken()
                + " accountId=" + loginData.GetAccountId());
    }

    public void LogoutCallBack(String code) {
        Debugger.LogD("LogoutCallBack " + code);
    }

    /** Asks the agent to run its exit flow; false leaves the decision to the agent's own flow. */
    protected boolean onExitPressed() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    /** The back key asks the agent for its exit flow. */
    public void onBackPressed() {
        onExitPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
