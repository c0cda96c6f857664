// Stand-in for the Alibaba sign-in SDK (not served): signs in a stand-in session at once and reports
// success on the main thread; logout clears it.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();
    private volatile Session session;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session signedIn = new Session();
        signedIn.nick = "stand-in user";
        signedIn.avatarUrl = "";
        signedIn.openId = "stand-in-open-id";
        signedIn.openSid = "stand-in-open-sid";
        session = signedIn;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0));
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0));
    }
}
