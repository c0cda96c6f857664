package com.selsanix.buy.presenter;

import android.view.View;

import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.adapter.GoodsAdapter;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.callback.GoodCallback;
import com.selsanix.buy.contract.ListPageContract;
import com.selsanix.buy.util.PageUtil;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the goods of one topic. It downloads pages of 100 and keeps only goods whose topic id
 * equals view.getColumnCount().
 */
public class TopicGoodsPresenter implements ListPageContract.ListPagePresenter {

    private final ListPageContract.ListPageView view;
    private XRecyclerView recyclerView;
    private ArrayList<Good> goodsList;
    /**
     * allGoods collects every matching good across all requests and is never cleared here.
     */
    private ArrayList<Good> allGoods = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    private int refreshCount = 0;

    /**
     * page counts display pages, while requestPage counts server pages and only grows.
     */
    private int page = 1;

    private int requestPage = 1;

    public TopicGoodsPresenter(ListPageContract.ListPageView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadGoods(int requestPage, int size, final int page) {
        ApiClient.getInstance().loadGoods(requestPage, size, view.getActivity(), new GoodCallback() {
            @Override
            public void clear() {
                recyclerView.setNoMore(true);
            }

            @Override
            public void setGoods(ArrayList<Good> goods) {
                for (int i = 0; i < goods.size(); i++) {
                    Good good = goods.get(i);
                    if (good != null) {
                        // Null entries and goods of other topics are skipped.
                        if (view.getColumnCount() == good.getTopic_id()) {
                            allGoods.add(good);
                        }
                    }
                }

                // If a batch of 100 leaves fewer than PrefKeys.pageSize matches, or the display
                // page is not yet filled, the next server page is requested. The chain ends only
                // when enough goods match or setGoods stops being called.
                if (allGoods.size() < PrefKeys.pageSize || !PageUtil.hasPage2(allGoods, page)) {
                    TopicGoodsPresenter.this.requestPage++;
                    loadGoods(TopicGoodsPresenter.this.requestPage, 100, page);
                } else {
                    goodsList = PageUtil.getPage2(allGoods, page);
                    goodsAdapter = new GoodsAdapter(goodsList, view.getActivity());
                    recyclerView.setAdapter(goodsAdapter);
                    goodsAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.getEmptyView().setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void start() {
        // recyclerView is assigned first: the callbacks use it, and a cached page answers at once.
        recyclerView = view.getRecyclerView();
        loadGoods(requestPage, 100, page);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                page = 0;
                recyclerView.refreshComplete();
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                page++;
                recyclerView.loadMoreComplete();

                // When the cached goods do not reach the next page, another server page is fetched
                // and setGoods shows it.
                if (!PageUtil.hasPage2(allGoods, page)) {
                    TopicGoodsPresenter.this.requestPage++;
                    loadGoods(TopicGoodsPresenter.this.requestPage, 100, page);
                } else {
                    List<Good> list = PageUtil.getPage2(allGoods, page);
                    for (Good temp : list) {
                        goodsList.add(temp);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
