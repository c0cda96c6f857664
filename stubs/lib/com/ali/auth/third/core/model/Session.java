// Stand-in for the Alibaba sign-in SDK (not served): the signed-in user's session.
package com.ali.auth.third.core.model;

public class Session {
    public String avatarUrl;
    public String nick;
    public String openId;
    public String openSid;
}
