/*
 * Opens shopping pages either in the app's AliWebView activity or through the AlibcTrade SDK. The
 * four open methods differ only in the integer "page" extra and, for item pages, an "item_url"
 * extra. All of them start AliWebView for a result with request code 1000, so the caller's
 * onActivityResult must check that code. showDetail instead hands a detail page to
 * AlibcTrade.show, with the affiliate parameters from getTaokeParams and a TradeResultCallback for
 * the outcome.
 */
package com.selsanix.buy.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.selsanix.buy.activity.AliWebView;
import com.selsanix.buy.callback.TradeResultCallback;
import com.selsanix.buy.widget.dialog.WaitDialog;

import java.util.HashMap;
import java.util.Map;

public class AliTradeHelper {

    /**
     * Builds the affiliate parameters that showDetail passes to every trade call, as a new object
     * on each call.
     */
    public static AlibcTaokeParams getTaokeParams() {
        AlibcTaokeParams taokeParams = new AlibcTaokeParams();
        taokeParams.setAdzoneid("YOUR_ADZONE_ID");
        taokeParams.setPid("YOUR_PID");
        String subPid = "YOUR_SUB_PID";
        // The sub-PID and union id are set only when non-empty; otherwise the SDK's own values are
        // left in place.
        if (!"".equals(subPid)) {
            taokeParams.setSubPid(subPid);
        }
        String unionId = "YOUR_SUB_PID";
        if (!"".equals(unionId)) {
            taokeParams.setUnionId(unionId);
        }
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        taokeParams.extraParams = extraParams;
        return taokeParams;
    }

    public static void openCartPage(Activity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // AliWebView chooses its content from this "page" value: 0 for the cart, 1 for orders, and
        // 3 and 4 for a given item URL.
        bundle.putInt("page", 0);
        intent.setClass(activity, AliWebView.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);
    }

    public static void openItemUrl(Activity activity, String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        bundle.putString("item_url", url);
        intent.setClass(activity, AliWebView.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * The WaitDialog is shown before the trade call, and url is trimmed afterwards, so a null url
     * throws with the dialog already on screen.
     */
    public static void showDetail(Activity activity, String url, final boolean nativeOpen) {
        new WaitDialog(activity, 6).show();
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");

        // nativeOpen selects the native view or the H5 web page for the detail.
        AlibcShowParams showParams = new AlibcShowParams(nativeOpen ? OpenType.Native : OpenType.H5, false);
        AlibcTrade.show(activity, null, null, null, new AlibcDetailPage(url.trim()), showParams, getTaokeParams(), exParams, new TradeResultCallback());
    }

    public static void openOrdersPage(Activity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("page", 1);
        intent.setClass(activity, AliWebView.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);

    }

    /**
     * Same as openItemUrl except that the page value is 4.
     */
    public static void openItemUrlTab4(Activity activity, String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("page", 4);
        bundle.putString("item_url", url);
        intent.setClass(activity, AliWebView.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);

    }

}
