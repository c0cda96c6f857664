/*
 * Static endpoint table for ApiClient. baseUrl comes from the buy.baseUrl system property, with a
 * built-in default when the property is missing. Each endpoint is baseUrl followed by a fixed
 * path. ApiClient posts to these URLs and compares every Result code against successCode.
 */
package com.selsanix.buy.api;

/**
 * All fields are filled once, when the class initializes. Assigning baseUrl later leaves the
 * endpoint fields pointing at the old host.
 */
public class ApiUrls {
    public  static String aesKey ="aaaaaaaaaaaaaaaa";
    public static String aesIv = "aaaaaaaaaaaaaaaa";

    /**
     * base url
     */
    public static String baseUrl = System.getProperty("buy.baseUrl", "http://203.0.113.10/");

    /**
     * device init url
     */
    public static String initDeviceUrl = baseUrl + "device/init";
    /**
     * soft version check url
     */
    public static String checkVersionUrl = baseUrl + "soft/chk_version";
    /**
     * goods category
     */
    public static String goodsCatsUrl = baseUrl + "goods/get_gcats";
    /**
     * grab category
     */
    public static String grabCatsUrl = baseUrl + "goods/get_grab_cats";
    /**
     * grab list
     */
    public static String grabListUrl = baseUrl + "goods/get_grab_list";
    /**
     * goods list
     */
    public static String goodsListUrl = baseUrl + "goods/get_list";
    /**
     * coupon category
     */
    public static String couponCatsUrl = baseUrl + "coupons/get_gcats";
    /**
     * coupons list
     */
    public static String couponListUrl = baseUrl + "coupons/get_list";
    /**
     * search tags
     */
    public static String searchTagsUrl = baseUrl + "search/get_tags";

    /**
     * search list
     */
    public static String searchListUrl = baseUrl + "search/get_list";
    /**
     * search coupon list
     */
    public static String searchCouponListUrl = baseUrl + "search/get_coupon_list";
    /**
     * select sex
     */
    public static String choiceSexUrl =   baseUrl + "user/choice_sex";
    /**
     * screen
     */
    public static String screenUrl = baseUrl + "screen/get_one";
    /**
     * banner_list
     */
    public static String bannerListUrl =  baseUrl + "banner/get_list";
    /**
     * topic list
     */
    public static String topicListUrl = baseUrl + "topic/get_list";
    /**
     * feedback
     */
    public static String feedbackUrl =  baseUrl +"user/feedback";

    /**
     * Compared with equals against Result.getCode, so a server code must match this text exactly.
     */
    public static String successCode = "0000";
    public static String failureCode = "1001";

    public static int goodsCatsType = 1;
    public static int valueTwo = 2;
}
