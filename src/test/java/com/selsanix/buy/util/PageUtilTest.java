/*
 * Pins PageUtil's paging of goods, grabs and coupons: pages of six numbered from 1, a page
 * existing only if its first index lies inside the list.
 */
package com.selsanix.buy.util;

import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.bean.Grab;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PageUtilTest {

    @Test
    public void pagesOfSixAtTheEdges() {
        ArrayList<Good> goods = new ArrayList<>();
        ArrayList<Grab> grabs = new ArrayList<>();
        ArrayList<Coupon> coupons = new ArrayList<>();
        // An empty list has no page 1.
        assertFalse(PageUtil.hasGoodsPage(goods, 1));
        for (int i = 0; i < 8; i++) {
            goods.add(new Good());
            grabs.add(new Grab());
            coupons.add(new Coupon());
        }
        // a full first page, a partial last page of 2, nothing past the end
        assertTrue(PageUtil.hasGoodsPage(goods, 2));
        assertEquals(goods.subList(0, 6), PageUtil.getGoodsPage(goods, 1));
        // Page 2 starts at (2 − 1) × 6 = 6 and stops at the list's end, 8.
        assertEquals(goods.subList(6, 8), PageUtil.getGoodsPage(goods, 2));
        // Page 3 would start at 12, past 8, so it is absent and getting it gives an empty list
        // rather than an error.
        assertFalse(PageUtil.hasGoodsPage(goods, 3));
        assertTrue(PageUtil.getGoodsPage(goods, 3).isEmpty());
        // Grabs and coupons page by the same rule.
        assertEquals(grabs.subList(6, 8), PageUtil.getGrabPage(grabs, 2));
        assertFalse(PageUtil.hasGrabPage(grabs, 3));
        assertEquals(coupons.subList(6, 8), PageUtil.getCouponPage(coupons, 2));
        assertFalse(PageUtil.hasCouponPage(coupons, 3));
        // exactly one full page: page 2 starts at the end
        assertFalse(PageUtil.hasGoodsPage(new ArrayList<>(goods.subList(0, 6)), 2));
        assertTrue(PageUtil.getGrabPage(new ArrayList<>(grabs.subList(0, 6)), 2).isEmpty());
    }
}
