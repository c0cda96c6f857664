/*
 * Holds one timed-sale item: id, title, picture url, two prices as text, and three long values for
 * total amount, sold count and start time.
 */
package com.selsanix.buy.bean;

public class Grab {

    private String num_iid;
    private String title;
    private String pic_url;
    /**
     * Like Good and Coupon, the prices are strings, so no rounding happens on the way through.
     */
    private String reserve_price;
    private String zk_final_price;
    /**
     * The long fields default to 0 when unset; nothing here keeps sold_num at or below
     * total_amount.
     */
    private long total_amount;
    private long sold_num;
    /**
     * start_time is a bare long with no unit or time zone attached here.
     */
    private long start_time;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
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

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public long getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(long total_amount) {
        this.total_amount = total_amount;
    }

    public long getSold_num() {
        return sold_num;
    }

    public void setSold_num(long sold_num) {
        this.sold_num = sold_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
