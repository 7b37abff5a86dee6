// Stand-in for the game's (host's) login data, which the agent fills and hands to the game.
package com.pellalix.channelagent;

public class LoginData {
    private String userName;
    private String token;
    private String accountId;

    public String GetUserName() {
        return userName;
    }

    public void SetUserName(String userName) {
        this.userName = userName;
    }

    public String GetToken() {
        return token;
    }

    public void SetToken(String token) {
        this.token = token;
    }

    public String GetAccountId() {
        return accountId;
    }

    public void SetAccountId(String accountId) {
        this.accountId = accountId;
    }
}
