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
        assertFalse(PageUtil.hasPage2(goods, 1));
        for (int i = 0; i < 8; i++) {
            goods.add(new Good());
            grabs.add(new Grab());
            coupons.add(new Coupon());
        }
        // a full first page, a partial last page of 2, nothing past the end
        assertTrue(PageUtil.hasPage2(goods, 2));
        assertEquals(goods.subList(0, 6), PageUtil.getPage2(goods, 1));
        assertEquals(goods.subList(6, 8), PageUtil.getPage2(goods, 2));
        assertFalse(PageUtil.hasPage2(goods, 3));
        assertTrue(PageUtil.getPage2(goods, 3).isEmpty());
        assertEquals(grabs.subList(6, 8), PageUtil.getPage(grabs, 2));
        assertFalse(PageUtil.hasPage(grabs, 3));
        assertEquals(coupons.subList(6, 8), PageUtil.getPage3(coupons, 2));
        assertFalse(PageUtil.hasPage3(coupons, 3));
        // exactly one full page: page 2 starts at the end
        assertFalse(PageUtil.hasPage2(new ArrayList<>(goods.subList(0, 6)), 2));
        assertTrue(PageUtil.getPage(new ArrayList<>(grabs.subList(0, 6)), 2).isEmpty());
    }
}
