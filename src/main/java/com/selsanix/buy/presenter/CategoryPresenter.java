/*
 * Loads the coupon categories when start() runs and fills the view's indicator with a pager of
 * them. The constructor registers the presenter with its view. start() sends one request through
 * ApiClient with the view's activity. On a success code it parses the data into GcatsData and
 * hands the indicator a new CategoryPagerAdapter. A non-success code or a failed request stores 0
 * under PrefKeys.couponCatsLastTime instead.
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

public class CategoryPresenter implements IndicatorContract.IndicatorPresenter{

  private GcatsData categories;
  private final IndicatorContract.IndicatorView view;
  private CategoryPagerAdapter categoryAdapter;


  public CategoryPresenter(IndicatorContract.IndicatorView view){
    this.view = view;
    view.setPresenter(this);
  }

  @Override public void start() {
    // The indicator is read once before the request and kept final so the anonymous callback can
    // use it.
    final IndicatorView indicator = view.getIndicator();
    ApiClient.getInstance().loadCouponCategories(new ResponseCallback<Result>() {
      @Override public void onSucceed(int what, Response<Result> response) {
        // Responses carrying any other what code are ignored.
        if(what== ApiCodes.couponCategories){
          Result result = response.get();
          Logger.i(result.toString());
          if(result.getCode().equals(ApiUrls.successCode)){
            categories = JSON.parseObject(result.getData().toString(), GcatsData.class);
            // This adapter gets an extra argument 1, which HomeCategoryPresenter does not pass.
            categoryAdapter = new CategoryPagerAdapter(view.getChildFragmentManager(), categories, 1);
            indicator.clear();
            indicator.setAdapter(categoryAdapter);
          }else{
            AppCache.putInt("app", PrefKeys.couponCatsLastTime, 0);
          }
        }
      }
      @Override public void onFailed(int what, Response<Result> response) {
        Logger.d("rescode:"+ what);
        if(what == ApiCodes.couponCategories){
          AppCache.putInt("app", PrefKeys.couponCatsLastTime, 0);
        }
      }
    }, view.getActivity()
    );
  }

}
