/*
 * Wraps a list of Grab entries; null until setList is called.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class GrabsData {

    private List<Grab> list;

    public List<Grab> getList() {
        return list;
    }

    public void setList(List<Grab> list) {
        this.list = list;
    }
}
