/*
 * Shows one vertical list for a category and an hour, both read from the fragment arguments inside
 * onLazyLoad. After the layout and views are bound, a GrabPresenter is created and started. It
 * pulls the list, loading view, category id and hour through the ListView getters. The back-to-top
 * button is shown only when scrolling stops away from the first row, and a tap on it scrolls
 * smoothly back to row 0.
 */
package com.selsanix.buy.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.contract.ListContract;
import com.selsanix.buy.presenter.GrabPresenter;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * One list page for the category and hour read from the fragment arguments. GrabPresenter drives
 * the loading through the ListView getters below.
 */
public class HourCategoryFragment extends LazyFragment implements View.OnClickListener, ListContract.ListView {

    private XRecyclerView recyclerView;
    private int categoryId;
    private String categoryName;
    private int hour;

    private ImageView backToTopView;
    private LinearLayout loadingLayout;

    private ListContract.ListPresenter presenter;
    /**
     * Requires inflateView to have run first, since each findView searches the inflated layout.
     */
    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.xrv_category);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.list_item_blank_divider);
        recyclerView.addItemDecoration(recyclerView.new DividerDecoration(drawable));
        recyclerView.setPullRefreshEnabled(false);

        backToTopView = (ImageView) findView(R.id.iv_top);
        backToTopView.setOnClickListener(this);

        // 停止滚动且不在顶部时显示回到顶部按钮，拖动时或在顶部时隐藏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshed on every scroll state change. SETTLING hits neither branch, so the
                // button keeps its current visibility until the list goes idle or is dragged.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisiblePosition == 0) {
                        backToTopView.setVisibility(View.INVISIBLE);
                    } else {
                        backToTopView.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    backToTopView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Set only by the scroll listener. RecyclerView.NO_POSITION (-1), which is reported when no
     * row is laid out, is not 0, so it counts as away from the top.
     */
    int firstVisiblePosition;

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setPresenter(ListContract.ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LinearLayout getEmptyView() {
        // Null until onLazyLoad looks up the loading layout. That lookup comes after the presenter
        // is constructed and before start is called.
        return loadingLayout;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

    }

    @Override
    protected void onResumed() {
        super.onResumed();
    }

    @Override
    protected void onPaused() {
        super.onPaused();
    }

    @Override
    protected void onDestroyedView() {
        super.onDestroyedView();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getHour() {
        // The value read from the arguments in onLazyLoad, or 0 before then.
        return hour;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        inflateView(R.layout.frag_category);
        categoryId = getArguments().getInt("intent_cattegory_id");
        categoryName = getArguments().getString("intent_name");
        // getArguments() must not be null. Missing keys give Bundle defaults: 0 for the ints and
        // null for the name.
        hour = getArguments().getInt("intent_hour");

        initViews();

        // Not kept here. start() below works only if this constructor has passed itself to
        // setPresenter, the only writer of presenter.
        new GrabPresenter(this);

        loadingLayout = (LinearLayout) findView(R.id.ll_loading);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backToTopView.getId()) {
            // Defers the scroll to the list's message queue rather than running it inside the
            // click callback.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
