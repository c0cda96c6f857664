/*
 * Singleton gateway to the shopping backend. init configures the HTTP stack once, and
 * buildBaseParams collects device and app identifiers. Each load, upload or search method adds its
 * own fields, signs them into a data field through ParamSigner, and queues a POST through
 * sendRequest or sendRequestWithAppContext. The list loaders keep a per-page last-fetch time in
 * AppCache and an in-memory list: inside a time window they return the list directly, and
 * otherwise they pick a cache mode by elapsed time. uploadDeviceInfo obtains the open_id that the
 * other requests read from App, and init or ensureInit must run before any request is built or
 * sent.
 */
package com.selsanix.buy.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.App;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.bean.CouponsData;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.bean.GoodsData;
import com.selsanix.buy.bean.Grab;
import com.selsanix.buy.bean.GrabsData;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.callback.CouponCallback;
import com.selsanix.buy.callback.GoodCallback;
import com.selsanix.buy.callback.GrabCallback;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.ParamSigner;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.Http;
import com.selsanix.common.http.OkHttpNetworkExecutor;
import com.selsanix.common.http.RequestMethod;
import com.selsanix.common.http.cache.DBCacheStore;
import com.selsanix.common.http.cookie.DBCookieStore;
import com.selsanix.common.http.rest.CacheMode;
import com.selsanix.common.http.rest.Request;
import com.selsanix.common.http.rest.RequestQueue;
import com.selsanix.common.http.rest.Response;
import com.selsanix.common.http.rest.RestRequest;
import com.selsanix.common.utils.AppUtils;
import com.selsanix.common.utils.DeviceUtils;
import com.selsanix.common.utils.Util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Set only by the first init call. buildBaseParams and sendRequestWithAppContext use it
     * instead of any caller's context, so it stays null until init runs.
     */
    private Context context;
    private static ApiClient instance;
    private RequestQueue requestQueue;
    /**
     * One object placed on every request queued here, so all of them share a single cancel sign.
     */
    private Object cancelSign;

    /**
     * Last non-empty goods page received, keyed by PrefKeys.goodsListLastTime plus the page
     * number. Entries are only added or replaced here, never removed, so they live as long as the
     * singleton.
     */
    private Map<String, ArrayList<Good>> goodsCache = new HashMap<>();

    /**
     * Last non-empty coupon page per key, filled the same way as goodsCache.
     */
    private Map<String, ArrayList<Coupon>> couponsCache = new HashMap<>();

    /**
     * Last non-empty grab list per page and time range, filled the same way as goodsCache.
     */
    private Map<String, ArrayList<Grab>> grabsCache = new HashMap<>();


    /**
     * Creates the single instance lazily under the class lock; the returned object still needs
     * init before any request.
     */
    public static ApiClient getInstance() {
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
        }
        return instance;
    }

    /**
     * 加载抢单列表
     *
     * @param page              页码
     * @param pageSize          每页数量
     * @param startTime         起始时间
     * @param endTime           结束时间
     * @param context           上下文对象
     * @param grabCallback    数据回调函数
     */
    public void loadGrabs(final int page, int pageSize, long startTime, long endTime,
                          Context context, final GrabCallback grabCallback) {
        // The key combines the page with the time range, so each page of each range gets its own
        // timestamp and memory entry. pageSize is not part of the key, so a cached list is reused
        // whatever pageSize is asked for.
        final String tabUkey = PrefKeys.grabListLastTime + page + "_" + startTime + "_" + endTime;
        long oldTime = AppCache.getLong("app", tabUkey);
        long newTime = Util.linuxTime();
        // Stays empty when nothing is cached, which forces the network branch below.
        ArrayList<Grab> ll = new ArrayList<>();
        if (grabsCache.containsKey(tabUkey)) {
            ll = grabsCache.get(tabUkey);
        }
        // Serves from memory only when a non-empty list exists and fewer than 10*60 = 600 units of
        // Util.linuxTime have passed since the stored fetch time. For example, oldTime 1000 and
        // newTime 1500 give 500, so the cached list goes straight to the callback and no request
        // is made.
        if (ll.size() > 0 && (newTime - oldTime) < 10 * 60) {     //加载缓存 10分钟更新一次
            if (grabCallback != null) {
                grabCallback.setGrabs(ll);
            }

        } else {
            Map<String, String> params = buildBaseParams();
            params.put("open_id", App.getInstance().getOpenId());
            params.put("start_time", startTime + "");
            params.put("end_time", endTime + "");
            params.put("page", page + "");
            params.put("page_size", pageSize + "");
            params.put("sex", App.getInstance().getIdentity() + "");
            // Page and time range are also put in the query string, which makes each combination a
            // distinct URL.
            String url = String.format(ApiUrls.grabListUrl + "?page=%d&start_time=%d&end_time=%d", page, startTime, endTime);

            RestRequest<Result> request = new JsonRequest<>(url, RequestMethod.POST, Result.class);
            // Also reached when memory is empty inside the window. An elapsed value of 700 (over
            // 600) stores newTime and picks REQUEST_NETWORK_FAILED_READ_CACHE. Exactly 600, or
            // under 600 with no memory list, leaves the timestamp alone and picks
            // NONE_CACHE_REQUEST_NETWORK.
            if ((newTime - oldTime) > 10 * 60) {  //请求网络
                AppCache.putLong("app", tabUkey, newTime);
                request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            } else {
                request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
            }
            // Base parameters plus open_id, range, paging and sex travel only inside this signed
            // data field.
            request.add("data", ParamSigner.sign(params));

            sendRequest(ApiCodes.grabList, context, request, new ResponseCallback<Result>() {
                @Override
                public void onSucceed(int what, Response<Result> response) {
                    // Only responses queued under ApiCodes.grabList are handled. A non-200 status
                    // is ignored and does not touch the stored value.
                    if (what == ApiCodes.grabList) {
                        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // Holds the Result object that JsonRequest parsed from the body.
                            Result result = response.get();
                            Logger.d(result.toString());
                            // Only ApiUrls.successCode counts as success. The data payload is
                            // turned back into text with toString and parsed again as GrabsData.
                            if (result.getCode().equals(ApiUrls.successCode)) {
                                GrabsData response_data = JSON.parseObject(result.getData().toString(), GrabsData.class);
                                // A missing list or an empty list both write 0 under the page key
                                // and clear the callback's data. The memory entry is left as it
                                // was.
                                if (response_data.getList() == null) {  //没数据
                                    AppCache.putInt("app", tabUkey, 0);
                                    grabCallback.clear();
                                } else {
                                    if (response_data.getList().size() <= 0) {  //没数据，
                                        AppCache.putInt("app", tabUkey, 0);
                                        grabCallback.clear();

                                    } else {                 //有数据
                                        // The cast requires the parsed list to be an ArrayList.
                                        // The list is stored in memory before delivery, so a later
                                        // call inside the window hands out this same list object.
                                        ArrayList<Grab> items = (ArrayList<Grab>) response_data.getList();
                                        grabsCache.put(tabUkey, items);
                                        if (grabCallback != null) {
                                            grabCallback.setGrabs(items);
                                        }

                                    }
                                }
                            } else {
                                // A non-success code from the server also writes 0 under the page
                                // key, but nothing reaches the callback.
                                AppCache.putInt("app", tabUkey, 0);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<Result> response) {
                    if (what == ApiCodes.grabList) {
                        // A transport failure writes 0 under the page key; the callback is not
                        // notified.
                        AppCache.putInt("app", tabUkey, 0); //请求失败
                    }
                }
            }, false, false);
        }
    }


    /**
     * Same flow as loadGrabs, but with a window of 30*60 = 1800 units and a key made of
     * PrefKeys.couponListLastTime plus the page only. For example, page 2 requested 1000 units
     * after its last fetch, with a list in memory, returns that list; 2000 units later it triggers
     * a fresh request.
     */
    public void loadCoupons(final int page, int pageSize,  Context context, final CouponCallback couponCallback) {
        final String tabUkey = PrefKeys.couponListLastTime + page;
        long oldTime = AppCache.getLong("app", tabUkey);
        long newTime = Util.linuxTime();
        ArrayList<Coupon> ll = new ArrayList<>();
        if (couponsCache.containsKey(tabUkey)) {
            ll = couponsCache.get(tabUkey);
        }
        if (ll.size() > 0 && (newTime - oldTime) < 30 * 60) {     //加载缓存 30分钟更新一次
            if (couponCallback != null) {
                couponCallback.setCoupons(ll);
            }

        } else {
            Map<String, String> params = buildBaseParams();
            params.put("open_id", App.getInstance().getOpenId());
            params.put("page", page + "");
            params.put("page_size", pageSize + "");
            params.put("sex",App.getInstance().getIdentity() + "");
            String url = String.format(ApiUrls.couponListUrl + "?page=%d", page);

            RestRequest<Result> request = new JsonRequest<>(url, RequestMethod.POST, Result.class);
            // Over 1800 elapsed refreshes the stored time and reads the cache only if the network
            // fails; otherwise the timestamp is kept.
            if ((newTime - oldTime) > 30 * 60) {  //请求网络
                AppCache.putLong("app", tabUkey, newTime);
                request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            } else {
                request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
            }
            request.add("data", ParamSigner.sign(params));

            sendRequest(ApiCodes.coupons, context, request, new ResponseCallback<Result>() {
                @Override
                public void onSucceed(int what, Response<Result> response) {
                    if (what == ApiCodes.coupons) {
                        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Result result = response.get();
                            // Same handling as the grab list: a missing or empty list writes 0 and
                            // clears, and a non-empty list replaces the memory entry and is
                            // delivered.
                            if (result.getCode().equals(ApiUrls.successCode)) {
                                CouponsData response_data = JSON.parseObject(result.getData().toString(), CouponsData.class);
                                if (response_data.getList() == null) {  //没数据
                                    AppCache.putInt("app", tabUkey, 0);
                                    couponCallback.clear();
                                } else {
                                    if (response_data.getList().size() <= 0) {  //没数据，
                                        AppCache.putInt("app", tabUkey, 0);
                                        couponCallback.clear();

                                    } else {                 //有数据
                                        ArrayList<Coupon> items = (ArrayList<Coupon>) response_data.getList();

                                        couponsCache.put(tabUkey, items);
                                        if (couponCallback != null) {
                                            couponCallback.setCoupons(items);
                                        }

                                    }
                                }

                            } else {
                                AppCache.putInt("app", tabUkey, 0);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<Result> response) {
                    if (what == ApiCodes.coupons) {
                        Logger.d("get goods list failed ");
                        Logger.d("response code: " + response.getHeaders().getResponseCode());
                        AppCache.putInt("app", tabUkey, 0); //请求失败
                    }
                }
            }, false, false);
        }
    }


    /**
     * 加载商品列表
     *
     * @param page              页码
     * @param pageSize          每页数量
     * @param context           上下文对象
     * @param goodCallback    数据回调函数
     */
    public void loadGoods(final int page, int pageSize,  Context context, final GoodCallback goodCallback) {
        // Keyed by the page alone, so a change of pageSize does not invalidate a cached page
        // inside the 1800-unit window.
        final String tabUkey = PrefKeys.goodsListLastTime + page;
        long oldTime = AppCache.getLong("app", tabUkey);
        long newTime = Util.linuxTime();
        ArrayList<Good> ll = new ArrayList<>();
        if (goodsCache.containsKey(tabUkey)) {
            ll = goodsCache.get(tabUkey);
        }
        if (ll.size() > 0 && (newTime - oldTime) < 30 * 60) {     //加载缓存 30分钟更新一次
            if (goodCallback != null) {
                goodCallback.setGoods(ll);
            }

        } else {
            Map<String, String> params = buildBaseParams();
            params.put("open_id", App.getInstance().getOpenId());
            params.put("page", page + "");
            params.put("page_size", pageSize + "");
            params.put("sex", App.getInstance().getIdentity() + "");
            String url = String.format(ApiUrls.goodsListUrl + "?page=%d", page);

            RestRequest<Result> request = new JsonRequest<>(url, RequestMethod.POST, Result.class);
            if ((newTime - oldTime) > 30 * 60) {  //请求网络
                AppCache.putLong("app", tabUkey, newTime);
                request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            } else {
                request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
            }
            request.add("data", ParamSigner.sign(params));
            // Item ids from SearchHistory are joined and sent as a separate plain field outside
            // the signed data, and only when the joined text is non-empty.
            String num_iids = SearchHistory.join(SearchHistory.getItemIds());
            if(num_iids.length()>0){
                request.add("num_iids", num_iids);
            }

            sendRequest(ApiCodes.goodsList, context, request, new ResponseCallback<Result>() {
                @Override
                public void onSucceed(int what, Response<Result> response) {
                    // Handling mirrors loadGrabs: a missing or empty list writes 0 and clears, and
                    // a non-empty list replaces goodsCache's entry before reaching the callback.
                    if (what == ApiCodes.goodsList) {
                        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Result result = response.get();
                            if (result.getCode().equals(ApiUrls.successCode)) {
                                GoodsData response_data = JSON.parseObject(result.getData().toString(), GoodsData.class);
                                if (response_data.getList() == null) {  //没数据
                                    AppCache.putInt("app", tabUkey, 0);
                                    goodCallback.clear();
                                } else {
                                    if (response_data.getList().size() <= 0) {  //没数据，
                                        AppCache.putInt("app", tabUkey, 0);
                                        goodCallback.clear();

                                    } else {                 //有数据
                                        ArrayList<Good> items = (ArrayList<Good>) response_data.getList();

                                        goodsCache.put(tabUkey, items);
                                        if (goodCallback != null) {
                                            goodCallback.setGoods(items);
                                        }

                                    }
                                }

                            } else {
                                AppCache.putInt("app", tabUkey, 0);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<Result> response) {
                    if (what == ApiCodes.goodsList) {
                        Logger.d("get goods list failed ");
                        Logger.d("response code: " + response.getHeaders().getResponseCode());
                        AppCache.putInt("app", tabUkey, 0); //请求失败
                    }
                }
            }, false, false);
        }
    }

    /**
     * 发送请求
     * @param what
     * @param context
     * @param request
     * @param response
     * @param isAllowBackPressed
     * @param isShowDialog
     * @param <T>
     */
    public  <T> void sendRequest(int what, Context context, Request<T> request,
                                          ResponseCallback<T> response, boolean isAllowBackPressed, boolean isShowDialog) {
        // Tags the request with the shared cancel sign before queuing. requestQueue is only
        // created by init, so calling this earlier fails on a null queue.
        request.setCancelSign(cancelSign);
        // Wraps the caller's callback in a DialogResponseListener built on the caller's context.
        // That listener shows a wait dialog only when the context is non-null and isShowDialog is
        // true.
        requestQueue.add(what, request, new DialogResponseListener<T>(context, request,
                response, isAllowBackPressed, isShowDialog));
    }

    /**
     * 加载商品类别
     * @param type
     * @param response
     * @param context
     */
    public void loadGoodsCategories(int type, ResponseCallback<Result> response, Context context){
        // Always sends a request; the time window below only picks the cache mode.
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        params.put("type",type+"");
        params.put("sex",App.getInstance().getIdentity() + "");
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.goodsCatsUrl, RequestMethod.POST, Result.class);
        long newTime = Util.linuxTime();
        // One timestamp key covers every type. Fetching one type inside the 1800-unit window
        // therefore makes a different type use NONE_CACHE_REQUEST_NETWORK.
        long oldTime = AppCache.getLong("app",PrefKeys.goodsCatsLastTime);
        if((newTime-oldTime)>30*60){                                        // 30分钟更新一次
            // Reads the clock again rather than reusing newTime, so the stored value can be
            // slightly later than the one just compared.
            AppCache.putLong("app",PrefKeys.goodsCatsLastTime, Util.linuxTime());
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }else{
            request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        }
        request.add("data", ParamSigner.sign(params));
        // Shows a non-cancelable wait dialog on the caller's context.
        sendRequest(ApiCodes.goodsCategories, context, request, response, false, true);
    }


    /**
     * 用于全局的context
     * @param what
     * @param request 请求对象
     * @param response
     * @param isAllowBackPressed
     * @param isShowDialog
     * @param <T>  请求对象的具体类型
     */
    public  <T> void sendRequestWithAppContext(int what, Request<T> request,
            ResponseCallback<T> response, boolean isAllowBackPressed, boolean isShowDialog) {
        // Same as sendRequest except that the listener gets the context stored by init. Every
        // caller here passes isShowDialog false, so these requests show no dialog.
        request.setCancelSign(cancelSign);
        requestQueue.add(what, request, new DialogResponseListener<>(context, request,
                response, isAllowBackPressed, isShowDialog));
    }

    /**
     * 提交反馈
     * @param type
     * @param msg
     * @param contact
     * @param response
     */
    public void sendFeedback(int type, String msg, String contact, ResponseCallback<Result> response) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.feedbackUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        // Type, text and contact go as plain fields next to the signed data, so ParamSigner does
        // not cover them.
        request.add("type", type);
        request.add("msg", msg);
        request.add("contact", contact);
        sendRequestWithAppContext(ApiCodes.feedback, request, response, false, false);
    }

    /**
     * 搜索标签
     * @param response
     */
    public void loadSearchTags( ResponseCallback<Result> response){
        // No cache mode is chosen, so the request keeps JsonRequest's default.
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.searchTagsUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        sendRequestWithAppContext(ApiCodes.searchTags, request, response,false, false );
    }

    /**
     * 加载卷类别
     * @param response
     * @param context
     */
    public void loadCouponCategories(ResponseCallback<Result> response,Context context){
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        params.put("sex",App.getInstance().getIdentity() + "");
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.couponCatsUrl, RequestMethod.POST, Result.class);
        long newTime = Util.linuxTime();
        // Has its own timestamp key, separate from the goods and grab categories, with the same
        // 1800-unit window.
        long oldTime = AppCache.getLong("app",PrefKeys.couponCatsLastTime);
        if((newTime-oldTime)>30*60){                                        // 30分钟更新一次
            AppCache.putLong("app",PrefKeys.couponCatsLastTime, Util.linuxTime());
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }else{
            request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        }
        request.add("data", ParamSigner.sign(params));
        sendRequest(ApiCodes.couponCategories, context,request,response, false, true);
    }

    /**
     * 加载抢购时段类别
     * @param response
     * @param context
     */
    public void loadGrabCategories(ResponseCallback<Result> response,Context context){
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        params.put("sex",App.getInstance().getIdentity() + "");
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.grabCatsUrl, RequestMethod.POST, Result.class);
        long newTime = Util.linuxTime();
        // Uses the grab-category timestamp key and the same 1800-unit rule as the other category
        // loaders.
        long oldTime = AppCache.getLong("app",PrefKeys.grabCatsLastTime);
        if((newTime-oldTime)>30*60){                                        // 30分钟更新一次
            AppCache.putLong("app",PrefKeys.grabCatsLastTime, Util.linuxTime());
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }else{
            request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        }
        request.add("data", ParamSigner.sign(params));
        sendRequest(ApiCodes.grabCategories, context,request,response, false, true);
    }

    /**
     * 卷列表
     * @param response
     * @param context
     */
        public void searchCoupons(String keyword,Context context,ResponseCallback<Result> response ) {
            Map<String, String> params = buildBaseParams();
            params.put("open_id", App.getInstance().getOpenId());
            RestRequest<Result> request = new JsonRequest<>(ApiUrls.searchCouponListUrl, RequestMethod.POST, Result.class);
            request.add("data", ParamSigner.sign(params));
            // The keyword is a plain field outside the signed data. No cache mode is chosen, and a
            // wait dialog is shown on the caller's context.
            request.add("key",keyword);
           sendRequest(ApiCodes.searchCouponList, context, request, response,false, true );
    }

    /**
     * 构建基本的参数  data
     * @return
     */
    public Map<String,String> buildBaseParams(){
        // Builds a fresh map on each call so callers can add fields freely. Every value comes from
        // the context stored by init, so calling this before init passes null to the DeviceUtils
        // and AppUtils helpers.
        Map<String, String> params = new HashMap<>();
        params.put("imei",DeviceUtils.getIMEI(context));
        params.put("mac",DeviceUtils.getMacAddress(context));
        params.put("android_id",DeviceUtils.getAndroid_id(context));
        params.put("soft_ver",AppUtils.getAppVersionName(context));
        params.put("soft_code",AppUtils.getAppVersionCode(context)+"");
        // channel_id is read from the app's meta-data and turned into text by string
        // concatenation.
        params.put("channel_id",AppUtils.getMetaIntData(context,"channel_id")+"");
       return params;
    }
    /**
     * 发送设备信息
     * @param context
     */
    public void uploadDeviceInfo(Context context) {
        // Adds build, SIM, serial, language and OS details to the base identifiers. No open_id is
        // sent, since this call's response is where open_id comes from.
        Map<String, String> params = buildBaseParams();
        params.put("manuf", DeviceUtils.getBuildMANUFACTURER());
        params.put("model", DeviceUtils.getBuildBrandModel());
        // The passed context is used only for the SIM lookups; the request itself goes out with
        // the stored context.
        params.put("sim", DeviceUtils.getSimCountryIso(context));
        params.put("scrl", DeviceUtils.getSerialNumber());
        params.put("scrs", DeviceUtils.getSimSerialNumber(context));
        params.put("lang", DeviceUtils.getLang());
        params.put("os_ver", DeviceUtils.getOsVersion());
        params.put("os_code", DeviceUtils.getOsCode());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.initDeviceUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        sendRequestWithAppContext(ApiCodes.deviceInit, request, new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                if(what == ApiCodes.deviceInit) {
                    if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Logger.d("sub device message ok");
                        Result result = response.get();
                        // On the success code, the response's open_id is handed to App, which
                        // every other request builder here reads it from; other codes are only
                        // logged.
                        if (result.getCode().equals(ApiUrls.successCode)) {
                            final String openId = result.getData().getString("open_id");
                            App.getInstance().setOpenId(openId);
                        }
                        Logger.d("result:" + result.toString());
                    }
                   // Logged for any handled response, including non-200 ones.
                   Logger.d("onsucceed response code:" + response.getHeaders().getResponseCode());
               }
            }

            @Override
            public void onFailed(int what, Response<Result> response) {
                Logger.e("onfailed response code:" + response.getHeaders().getResponseCode());
                Logger.e("result:" + response.get());
            }
        }, false, false );

    }


    /**
     * 初始化， 配置请求队列，硬盘映射缓存
     * @param context
     */
    public void init(Context context){
        // Only the first call configures anything. Later calls are ignored whatever context they
        // pass, so the stored context and queue do not change after that.
        if(this.context==null) {
            this.context = context;
            cancelSign = new Object();

            // 设置请求队列
            Http.Config config = new Http.Config();
            // Connect and read timeouts are both 30 * 1000 = 30000.
            config.setConnectTimeout(30 * 1000);
            config.setReadTimeout(30 * 1000);
            // The response cache and cookie store are both database-backed and enabled; the cache
            // modes the loaders choose act on this store.
            config.setCacheStore(new DBCacheStore(context).setEnable(true));
            config.setCookieStore(new DBCookieStore(context).setEnable(true));
            config.setNetworkExecutor(new OkHttpNetworkExecutor());
            Http.initialize(context, config);
            requestQueue = Http.newRequestQueue(6); // 自己固定数量的请求队列
        }
    }

    /**
     * 上传选择的性别
     * @param context
     * @param sex
     */
    public void uploadSex(Context context,int sex) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        // Sends the sex argument rather than App's identity, which the other loaders use. Success
        // only logs and changes no local state.
        params.put("sex",sex+"");
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.choiceSexUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        sendRequest(ApiCodes.choiceSex, context, request, new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                if(what == ApiCodes.choiceSex) {
                    if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Result result = response.get();
                        if (result.getCode().equals(ApiUrls.successCode)) {
                            Logger.d("choice_sex success");
                        }
                    } else {
                        Logger.e("response code:" + response.getHeaders().getResponseCode());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<Result> response) {
            Logger.e("onFailed response code:" + response.getHeaders().getResponseCode());
            Logger.e("result:" + response.get());
            }
        }, false, false);

        }


    /**
     *  检查版本更新
     * @param context
     * @param response
     */
    public void checkVersion(Context context, ResponseCallback<Result> response) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.checkVersionUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        // The result goes to the caller's callback; no dialog is shown.
        sendRequest(ApiCodes.checkVersion, context, request, response, false, false );

    }





    /**
     * 应用开启页面加载
     * @param response
     */
    public void loadScreen(ResponseCallback<Result> response) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.screenUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        // No cache mode is chosen; the request goes through the stored context with no dialog.
        sendRequestWithAppContext(ApiCodes.screen, request, response, false, false );
    }


    /**
     * 商品搜索
     * @param keyword
     * @param context
     * @param response
     */
    public void searchGoods(String keyword,Context context,ResponseCallback<Result> response ) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.searchListUrl, RequestMethod.POST, Result.class);
        request.add("data", ParamSigner.sign(params));
        // Works like searchCoupons but posts to searchListUrl under ApiCodes.searchList.
        request.add("key",keyword);
        sendRequest(ApiCodes.searchList, context, request, response,false, true );
    }



    /**
     * 确保初始化，设置httpRequeue
     * @param context
     */
    public void ensureInit(Context context){
        // init applies the same null check, so this behaves exactly like calling init.
        if(this.context==null){
            init(context);
        }
    }


    /**
     * banner加载
     * @param response
     */
    public void loadBanners(ResponseCallback<Result> response) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.bannerListUrl, RequestMethod.POST, Result.class);
        // Has its own key and the same 1800-unit window. The request is always sent; only its
        // cache mode changes.
        long oldTime = AppCache.getLong("app",PrefKeys.bannerLastTime);
        long newTime = Util.linuxTime();
        if((newTime-oldTime)>30*60){                                  // 30分钟更新一次
            AppCache.putLong("app",PrefKeys.bannerLastTime, newTime);
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }else{
            request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        }
        request.add("data", ParamSigner.sign(params));
        sendRequestWithAppContext(ApiCodes.banners, request, response, false, false );
    }

    /**
     * 专场加载
     * @param response
     */
    public void loadTopics(ResponseCallback<Result> response) {
        Map<String, String> params = buildBaseParams();
        params.put("open_id", App.getInstance().getOpenId());
        RestRequest<Result> request = new JsonRequest<>(ApiUrls.topicListUrl, RequestMethod.POST, Result.class);
        // Same pattern as loadBanners, using the topic timestamp key.
        long oldTime = AppCache.getLong("app",PrefKeys.topicLastTime);
        long newTime = Util.linuxTime();
        if((newTime-oldTime)>30*60){                                        // 30分钟更新一次
            AppCache.putLong("app",PrefKeys.topicLastTime, newTime);
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }else{
            request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        }
        request.add("data", ParamSigner.sign(params));

        sendRequestWithAppContext(ApiCodes.topics, request, response, false, false );
    }

}
