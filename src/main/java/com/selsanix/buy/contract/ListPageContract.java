/*
 * Pairs a list-page presenter that declares only start with a view that exposes a recycler view,
 * its activity, an empty-state layout and an int topic id.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * 描述: 列表页面
 */
public class ListPageContract {

    public interface ListPagePresenter extends Presenter<ListPageView> {
    }

    /**
     * getTopicId names the topic whose goods the list shows.
     */
    public interface ListPageView extends MvpView<ListPagePresenter> {

        XRecyclerView getRecyclerView();

        Activity getActivity();

        LinearLayout getEmptyView();

        int getTopicId();
    }
}
