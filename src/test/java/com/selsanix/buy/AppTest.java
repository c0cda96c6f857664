package com.selsanix.buy;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.util.SearchHistory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Base of the Robolectric tests: the app runs against the backend stand-in. One JVM keeps the
 * app's singletons between tests, where a device starts a new process: they are dropped after
 * each test so that the next App builds its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @After
    public void dropSingletons() throws Exception {
        setStatic(ApiClient.class, "instance", null);
        SearchHistory.getSearchKeywords().clear();
        ((List<?>) getStatic(SearchHistory.class, "goodKeys")).clear();
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
