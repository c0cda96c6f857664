package com.selsanix.buy.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcPayResult;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.selsanix.buy.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TradeResultCallbackTest extends AppTest {

    @Test
    public void cartResultToastsAndPayResultIsTakenQuietly() {
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPECART, null));
        assertEquals("加购成功", ShadowToast.getTextOfLatestToast());
        // the joined order ids go only to the analytics library, which keeps nothing to read back
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, Arrays.asList("A", "B", "C")));
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, Arrays.asList("A")));
        // orders that cannot be read end the branch inside its catch
        new TradeResultCallback().onTradeSuccess(result(AlibcResultType.TYPEPAY, null));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static AlibcTradeResult result(AlibcResultType type, List<String> orders) {
        AlibcTradeResult result = new AlibcTradeResult();
        result.resultType = type;
        result.payResult = new AlibcPayResult();
        result.payResult.paySuccessOrders = orders;
        return result;
    }
}
