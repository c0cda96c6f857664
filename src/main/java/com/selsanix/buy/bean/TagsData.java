/*
 * Wraps a list of plain strings; the list stays null until it is set.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class TagsData {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
