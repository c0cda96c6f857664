/*
 * Opens topics from the home tab's topic grid. One grid item starts a web page with page 3 and the
 * item URL. Another starts TopicActivity, which first lists 6 goods and reaches all 8 after
 * scrolling to the end. A second TopicActivity, built from the same intent with a page size of 10,
 * shows all 8 on its first load. The list is found and read through loaded, toEnd and titles from
 * CategoryGoodsFragmentTest.
 */
package com.selsanix.buy.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static com.selsanix.buy.TestSupport.waitFor;
import static com.selsanix.buy.TestSupport.withPageSize;
import static com.selsanix.buy.fragment.CategoryGoodsFragmentTest.loaded;
import static com.selsanix.buy.fragment.CategoryGoodsFragmentTest.titles;
import static com.selsanix.buy.fragment.CategoryGoodsFragmentTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicActivityTest extends AppTest {

    @Test
    public void topicsOpenTheirUrlOrTheTopicGoodsInPages() {
        // identity is stored as 0 before the home screen starts, as CategoryGoodsFragmentTest also
        // does for its home-tab checks.
        AppCache.putInt("app", "identity", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // loaded waits until category 1 holds 8 rows; the topic grid is a view inside that list.
        GridView grid = (GridView) loaded(home, 1, 8).findViewById(R.id.gv_topic);
        grid.getChildAt(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("page", 0));
        assertEquals(System.getProperty("buy.baseUrl") + "item/10006", page.getStringExtra("item_url"));

        grid.getChildAt(0).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, topic).setup().get();
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.xrv_category);
        // The adapter can be null until the first answer is bound, so the poll checks it before
        // reading the count.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        assertEquals("精选好物", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        toEnd(list);
        // titles(list, 0) binds every row from position 0, so each of the 8 rows must carry a
        // title view.
        List<String> titles = titles(list, 0);
        assertEquals(8, titles.size());
        assertEquals(Arrays.asList("速干运动短裤 男", "桌面收纳盒 三件套"), titles.subList(6, 8));

        // with pages of 10, the topic's 8 goods are fewer than a page and still show
        withPageSize(10, () -> {
            // Built inside withPageSize(10, ...), so this activity loads with pages of 10 instead
            // of the 6 seen above.
            TopicActivity again = Robolectric.buildActivity(TopicActivity.class, topic).setup().get();
            XRecyclerView all = (XRecyclerView) again.findViewById(R.id.xrv_category);
            assertTrue(waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 8));
        });
    }
}
