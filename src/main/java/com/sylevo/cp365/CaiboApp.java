package com.sylevo.cp365;

import android.app.Application;

import com.sylevo.cp365.caibodata.Account;

/**
 * The app's Application; it holds the signed-in account and its session.
 */
public class CaiboApp extends Application {

    private static CaiboApp instance;

    private Account currentAccount;

    private String sessionId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CaiboApp getInstance() {
        return instance;
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Signs a user in; the sign-in screen that calls this is not part of these files.
     */
    public void setCurrentAccount(Account account, String sessionId) {
        this.currentAccount = account;
        this.sessionId = sessionId;
    }
}
