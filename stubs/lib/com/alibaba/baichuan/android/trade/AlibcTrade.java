// Stand-in for the Alibaba trade SDK (not served): shows a trade page in the given WebView, or hands
// its url to a VIEW intent when there is none. It never reports a result by itself.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        String url = page.getUrl();
        if (webView == null) {
            if (url != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return 0;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String name = page instanceof AlibcMyCartsPage ? "我的购物车" : "我的订单";
            webView.loadDataWithBaseURL(null, "<html><body><h3>" + name + "</h3></body></html>",
                    "text/html", "utf-8", null);
        }
        return 0;
    }
}
