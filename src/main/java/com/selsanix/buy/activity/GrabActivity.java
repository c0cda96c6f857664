/*
 * Shows hour-grab lists as a scrollable tab strip tied to a swipeable pager through
 * IndicatorPager. The activity builds and styles the views, then hands itself to
 * GrabCategoryPresenter. The presenter reaches the indicator, the activity and the fragment
 * manager through the IndicatorView getters. This class adds no tabs itself.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.contract.IndicatorContract;
import com.selsanix.buy.presenter.GrabCategoryPresenter;
import com.selsanix.buy.widget.indicator.IndicatorPager;
import com.selsanix.buy.widget.indicator.ScrollIndicatorView;
import com.selsanix.buy.widget.indicator.scrollbar.ColorScrollBar;
import com.selsanix.buy.widget.indicator.transition.TextTransitionListener;
import com.selsanix.buy.widget.viewpager.SViewPager;

/**
 * Hour-grab screen: one tab and one list page per hour.
 */
public class GrabActivity extends BaseActivity implements IndicatorContract.IndicatorView {

    private IndicatorPager indicator;
    private IndicatorContract.IndicatorPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab);
        initTopBar(getString(R.string.grab_title));

        SViewPager svp = (SViewPager) findViewById(R.id.frag_home_view_pager);
        ScrollIndicatorView sip = (ScrollIndicatorView) findViewById(R.id.frag_home_indicator);
        // The selected tab's text is red at 12 × 1.3 = 15.6, and the other tabs are grey at 12.
        sip.setOnTransitionListener(
                new TextTransitionListener()
                        .setColor(Color.RED, Color.GRAY)
                        .setSize(12 * 1.3f, 12));
        // A red bar of thickness 4 marks the selected tab.
        sip.setScrollBar(new ColorScrollBar(this, Color.RED, 4));
        svp.setCanScroll(true);
        svp.setOffscreenPageLimit(4);
        indicator = new IndicatorPager(sip, svp);

        // The presenter field is written only in setPresenter, so this constructor must register
        // itself through it before start() is called below; otherwise start() throws a
        // NullPointerException.
        new GrabCategoryPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(IndicatorContract.IndicatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IndicatorPager getIndicator() {
        return indicator;
    }

    /**
     * An activity has no child fragment manager, so this returns getSupportFragmentManager() under
     * the name the contract uses.
     */
    @Override
    public FragmentManager getChildFragmentManager() {
        return getSupportFragmentManager();
    }
}
