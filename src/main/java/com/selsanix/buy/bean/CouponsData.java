/*
 * Holds one list of Coupon beans behind a getter and setter, null until set.
 */
package com.selsanix.buy.bean;

import java.util.List;

public class CouponsData {

    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }

    public void setList(List<Coupon> list) {
        this.list = list;
    }
}
