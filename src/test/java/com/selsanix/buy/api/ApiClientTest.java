/*
 * Checks how ApiClient.loadGoods answers a goods-list request in three cases. The first call goes
 * to the network and stores the fetch time. A repeat within 30 minutes is answered at once from
 * memory with the same list object. After more than 30 minutes, with the server stopped, the
 * stored answer is delivered. A loopback HttpServer serves the list URL and counts its hits;
 * ApiUrls.goodsListUrl points to it and is restored in finally.
 */
package com.selsanix.buy.api;

import com.selsanix.buy.App;
import com.selsanix.buy.AppTest;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.callback.GoodCallback;
import com.selsanix.buy.util.AppCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTest {

    /**
     * Every list passed to setGoods, in arrival order; its size tells how many callbacks have run.
     */
    private final List<ArrayList<Good>> answers = new ArrayList<>();

    @Test
    public void goodsListUsesItsWindowThenTheNetworkThenTheCache() throws Exception {
        // a loopback server of our own, so that the list's url can become unreachable later
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] body = "{\"code\":\"0000\",\"data\":{\"list\":[{\"num_iid\":\"10001\"}]}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String goodsListUrl = ApiUrls.goodsListUrl;
        ApiUrls.goodsListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/goods/get_list";
        try {
            // the request's params, the key of the stored answer, hold the device's open_id
            assertTrue(waitFor(() -> !App.getInstance().getOpenId().isEmpty()));
            long start = System.currentTimeMillis() / 1000;
            load();
            assertTrue(waitFor(() -> answers.size() == 1));
            assertEquals(1, hits.get());
            // The fetch time is stored in seconds under goodsListLastTime with 1 appended, so it
            // cannot be earlier than start.
            assertTrue(AppCache.getLong("app", PrefKeys.goodsListLastTime + 1) >= start);
            // within 30 minutes: answered at once from memory
            load();
            // No waitFor here: the second answer is already present when load returns, and the hit
            // count stays at 1.
            assertEquals(2, answers.size());
            assertSame(answers.get(0), answers.get(1));
            assertEquals(1, hits.get());

            // 31 minutes later with the network gone: the stored answer
            server.stop(0);
            // Moving the stored time back 31 minutes makes it stale. The answer is then not there
            // when load returns (size still 2) and arrives later, holding the stored good 10001.
            AppCache.putLong("app", PrefKeys.goodsListLastTime + 1, System.currentTimeMillis() / 1000 - 31 * 60);
            load();
            assertEquals(2, answers.size());
            assertTrue(waitFor(() -> answers.size() == 3));
            assertEquals("10001", answers.get(2).get(0).getNum_iid());
        } finally {
            ApiUrls.goodsListUrl = goodsListUrl;
            server.stop(0);
        }
    }

    private void load() {
        ApiClient.getInstance().loadGoods(1, 6, App.getInstance(), new GoodCallback() {
            @Override
            public void setGoods(ArrayList<Good> goods) {
                answers.add(goods);
            }

            @Override
            public void clear() {
            }
        });
    }
}
