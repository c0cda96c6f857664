/*
 * With identity 1, home's grab button starts GrabActivity. Its hour tabs for 8, 12 and 20 are
 * checked, each labelled with its time and a started-or-upcoming state computed from the current
 * clock. Opening the 20:00 tab checks the first row's texts, reads the sold bars' colours from
 * real rendering, and checks that a click records the id and starts an ACTION_VIEW detail. The
 * 12:00 list is then checked with a page size of 10.
 */
package com.selsanix.buy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.fragment.HourCategoryFragment;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;
import com.selsanix.common.utils.DateTimeUtils;
import com.selsanix.common.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.visibleTexts;
import static com.selsanix.buy.TestSupport.waitFor;
import static com.selsanix.buy.TestSupport.withPageSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes Canvas really rasterize, so progressColor reads drawn pixels rather than
 * blanks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrabActivityTest extends AppTest {

    @Test
    public void hourTabsShowTheirStateAndAnHourListsItsGrabsWhichOpenTheirDetail() {
        App.getInstance().setIdentity(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_grab).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GrabActivity.class.getName(), intent.getComponent().getClassName());

        GrabActivity activity = Robolectric.buildActivity(GrabActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "全部") != null));
        for (int hour : new int[]{8, 12, 20}) {
            // A tab's text is the zero-padded hour and the state on a second line, e.g. "08:00"
            // for hour 8.
            assertNotNull(findText(root, String.format("%02d:00\n%s", hour, state(hour))));
        }

        findText(root, "20:00\n" + state(20)).performClick();
        // getItemCount is the wrapper's, headers plus items. Polling goes on until the 20:00
        // page's request has answered.
        assertTrue(waitFor(() -> rows(activity, 20) == 6));
        XRecyclerView list = list(activity, 20);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The label, like state, comes from the current clock, so the test holds at any time of
        // day.
        String label = DateTimeUtils.getStartTime(20) / 1000 < Util.linuxTime() ? "马上抢" : "20点开抢";
        assertEquals(Arrays.asList("智能运动手环", "￥169.00", "￥229.00", label), visibleTexts(row));
        // At nine tenths of its width, the first row's bar is filled, while the second row's is
        // still track colour.
        assertEquals(0xFFFF5A2E, progressColor(row, 9));
        assertEquals(0xFFFFDAD0, progressColor(list.findViewHolderForAdapterPosition(1).itemView, 9));

        row.performClick();
        // A click puts the item's id first in the search history before opening its detail.
        assertEquals("30013", SearchHistory.getItemIds().get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertTrue(detail.getDataString().endsWith("id=30013"));

        // with pages of 10, the 6 grabs of 12:00 are fewer than a page and still show
        withPageSize(10, () -> {
            findText(root, "12:00\n" + state(12)).performClick();
            assertTrue(waitFor(() -> rows(activity, 12) == 6));
        });
    }

    /**
     * The start time is in milliseconds, divided by 1000 to compare with Util.linuxTime.
     */
    private static String state(int hour) {
        return DateTimeUtils.getStartTime(hour) / 1000 <= Util.linuxTime() ? "抢购中" : "即将开始";
    }

    /**
     * The colour of the row's sold bar at tenths of its width (the filled part or the rest).
     */
    private static int progressColor(View row, int tenths) {
        View bar = row.findViewById(R.id.spv_progress);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // y=2 is inside the bar's height, and nine tenths of the width is far from the rounded
        // ends, so the pixel is not in a corner.
        return bitmap.getPixel(bar.getWidth() * tenths / 10, 2);
    }

    private static XRecyclerView list(GrabActivity activity, int hour) {
        // The page is found by hour because the pager keeps several hour fragments alive at once.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof HourCategoryFragment && ((HourCategoryFragment) page).getHour() == hour) {
                return ((HourCategoryFragment) page).getRecyclerView();
            }
        }
        return null;
    }

    private static int rows(GrabActivity activity, int hour) {
        XRecyclerView list = list(activity, hour);
        // Returns -1 until the fragment and its adapter exist, so waitFor keeps polling instead of
        // failing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
