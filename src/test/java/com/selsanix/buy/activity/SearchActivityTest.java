/*
 * Drives the search screen in two modes. Type 1 is goods search: by hot tag and by the keyboard's
 * search action, with paging of results, the empty view, the stored search history and its clear
 * button. Type 3 is coupon search, where only the hint and the result titles are checked. The
 * history is a JSON string list in AppCache under PrefKeys.searchHistoryList, and history() reads
 * it back after each search to see what SearchActivity wrote. Results arrive later, so every check
 * on them polls through waitFor.
 */
package com.selsanix.buy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.visibleTexts;
import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @Test
    public void goodsSearchByTagOrKeyboardShowsResultsOrEmptyAndKeepsACappedHistory() {
        // Fifty stored keywords, k0 to k49, fill the history. The tag search below must then push
        // out k0 to keep the list at 50, with the new keyword appended at index 49.
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            stored.add("k" + i);
        }
        AppCache.putString("app", PrefKeys.searchHistoryList, JSON.toJSONString(stored));
        SearchActivity activity = start(1);
        EditText edit = (EditText) activity.findViewById(R.id.et_search);
        XRecyclerView historyList = (XRecyclerView) activity.findViewById(R.id.xrv_history);
        assertEquals(activity.getString(R.string.search_goods), edit.getHint().toString());
        assertEquals(50, historyList.getAdapter().getItemCount());

        View tags = activity.findViewById(R.id.tfl_tags);
        // The hot tags appear after the activity starts; six are expected, in this exact order.
        assertTrue(waitFor(() -> visibleTexts(tags).size() == 6));
        assertEquals(Arrays.asList("连衣裙", "T恤", "收纳", "口红", "耳机", "飞行汽车"), visibleTexts(tags));
        findText(tags, "连衣裙").performClick();
        View results = activity.findViewById(R.id.rl_search_result);
        assertTrue(waitFor(() -> results.isShown()));
        assertTrue(visibleTexts(results).contains("夏季碎花连衣裙 女 中长款"));
        assertTrue(visibleTexts(results).contains("法式复古连衣裙 收腰"));
        stored = history();
        assertEquals(50, stored.size());
        assertEquals("连衣裙", stored.get(49));
        assertFalse(stored.contains("k0"));

        XRecyclerView resultList = (XRecyclerView) activity.findViewById(R.id.xrv_result);
        // With this keyword the first page holds 6 rows. Scrolling to the last of them and
        // reporting the idle scroll state by hand makes the list react to reaching its end, and
        // the adapter count reads 7 straight away without any waiting.
        search(edit, "男");
        assertTrue(waitFor(() -> resultList.getAdapter().getItemCount() == 6));
        resultList.scrollToPosition(5);
        // Runs pending main-looper work so the scroll is laid out before the idle state is
        // reported.
        shadowOf(getMainLooper()).idle();
        resultList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(7, resultList.getAdapter().getItemCount());
        // A new keyword replaces the earlier results instead of adding to them: the count falls
        // from 7 to 3.
        search(edit, "纯棉");
        assertTrue(waitFor(() -> resultList.getAdapter().getItemCount() == 3));
        assertTrue(visibleTexts(results).contains("纯棉四件套 床上用品"));

        // A keyword with no results shows the empty panel and hides the results panel, yet it is
        // still recorded as the newest history entry.
        search(edit, "飞行汽车");
        View empty = activity.findViewById(R.id.ll_search_empty);
        assertTrue(waitFor(() -> empty.isShown()));
        assertFalse(results.isShown());
        assertEquals("飞行汽车", history().get(49));

        // Clearing empties both the stored list and the adapter of the on-screen history list.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(0, history().size());
        assertEquals(0, historyList.getAdapter().getItemCount());
    }

    @Test
    public void couponSearchListsCoupons() {
        SearchActivity activity = start(3);
        EditText edit = (EditText) activity.findViewById(R.id.et_search);
        assertEquals(activity.getString(R.string.search_coupon_goods), edit.getHint().toString());
        search(edit, "口红");
        View results = activity.findViewById(R.id.rl_search_result);
        assertTrue(waitFor(() -> results.isShown()));
        assertTrue(visibleTexts(results).containsAll(Arrays.asList("哑光口红 持久不脱色", "丝绒口红 礼盒装")));
    }

    /**
     * The type selects the search mode: 1 gives the goods hint and 3 the coupon hint, as the two
     * tests check.
     */
    private static SearchActivity start(int type) {
        return Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * A keyboard search is simulated by setting the text and then firing IME_ACTION_SEARCH on the
     * same field.
     */
    private static void search(EditText edit, String keyword) {
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history() {
        return JSON.parseArray(AppCache.getString("app", PrefKeys.searchHistoryList), String.class);
    }
}
