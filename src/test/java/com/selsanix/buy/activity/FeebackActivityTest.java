/*
 * Clicks on submit show a toast for the first missing value: type, then content, then contact.
 * Once all are filled, a send to a port with nothing listening toasts a failure and leaves the
 * activity open. A send to the real URL then finishes the activity, and the backend records each
 * field, including the app's open id.
 */
package com.selsanix.buy.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.server.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeebackActivityTest extends AppTest {

    @Test
    public void submitChecksTypeContentContactInOrderThenSends() throws IOException {
        FeebackActivity activity = Robolectric.buildActivity(FeebackActivity.class).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.tv_content);
        EditText contact = (EditText) activity.findViewById(R.id.tv_contact);
        View submit = activity.findViewById(R.id.btn_feeback_submit);
        // only the first missing value is reported
        submit.performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) activity.findViewById(R.id.tfl_fee_worlds)).getChildAt(2).performClick();
        submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("页面打不开");
        submit.performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());

        // The open id arrives asynchronously after app start. The test waits for it so the sent
        // open_id can be compared.
        assertTrue(waitFor(() -> !App.getInstance().getOpenId().isEmpty()));
        contact.setText("qq 10001");
        // a send that cannot reach the server says so and keeps the form
        String feedbackUrl = ApiUrls.feedbackUrl;
        // feedbackUrl is a static field. It is restored in finally, so the final send and later
        // tests use the real address even if an assertion fails.
        ApiUrls.feedbackUrl = "http://127.0.0.1:" + closedPort() + "/user/feedback";
        try {
            submit.performClick();
            assertTrue(waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(activity.isFinishing());
        } finally {
            ApiUrls.feedbackUrl = feedbackUrl;
        }
        // The same form values, now sent to the real URL.
        submit.performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The feedback recorded last is the one this send produced.
        Map<String, String> sent = BackendStub.feedbacks().get(BackendStub.feedbacks().size() - 1);
        assertEquals("2", sent.get("type"));
        assertEquals("页面打不开", sent.get("msg"));
        assertEquals("qq 10001", sent.get("contact"));
        assertEquals(App.getInstance().getOpenId(), sent.get("open_id"));
    }

    private static int closedPort() throws IOException {
        // Port 0 lets the OS pick a free port. Closing the socket leaves nothing listening on it,
        // so a connection there is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
