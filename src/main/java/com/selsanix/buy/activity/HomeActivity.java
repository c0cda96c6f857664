/*
 * The launcher wires up the search bar, the grab icon, and a pager that cannot be swiped, together
 * with its tab indicator. It then hands all of these to HomePresenter through the
 * ActivityResultView getters and starts it. Once start has run, it asks the server for an opening
 * notice, and that request completes in the background. Tapping the search bar opens
 * SearchActivity with a type chosen from the presenter's current tab. Activity results are passed
 * on to the presenter after the framework has handled them.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.R;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.bean.OneData;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.contract.ActivityResultContract;
import com.selsanix.buy.presenter.HomePresenter;
import com.selsanix.buy.widget.dialog.ImageDialog;
import com.selsanix.buy.widget.indicator.IndicatorPager;
import com.selsanix.buy.widget.indicator.ScrollIndicatorView;
import com.selsanix.buy.widget.viewpager.SViewPager;
import com.selsanix.common.http.rest.Response;

/**
 * Launcher: the bottom tabs Home, Coupon and My, with the search bar above them.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ActivityResultContract.ActivityResultView {

    private ActivityResultContract.ActivityResultPresenter presenter;
    private IndicatorPager indicator;
    private LinearLayout searchLayout;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnClickListener(this);
        findViewById(R.id.iv_grab).setOnClickListener(this);

        SViewPager viewPager = (SViewPager) findViewById(R.id.vp_home);
        // Swiping between pages is turned off, so the indicator is what changes pages.
        viewPager.setCanScroll(false);
        // With three tabs, a limit of two keeps the other two pages alive whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        indicator = new IndicatorPager((ScrollIndicatorView) findViewById(R.id.indicator_home), viewPager);

        // Registers itself through setPresenter, which presenter.start() and the click and result
        // handlers rely on.
        new HomePresenter(this);
        presenter.start();
        // Only sends the request; any dialog is shown later from the callback.
        showNotice();
    }

    /**
     * Shows the server's opening notice, when it has one.
     */
    private void showNotice() {
        ApiClient.getInstance().loadScreen(new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                Result result = response.get();
                // All four checks must pass: a parsed body, the success code, non-null data, and
                // an activity that is not finishing, because a dialog cannot be shown on a
                // finishing activity.
                if (result != null && ApiUrls.successCode.equals(result.getCode()) && result.getData() != null && !isFinishing()) {
                    // The data object is turned back into JSON text with toString and parsed again
                    // as OneData.
                    new ImageDialog(HomeActivity.this, JSON.parseObject(result.getData().toString(), OneData.class)).show();
                }
            }

            // Failures are ignored, so no notice appears.
            @Override
            public void onFailed(int what, Response<Result> response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_search) {
            // tab 0 searches goods (type 1), tab 1 coupons (type 3)
            startActivity(SearchActivity.newIntent(this, presenter.getCurrentTab() == 1 ? 3 : 1));
        } else if (v.getId() == R.id.iv_grab) {
            startActivity(new Intent(this, GrabActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that requests started by fragments reach those fragments; the
        // presenter then receives every result.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ActivityResultContract.ActivityResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public LinearLayout getSearchLayout() {
        return searchLayout;
    }

    @Override
    public EditText getEditText() {
        return searchEdit;
    }

    @Override
    public IndicatorPager getIndicator() {
        return indicator;
    }
}
