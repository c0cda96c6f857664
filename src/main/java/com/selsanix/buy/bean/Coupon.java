/*
 * Holds one coupon listing: item id, category id, title, picture url, price, coupon text and
 * coupon url, each kept as received with a plain getter and setter.
 */
package com.selsanix.buy.bean;

public class Coupon {

    /**
     * The item id is a String, so ids are compared as text, not as numbers.
     */
    private String num_iid;
    private int gcat_id;
    private String title;
    private String pic_url;
    /**
     * The price is text; a caller must parse it before any arithmetic, and nothing here checks its
     * format.
     */
    private String zk_final_price;
    private String coupon_info;
    private String coupon_url;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public int getGcat_id() {
        return gcat_id;
    }

    public void setGcat_id(int gcat_id) {
        this.gcat_id = gcat_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }
}
