/*
 * Checks TradeResultCallback.onTradeSuccess for cart and pay results, using a Robolectric shadow
 * of MobclickAgent that records each event id and map as one string instead of sending it. A cart
 * result shows one toast and logs the cart event with an empty map. Each pay result logs the order
 * event with its order ids joined by commas, and a pay result with no order list logs nothing.
 */
package com.selsanix.buy.callback;

import android.content.Context;

import com.alibaba.baichuan.trade.biz.context.AlibcPayResult;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.PrefKeys;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * instrumentedPackages has Robolectric instrument the analytics package, so the shadow replaces
 * its static onEvent.
 */
@Config(shadows = TradeResultCallbackTest.EventRecorder.class, instrumentedPackages = "com.umeng.analytics")
public class TradeResultCallbackTest extends AppTest {

    /**
     * Records the analytics events in place of sending them.
     */
    @Implements(MobclickAgent.class)
    public static class EventRecorder {
        /**
         * Static, so it outlives each test instance; the test clears it before use.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            events.add(id + " " + map);
        }
    }

    @Test
    public void cartResultToastsAndPayResultJoinsItsOrders() {
        EventRecorder.events.clear();
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPECART, null));
        assertEquals("加购成功", ShadowToast.getTextOfLatestToast());
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, Arrays.asList("A", "B", "C")));
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, Arrays.asList("A")));
        // orders that cannot be read end the branch inside its catch, with no event
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, null));
        assertEquals(Arrays.asList(PrefKeys.addToCartTag + " {}", PrefKeys.taoOrderTag + " {order=A,B,C}",
                PrefKeys.taoOrderTag + " {order=A}"), EventRecorder.events);
        // Only the cart result showed a toast; the pay results added none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Every result gets a fresh AlibcPayResult, so payResult is non-null even for the cart type.
     */
    private static AlibcTradeResult result(AlibcResultType type, List<String> orders) {
        AlibcTradeResult result = new AlibcTradeResult();
        result.resultType = type;
        result.payResult = new AlibcPayResult();
        result.payResult.paySuccessOrders = orders;
        return result;
    }
}
