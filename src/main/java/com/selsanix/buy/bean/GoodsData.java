/*
 * Wraps a list of Good entries; null until setList is called.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class GoodsData {

    private List<Good> list;

    public List<Good> getList() {
        return list;
    }

    public void setList(List<Good> list) {
        this.list = list;
    }
}
