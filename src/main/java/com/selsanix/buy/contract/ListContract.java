/*
 * Pairs a list presenter that declares only start with a view that exposes a recycler view, an
 * empty-state layout, its hosting BaseFragment and activity, and two ints: a category id and an
 * hour.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

public class ListContract {

    public interface ListPresenter extends Presenter<ListView> {
    }

    public interface ListView extends MvpView<ListPresenter> {

        XRecyclerView getRecyclerView();

        LinearLayout getEmptyView();

        BaseFragment getFragment();

        Activity getActivity();

        /**
         * The category id and hour are supplied by the view, not the presenter.
         */
        int getCategoryId();

        int getHour();
    }
}
