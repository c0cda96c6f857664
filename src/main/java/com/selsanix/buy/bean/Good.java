/*
 * Holds one product listing: item id, category and topic ids, title, picture url and two prices,
 * each with a plain getter and setter.
 */
package com.selsanix.buy.bean;

public class Good {

    private String num_iid;
    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int cat_id;
    private int topic_id;
    private String title;
    private String pic_url;
    /**
     * Both prices are stored as strings, untouched; comparing them needs parsing first.
     */
    private String reserve_price;
    private String zk_final_price;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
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
}
