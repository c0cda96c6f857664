package com.selsanix.buy.presenter;

import android.view.View;

import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.adapter.CouponAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.callback.CouponCallback;
import com.selsanix.buy.contract.ListContract;
import com.selsanix.buy.util.PageUtil;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CouponPresenter implements ListContract.ListPresenter {
  private final ListContract.ListView view;
  private CouponAdapter couponAdapter;
  private ArrayList<Coupon> coupons = new ArrayList<>();
  private ArrayList<Coupon> filteredCoupons = new ArrayList<>();
  private XRecyclerView recyclerView;
  private int refreshCount = 0;
  private int page = 1;
  private int requestPage = 1;

  public CouponPresenter(ListContract.ListView view) {
    this.view = view;
    view.setPresenter(this);
  }



  /**
   * Fetches API page requestPage and keeps asking for more until filteredCoupons can fill list page
   * currentPage. currentPage is final, so every chained call aims at the same list page.
   */
  private void loadCoupons(int requestPage, int pageSize, final int currentPage){
    ApiClient.getInstance().loadCoupons(requestPage, pageSize, view.getActivity(), new CouponCallback() {
      @Override public void clear() {
        // clear() marks the list as having no more items, and shows the coupons gathered for the
        // page (fewer than a page).
        recyclerView.setNoMore(true);
        if(PageUtil.hasCouponPage(filteredCoupons, currentPage)){
          CouponPresenter.this.coupons.addAll(PageUtil.getCouponPage(filteredCoupons, currentPage));
          couponAdapter.refreshData();
          recyclerView.setVisibility(View.VISIBLE);
          view.getEmptyView().setVisibility(View.GONE);
        }
      }

      @Override public void setCoupons(ArrayList<Coupon> coupons) {
        for(int i=0;i<coupons.size();i++){
          Coupon coupon=coupons.get(i);
          // Category id 1 keeps every coupon; any other id keeps only coupons whose gcat_id equals
          // it.
          if(coupon.getGcat_id()==view.getCategoryId() || view.getCategoryId()==1){
            filteredCoupons.add(coupon);
          }
        }
        if(filteredCoupons.size()<PrefKeys.pageSize || (!PageUtil.hasCouponPage(filteredCoupons, currentPage) )){
          // The field is advanced rather than the parameter, so onLoadMore later continues from
          // the last API page fetched.
          CouponPresenter.this.requestPage++;
          loadCoupons(CouponPresenter.this.requestPage, 100, currentPage);
        }else{
          for(Coupon item : PageUtil.getCouponPage(filteredCoupons, currentPage)){
            CouponPresenter.this.coupons.add(item);
          }
          couponAdapter.refreshData();
          recyclerView.setVisibility(View.VISIBLE);
          view.getEmptyView().setVisibility(View.GONE);
        }
      }
    });

  }

  @Override public void start() {
    recyclerView = view.getRecyclerView();
    couponAdapter = new CouponAdapter(coupons, view.getFragment());
    recyclerView.setAdapter(couponAdapter);

    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override public void onRefresh() {
        refreshCount++;
        // The list starts over at page 1 of the coupons gathered so far; load-more goes on from
        // there.
        page = 1;
        coupons.clear();
        coupons.addAll(PageUtil.getCouponPage(filteredCoupons, page));
        recyclerView.setNoMore(false);
        recyclerView.refreshComplete();
        couponAdapter.refreshData();

      }

      @Override public void onLoadMore() {
        page++;
        recyclerView.loadMoreComplete();
        // page counts list pages and requestPage counts API pages; they advance independently.
        if(!PageUtil.hasCouponPage(filteredCoupons, page)){
          requestPage++;
          loadCoupons(requestPage, 100, page);
        }else{
          for(Coupon item : PageUtil.getCouponPage(filteredCoupons, page)){
            coupons.add(item);
          }
          couponAdapter.refreshData();
        }
      }
    });
    loadCoupons(requestPage, 100, page);
  }
}
