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
 * equals view.getTopicId().
 */
public class TopicGoodsPresenter implements ListPageContract.ListPagePresenter {

    private final ListPageContract.ListPageView view;
    private XRecyclerView recyclerView;
    private ArrayList<Good> goodsList = new ArrayList<>();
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
                // No more goods on the server: those gathered for the page (fewer than a page) show.
                recyclerView.setNoMore(true);
                if (PageUtil.hasGoodsPage(allGoods, page)) {
                    goodsList.addAll(PageUtil.getGoodsPage(allGoods, page));
                    goodsAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.getEmptyView().setVisibility(View.GONE);
                }
            }

            @Override
            public void setGoods(ArrayList<Good> goods) {
                for (int i = 0; i < goods.size(); i++) {
                    Good good = goods.get(i);
                    if (good != null) {
                        // Null entries and goods of other topics are skipped.
                        if (view.getTopicId() == good.getTopic_id()) {
                            allGoods.add(good);
                        }
                    }
                }

                // If a batch of 100 leaves fewer than PrefKeys.pageSize matches, or the display
                // page is not yet filled, the next server page is requested. The chain ends when
                // enough goods match or an empty answer calls clear.
                if (allGoods.size() < PrefKeys.pageSize || !PageUtil.hasGoodsPage(allGoods, page)) {
                    TopicGoodsPresenter.this.requestPage++;
                    loadGoods(TopicGoodsPresenter.this.requestPage, 100, page);
                } else {
                    // The page is appended below the goods already shown.
                    goodsList.addAll(PageUtil.getGoodsPage(allGoods, page));
                    goodsAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.getEmptyView().setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void start() {
        // recyclerView and its adapter come first: the callbacks use them, and a cached page
        // answers at once.
        recyclerView = view.getRecyclerView();
        goodsAdapter = new GoodsAdapter(goodsList, view.getActivity());
        recyclerView.setAdapter(goodsAdapter);
        loadGoods(requestPage, 100, page);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                // The list starts over at page 1 of the goods gathered so far; load-more goes on
                // from there.
                page = 1;
                goodsList.clear();
                goodsList.addAll(PageUtil.getGoodsPage(allGoods, page));
                recyclerView.setNoMore(false);
                recyclerView.refreshComplete();
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                page++;
                recyclerView.loadMoreComplete();

                // When the cached goods do not reach the next page, another server page is fetched
                // and setGoods shows it.
                if (!PageUtil.hasGoodsPage(allGoods, page)) {
                    TopicGoodsPresenter.this.requestPage++;
                    loadGoods(TopicGoodsPresenter.this.requestPage, 100, page);
                } else {
                    List<Good> list = PageUtil.getGoodsPage(allGoods, page);
                    for (Good temp : list) {
                        goodsList.add(temp);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
