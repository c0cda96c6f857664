/*
 * Launches HomeActivity twice and checks the image notice dialog: tapping the image closes it and
 * opens the item in AliWebView, and tapping the close icon only closes it.
 */
package com.selsanix.buy.widget.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.AliWebView;
import com.selsanix.buy.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageDialogTest extends AppTest {

    @Test
    public void noticeImageOpensItemPageAndCloseDismisses() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The notice is waited for rather than expected right after setup.
        assertTrue(waitFor(() -> notice() != null));
        Dialog dialog = notice();
        dialog.findViewById(R.id.iv_image_notice_img).performClick();
        assertFalse(dialog.isShowing());
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliWebView.class.getName(), item.getComponent().getClassName());
        // The item opens as page 3, its item_url built from the buy.baseUrl system property plus
        // item/10006.
        assertEquals(3, item.getIntExtra("page", 0));
        assertEquals(System.getProperty("buy.baseUrl") + "item/10006", item.getStringExtra("item_url"));

        // A second launch shows the notice again, this time closed through its icon.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> notice() != null));
        dialog = notice();
        dialog.findViewById(R.id.iv_image_icon_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing through the icon starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Dialog notice() {
        // The first launch's dismissed dialog stays in this list, so only an ImageDialog still
        // showing is returned; null means none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ImageDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
