/*
 * start sets the hint, loads the saved keywords from AppCache, shows them in the history list, and
 * requests the suggested tags without waiting for them. A tap on a history item or a tag leads to
 * onSearch. onSearch saves the keyword, sets page to 1 and calls loadGoods or loadCoupons. Each of
 * these sends one request, shows the first slice of the results in a new adapter, and installs
 * refresh and load-more listeners. Those listeners page through the downloaded list in memory and
 * make no further requests. history is shared by saveHistory, onSearch and onClear and exists only
 * after start.
 */
package com.selsanix.buy.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.adapter.CouponAdapter;
import com.selsanix.buy.adapter.FlowTagAdapter;
import com.selsanix.buy.adapter.GoodsAdapter;
import com.selsanix.buy.adapter.SearchHistoryAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiCodes;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.bean.CouponsData;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.bean.GoodsData;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.bean.TagsData;
import com.selsanix.buy.contract.SearchContract;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.PageUtil;
import com.selsanix.buy.util.StringUtil;
import com.selsanix.buy.widget.flowlayout.FlowLayout;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Drives the search screen: the history list, the suggested tags, and goods or coupon results
 * depending on getSearchType (1 for goods, 3 for coupons).
 */
public class SearchPresenter implements SearchContract.SearchPresenter {

    private final SearchContract.SearchView view;
    private SearchHistoryAdapter historyAdapter;
    private FlowTagAdapter tagAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * goodsData is the last parsed response, goodsSource its full list, and goodsList the slice on
     * screen, which load-more makes longer.
     */
    private GoodsData goodsData;
    private ArrayList<Good> goodsSource, goodsList;

    private CouponAdapter couponAdapter;
    private CouponsData couponsData;
    /**
     * Same roles as the goods fields, for coupon results.
     */
    private ArrayList<Coupon> couponSource, couponList;

    /**
     * Stays null until loadHistory runs in start; saveHistory and onClear both rely on it.
     */
    private List<String> history;
    /**
     * page is shared by goods and coupon paging. Each search and each refresh start it at 1, and
     * each load-more adds 1.
     */
    private int refreshCount = 0;
    private int page = 1;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Sends the coupon request and also replaces the result view's loading listener, so refresh
     * and load-more follow the type of the latest search.
     */
    private void loadCoupons(String search, XRecyclerView recyclerView, RelativeLayout header, LinearLayout footer) {
        ApiClient.getInstance().searchCoupons(search, view.getActivity(), new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                // A response with any other request id is ignored.
                if (what == ApiCodes.searchCouponList) {
                    Result result = response.get();
                    Logger.d(result.toString());
                    // A non-success code changes nothing: the header, footer and empty view keep
                    // their previous state.
                    if (result.getCode().equals(ApiUrls.successCode)) {
                        // The data field is turned back into text and parsed again as CouponsData.
                        couponsData = JSON.parseObject(result.getData().toString(), CouponsData.class);
                        if (couponsData.getList().size() > 0) {
                            couponSource = (ArrayList<Coupon>) couponsData.getList();
                            // The first page is page 1: onSearch sets it back before the request.
                            couponList = PageUtil.getCouponPage(couponSource, page);

                            // Each successful search puts a new adapter on the result view in
                            // place of the previous one.
                            couponAdapter = new CouponAdapter(couponList, view.getActivity());
                            recyclerView.setAdapter(couponAdapter);
                            header.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.GONE);
                            view.getEmptyView().setVisibility(View.GONE);
                        } else {
                            header.setVisibility(View.GONE);
                            footer.setVisibility(View.GONE);
                            view.getEmptyView().setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<Result> response) {
                // On failure the header and footer are hidden and the empty view is shown,
                // whatever results were on screen before.
                Logger.d("onFailed result code:" + response.getHeaders().getResponseCode());
                header.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                view.getEmptyView().setVisibility(View.VISIBLE);

            }
        });

        // These listeners use couponAdapter and couponSource, which are set only once a non-empty
        // response has arrived; until then they change nothing.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                // After a refresh, the list shows page 1 of the source again.
                page = 1;
                recyclerView.refreshComplete();
                // couponList is cleared and refilled in place, because the adapter holds that same
                // list instance.
                if (couponAdapter != null) {
                    couponList.clear();
                    couponList.addAll(PageUtil.getCouponPage(couponSource, page));
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more appends the next slice of couponSource to couponList;
                // PageUtil.getCouponPage decides the slice size.
                page++;
                recyclerView.loadMoreComplete();
                if (couponAdapter == null) {
                    return;
                }
                // For example, after page 1 has been shown, the first load-more asks PageUtil for
                // page 2 of couponSource and appends it.
                List<Coupon> list = PageUtil.getCouponPage(couponSource, page);
                for (Coupon temp : list) {
                    couponList.add(temp);
                }
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps at most 50 keywords. With 50 stored, a new keyword first removes the oldest, at index
     * 0; a keyword already present removes nothing.
     */
    private void saveHistory(String search) {
        // 0.超过50,移除最早的一个
        if (history.size() >= 50 && !history.contains(search)) {
            // With 50 stored and a new keyword, this removal and the add below leave the size at
            // 50.
            history.remove(0);
        }
        // 1.不包含此关键字时添加并保存
        if (!history.contains(search)) {
            // New keywords go to the end of the list, so the oldest is the first.
            history.add(search);
            // The whole list is written as a JSON string under the "app" store. It is written only
            // when a keyword is added, and this is the string loadHistory reads back.
            AppCache.putString("app", PrefKeys.searchHistoryList, JSON.toJSONString(history));
        }
        // 2.刷新列表
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as loadCoupons (a new search shows page 1), but for goods, using searchList and
     * PageUtil.getGoodsPage.
     */
    private void loadGoods(String search, XRecyclerView recyclerView, RelativeLayout header, LinearLayout footer) {
        // Goods results are matched by ApiCodes.searchList rather than the coupon request id.
        ApiClient.getInstance().searchGoods(search, view.getActivity(), new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                if (what == ApiCodes.searchList) {
                    Result result = response.get();
                    Logger.d(result.toString());
                    if (result.getCode().equals(ApiUrls.successCode)) {
                        goodsData = JSON.parseObject(result.getData().toString(), GoodsData.class);
                        if (goodsData.getList().size() > 0) {
                            // goodsSource keeps the whole result so that later pages can be cut
                            // from it without another request.
                            goodsSource = (ArrayList<Good>) goodsData.getList();
                            goodsList = PageUtil.getGoodsPage(goodsSource, page);

                            // A new GoodsAdapter takes over the result view from any earlier goods
                            // or coupon adapter.
                            goodsAdapter = new GoodsAdapter(goodsList, view.getActivity());
                            recyclerView.setAdapter(goodsAdapter);
                            header.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.GONE);
                            view.getEmptyView().setVisibility(View.GONE);
                        } else {
                            header.setVisibility(View.GONE);
                            footer.setVisibility(View.GONE);
                            view.getEmptyView().setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<Result> response) {
                // As with coupons, a failure hides the header and footer and shows the empty view.
                Logger.d("onFailed result code:" + response.getHeaders().getResponseCode());
                header.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                view.getEmptyView().setVisibility(View.VISIBLE);

            }
        });

        // This replaces any coupon listener set by an earlier coupon search on the same result
        // view.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                page = 1;
                recyclerView.refreshComplete();
                // goodsAdapter is null until the first non-empty goods response, so a refresh
                // before then only resets page.
                if (goodsAdapter != null) {
                    goodsList.clear();
                    goodsList.addAll(PageUtil.getGoodsPage(goodsSource, page));
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                page++;
                recyclerView.loadMoreComplete();
                if (goodsAdapter == null) {
                    return;
                }
                // Slices are taken from goodsSource in memory; load-more never sends a new
                // request.
                List<Good> list = PageUtil.getGoodsPage(goodsSource, page);
                for (Good temp : list) {
                    goodsList.add(temp);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the saved JSON keyword list from the "app" store.
     */
    private void loadHistory() {
        String list = AppCache.getString("app", PrefKeys.searchHistoryList);
        history = JSON.parseArray(list, String.class);
        // If parseArray yields null, history becomes an empty list so that saveHistory can add to
        // it.
        if (history == null) {
            history = new ArrayList<>();
        }
    }

    @Override
    public void start() {
        // final because the tag callback, which runs after the response, uses it.
        final TagFlowLayout mFlowLayout = view.getTagLayout();
        XRecyclerView recyclerView = view.getRecyclerView();
        final EditText editText = view.getEditText();

        // 设置编辑提示
        if (view.getSearchType() == 1) {
            // Type 1 is the goods search and type 3 the coupon search. Any other type keeps the
            // default hint.
            editText.setHint(R.string.search_goods);
        }
        // Both checks run on their own; types 1 and 3 cannot both match, so only one hint is ever
        // set.
        if (view.getSearchType() == 3) {
            editText.setHint(R.string.search_coupon_goods);
        }

        // 1.获取历史
        loadHistory();

        // 2.加载历史
        historyAdapter = new SearchHistoryAdapter(history);
        // A tapped history keyword is put into the edit box and searched at once, which also moves
        // it through saveHistory.
        historyAdapter.setListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, String keyWord) {
                // 3.点击搜索
                editText.setText(keyWord);
                onSearch(keyWord);
            }
        });
        // History goes into getRecyclerView, while results go into getResultView in onSearch, so
        // the two lists never share an adapter.
        recyclerView.setAdapter(historyAdapter);

        // 4.加载关键词
        ApiClient.getInstance().loadSearchTags(new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                // The tag listeners and adapter are installed only after a successful tag
                // response; until then the tag layout has nothing to tap.
                if (what == ApiCodes.searchTags) {
                    Result result = response.get();
                    Logger.d(result.toString());
                    if (result.getCode().equals(ApiUrls.successCode)) {
                        final TagsData data = JSON.parseObject(result.getData().toString(), TagsData.class);
                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // position indexes data.getList, the same list handed to
                                // FlowTagAdapter, so tag positions and keywords match.
                                String tag = data.getList().get(position);
                                editText.setText(tag);
                                // A tapped tag always fills the edit box, but only a tag that
                                // passes checkAndCache starts a search.
                                if (StringUtil.checkAndCache(tag, false)) {
                                    onSearch(tag);
                                }
                                return false;
                            }
                        });
                        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
                            @Override
                            public void onTagSelect(Set<Integer> selectPosSet) {
                                Logger.d("choose:" + selectPosSet.toString());
                            }
                        });
                        tagAdapter = new FlowTagAdapter(data.getList());
                        mFlowLayout.setAdapter(tagAdapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<Result> response) {
                // A failed tag request is only logged, and the tag layout stays empty.
                Logger.d("result code:" + response.getHeaders().getResponseCode());
            }
        });

    }

    @Override
    public void onSearch(String search) {
        // The result views are fetched again on each search and handed to the loaders, which keep
        // them in their callbacks.
        final XRecyclerView recyclerView = view.getResultView();
        final RelativeLayout header = view.getHeaderLayout();
        final LinearLayout footer = view.getFooterLayout();

        // 5.缓存关键词
        saveHistory(search);
        // Resetting page here means the response handler cuts page 1, and any load-more starts
        // again from 2.
        page = 1;

        // The keyword is saved to history before the request, even if the request then fails.
        // Search types other than 1 and 3 only save it.
        if (view.getSearchType() == 1) {
            // Goods search uses loadGoods; with type 3 the coupon branch below runs instead.
            loadGoods(search, recyclerView, header, footer);
        } else
        if (view.getSearchType() == 3) {
            loadCoupons(search, recyclerView, header, footer);
        }
    }

    @Override
    public void onClear() {
        // 1.清空数据
        history.clear();
        // The empty list is saved as its JSON text, so the next loadHistory also reads an empty
        // history.
        AppCache.putString("app", PrefKeys.searchHistoryList, JSON.toJSONString(history));
        // 2.adapter刷新
        historyAdapter.notifyDataSetChanged();
    }
}
