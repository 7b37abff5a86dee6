/*
 * A mutable account record used by the account database, the SDK's login callback and the account
 * popup. The loginSelect mark only drives the popup's highlight and is not among the columns
 * AccountDatabase saves.
 */
package com.evbenia.layout.bean;

public class UserInfo {
    private String account;
    private String password;
    private String countryCode;
    private String userName;
    private String token;
    /**
     * Users read from AccountDatabase start with this false, because no column holds it.
     */
    private boolean loginSelect;

    public UserInfo() {
    }

    /** A copy of other, with loginSelect as its selection mark. */
    public UserInfo(UserInfo other, boolean loginSelect) {
        // Copies every field of other except the mark, which comes from the argument; other must
        // be non-null.
        this.account = other.account;
        this.password = other.password;
        this.countryCode = other.countryCode;
        this.userName = other.userName;
        this.token = other.token;
        this.loginSelect = loginSelect;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoginSelect() {
        return loginSelect;
    }

    public void setLoginSelect(boolean loginSelect) {
        this.loginSelect = loginSelect;
    }
}
