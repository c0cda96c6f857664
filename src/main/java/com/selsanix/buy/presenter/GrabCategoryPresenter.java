/*
 * Loads the grab categories when start is called and turns them into pages of the view's
 * indicator. The constructor hands this presenter to the view; start reads the indicator, sends
 * the request with the view's activity, and the callback either rebuilds the indicator from the
 * parsed GcatsData or, on an error code or a failed request, zeroes grabCatsLastTime in the app
 * cache.
 */
package com.selsanix.buy.presenter;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.adapter.CategoryPagerAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiCodes;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.bean.GcatsData;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.contract.IndicatorContract;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.indicator.IndicatorView;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.rest.Response;

/**
 * Fills the view's indicator with one hour-grab page per grab category when the request answers.
 */
public class GrabCategoryPresenter implements IndicatorContract.IndicatorPresenter {

  private final IndicatorContract.IndicatorView view;

  public GrabCategoryPresenter(IndicatorContract.IndicatorView view) {
    this.view = view;
    // The view gets this presenter before any request is sent.
    view.setPresenter(this);
  }

  @Override public void start() {
    final IndicatorView indicator = view.getIndicator();
    ApiClient.getInstance().loadGrabCategories(new ResponseCallback<Result>() {
      @Override public void onSucceed(int what, Response<Result> response) {
        if (what == ApiCodes.grabCategories) {
          Result result = response.get();
          Logger.i(result.toString());
          if (result.getCode().equals(ApiUrls.successCode)) {
            // The data object is serialized back to a string and parsed again, giving a typed
            // GcatsData.
            GcatsData categories = JSON.parseObject(result.getData().toString(), GcatsData.class);
            // Tabs and pages from an earlier load are cleared before the new adapter goes in.
            indicator.clear();
            indicator.setAdapter(new CategoryPagerAdapter(view.getChildFragmentManager(), categories, -2));
          } else {
            AppCache.putInt("app", PrefKeys.grabCatsLastTime, 0);
          }
        }
      }

      @Override public void onFailed(int what, Response<Result> response) {
        if (what == ApiCodes.grabCategories) {
          AppCache.putInt("app", PrefKeys.grabCatsLastTime, 0);
        }
      }
    }, view.getActivity());
  }
}
