/*
 * Receives a list of goods through setGoods, or a clear request.
 */
package com.selsanix.buy.callback;

import com.selsanix.buy.bean.Good;

import java.util.ArrayList;

public interface GoodCallback {

    void setGoods(ArrayList<Good> goods);

    void clear();
}
