/*
 * Static settings and string keys shared across the app: sizes, the home page key format, refresh
 * keys for lists and categories, search history and assess keys, and dialog tags.
 */
package com.selsanix.buy;

public class PrefKeys {

    public static int pageSize = 6;
    public static int topicColumnCount = 4;

    /**
     * Filled in with String.format and a page number; page 2, for example, gives "home_page_2".
     */
    public static String pageKeyFormat = "home_page_%d";

    /**
     * The three list keys end with an underscore, while the category keys below do not.
     */
    public static String goodsListLastTime = "list_last_time_";
    public static String couponListLastTime = "coupon_list_last_time_";
    public static String grabListLastTime = "grab_list_last_time_";
    public static String goodsCatsLastTime = "cats_last_time";
    public static String couponCatsLastTime = "coupon_cats_last_time";
    public static String grabCatsLastTime = "grab_cats_last_time";
    public static String bannerLastTime = "banner_last_time";
    public static String topicLastTime = "topic_last_time";

    public static String searchHistoryList = "search_history_list";
    public static String assessOpenTimesKey = "assess_open_times";

    public static String assessDialogTag = "assess_dialog";
    /**
     * The three assess tags are assessDialogTag followed by "_0", "_1" and "_2".
     */
    public static String assessFiveStarTag = "assess_dialog_0";
    public static String assessComplainTag = "assess_dialog_1";
    public static String assessRefuseTag = "assess_dialog_2";
    public static String addToCartTag = "add_to_cart";
    public static String taoOrderTag = "tao_order";
}
