/*
 * Holds one topic: an int id plus name, title, image and url strings, each with a plain getter and
 * setter; no field is validated.
 */
package com.selsanix.buy.bean;

public class Topic {

    /**
     * The id is an int, so an unset id reads as 0.
     */
    private int id;
    private String name;
    private String title;
    private String img;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
