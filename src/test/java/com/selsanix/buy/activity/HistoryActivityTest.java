/*
 * Checks that the browsing-history screen shows its empty-state panel with that text and hides the
 * list when nothing has been browsed. Once goods have been recorded through SearchHistory, the
 * panel is hidden and the list shows them with the most recently added one above the older one.
 * Each check builds a fresh activity through start(), so the second activity is set up after the
 * goods were recorded.
 */
package com.selsanix.buy.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.util.SearchHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.selsanix.buy.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HistoryActivityTest extends AppTest {

    @Test
    public void historyShowsTheEmptyViewOrTheBrowsedGoodsNewestFirst() {
        HistoryActivity activity = start();
        assertTrue(visibleTexts(activity.findViewById(R.id.ll_loading)).contains("暂无浏览记录"));
        assertFalse(activity.findViewById(R.id.xrv_category).isShown());

        // Two goods are added in this order, so the later one, 10008, must be listed first.
        SearchHistory.addGood(JSON.parseObject("{num_iid:'10001',title:'碎花连衣裙'}", Good.class));
        SearchHistory.addGood(JSON.parseObject("{num_iid:'10008',title:'纯棉T恤'}", Good.class));
        activity = start();
        View list = activity.findViewById(R.id.xrv_category);
        assertFalse(activity.findViewById(R.id.ll_loading).isShown());
        List<String> texts = visibleTexts(list);
        // indexOf gives -1 for a missing title, so the first clause also proves the newer title is
        // present before the two positions are compared.
        assertTrue(texts.indexOf("纯棉T恤") >= 0 && texts.indexOf("纯棉T恤") < texts.indexOf("碎花连衣裙"));
    }

    private static HistoryActivity start() {
        return Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }
}
