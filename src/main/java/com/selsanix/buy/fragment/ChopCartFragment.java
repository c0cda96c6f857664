/*
 * Hosts the cart tab. onLazyLoad inflates its layout, binds the title, login button and web views,
 * then creates a CartPresenter and starts it. The presenter reaches the title through
 * getTitleView, and a tap on the login button is handed to it. Activity results are passed on to
 * CallbackContext.
 */
package com.selsanix.buy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.selsanix.buy.R;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.contract.ActivityResultContract;
import com.selsanix.buy.contract.TopbarContract;
import com.selsanix.buy.presenter.CartPresenter;

public class ChopCartFragment extends LazyFragment implements View.OnClickListener, TopbarContract.TopbarView{

    private TopbarContract.TopbarPresenter presenter;
    private ActivityResultContract.ActivityResultPresenter loginListener;

    private TextView titleView;
    private Button loginButton;
    // 淘宝登录
    private LinearLayout taobaoLoginLayout;
    private LinearLayout webContainer;
    private WebView webView;
    /**
     * Must follow inflateView, because each findView searches the inflated layout.
     */
    private void initViews() {
        titleView = (TextView) findView(R.id.tv_topbar_title);

        loginButton = (Button) findView(R.id.btn_login_taobao);
        loginButton.setOnClickListener(this);
        taobaoLoginLayout = (LinearLayout) findView(R.id.ll_login_taobao);
        webContainer = (LinearLayout) findView(R.id.ll_web_view);
        webView = (WebView) findView(R.id.wv_web_view);

    }



    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    public TextView getTitleView() {
        // Null until initViews has run inside onLazyLoad.
        return titleView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its request code. Nothing else in this fragment
        // reacts to results.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(TopbarContract.TopbarPresenter presenter) {
        this.presenter = presenter;
    }
    public void setOnLoginListener(ActivityResultContract.ActivityResultPresenter loginListener) {
        this.loginListener = loginListener;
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
        inflateView(R.layout.frag_home_chopcar);
        initViews();
        // The new instance is not kept. presenter is assigned only through setPresenter, so the
        // start() call below depends on this constructor having called it.
        new CartPresenter(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == loginButton.getId()) {
            // A tap on the login button goes to presenter.openCart(). No other click is handled
            // here.
            presenter.openCart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
