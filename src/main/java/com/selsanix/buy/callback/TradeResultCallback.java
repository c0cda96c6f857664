/*
 * Handles the trade SDK's results. Failures are only logged. A cart result shows a toast and sends
 * an analytics event. A pay result joins the successful order ids into one string, sent as the
 * "order" value of another analytics event. Any other result type matches neither branch and does
 * nothing.
 */
package com.selsanix.buy.callback;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.selsanix.buy.App;
import com.selsanix.buy.PrefKeys;
import com.selsanix.common.Log.Logger;

import java.util.HashMap;
import java.util.Map;

public class TradeResultCallback implements AlibcTradeCallback {
    @Override
    public void onFailure(int code, String msg) {
        // Only logs; the user sees no message for a failure.
        Logger.d("电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
        // After an add-to-cart, a toast is shown and addToCartTag is passed to MobclickAgent.onEvent with an
        // empty map.
        if (result.resultType.equals(AlibcResultType.TYPECART)) {
            Toast.makeText(App.getInstance(), "加购成功", Toast.LENGTH_SHORT).show();
            com.umeng.analytics.MobclickAgent.onEvent(App.getInstance(), PrefKeys.addToCartTag, new HashMap<String, String>());
        } else if (result.resultType.equals(AlibcResultType.TYPEPAY)) {
            Logger.d("支付成功,成功订单号为" + result.payResult.paySuccessOrders);
            try {
                Map<String, String> map = new HashMap<>();
                StringBuilder sb = new StringBuilder();
                // Puts a comma after every id except the last, so orders A, B, C give "A,B,C", a
                // single order gives just its id, and an empty list gives an empty string.
                for (int i = 0; i < result.payResult.paySuccessOrders.size(); i++) {
                    if (i < result.payResult.paySuccessOrders.size() - 1) {
                        sb.append(result.payResult.paySuccessOrders.get(i)).append(",");
                    } else {
                        sb.append(result.payResult.paySuccessOrders.get(i));
                    }
                }
                map.put("order", sb.toString());
                com.umeng.analytics.MobclickAgent.onEvent(App.getInstance(), PrefKeys.taoOrderTag, map);
            } catch (Exception e) {
                // Any exception from reading or joining the orders ends the branch without calling
                // MobclickAgent.onEvent.
                e.getStackTrace();
            }
        }
    }
}
