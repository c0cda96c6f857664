/*
 * Exercises SearchHistory's item id and goods histories, then proves both persist by emptying the
 * static in-memory lists and rerunning the private static loadHistory through reflection.
 */
package com.selsanix.buy.util;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.bean.Good;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SearchHistoryTest extends AppTest {

    @Test
    public void itemIdsKeepTenNewestFirstGoodsAreAddedOnceAndBothSurviveAReload() throws Exception {
        for (String key : new String[]{"a", "b", "c", "a"}) {
            SearchHistory.addItemId(key);
        }
        // Re-adding "a" moves it to the front instead of adding a copy: a, b, c, a gives a, c, b.
        assertEquals(Arrays.asList("a", "c", "b"), SearchHistory.getItemIds());
        for (int i = 0; i < 10; i++) {
            SearchHistory.addItemId("k" + i);
        }
        List<String> itemIds = new ArrayList<>(SearchHistory.getItemIds());
        // Ten more ids push every older one out, newest first.
        assertEquals(Arrays.asList("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1", "k0"), itemIds);

        SearchHistory.addGood(good("10001", "碎花连衣裙"));
        SearchHistory.addGood(good("10008", "纯棉T恤"));
        // The repeated item id is neither added again nor moved, so the reloaded titles list
        // 10008's first, then 10001's.
        SearchHistory.addGood(good("10001", "碎花连衣裙"));

        SearchHistory.getItemIds().clear();
        Field goodKeys = SearchHistory.class.getDeclaredField("goodKeys");
        goodKeys.setAccessible(true);
        ((List<?>) goodKeys.get(null)).clear();
        Method load = SearchHistory.class.getDeclaredMethod("loadHistory");
        load.setAccessible(true);
        // A null target works because loadHistory is static.
        load.invoke(null);

        assertEquals(itemIds, SearchHistory.getItemIds());
        List<String> titles = new ArrayList<>();
        for (Good good : SearchHistory.getGoodHistory()) {
            titles.add(good.getTitle());
        }
        assertEquals(Arrays.asList("纯棉T恤", "碎花连衣裙"), titles);
    }

    private static Good good(String id, String title) {
        Good good = new Good();
        good.setNum_iid(id);
        good.setTitle(title);
        return good;
    }
}
