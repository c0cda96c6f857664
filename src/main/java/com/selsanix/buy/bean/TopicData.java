/*
 * Holds one list of Topic beans behind a getter and setter, null until set.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class TopicData {

    private List<Topic> list;

    public List<Topic> getList() {
        return list;
    }

    public void setList(List<Topic> list) {
        this.list = list;
    }
}
