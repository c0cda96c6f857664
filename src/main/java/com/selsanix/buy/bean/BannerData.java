/*
 * Wraps a list of Banner entries; the list stays null until it is set.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class BannerData {

    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }

    public void setList(List<Banner> list) {
        this.list = list;
    }
}
