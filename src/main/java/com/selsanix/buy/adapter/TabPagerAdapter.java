/*
 * Pairs a prebuilt list of fragments with titles and icon resources for a pager that has a tab
 * indicator. Each tab is one TextView with its icon drawn above the text. The count comes from the
 * fragment list, so titles and icons need at least as many entries, all matched by position.
 */
package com.selsanix.buy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsanix.buy.App;
import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.widget.indicator.adapter.IndicatorPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends IndicatorPagerAdapter {

    private String[] titles;
    private int[] icons;
    private List<BaseFragment> fragments;
    private LayoutInflater inflater = LayoutInflater.from(App.getInstance());

    public TabPagerAdapter(FragmentManager fm, String[] titles, int[] icons, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.icons = icons;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance at that position instead of creating a new one.
        return fragments.get(position);
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_main, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // The icon resource goes in the top slot; 0 leaves the left, right and bottom slots empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        return textView;
    }


}
