/*
 * Starts the home screen and checks two things. First, the device receives an open id, and the
 * stub backend has recorded that id. Second, switching bottom tabs sets the search bar: the coupon
 * tab shows it with the coupon hint, the personal tab hides it, and the home tab shows it again
 * with the goods hint.
 */
package com.selsanix.buy.activity;

import android.view.View;
import android.widget.EditText;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.server.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    @Test
    public void startRegistersTheDeviceAndTabsToggleTheSearchBar() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls with waitFor instead of asserting at once, so the open id may arrive after setup
        // returns.
        assertTrue(waitFor(() -> !App.getInstance().getOpenId().isEmpty()));
        assertTrue(BackendStub.openIds().containsValue(App.getInstance().getOpenId()));

        View root = activity.getWindow().getDecorView();
        View searchBar = activity.findViewById(R.id.ll_search);
        EditText searchEdit = (EditText) activity.findViewById(R.id.et_search);
        // Tabs are found by their visible label text, so a changed label breaks these lookups.
        findText(root, "领券").performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertEquals(activity.getString(R.string.search_coupon_goods), searchEdit.getHint().toString());
        findText(root, "我的").performClick();
        assertEquals(View.GONE, searchBar.getVisibility());
        findText(root, "首页").performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertEquals(activity.getString(R.string.search_goods), searchEdit.getHint().toString());
    }
}
