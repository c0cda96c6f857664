/*
 * Checks the home tab's goods list. It covers the banner and topic-grid headers, the banner
 * advancing one page every 6 seconds, paging to the end and the back-to-top button. It also covers
 * opening a good's detail, which records the good in the browsing history, and switching to a
 * category whose goods all match it. The static helpers loaded, toEnd, idle and titles are shared
 * with other tests: they find a category's list once filled, scroll it to the end on simulated
 * time and read every row's title.
 */
package com.selsanix.buy.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.HomeActivity;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryGoodsFragmentTest extends AppTest {

    @Test
    public void homeGoodsWithHeadersFilterPagingBackToTopAndDetail() {
        AppCache.putInt("app", "identity", 0);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView list = loaded(activity, 1, 8);
        ViewPager banner = (ViewPager) list.findViewById(R.id.banner_view_pager);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(4, ((GridView) list.findViewById(R.id.gv_topic)).getAdapter().getCount());
        // the pager moves on by itself, one page per 6 s
        int shown = banner.getCurrentItem();
        // Waits up to 6 s in 100 ms steps for the first page change, so the next checks start
        // right after a change. Then 5.8 s more must not move the pager, but 0.2 s after that
        // must. For example, from page 2 of 3 the pager goes to (2+1)%3 = 0 and then to (2+2)%3 =
        // 1.
        for (int waited = 0; banner.getCurrentItem() == shown && waited < 6000; waited += 100) {
            idle(100);
        }
        assertEquals((shown + 1) % 3, banner.getCurrentItem());
        idle(5800);
        assertEquals((shown + 1) % 3, banner.getCurrentItem());
        idle(200);
        assertEquals((shown + 2) % 3, banner.getCurrentItem());

        toEnd(list);
        assertEquals(14, list.getAdapter().getItemCount());
        // The top button sits in the list's parent, not in the list. After a click and 3 s of
        // simulated time it is invisible, and the first child is the row at position 0.
        View top = ((View) list.getParent()).findViewById(R.id.iv_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idle(3000);
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));

        // Clicking child 2 opens the good 10001. It starts a VIEW intent whose URL ends in that id
        // and puts the good first in SearchHistory's goods.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertTrue(detail.getDataString().endsWith("id=10001"));
        assertEquals("10001", SearchHistory.getGoodHistory().get(0).getNum_iid());

        findText(activity.getWindow().getDecorView(), "男装").performClick();
        // Category 3 first holds 6 rows; after toEnd all 7 titles must contain its keyword.
        list = loaded(activity, 3, 6);
        toEnd(list);
        List<String> titles = titles(list, 0);
        assertEquals(7, titles.size());
        for (String title : titles) {
            assertTrue(title, title.contains("男"));
        }
    }

    /**
     * The goods list of category id in the home tab, once it holds count rows.
     */
    public static XRecyclerView loaded(FragmentActivity activity, int id, int count) {
        // A one-element array lets the lambda hand the found list back out.
        XRecyclerView[] list = new XRecyclerView[1];
        assertTrue(waitFor(() -> {
            // The activity's first fragment is taken as the home tab host. Its child fragments are
            // the category pages, matched by the intent_cattegory_id argument, and the poll ends
            // once the matching page's adapter has count rows.
            for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("intent_cattegory_id") == id) {
                    list[0] = ((CategoryGoodsFragment) f).getRecyclerView();
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        }));
        return list[0];
    }

    /**
     * idleFor moves the main looper's clock forward and runs whatever falls due, so delays such as
     * the 6 s banner pause pass without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Scrolls to the last row as a fling would; the scroll ends there in IDLE.
     */
    public static void toEnd(RecyclerView list) {
        // The smooth scroll gets 3 s of simulated time to reach the last row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(3000);
    }

    /**
     * The titles of all goods rows, bound through the list's adapter.
     */
    @SuppressWarnings("unchecked")
    public static List<String> titles(RecyclerView list, int headers) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Rows before headers are skipped, and each row gets its own holder for its view type.
        // Every row from headers on must therefore contain a tv_item_title view.
        for (int i = headers; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_item_title)).getText().toString());
        }
        return titles;
    }
}
