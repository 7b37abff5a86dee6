package com.evbenia.layout.manager;

/** The session of the logged-in user: the token that the server gave at login. */
public class SessionManager {
    private static SessionManager instance;
    private String token;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void reset() {
        token = null;
    }
}
