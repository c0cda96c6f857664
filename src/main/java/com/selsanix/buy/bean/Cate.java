/*
 * Holds one category: an int id, a name and an int today_hour. GcatsData carries a list of these,
 * which the grab-category presenter parses from response JSON.
 */
package com.selsanix.buy.bean;

public class Cate {

    private int gcat_id;
    private String gcat_name;
    private int today_hour;

    public int getGcat_id() {
        return gcat_id;
    }

    public void setGcat_id(int gcat_id) {
        this.gcat_id = gcat_id;
    }

    public String getGcat_name() {
        return gcat_name;
    }

    public void setGcat_name(String gcat_name) {
        this.gcat_name = gcat_name;
    }

    public int getToday_hour() {
        return today_hour;
    }

    public void setToday_hour(int today_hour) {
        this.today_hour = today_hour;
    }
}
