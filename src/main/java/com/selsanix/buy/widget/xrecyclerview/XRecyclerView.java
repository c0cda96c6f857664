/*
 * The app's adapter is wrapped in WrapAdapter, which puts the header views first and forwards the
 * app adapter's change notices shifted by the header count. dispatchTouchEvent watches each
 * gesture: one that starts and ends at the top after pulling down far enough calls onRefresh.
 * onScrollStateChanged calls onLoadMore when the list comes to rest on its last position. Each
 * callback sets a flag that only refreshComplete or loadMoreComplete clears, so the listener owner
 * must call them or no further requests follow. While refreshing, no load-more is asked for
 * either.
 */
package com.selsanix.buy.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views above the items, load-more when scrolling stops at the last
 * item, and refresh on a pull down at the top.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Header view types are HEADER_TYPE plus the header's index. Any inner view type in that range
     * would be built as a header.
     */
    private static final int HEADER_TYPE = 100000;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    /**
     * 64dp in pixels, e.g. 192 at density 3.
     */
    private final float pullThreshold;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * refreshing and loadingMore are set before the listener is called, so a callback is not asked
     * for twice while its work runs.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * pullFromTop and pullStartY hold the state of the current gesture, from ACTION_DOWN until it
     * ends or is cancelled.
     */
    private boolean pullFromTop;
    private float pullStartY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    /**
     * This is the only place refreshing is cleared. Until it runs, neither another refresh nor a
     * load-more fires.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * This is the only place loadingMore is cleared, which allows the next load-more.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * While true, no load-more is asked for.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Adds a header below the earlier ones and above the items, also after setAdapter.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) {
            // a full change keeps a list that is at its top at position 0, so the header shows
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the headers followed by the adapter's items; the adapter's notify calls are passed on.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The headers list belongs to this view, not to the wrapper, so headers added before or
        // after this call both show.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a list coming to rest with laid-out children, and with no request in flight, may
        // ask for more.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || noMore || loadingMore || refreshing
                || getChildCount() == 0) {
            return;
        }
        // the last laid-out child, which at rest is the last visible one
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        // getAdapter returns the wrapper, so count includes the headers. With 2 headers and 10
        // items, count is 12 and load-more fires when last is 11; with headers only, nothing is
        // asked for.
        int count = getAdapter().getItemCount();
        if (count > headers.size() && last == count - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // At the top when canScrollVertically(-1) is false, i.e. the list cannot
                    // scroll further up.
                    pullFromTop = !canScrollVertically(-1);
                    pullStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the down and up points count; moves in between are not inspected. At
                    // density 2 the threshold is 128px: down at y=100 and up at y=240 gives 140,
                    // which fires.
                    if (pullFromTop && !canScrollVertically(-1) && ev.getY() - pullStartY >= pullThreshold
                            && !refreshing && loadingListener != null) {
                        refreshing = true;
                        loadingListener.onRefresh();
                    }
                    pullFromTop = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pullFromTop = false;
                    break;
                default:
                    break;
            }
        }
        // Every event still goes to super, so scrolling and child clicks work as usual; pull
        // detection only observes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The drawable's intrinsic height as the gap above every row but the first, drawn in it.
     */
    public class DividerDecoration extends ItemDecoration {

        private final Drawable divider;

        public DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Position 0 gets no gap, and neither does a view with no adapter position (-1).
            // Drawables with no intrinsic size report -1, clamped to 0.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = Math.max(0, divider.getIntrinsicHeight());
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) > 0) {
                    // The divider's bottom edge sits at the child's top, above its top margin,
                    // filling the gap that getItemOffsets reserved.
                    int bottom = child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin;
                    divider.setBounds(left, bottom - Math.max(0, divider.getIntrinsicHeight()), right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * The headers, then the app's adapter with its positions moved down by the header count.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            // Inner positions are shifted by the header count at the moment of the notice. With 2
            // headers, an insert at inner 0 is announced at wrapper position 2.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, positions 0 and 1 get types 100000 and 100001, and position 2 gets
            // the inner type of position 0. Each header has its own type, so a holder is only ever
            // reused for its own header view.
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
                // ViewHolder is abstract, hence the empty anonymous subclass; the holder wraps the
                // header view itself rather than inflating one.
                return new ViewHolder(headers.get(viewType - HEADER_TYPE)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders have nothing to bind.
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
