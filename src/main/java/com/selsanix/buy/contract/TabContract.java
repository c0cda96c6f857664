/*
 * Pairs a tab presenter with nothing beyond start and a view that exposes its activity, an
 * IndicatorPager and a child FragmentManager, the same accessors IndicatorContract's view
 * declares.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.indicator.IndicatorPager;

public class TabContract {

    public interface TabPresenter extends Presenter<TabView> {
    }

    public interface TabView extends MvpView<TabPresenter> {

        Activity getActivity();

        IndicatorPager getIndicator();

        FragmentManager getChildFragmentManager();
    }
}
