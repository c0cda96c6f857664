/*
 * Builds the profile tab: a set of rows, each with this fragment as its click listener, plus text
 * views that a MinePresenter fills through the three TextView2 getters. onClick dispatches by view
 * id to the order and cart pages, the history and settings screens, the identity dialog, the
 * rating page, or the shop-account row. That row logs in, or after a confirmation logs out,
 * through the presenter. The identity label is set from App's stored identity when the views are
 * built and is refreshed when the dialog changes it.
 */
package com.selsanix.buy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.selsanix.buy.App;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.HistoryActivity;
import com.selsanix.buy.activity.SettingActivity;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.contract.TextContract;
import com.selsanix.buy.presenter.MinePresenter;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.ScreenUtils;
import com.selsanix.buy.widget.dialog.ConfirmDialog;
import com.selsanix.buy.widget.dialog.ItemListDialog;

public class MyFragment extends LazyFragment implements View.OnClickListener, TextContract.TextView2 {

    private TextView titleView;
    private TextContract.TextPresenter presenter;

    // 我的订单
    private LinearLayout orderLayout;
    // 浏览历史
    private LinearLayout historyLayout;
    // 购物车
    private LinearLayout cartLayout;
    // 反馈
    private LinearLayout feedbackLayout;
    private LinearLayout identityLayout;
    private TextView identityText;
    private TextView taobaoText;
    private TextView taobaoAuthText;
    private LinearLayout settingLayout;
    private LinearLayout commentLayout;
    private LinearLayout taobaoLayout;
    private void initViews() {
        titleView = (TextView) findView(R.id.tv_topbar_title);
        orderLayout = (LinearLayout) findView(R.id.ll_my_order);
        orderLayout.setOnClickListener(this);
        historyLayout = (LinearLayout) findView(R.id.ll_my_history);
        historyLayout.setOnClickListener(this);
        cartLayout = (LinearLayout) findView(R.id.ll_my_cart);
        cartLayout.setOnClickListener(this);
        identityLayout = (LinearLayout) findView(R.id.ll_my_identity);
        identityLayout.setOnClickListener(this);
        settingLayout = (LinearLayout) findView(R.id.ll_setting);
        settingLayout.setOnClickListener(this);
        taobaoLayout = (LinearLayout) findView(R.id.ll_taobao);
        taobaoLayout.setOnClickListener(this);
        taobaoText = (TextView) findView(R.id.tv_taobao);
        taobaoAuthText = (TextView) findView(R.id.tv_taobao_auth);
        feedbackLayout = (LinearLayout) findView(R.id.ll_shoping_feeback);
        feedbackLayout.setVisibility(View.GONE);
        feedbackLayout.setOnClickListener(this);
        identityText = (TextView) findView(R.id.tv_my_identity);
        commentLayout = (LinearLayout) findView(R.id.ll_comment);
        commentLayout.setOnClickListener(this);
        int identity = App.getInstance().getIdentity();
        // A negative identity means none has been chosen and shows entry 3 of the identity names.
        // Any other value is used directly as the index, so the array needs at least four entries
        // and more entries than the largest stored identity.
        identityText.setText(ResUtil.getStringArray(R.array.shenfen)[identity < 0 ? 3 : identity]);

    }
    /**
     * Unlike HomeFragment's version, there is no cancel listener and nothing is reloaded; only the
     * label can change.
     */
    private void showIdentityDialog() {
        String[] identityArray = ResUtil.getStringArray(R.array.shenfen);
        ItemListDialog identityDialog = new ItemListDialog(activity, identityArray,
                ResUtil.getString(R.string.xuanzhe_shenfen), 1, new ItemListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int index, String value) {

                // An unchanged choice is skipped. The label is re-read from App rather than from
                // index, so it shows what setIdentity actually stored.
                if (App.getInstance().getIdentity() != index) {
                    App.getInstance().setIdentity(index);
                    identityText.setText(ResUtil.getStringArray(R.array.shenfen)[App.getInstance().getIdentity()]);
                }
            }
        });
        identityDialog.show();
    }
    @Override
    public TextView getFirstTextView() {
        return titleView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without checking the request code.
        CallbackContext.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setPresenter(TextContract.TextPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TextView getSecondTextView() {
        // Returns the text view the presenter fills; null until initViews has run in onLazyLoad.
        return taobaoText;
    }

    @Override
    public TextView getThirdTextView() {
        return taobaoAuthText;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        inflateView(R.layout.frag_home_my);
        initViews();

        // Not stored here. presenter.start() below and the login and logout calls in onClick all
        // need this constructor to have called setPresenter.
        new MinePresenter(this);

        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against a row bound in initViews. Only those rows register this
        // listener, so the fields are already set whenever a click arrives.
        if (v.getId() == orderLayout.getId()) {
            AliTradeHelper.openOrdersPage(getActivity());
        } else if (v.getId() == cartLayout.getId()) {
            AliTradeHelper.openCartPage(getActivity());
        } else if(v.getId() == historyLayout.getId()) {
            startActivity(HistoryActivity.createIntent(activity));
        } else if (v.getId() == identityLayout.getId()) {
            showIdentityDialog();
        } else if (v.getId() == settingLayout.getId()) {
            startActivity(SettingActivity.createIntent(activity));
        } else if (v.getId() == feedbackLayout.getId()) {
            AppCache.clearPrefs("app");
        } else if (v.getId() == commentLayout.getId()) {
            ScreenUtils.openComment(activity);
        } else if (v.getId() == taobaoLayout.getId()) {
            // When logged in, a confirmation dialog comes first, and only a confirmed answer calls
            // onLogout. When not logged in, onLogin runs at once with no dialog.
            if (App.getInstance().isLogin()) {
                // The boolean and the 0 are passed to ConfirmDialog as given. The listener ignores
                // id and acts only on confirmed.
                new ConfirmDialog(getContext(), getString(R.string.tips_title),
                        getString(R.string.taobao_revoked_authorize), true,
                        0, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onResult(int id, boolean confirmed) {
                        if (confirmed) {
                            presenter.onLogout();
                        }
                    }
                }).show();
            } else {
                presenter.onLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
