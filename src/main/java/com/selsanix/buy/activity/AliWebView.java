/*
 * Opens a trade page inside this screen's WebView through AlibcTrade.show in H5 mode. The "page"
 * extra chooses both the page and the top bar title. The taoke parameters come from
 * AliTradeHelper, and results go to a TradeResultCallback.
 */
package com.selsanix.buy.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.callback.TradeResultCallback;
import com.selsanix.buy.util.AliTradeHelper;

import java.util.HashMap;

/**
 * A trade page in a WebView. Extra "page": 0 the cart, 1 the orders, 3 and 4 the url in "item_url".
 */
public class AliWebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
        // Defaults to 0, so an intent without the extra shows the cart.
        int page = getIntent().getIntExtra("page", 0);
        AlibcBasePage alibcPage;
        if (page == 0) {
            alibcPage = new AlibcMyCartsPage();
            initTopBar(getString(R.string.shopcar));
        } else if (page == 1) {
            alibcPage = new AlibcMyOrdersPage(0, true);
            initTopBar(getString(R.string.my_order));
        } else {
            alibcPage = new AlibcPage(getIntent().getStringExtra("item_url"));
            initTopBar("");
        }
        WebView webView = (WebView) findViewById(R.id.wv_web_view);
        // Passes plain WebViewClient and WebChromeClient instances and an empty map of extra
        // parameters.
        AlibcTrade.show(this, webView, new WebViewClient(), new WebChromeClient(), alibcPage,
                new AlibcShowParams(OpenType.H5, false), AliTradeHelper.getTaokeParams(),
                new HashMap<String, String>(), new TradeResultCallback());
    }
}
