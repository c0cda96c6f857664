package com.selsanix.buy.presenter;

import android.view.View;

import com.selsanix.buy.PrefKeys;
import com.selsanix.buy.adapter.GrabAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.bean.Grab;
import com.selsanix.buy.callback.GrabCallback;
import com.selsanix.buy.contract.ListContract;
import com.selsanix.buy.util.PageUtil;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;
import com.selsanix.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists grabs in a time window. It fetches 50 per request and shows them one page at a time
 * through PageUtil.hasGrabPage and getGrabPage.
 */
public class GrabPresenter implements ListContract.ListPresenter {

    private final ListContract.ListView view;
    /**
     * The adapter holds this list instance. Items are appended to it and a refresh refills it in
     * place, so the adapter created in start always sees the current list.
     */
    private ArrayList<Grab> grabList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private GrabAdapter grabAdapter;

    private ArrayList<Grab> allGrabs = new ArrayList<>();

    private int refreshCount = 0;

    private int page = 1;

    private int requestPage = 1;

    public GrabPresenter(ListContract.ListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadGrabs(int requestPage, int size, long startTime, long endTime, final int page) {
        ApiClient.getInstance().loadGrabs(requestPage, size, startTime, endTime, view.getActivity(), new GrabCallback() {
            @Override
            public void clear() {
                // No more grabs on the server: those gathered for the page (fewer than a page) show.
                recyclerView.setNoMore(true);
                if (PageUtil.hasGrabPage(allGrabs, page)) {
                    grabList.addAll(PageUtil.getGrabPage(allGrabs, page));
                    grabAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.getEmptyView().setVisibility(View.GONE);
                }
            }

            @Override
            public void setGrabs(ArrayList<Grab> grabs) {
                for (int i = 0; i < grabs.size(); i++) {
                    Grab grab = grabs.get(i);
                        // Every grab is kept, including nulls; nothing is filtered here.
                        allGrabs.add(grab);
                }

                // Requests continue until allGrabs holds at least PrefKeys.pageSize items and the
                // display page exists, or until an empty answer calls clear.
                if (allGrabs.size() < PrefKeys.pageSize || !PageUtil.hasGrabPage(allGrabs, page)) {
                    GrabPresenter.this.requestPage++;
                    loadGrabs(GrabPresenter.this.requestPage, 50,startTime,endTime, page);
                } else {
                    // The page found is appended to grabList, and earlier pages stay in place.
                    List<Grab> list = PageUtil.getGrabPage(allGrabs, page);
                    for (Grab temp : list) {
                        grabList.add(temp);
                    }
                    grabAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.getEmptyView().setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void start() {
        recyclerView = view.getRecyclerView();
        grabAdapter = new GrabAdapter(grabList, view.getFragment());
        recyclerView.setAdapter(grabAdapter);

        // Grab列表

        int hour = view.getHour();
        // An hour of 0 sends 0 as both start and end time. Any other value is turned into a
        // time window by DateTimeUtils.
        long startTime = 0;
        if (hour != 0) {
            // The value is divided by 1000 to go from milliseconds to seconds; for example, 5,000
            // ms becomes 5.
            startTime = DateTimeUtils.getStartTime(hour)/1000;
        }
        // These are copied into final locals so the load-more listener can capture them.
        long finalStartTime = startTime;
        long endTime = 0;
        if (hour != 0) {
            endTime = DateTimeUtils.getEndTime(hour)/1000;
        }
        final long finalEndTime = endTime;

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                // The list starts over at page 1 of the grabs gathered so far; load-more goes on
                // from there.
                page = 1;
                grabList.clear();
                grabList.addAll(PageUtil.getGrabPage(allGrabs, page));
                recyclerView.setNoMore(false);
                recyclerView.refreshComplete();
                grabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                page++;
                recyclerView.loadMoreComplete();

                if (!PageUtil.hasGrabPage(allGrabs, page)) {
                    GrabPresenter.this.requestPage++;
                    loadGrabs(GrabPresenter.this.requestPage, 50,  finalStartTime,finalEndTime, page);
                } else {
                    List<Grab> list = PageUtil.getGrabPage(allGrabs, page);
                    for (Grab temp : list) {
                        grabList.add(temp);
                    }
                    grabAdapter.notifyDataSetChanged();
                }

            }
        });

        // The first load runs last, after recyclerView and grabAdapter exist, because setGrabs
        // uses both.
        loadGrabs(requestPage, 50,startTime,endTime, page);
    }
}
