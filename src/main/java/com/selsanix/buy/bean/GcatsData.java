/*
 * Holds a total count and a list of Cate beans behind getters and setters; until set, total is
 * zero and the list null.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class GcatsData {

    private int total;
    private List<Cate> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Cate> getList() {
        return list;
    }

    public void setList(List<Cate> list) {
        this.list = list;
    }
}
