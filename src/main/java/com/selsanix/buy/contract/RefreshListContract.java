/*
 * Pairs a refresh-list presenter that declares nothing beyond start with a view that exposes a
 * recycler view, its activity and an empty-state layout.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

public class RefreshListContract {

    public interface RefreshListPresenter extends Presenter<RefreshListView> {


    }

    public interface RefreshListView extends MvpView<RefreshListPresenter> {

        XRecyclerView getRecyclerView();

        Activity getActivity();

        LinearLayout getEmptyView();
    }
}
