/*
 * An immutable name, token and account handed to the game on login; HXOSApi copies them from the
 * SDK's UserInfo, leaving out password and country code.
 */
package com.evbenia.gamesdk.model.params;

public class HXOSUserInfo {
    private final String userName;
    private final String token;
    private final String account;

    public HXOSUserInfo(String userName, String token, String account) {
        this.userName = userName;
        this.token = token;
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }
}
