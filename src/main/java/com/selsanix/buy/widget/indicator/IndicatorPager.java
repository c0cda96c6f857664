/*
 * Fills the tab row and the pager from one adapter and keeps the selected tab in step with the
 * page. Every page change, whether swiped, tapped or set through setCurrentItem, goes through the
 * one page listener, which remembers the previous position for the callback.
 */
package com.selsanix.buy.widget.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selsanix.buy.widget.indicator.adapter.IndicatorPagerAdapter;

/**
 * Binds a ScrollIndicatorView to a ViewPager: a tab tap shows its page, a page change selects its
 * tab and tells the listener.
 */
public class IndicatorPager implements IndicatorView {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnTabSelectListener listener;
    private int selected;

    public IndicatorPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int previous = selected;
                // previous keeps the old position for the listener before the field moves on.
                selected = position;
                IndicatorPager.this.indicatorView.select(position);
                if (listener != null) {
                    listener.onTabSelected(previous, position);
                }
            }
        });
    }

    @Override
    public void setAdapter(IndicatorPagerAdapter adapter) {
        // Old tabs go before the new adapter is set, so tab and page counts match.
        indicatorView.removeAllTabs();
        viewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // null is passed as the view to reuse, with the tab container as parent.
            View tab = adapter.getTabView(i, null, indicatorView.getTabContainer());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation; the page listener then selects the tab.
                    viewPager.setCurrentItem(position, false);
                }
            });
            indicatorView.addTab(tab);
        }
        // Selection is synced directly here, without calling the listener.
        selected = viewPager.getCurrentItem();
        indicatorView.select(selected);
    }

    @Override
    public void clear() {
        indicatorView.removeAllTabs();
        if (viewPager.getAdapter() != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentItem(int item, boolean smooth) {
        viewPager.setCurrentItem(item, smooth);
    }
}
