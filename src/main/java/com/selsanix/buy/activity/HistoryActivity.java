/*
 * Lists opened goods with GoodsListPresenter, reusing the act_list layout as a plain list without
 * pull-to-refresh. The empty text is replaced with the history message, and then the presenter
 * starts. The presenter gets the list, the activity and the empty view back through the
 * RefreshListView getters.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.contract.RefreshListContract;
import com.selsanix.buy.presenter.GoodsListPresenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * The goods the user has opened.
 */
public class HistoryActivity extends BaseActivity implements RefreshListContract.RefreshListView {

    private RefreshListContract.RefreshListPresenter presenter;
    private XRecyclerView recyclerView;

    public static Intent createIntent(Context context) {
        return new Intent(context, HistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        initTopBar(getString(R.string.my_history));
        ((TextView) findViewById(R.id.tv_empty)).setText(R.string.history_empty);
        recyclerView = initList(R.id.xrv_category);
        // Must call setPresenter during construction, because presenter.start() on the next line
        // reads the field that setPresenter sets.
        new GoodsListPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(RefreshListContract.RefreshListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public LinearLayout getEmptyView() {
        // Looked up on every call rather than cached; the view is ll_loading, not the tv_empty
        // view set above.
        return (LinearLayout) findViewById(R.id.ll_loading);
    }
}
