/*
 * Sets up the home tab's category pager the same way as the coupon tab, then uses a
 * HomeCategoryPresenter to fill it. Starting the presenter waits on the user's identity. If the
 * cached identity is negative, a choice dialog is shown, and start runs after either a choice or a
 * cancel. Otherwise start runs at once, and the open counter is checked for an assessment prompt.
 * The assessment dialog logs a MobclickAgent event when it opens and another one for each choice.
 */
package com.selsanix.buy.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import com.selsanix.buy.App;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.contract.TabContract;
import com.selsanix.buy.presenter.HomeCategoryPresenter;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.ScreenUtils;
import com.selsanix.buy.widget.dialog.ItemListDialog;
import com.selsanix.buy.widget.indicator.IndicatorPager;
import com.selsanix.buy.widget.indicator.ScrollIndicatorView;
import com.selsanix.buy.widget.indicator.scrollbar.ColorScrollBar;
import com.selsanix.buy.widget.indicator.transition.TextTransitionListener;
import com.selsanix.buy.widget.viewpager.SViewPager;

import java.util.Arrays;

public class HomeFragment extends LazyFragment implements TabContract.TabView {

    private IndicatorPager indicator;
    private TabContract.TabPresenter presenter;


    // 打开次数达到配置的次数时提示评价
    private void checkAssessPrompt() {
        // 累计打开的次数
        int openTimes = AppCache.getInt("app", PrefKeys.assessOpenTimesKey);
        // 打开次数在提示次数列表中时弹出评价对话框
        if (Arrays.binarySearch(getResources().getIntArray(R.array.open_times_to_assess), openTimes) >= 0) {
            showAssessDialog();
        }
        AppCache.putInt("app", PrefKeys.assessOpenTimesKey, ++openTimes);
    }

    private void showAssessDialog() {
        // Logged as soon as the dialog is built, before any choice is made, so it counts how often
        // the dialog is shown.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), PrefKeys.assessDialogTag);
        // 引导评论
        String[] types = ResUtil.getStringArray(R.array.go_assess);
        ItemListDialog typeDialog = new ItemListDialog(getActivity(), types,
                ResUtil.getString(R.string.go_assess), 1, new ItemListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int index, String value) {
                // Indexes 0 and 1 both open the comment page and differ only in the tag passed to
                // MobclickAgent.onEvent. Index 2 opens nothing.
                if (index == 0) {
                    ScreenUtils.openComment(getContext());
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), PrefKeys.assessFiveStarTag);
                } else if (1 == index) {
                    ScreenUtils.openComment(getContext());
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), PrefKeys.assessComplainTag);
                } else if (2 == index){
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), PrefKeys.assessRefuseTag);
                }
            }
        });
        typeDialog.show();
    }

    private void showIdentityDialog() {
        String[] identityArray = ResUtil.getStringArray(R.array.shenfen);
        ItemListDialog identityDialog = new ItemListDialog(getActivity(), identityArray,
                ResUtil.getString(R.string.xuanzhe_shenfen), 1, new ItemListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int index, String value) {

                // The chosen index is stored as the identity before start, so the presenter sees
                // the new value.
                App.getInstance().setIdentity(index);
                presenter.start();
            }
        });

        // 取消选择时直接加载
        identityDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling still loads the page, but without setting any identity.
                presenter.start();
            }
        });
        identityDialog.show();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    public IndicatorPager getIndicator() {
        return indicator;
    }

    @Override
    public void setPresenter(TabContract.TabPresenter presenter) {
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
        inflateView(R.layout.frag_home_home);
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
        svp.setOffscreenPageLimit(4);
        indicator = new IndicatorPager(sip, svp);

        // The instance is not stored. The start() call in either branch below needs this
        // constructor to have called setPresenter.
        new HomeCategoryPresenter(this);

        // 如果用户没有选择身份，弹出列表对话框选择身份
        if (AppCache.getInt("app", "identity") < 0) {
            // On this branch checkAssessPrompt is not called, so the open counter does not advance
            // for this load.
            showIdentityDialog();
        } else {
            presenter.start();
            // 检查评论提示
            checkAssessPrompt();
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
