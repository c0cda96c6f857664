package com.selsanix.buy.presenter;

import android.os.Bundle;
import android.view.View;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.fragment.CategoryGoodsFragment;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static com.selsanix.buy.TestSupport.waitFor;
import static com.selsanix.buy.TestSupport.withPageSize;
import static com.selsanix.buy.fragment.CategoryGoodsFragmentTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoodsPresenterTest extends AppTest {

    @Test
    public void chainedRequestsFillPagesThenMarkNoMore() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        XRecyclerView all = show(host, 1);
        XRecyclerView none = show(host, 9);
        // category 1 keeps every good: pages of 6, 6, 6 and 2 after the two headers
        assertTrue(waitFor(() -> all.getAdapter().getItemCount() == 8));
        for (int rows : new int[]{14, 20, 22}) {
            toEnd(all);
            assertEquals(rows, all.getAdapter().getItemCount());
        }
        assertFalse(noMore(all));
        // past the last page the next server page is asked for; it is empty
        toEnd(all);
        assertTrue(waitFor(() -> noMore(all)));
        assertEquals(22, all.getAdapter().getItemCount());
        // no good of category 9: the chain ends on the empty page and the list never shows
        assertTrue(waitFor(() -> noMore(none)));
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, ((View) none.getParent()).findViewById(R.id.ll_loading).getVisibility());
        // with pages of 10, category 3's 7 goods are fewer than a page: the chain ends on the
        // empty page and shows them
        withPageSize(10, () -> {
            XRecyclerView few = show(host, 3);
            assertTrue(waitFor(() -> noMore(few)));
            assertEquals(7, few.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, few.getVisibility());
        });
    }

    private static XRecyclerView show(BaseActivity host, int category) {
        CategoryGoodsFragment fragment = new CategoryGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("intent_cattegory_id", category);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getRecyclerView();
    }

    private static boolean noMore(XRecyclerView list) throws Exception {
        Field field = XRecyclerView.class.getDeclaredField("noMore");
        field.setAccessible(true);
        return field.getBoolean(list);
    }
}
