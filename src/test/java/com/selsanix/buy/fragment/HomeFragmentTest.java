/*
 * Launches HomeActivity under Robolectric and checks the first-run flow: the identity list dialog,
 * what a choice or a cancel stores, and when the rating prompt shows. start gives a fresh
 * activity's decor view for text lookups, and listDialog and title read whichever ItemListDialog
 * is up.
 */
package com.selsanix.buy.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.HomeActivity;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.dialog.ItemListDialog;
import com.selsanix.server.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {

    @Test
    public void chosenIdentityIsStoredAndSentThenTabsLoad() {
        View root = start();
        // The open id must be known first, because the backend check below looks up the sex stored
        // under it.
        assertTrue(waitFor(() -> !App.getInstance().getOpenId().isEmpty()));
        ItemListDialog dialog = listDialog();
        assertEquals("请选择您的身份", title(dialog));
        ListView list = (ListView) dialog.findViewById(R.id.lvItemDialog);
        // Row 1 is clicked with id 1, and that same index is expected as the stored identity and
        // as the sex sent to the backend.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, App.getInstance().getIdentity());
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(BackendStub.sexOf(App.getInstance().getOpenId()))));
        assertTrue(waitFor(() -> findText(root, "家居") != null));
    }

    @Test
    public void cancelledIdentityStillLoadsTabs() {
        View root = start();
        listDialog().cancel();
        assertTrue(waitFor(() -> findText(root, "家居") != null));
        assertEquals(-1, App.getInstance().getIdentity());
    }

    @Test
    public void assessPromptAtListedOpenCounts() {
        // A stored identity of 0 keeps the identity list away, so any ItemListDialog seen here is
        // the rating prompt.
        AppCache.putInt("app", "identity", 0);
        AppCache.putInt("app", PrefKeys.assessOpenTimesKey, 2);
        start();
        // Each launch adds one to the open count: 2 becomes 3 with no prompt, then 3 becomes 4 and
        // the prompt shows.
        assertNull(listDialog());
        assertEquals(3, AppCache.getInt("app", PrefKeys.assessOpenTimesKey));
        start();
        assertEquals("喜欢就给个好评吧", title(listDialog()));
        assertEquals(4, AppCache.getInt("app", PrefKeys.assessOpenTimesKey));
    }

    private static View start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
    }

    private static ItemListDialog listDialog() {
        // Robolectric keeps dialogs in this list after they close, so only one still showing
        // counts; null means none is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ItemListDialog && dialog.isShowing()) {
                return (ItemListDialog) dialog;
            }
        }
        return null;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvItemDialogTitle)).getText().toString();
    }
}
