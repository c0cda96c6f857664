/*
 * Splits in-memory lists of grabs, goods and coupons into 1-based pages of PrefKeys.pageSize
 * items. Each has/get pair works the same way. hasXPage tests whether the page's first index lies
 * inside the list. getXPage copies that page's slice into a new ArrayList, so the caller never
 * holds a view of the source list.
 */
package com.selsanix.buy.util;

import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.bean.Grab;

import java.util.ArrayList;
import java.util.List;

public class PageUtil {

    /**
     * currentPage is 1-based and must be at least 1: page n starts at index (n - 1) * pageSize.
     */
    public static boolean hasGrabPage(ArrayList<Grab> srcList, int currentPage) {

        return (currentPage - 1) * PrefKeys.pageSize < srcList.size();
    }

    public static ArrayList<Grab> getGrabPage(ArrayList<Grab> srcList, int currentPage) {

        ArrayList<Grab> pageArray = new ArrayList<Grab>();

        // With a page size of 10 and 25 items, page 3 spans index 20 up to min(30, 25), giving 5
        // items. Page 4 starts at 30 and yields an empty list. Page 0 or below gives a negative
        // start, which subList rejects.
        int startIndex = PrefKeys.pageSize * (currentPage - 1);

        if (startIndex < srcList.size()) {

            int endIndex = PrefKeys.pageSize * currentPage;

            // The end is clamped to the list size, so the last page may be short.
            List<Grab> sublist = srcList.subList(startIndex, endIndex < srcList.size() ? endIndex : srcList.size());

            for (Grab s : sublist) {

                pageArray.add(s);

            }

        }

        return pageArray;

    }

    /**
     * Same rule as hasGrabPage, applied to goods.
     */
    public static boolean hasGoodsPage(ArrayList<Good> srcList, int currentPage) {

        return (currentPage - 1) * PrefKeys.pageSize < srcList.size();
    }

    /**
     * Same slicing as getGrabPage, applied to goods.
     */
    public static ArrayList<Good> getGoodsPage(ArrayList<Good> srcList, int currentPage) {

        ArrayList<Good> pageArray = new ArrayList<Good>();

        int startIndex = PrefKeys.pageSize * (currentPage - 1);

        if (startIndex < srcList.size()) {

            int endIndex = PrefKeys.pageSize * currentPage;

            List<Good> sublist = srcList.subList(startIndex, endIndex < srcList.size() ? endIndex : srcList.size());

            for (Good s : sublist) {

                pageArray.add(s);

            }

        }

        return pageArray;

    }

    public static boolean hasCouponPage(ArrayList<Coupon> srcList, int currentPage) {

        return (currentPage - 1) * PrefKeys.pageSize < srcList.size();
    }

    public static ArrayList<Coupon> getCouponPage(ArrayList<Coupon> srcList, int currentPage) {

        ArrayList<Coupon> pageArray = new ArrayList<Coupon>();

        int startIndex = PrefKeys.pageSize * (currentPage - 1);

        if (startIndex < srcList.size()) {

            int endIndex = PrefKeys.pageSize * currentPage;

            List<Coupon> sublist = srcList.subList(startIndex, endIndex < srcList.size() ? endIndex : srcList.size());

            for (Coupon s : sublist) {

                pageArray.add(s);

            }

        }

        return pageArray;

    }
}
