/*
 * Receives a list of coupons through setCoupons, or a clear request.
 */
package com.selsanix.buy.callback;

import com.selsanix.buy.bean.Coupon;

import java.util.ArrayList;

public interface CouponCallback {

    void setCoupons(ArrayList<Coupon> coupons);

    void clear();
}
