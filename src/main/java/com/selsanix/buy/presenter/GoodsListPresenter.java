/*
 * Shows the goods returned by SearchHistory.getGoodHistory in a recycler view, or shows the empty
 * view when there are none. The list is read once, in start.
 */
package com.selsanix.buy.presenter;

import android.view.View;

import com.selsanix.buy.adapter.GoodsAdapter;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.contract.RefreshListContract;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class GoodsListPresenter implements RefreshListContract.RefreshListPresenter {

    private final RefreshListContract.RefreshListView view;
    private ArrayList<Good> goodsList;
    private GoodsAdapter goodsAdapter;

    public GoodsListPresenter(RefreshListContract.RefreshListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        XRecyclerView recyclerView = view.getRecyclerView();
        goodsList = SearchHistory.getGoodHistory();
        goodsAdapter = new GoodsAdapter(goodsList, view.getActivity());

        // Both callbacks are empty, so pull-to-refresh and load-more never reload or page the
        // list.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The adapter is attached only when there is at least one good. With zero goods the
        // recycler view is hidden and has no adapter.
        if (goodsList.size() > 0) {
            recyclerView.setAdapter(goodsAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            view.getEmptyView().setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            view.getEmptyView().setVisibility(View.VISIBLE);
        }
    }
}
