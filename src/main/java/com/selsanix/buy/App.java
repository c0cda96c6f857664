/*
 * Holds process-wide app state. The open id and the identity are stored through AppCache under the
 * "app" group, so they outlast restarts, while the login flag and the user object live only in
 * memory and reset when the process starts again. onCreate publishes the instance and initializes
 * AppCache before any accessor here can reach it.
 */
package com.selsanix.buy;

import android.app.Application;

import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.bean.User;
import com.selsanix.buy.util.AppCache;

public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static App instance;

    private boolean login;

    private User user = new User();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the ApiClient calls, so AppCache is ready by the time any later code here
        // reads or writes through it.
        AppCache.init(this);
        ApiClient.getInstance().init(this);
        ApiClient.getInstance().uploadDeviceInfo(this);
    }

    public String getOpenId() {
        return AppCache.getString("app", "open_id");
    }

    public void setOpenId(String openId) {
        AppCache.putString("app", "open_id", openId);
    }

    /**
     * -1 until an identity is chosen.
     */
    public int getIdentity() {
        return AppCache.getInt("app", "identity");
    }

    public void setIdentity(int identity) {
        AppCache.putInt("app", "identity", identity);
        // The value is saved locally first, then sent to the server.
        ApiClient.getInstance().uploadSex(this, identity);
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        // Kept only in memory, so it is false again after the process restarts.
        this.login = login;
    }

    /**
     * The signed-in user (Context already has a getUser()).
     */
    public User getLoginUser() {
        // Never null: the field is set once by its initializer and has no setter.
        return user;
    }
}
