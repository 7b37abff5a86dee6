/*
 * An immutable pair of nowTime as text and an int verifyLoginPhoneStatus; UserManager keeps the
 * last one set.
 */
package com.evbenia.layout.bean;

public class ServerTimeInfo {
    private final String nowTime;
    private final int verifyLoginPhoneStatus;

    public ServerTimeInfo(String nowTime, int verifyLoginPhoneStatus) {
        this.nowTime = nowTime;
        this.verifyLoginPhoneStatus = verifyLoginPhoneStatus;
    }

    public String getNowTime() {
        return nowTime;
    }

    public int getVerifyLoginPhoneStatus() {
        return verifyLoginPhoneStatus;
    }
}
