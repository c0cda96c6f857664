/*
 * Pairs an indicator presenter that adds nothing beyond start with a view that exposes its
 * activity, an IndicatorPager and a child FragmentManager, all reached through these accessors.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.indicator.IndicatorPager;

public class IndicatorContract {

    public interface IndicatorPresenter extends Presenter<IndicatorView> {
    }

    public interface IndicatorView extends MvpView<IndicatorPresenter> {

        Activity getActivity();

        IndicatorPager getIndicator();

        FragmentManager getChildFragmentManager();
    }
}
