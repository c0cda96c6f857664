/*
 * Checks the coupon tab: it shows category tabs and lists six coupons per category on first load.
 * It opens a coupon in AliWebView with page 3 and its URL, and loads a seventh row once scrolled
 * to the end. With a page size of 10, the 美妆 category shows all 7 coupons at once. list and rows
 * find a category's list among CouponFragment's child pages.
 */
package com.selsanix.buy.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.AliWebView;
import com.selsanix.buy.activity.HomeActivity;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.waitFor;
import static com.selsanix.buy.TestSupport.withPageSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponFragmentTest extends AppTest {

    @Test
    public void couponTabListsCouponsByCategoryLoadsMoreAndOpensACoupon() {
        // identity is set to 1 through App before the home screen starts.
        App.getInstance().setIdentity(1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        findText(root, "领券").performClick();
        assertTrue(waitFor(() -> findText(root, "数码") != null));
        assertNotNull(findText(root, "美妆"));

        // Category 1 fills without any tab click, while category 3 below needs one.
        assertTrue(waitFor(() -> rows(activity, 1) == 6));
        assertEquals("哑光口红 持久不脱色", title(list(activity, 1), 0));

        findText(root, "数码").performClick();
        assertTrue(waitFor(() -> rows(activity, 3) == 6));
        XRecyclerView list = list(activity, 3);
        assertEquals("蓝牙耳机 降噪", title(list, 0));
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, so position 0
        // must be on screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("page", 0));
        assertEquals(System.getProperty("buy.baseUrl") + "coupon/20008", intent.getStringExtra("item_url"));

        // Scrolls to the last row, runs pending layout, then reports the idle state by hand to
        // trigger loading more. Here the seventh row arrives later, so it is polled.
        list.scrollToPosition(5);
        shadowOf(getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> rows(activity, 3) == 7));

        // with pages of 10, the 7 coupons of 美妆 are fewer than a page and still show
        withPageSize(10, () -> {
            findText(root, "美妆").performClick();
            assertTrue(waitFor(() -> rows(activity, 2) == 7));
        });
    }

    private static XRecyclerView list(HomeActivity activity, int categoryId) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CouponFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    // Every child page of CouponFragment is cast to CategoryFragment, so a child
                    // of any other type would throw here.
                    CategoryFragment category = (CategoryFragment) child;
                    if (category.getCategoryId() == categoryId) {
                        return category.getRecyclerView();
                    }
                }
            }
        }
        return null;
    }

    private static int rows(HomeActivity activity, int categoryId) {
        XRecyclerView list = list(activity, categoryId);
        // -1 means not ready yet and can never equal an expected count, so waitFor keeps polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String title(XRecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString();
    }
}
