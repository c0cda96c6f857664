/*
 * Runs the "my" tab of HomeActivity through one scenario: the intent each row starts, signing in
 * and out through the Taobao row and its confirm dialog, and changing identity. The test sets
 * activity and root before the helpers tap, answerConfirm and shows run, since all three read
 * them.
 */
package com.selsanix.buy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.AliWebView;
import com.selsanix.buy.activity.HistoryActivity;
import com.selsanix.buy.activity.HomeActivity;
import com.selsanix.buy.activity.SettingActivity;
import com.selsanix.server.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.selsanix.buy.TestSupport.findText;
import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends AppTest {

    private HomeActivity activity;
    private View root;

    @Test
    public void myTabSignsInAndOutAndOpensItsScreens() {
        // Identity 0 is stored before launch, the value under which HomeFragmentTest sees no
        // identity list.
        App.getInstance().setIdentity(0);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        findText(root, "我的").performClick();
        // Besides the signed-out labels, the wait needs the label shown for identity 0.
        assertTrue(waitFor(() -> shows("未授权淘宝", "去授权", "男士")));

        // Each tap takes the next recorded started intent, so these taps stay in step only if
        // every click starts exactly one activity; a click that starts none yields null here.
        assertEquals(1, tap(R.id.ll_my_order).getIntExtra("page", -1));
        Intent cart = tap(R.id.ll_my_cart);
        assertEquals(AliWebView.class.getName(), cart.getComponent().getClassName());
        assertEquals(0, cart.getIntExtra("page", -1));
        // The rate row opens the store page of the app's own package through a market URI.
        assertEquals("market://details?id=com.selsanix.buy", tap(R.id.ll_comment).getDataString());
        assertEquals(HistoryActivity.class.getName(), tap(R.id.ll_my_history).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(R.id.ll_setting).getComponent().getClassName());

        // While signed out, a click signs in with no dialog; only once signed in does the row ask
        // for confirmation.
        root.findViewById(R.id.ll_taobao).performClick();
        assertTrue(waitFor(() -> shows("已授权淘宝", "退出登录")));
        // signed in, the row asks first: cancel keeps the login, confirm signs out
        answerConfirm(R.id.btnAlertDialogNegative);
        assertTrue(App.getInstance().isLogin() && shows("已授权淘宝"));
        answerConfirm(R.id.btnAlertDialogPositive);
        assertTrue(waitFor(() -> shows("未授权淘宝", "去授权")));
        assertFalse(App.getInstance().isLogin());

        // The identity change below needs the open id for its backend check, so the test waits for
        // it.
        assertTrue(waitFor(() -> !App.getInstance().getOpenId().isEmpty()));
        root.findViewById(R.id.ll_my_identity).performClick();
        ListView identities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog);
        // No view is passed; only position 2 and id 2 matter, and the choice must update the
        // label, the stored identity and the backend.
        identities.performItemClick(null, 2, 2);
        assertTrue(shows("学生"));
        assertEquals(2, App.getInstance().getIdentity());
        assertTrue(waitFor(() -> Integer.valueOf(2).equals(BackendStub.sexOf(App.getInstance().getOpenId()))));
    }

    private Intent tap(int id) {
        root.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks the Taobao row to raise its confirm dialog, takes the latest dialog as that one,
     * presses the given button and checks it closed.
     */
    private void answerConfirm(int button) {
        root.findViewById(R.id.ll_taobao).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(button).performClick();
        assertFalse(confirm.isShowing());
    }

    /**
     * True only when every given text is found; with no texts it is true.
     */
    private boolean shows(String... texts) {
        for (String text : texts) {
            if (findText(root, text) == null) {
                return false;
            }
        }
        return true;
    }
}
