package com.selsanix.buy.widget.indicator;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns a banner pager one page on every interval (after the last back to the first) while the
 * pager is attached to its window, and keeps the dots on the current page.
 */
public class BannerController {

    private final IndicatorLayout indicator;
    private final ViewPager pager;
    private final boolean smoothScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 5000L;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), smoothScroll);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerController(IndicatorLayout indicator, ViewPager pager, boolean smoothScroll) {
        this.indicator = indicator;
        this.pager = pager;
        this.smoothScroll = smoothScroll;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BannerController.this.indicator.setCurrent(position);
            }
        });
        pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (started) {
                    schedule();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(advance);
            }
        });
    }

    /**
     * Sets the adapter on the pager; the dots follow its count, also after notifyDataSetChanged.
     */
    public void setAdapter(final PagerAdapter adapter) {
        pager.setAdapter(adapter);
        indicator.setCount(adapter.getCount());
        indicator.setCurrent(pager.getCurrentItem());
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.setCount(adapter.getCount());
            }
        });
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Starts turning pages now if the pager is attached, else once it is.
     */
    public void start() {
        started = true;
        if (pager.isAttachedToWindow()) {
            schedule();
        }
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, interval);
    }
}
