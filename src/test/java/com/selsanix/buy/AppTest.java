package com.selsanix.buy;

import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.util.SearchHistory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the app runs against the backend stand-in. One JVM keeps the
 * app's singletons between tests, where a device starts a new process: after each test the
 * requests still running are let finish, the windows are closed and the singletons dropped, so
 * that nothing of one test reaches the next and the next App builds its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @After
    public void dropSingletons() throws Exception {
        // a dialog's own timer (WaitDialog) would otherwise dismiss it during a later test
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        ThreadPoolExecutor workers = (ThreadPoolExecutor) get(get(ApiClient.getInstance(), "requestQueue"), "workers");
        TestSupport.waitFor(() -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SearchHistory.getItemIds().clear();
        ((List<?>) get(null, SearchHistory.class.getDeclaredField("goodKeys"))).clear();
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static Object get(Object owner, String name) throws Exception {
        return get(owner, owner.getClass().getDeclaredField(name));
    }

    private static Object get(Object owner, Field field) throws Exception {
        field.setAccessible(true);
        return field.get(owner);
    }
}
