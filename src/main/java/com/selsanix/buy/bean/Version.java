/*
 * Holds version info: an int soft_code, a soft_ver string, a message and a down_url string. No
 * comparison with the running build happens here.
 */
package com.selsanix.buy.bean;

public class Version {

    private int soft_code;
    private String soft_ver;
    private String msg;
    private String down_url;

    public int getSoft_code() {
        return soft_code;
    }

    public void setSoft_code(int soft_code) {
        this.soft_code = soft_code;
    }

    public String getSoft_ver() {
        return soft_ver;
    }

    public void setSoft_ver(String soft_ver) {
        this.soft_ver = soft_ver;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
