package com.selsanix.buy.widget.indicator.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pages that also supply the view of their tab.
 */
public abstract class IndicatorPagerAdapter extends FragmentPagerAdapter {

    public IndicatorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The tab of page position; container is the row the tab goes into (for inflating only).
     */
    public abstract View getTabView(int position, View convertView, ViewGroup container);
}
