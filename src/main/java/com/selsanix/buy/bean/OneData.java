/*
 * Holds one entry of an image string, a url string and an int type; the type's values are not
 * interpreted here and default to 0.
 */
package com.selsanix.buy.bean;

public class OneData {

    private String img;
    private String url;
    private int type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
