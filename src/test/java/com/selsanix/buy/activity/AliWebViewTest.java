/*
 * AliTradeHelper is driven from a plain host activity, and each activity it starts is taken as an
 * intent. AliWebView is built from that intent, and the title and what its WebView loaded are
 * checked. The detail call instead starts an ACTION_VIEW intent.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.util.AliTradeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AliWebViewTest extends AppTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tradePagesLoadIntoTheWebViewAndTheDetailGoesToTheTradeSdk() {
        AliTradeHelper.openCartPage(host);
        ShadowWebView cart = open("购物车");
        // The cart and order pages are loaded as HTML data with a base URL. An item URL is loaded
        // as it is, with an empty title.
        assertTrue(cart.getLastLoadDataWithBaseURL().data.contains("我的购物车"));
        AliTradeHelper.openOrdersPage(host);
        assertTrue(open("我的订单").getLastLoadDataWithBaseURL().data.contains("我的订单"));
        String url = System.getProperty("buy.baseUrl") + "item/10001";
        AliTradeHelper.openItemUrl(host, url);
        assertEquals(url, open("").getLastLoadedUrl());

        // The id has surrounding spaces, yet the id query parameter of the started intent comes
        // out trimmed.
        AliTradeHelper.showDetail(host, " 10006 ", true);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("10006", detail.getData().getQueryParameter("id"));
    }

    private ShadowWebView open(String title) {
        // getNextStartedActivity consumes intents in start order, so each open must follow the
        // helper call that started its page.
        Intent intent = shadowOf(host).getNextStartedActivity();
        AliWebView page = Robolectric.buildActivity(AliWebView.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        return shadowOf((WebView) page.findViewById(R.id.wv_web_view));
    }
}
