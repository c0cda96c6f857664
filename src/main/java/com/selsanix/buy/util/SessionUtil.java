/*
 * Marks the app as logged in and copies the session's nickname, open id, avatar URL and open
 * session id onto the App's login user.
 */
package com.selsanix.buy.util;

import com.ali.auth.third.core.model.Session;
import com.selsanix.buy.App;

public class SessionUtil {

    /**
     * Every field is read straight from session, so a null session throws after the login flag has
     * already been set.
     */
    public static void saveSession(Session session) {

        App.getInstance().setLogin(true);

        App.getInstance().getLoginUser().setNick(session.nick);

        App.getInstance().getLoginUser().setOpenId(session.openId);

        App.getInstance().getLoginUser().setAva(session.avatarUrl);

        App.getInstance().getLoginUser().setOpenSid(session.openSid);
    }

}
