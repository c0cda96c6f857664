/*
 * Builds a tabbed page from a ScrollIndicatorView over an SViewPager, joined into an
 * IndicatorPager that a CategoryPresenter fills once it is started. The indicator is created in
 * onLazyLoad before the presenter, so getIndicator already returns it when start runs. Until
 * onLazyLoad, getIndicator returns null.
 */
package com.selsanix.buy.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.selsanix.buy.R;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.contract.IndicatorContract;
import com.selsanix.buy.presenter.CategoryPresenter;
import com.selsanix.buy.widget.indicator.IndicatorPager;
import com.selsanix.buy.widget.indicator.ScrollIndicatorView;
import com.selsanix.buy.widget.indicator.scrollbar.ColorScrollBar;
import com.selsanix.buy.widget.indicator.transition.TextTransitionListener;
import com.selsanix.buy.widget.viewpager.SViewPager;

public class CouponFragment extends LazyFragment implements IndicatorContract.IndicatorView {

    private IndicatorPager indicator;
    private IndicatorContract.IndicatorPresenter presenter;


    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    public IndicatorPager getIndicator() {
        return indicator;
    }

    @Override
    public void setPresenter(IndicatorContract.IndicatorPresenter presenter) {
        this.presenter = presenter;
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
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        inflateView(R.layout.frag_home_coupon);
        SViewPager svp = (SViewPager) findView(R.id.frag_home_view_pager);
        ScrollIndicatorView sip = (ScrollIndicatorView) findView(R.id.frag_home_indicator);

        // 设置滚动颜色和文字大小缩放
        sip.setOnTransitionListener(
                new TextTransitionListener()
                        .setColor(Color.RED, Color.GRAY)
                        .setSize(12 * 1.3f, 12));

        // 滚动指示器
        sip.setScrollBar(new ColorScrollBar(getContext(), Color.RED, 4));
        svp.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
        // torn down when the user switches between them.
        svp.setOffscreenPageLimit(4);
        indicator = new IndicatorPager(sip, svp);

        // The instance is not kept. start() relies on this constructor having called setPresenter.
        new CategoryPresenter(this);
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
