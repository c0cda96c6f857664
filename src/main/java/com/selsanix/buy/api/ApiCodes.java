/*
 * Request codes from 1 to 16, with no gaps and no repeats. A new request needs a code not already
 * in the list, such as 17, so that responses can still be told apart by what.
 */
package com.selsanix.buy.api;

/**
 * The "what" of each request, one per request.
 */
public class ApiCodes {
    public static final int deviceInit = 1;
    public static final int choiceSex = 2;
    public static final int checkVersion = 3;
    public static final int screen = 4;
    public static final int goodsCategories = 5;
    public static final int couponCategories = 6;
    public static final int grabCategories = 7;
    public static final int goodsList = 8;
    public static final int coupons = 9;
    public static final int grabList = 10;
    public static final int banners = 11;
    public static final int topics = 12;
    public static final int searchTags = 13;
    public static final int searchList = 14;
    public static final int searchCouponList = 15;
    public static final int feedback = 16;
}
