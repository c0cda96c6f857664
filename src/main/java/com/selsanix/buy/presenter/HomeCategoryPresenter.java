/*
 * Fills the home tab indicator with goods categories when start() runs. The constructor registers
 * the presenter with its view. start() sends a single ApiClient request with the view's activity.
 * On a success code the data is parsed into GcatsData, and a CategoryPagerAdapter built on the
 * child fragment manager replaces the indicator's adapter. Other outcomes store 0 under
 * PrefKeys.goodsCatsLastTime.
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
import com.selsanix.buy.contract.TabContract;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.indicator.IndicatorView;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.rest.Response;

public class HomeCategoryPresenter implements TabContract.TabPresenter{

  private GcatsData categories;
  private final TabContract.TabView view;
  private CategoryPagerAdapter categoryAdapter;


  public HomeCategoryPresenter(TabContract.TabView view){
    this.view = view;
    view.setPresenter(this);
  }

  @Override public void start() {
    // Read once before the request and kept final for use inside the callback.
    final IndicatorView indicator = view.getIndicator();
    // Goods categories are requested with ApiUrls.goodsCatsType; only the goodsCategories code is
    // handled.
    ApiClient.getInstance().loadGoodsCategories(ApiUrls.goodsCatsType, new ResponseCallback<Result>() {
      @Override public void onSucceed(int what, Response<Result> response) {
        if(what== ApiCodes.goodsCategories){
          Result result = response.get();
          Logger.i(result.toString());
          if(result.getCode().equals(ApiUrls.successCode)){
            categories = JSON.parseObject(result.getData().toString(), GcatsData.class);
            // Unlike the coupon categories pager, this adapter gets no extra argument.
            categoryAdapter = new CategoryPagerAdapter(view.getChildFragmentManager(), categories);
            indicator.clear();
            indicator.setAdapter(categoryAdapter);
          }else{
            // A non-success code and a failed request both reset goodsCatsLastTime to 0.
            AppCache.putInt("app", PrefKeys.goodsCatsLastTime, 0);
          }
        }
      }
      @Override public void onFailed(int what, Response<Result> response) {
        // The what code is logged before it is checked, so failures for other requests are logged
        // too.
        Logger.d("rescode:"+ what);
        if(what == ApiCodes.goodsCategories){
          AppCache.putInt("app", PrefKeys.goodsCatsLastTime, 0);
        }
      }
    }, view.getActivity()
  );
  }

}
