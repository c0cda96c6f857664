/*
 * Fills one category's goods list page by page and, for category 1, adds banner and topic header
 * views above it. Each API response is filtered by category into filteredGoods. PageUtil cuts list
 * pages from filteredGoods, which are appended to goods, the list given to GoodsAdapter, before
 * refreshData(). Two counters are shared by the load callbacks and the loading listener: page is
 * the list page shown and requestPage is the API page fetched. start() must run first, because it
 * sets recyclerView, emptyView and goodsAdapter, which every callback uses.
 */
package com.selsanix.buy.presenter;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.R;
import com.selsanix.buy.adapter.BannerPagerAdapter;
import com.selsanix.buy.adapter.GoodsAdapter;
import com.selsanix.buy.adapter.TopicAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiCodes;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.bean.BannerData;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.bean.TopicData;
import com.selsanix.buy.callback.GoodCallback;
import com.selsanix.buy.contract.ListContract;
import com.selsanix.buy.util.PageUtil;
import com.selsanix.buy.util.ScreenUtils;
import com.selsanix.buy.widget.indicator.BannerController;
import com.selsanix.buy.widget.indicator.IndicatorLayout;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.rest.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * For category id 1, loads the banner header, then the topics header, then goods. Other categories
 * load goods directly.
 */
public class GoodsPresenter implements ListContract.ListPresenter {
  private final ListContract.ListView view;
  /**
   * Set in start(); the goods callbacks hide it once a page of goods is shown.
   */
  private LinearLayout emptyView;
  private XRecyclerView recyclerView;
  private GoodsAdapter goodsAdapter;
  /**
   * goods is changed only in place (add, addAll, clear), each time followed by
   * goodsAdapter.refreshData(). filteredGoods only ever has goods added to it.
   */
  private ArrayList<Good> goods = new ArrayList<>();
  private ArrayList<Good> filteredGoods = new ArrayList<>();
  private int refreshCount = 0;
  /**
   * page is the list page and requestPage the API page.
   */
  private int page = 1;
  private int requestPage = 1;
  /**
   * These are set when the banner and topics responses are parsed; bannerController is built and
   * started only when the banner list is non-empty.
   */
  private BannerController bannerController;
  private BannerData banner;
  private TopicData topic;

  public GoodsPresenter(ListContract.ListView view) {
    this.view = view;
    view.setPresenter(this);
  }



  /**
   * Fetches API page requestPage and chains further requests until filteredGoods can fill list page
   * currentPage.
   */
  private void loadGoods(int requestPage, int pageSize, final int currentPage){
    // Every caller passes 100 as pageSize, and the chained call in setGoods also asks for 100.
    ApiClient.getInstance().loadGoods(requestPage, pageSize, view.getActivity(), new GoodCallback() {
      @Override public void clear() {
        // This runs before the page check, so the list is marked as having no more even when
        // nothing is left to show for currentPage.
        recyclerView.setNoMore(true);
        // The server has no more goods: those gathered for the page (fewer than a page) show.
        if(PageUtil.hasGoodsPage(filteredGoods, currentPage)){
          goods.addAll(PageUtil.getGoodsPage(filteredGoods, currentPage));
          goodsAdapter.refreshData();
          recyclerView.setVisibility(View.VISIBLE);
          emptyView.setVisibility(View.GONE);
        }
      }

      @Override public void setGoods(ArrayList<Good> goods) {
        for(int i=0;i<goods.size();i++){
          Good good=goods.get(i);
          // Category id 1 keeps every good; any other id keeps only goods whose cat_id equals it.
          if(good.getCat_id()==view.getCategoryId() || view.getCategoryId()==1){
            filteredGoods.add(good);
          }
        }
        // Another API page is fetched while fewer than PrefKeys.pageSize goods have passed the
        // filter in total, or PageUtil cannot yet cut list page currentPage. For example, with
        // category 5, a response of 100 goods holding 3 matches leaves filteredGoods at 3. If
        // PrefKeys.pageSize is larger than 3, requestPage rises by one and loadGoods runs again
        // for the same currentPage.
        if(filteredGoods.size()<PrefKeys.pageSize || (!PageUtil.hasGoodsPage(filteredGoods, currentPage) )){
          // The field is incremented, not the shadowing parameter, so a later onLoadMore goes on
          // from the last API page fetched.
          GoodsPresenter.this.requestPage++;
          loadGoods(GoodsPresenter.this.requestPage, 100, currentPage);
        }else{
          // Only the slice for currentPage is appended, so pages already in goods are not added
          // twice.
          for(Good item:PageUtil.getGoodsPage(filteredGoods, currentPage)){
            GoodsPresenter.this.goods.add(item);
          }
          goodsAdapter.refreshData();
          recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
        }
      }
    });

  }

  /**
   * Only category 1 requests topics; other categories go straight to loading goods.
   */
  private void loadTopics(){
    if(view.getCategoryId()==1){
      ApiClient.getInstance().loadTopics(new ResponseCallback<Result>() {
        @Override public void onSucceed(int what, Response<Result> response) {
          if(what == ApiCodes.topics){
            // Goods start loading as soon as the topics response arrives, before the topics header
            // is built.
            loadGoods(requestPage, 100, page);
            // Only an HTTP 200 response builds the topics header.
            if(response.getHeaders().getResponseCode()==HttpURLConnection.HTTP_OK){
              Result result = response.get();
              Logger.i(result.toString());
              topic = JSON.parseObject(result.getData().toString(), TopicData.class);
              if(topic.getList() !=null && topic.getList().size()>0){
                final int topicCount = topic.getList().size();
                int topicRowCount;
                // The content view is passed only so the inflated layout gets layout params;
                // attachToRoot false keeps it out of that view.
                View topicView = LayoutInflater.from(view.getFragment().getContext()).inflate(R.layout.top_topic, (ViewGroup) view.getActivity().findViewById
                    (android.R.id.content), false);
                TopicAdapter topicAdapter = new TopicAdapter(topic.getList());
                GridView gridTopic = (GridView) topicView.findViewById(R.id.gv_topic);
                final int columnCount=PrefKeys.topicColumnCount;
                gridTopic.setNumColumns(columnCount);
                // Rows are rounded up, and the float cast avoids integer division. For example, 7
                // topics in 4 columns give ceil(7/4.0) = 2 rows, where 7/4 in int math would give
                // 1.
                topicRowCount = (int) Math.ceil(topicCount/((float)columnCount));
                // measure the first item of each row to give the grid its full height
                int fixedTotalHeight = 0;
                for(int i=0;i<topicRowCount;i++){
                  // Only the first item of each row, at index i*columnCount, is measured. So every
                  // row is taken to be as tall as its first item; with 2 rows of 4 columns, items
                  // 0 and 4 are measured.
                  View item=topicAdapter.getView(i*columnCount, null,gridTopic);
                  // measure(0,0) passes an UNSPECIFIED MeasureSpec in both directions, so each
                  // item reports its natural height.
                  item.measure(0,0);
                  fixedTotalHeight+=item.getMeasuredHeight();
                }
                // The grid gets a fixed height equal to the summed rows, so all rows fit inside
                // the header.
                gridTopic.getLayoutParams().height = fixedTotalHeight;
                gridTopic.setAdapter(topicAdapter);
                recyclerView.addHeaderView(topicView);
              }
            }
          }
        }
        @Override public void onFailed(int what, Response<Result> response) {
          Logger.d("rescode:" +what);
          if(what == ApiCodes.topics){
            // A failed topics request still starts the goods load, so the list does not wait on
            // this header.
            loadGoods(requestPage, 100, page);
          }
        }
      });
    }else{
      loadGoods(requestPage, 100, page);
    }

  }

  /**
   * start() enters the load chain here. For category 1, the success and failure callbacks both
   * call loadTopics, so goods load whatever the banner request returns.
   */
  private void loadBanner(){
    if(view.getCategoryId()==1){
      ApiClient.getInstance().loadBanners(new ResponseCallback<Result>() {
        @Override public void onSucceed(int what, Response<Result> response) {
          if(what == ApiCodes.banners){
            // Topics load on any response, before its status and the body's code are checked.
            loadTopics();
            if(response.getHeaders().getResponseCode()==HttpURLConnection.HTTP_OK){
              Result result = response.get();
              Logger.i(result.toString());
              if(result.getCode().equals(ApiUrls.successCode)){
                banner = JSON.parseObject(result.getData().toString(), BannerData.class);
                if(banner.getList()!=null && banner.getList().size()>0) {
                  View bannerView = LayoutInflater.from(view.getFragment().getContext()).inflate(R.layout.top_banner,
                      (ViewGroup) view.getActivity().findViewById(android.R.id.content), false);
                  FrameLayout fl = (FrameLayout) bannerView.findViewById(R.id.banerFrameLayout);
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fl.getLayoutParams();

                  //get real screen width and adjust banner height in proportion
                  int realScreenWidth = ScreenUtils.getScreenWidth(view.getActivity());
                  // The height keeps a 440:180 width-to-height ratio, multiplying before dividing.
                  // For example, a 1080-pixel-wide screen gives 1080*180/440 = 441 after integer
                  // division.
                  int realBannerHeight = realScreenWidth*180/440;
                  params.height = realBannerHeight;
                  fl.setLayoutParams(params);
                  ViewPager viewPager = (ViewPager) bannerView.findViewById(R.id.banner_view_pager);
                  IndicatorLayout indicatorLayout = (IndicatorLayout) bannerView.findViewById(R.id.banner_indicator);
                  // The ViewPager keeps up to 4 pages on each side of the current one alive.
                  viewPager.setOffscreenPageLimit(4);
                  bannerController = new BannerController(indicatorLayout, viewPager, false);
                  BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(banner.getList(), view.getFragment());
                  bannerController.setAdapter(pagerAdapter);
                  bannerController.setInterval(6000L);
                  bannerController.start();
                  recyclerView.addHeaderView(bannerView);
                  pagerAdapter.refreshData();
                }
              }
            }
          }
        }
        @Override public void onFailed(int what, Response<Result> response) {
          if(what == ApiCodes.banners){
            Logger.d("get banner list failed ");
            // The status code is read from the headers of the failed response.
            Logger.d("response code: " + response.getHeaders().getResponseCode());
            loadTopics();
          }
        }
      });
    }else{
      loadGoods(requestPage, 100, page);
    }
  }

  /**
   * The adapter and view fields are set before loadBanner starts the chain, because its callbacks
   * use goodsAdapter, recyclerView and emptyView.
   */
  @Override public void start() {
    recyclerView = view.getRecyclerView();
    emptyView = view.getEmptyView();
    goodsAdapter = new GoodsAdapter(goods, view.getFragment());
    loadBanner();
    recyclerView.setAdapter(goodsAdapter);
    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override public void onRefresh() {
        refreshCount++;
        // The list starts over at page 1 of the goods gathered so far; load-more goes on from there.
        page= 1;
        goods.clear();
        goods.addAll(PageUtil.getGoodsPage(filteredGoods, page));
        // This turns load-more back on after clear() may have marked the list as having no more.
        recyclerView.setNoMore(false);
        recyclerView.refreshComplete();
        goodsAdapter.refreshData();

      }

      @Override public void onLoadMore() {
        page++;
        // loadMoreComplete runs before any request, so when a page must be fetched, setGoods
        // appends it later.
        recyclerView.loadMoreComplete();
        // If the filtered goods cannot fill the list page yet, the next API page is fetched.
        if(!PageUtil.hasGoodsPage(filteredGoods, page)){
          requestPage++;
          loadGoods(requestPage, 100, page);
        }else{
          for(Good item:PageUtil.getGoodsPage(filteredGoods, page)){
            goods.add(item);
          }
          goodsAdapter.refreshData();
        }

      }
    });
  }
}
