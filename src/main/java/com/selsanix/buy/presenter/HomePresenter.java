/*
 * Builds the main screen's three tabs and the search bar that goes with them. The constructor only
 * creates the fragment list. start saves the Alibc session if the user is logged in, then builds
 * the labels, icons and fragments, gives them to the indicator through a TabPagerAdapter, and
 * installs a tab listener. That listener reports an analytics event, records currentTab and shows
 * or hides the search bar. onActivityResult passes results on to every tab fragment. selectTab
 * needs start to have run first.
 */
package com.selsanix.buy.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.adapter.TabPagerAdapter;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.contract.ActivityResultContract;
import com.selsanix.buy.fragment.ChopCartFragment;
import com.selsanix.buy.fragment.CouponFragment;
import com.selsanix.buy.fragment.HomeFragment;
import com.selsanix.buy.fragment.MyFragment;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.SessionUtil;
import com.selsanix.buy.widget.indicator.IndicatorView;
import com.selsanix.common.Log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements ActivityResultContract.ActivityResultPresenter {

    private List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private IndicatorView tabIndicator;
    /**
     * Starts at 0, and only the tab-select listener writes it.
     */
    private int currentTab = 0;

    private final ActivityResultContract.ActivityResultView view;

    public HomePresenter(ActivityResultContract.ActivityResultView view) {
        this.view = view;
        view.setPresenter(this);

        // The list is created here rather than in start, so an onActivityResult that comes before
        // start finds it empty and forwards nothing.
        fragments = new ArrayList<>();
    }

    @Override
    public void start() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        boolean isLogin = alibcLogin.isLogin();
        if (isLogin) {
            // The session is saved only when logged in; otherwise any stored session is left as it
            // is.
            SessionUtil.saveSession(alibcLogin.getSession());
            Logger.d("taobao islogin true");
        }

        tabIndicator = view.getIndicator();

        // The labels, icons and fragments are matched by index: tab 0 is home, 1 is coupon and 2
        // is my.
        String[] tabText = new String[]{
                ResUtil.getString(R.string.home_home),
                ResUtil.getString(R.string.home_coupon),
                ResUtil.getString(R.string.home_my)
        };
        int[] tabIcons = new int[]{
                R.drawable.home_1_selector,
                R.drawable.home_coupon_selector,
                R.drawable.home_my_4_selector
        };

        ChopCartFragment hiddenFragment = new ChopCartFragment();
        hiddenFragment.setOnLoginListener(this);

        fragments.add(new HomeFragment());
        fragments.add(new CouponFragment());
        fragments.add(new MyFragment());

        pagerAdapter = new TabPagerAdapter(view.getSupportFragmentManager(), tabText, tabIcons, fragments);
        tabIndicator.setAdapter(pagerAdapter);
        tabIndicator.setOnTabSelectListener(new IndicatorView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int select, int tabPosition) {
                // The event name is PrefKeys.pageKeyFormat filled with the tab position, so each
                // tab reports its own event.
                String pageName = String.format(PrefKeys.pageKeyFormat, tabPosition);
                com.umeng.analytics.MobclickAgent.onEvent(view.getActivity(), pageName);
                currentTab = tabPosition;

                // The search bar is hidden first and shown again only for tabs 0 and 1, which also
                // set the search hint. Tab 2 leaves it hidden.
                view.getSearchLayout().setVisibility(View.GONE);

                if (currentTab == 0) {
                    view.getSearchLayout().setVisibility(View.VISIBLE);
                    view.getEditText().setHint(R.string.search_goods);
                } else if (currentTab == 1) {
                    view.getSearchLayout().setVisibility(View.VISIBLE);
                    view.getEditText().setHint(R.string.search_coupon_goods);
                }
            }
        });

    }

    /**
     * Moves the indicator to tab index `tabIndex`.
     */
    @Override
    public void selectTab(int tabIndex) {
        // tabIndicator is set in start, so this must not be called before start.
        tabIndicator.setCurrentItem(tabIndex, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment receives every result, whichever tab is showing, so each must check
        // requestCode itself.
        if (fragments.size() > 0) {
            for (BaseFragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public int getCurrentTab() {
        // Returns the last position reported by the tab listener, or 0 before any tab has been
        // selected.
        return currentTab;
    }

}
