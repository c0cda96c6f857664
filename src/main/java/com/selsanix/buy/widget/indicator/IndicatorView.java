package com.selsanix.buy.widget.indicator;

import com.selsanix.buy.widget.indicator.adapter.IndicatorPagerAdapter;

/**
 * A row of tabs bound to pages: the presenters fill it with an adapter and follow the selection.
 */
public interface IndicatorView {

    /**
     * Shows the adapter's pages and one tab per page.
     */
    void setAdapter(IndicatorPagerAdapter adapter);

    /**
     * Removes the tabs and the pages.
     */
    void clear();

    void setOnTabSelectListener(OnTabSelectListener listener);

    void setCurrentItem(int item, boolean smooth);

    interface OnTabSelectListener {
        /**
         * select is the previously selected position, tabPosition the newly selected one.
         */
        void onTabSelected(int select, int tabPosition);
    }
}
