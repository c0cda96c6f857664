/*
 * Shows the goods of one topic in the act_list list, with the title taken from the intent.
 * newIntent packs the title and the id; onCreate reads the title back, and getTopicId reads the id
 * back for TopicGoodsPresenter.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.contract.ListPageContract;
import com.selsanix.buy.presenter.TopicGoodsPresenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * The goods of one topic.
 */
public class TopicActivity extends BaseActivity implements ListPageContract.ListPageView {

    private ListPageContract.ListPagePresenter presenter;
    private XRecyclerView recyclerView;

    public static Intent newIntent(Context context, String title, int id) {
        return new Intent(context, TopicActivity.class).putExtra("title", title).putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        // If the extra is missing, the title is null and the top bar shows no text.
        initTopBar(getIntent().getStringExtra("title"));
        recyclerView = initList(R.id.xrv_category);
        // Must call setPresenter during construction, because presenter.start() follows
        // immediately.
        new TopicGoodsPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(ListPageContract.ListPagePresenter presenter) {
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
        // Looked up on every call rather than cached.
        return (LinearLayout) findViewById(R.id.ll_loading);
    }

    /**
     * The topic id: the presenter keeps the goods of this topic.
     */
    @Override
    public int getTopicId() {
        // Defaults to 0 when the intent has no id.
        return getIntent().getIntExtra("id", 0);
    }
}
