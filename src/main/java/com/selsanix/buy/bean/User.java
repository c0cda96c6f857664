/*
 * Holds one user record of four strings, ava, nick, openId and openSid, each stored and returned
 * unchanged; nothing here checks that any is present.
 */
package com.selsanix.buy.bean;

public class User {

    private String ava;
    private String nick;
    private String openId;
    private String openSid;

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenSid() {
        return openSid;
    }

    public void setOpenSid(String openSid) {
        this.openSid = openSid;
    }
}
