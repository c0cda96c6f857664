/*
 * A pager adapter that builds one ImageView per banner when asked, loads its picture with
 * GoodsAdapter.loadImage, and opens the banner's url through AliTradeHelper when tapped. The image
 * view itself is the page key, so isViewFromObject only checks identity. The list is held by
 * reference: callers change it in place and then call refreshData.
 */
package com.selsanix.buy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.bean.Banner;
import com.selsanix.buy.util.AliTradeHelper;

import java.util.List;

/**
 * Banner images; a tap opens the banner's url.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<Banner> banners;
    private BaseFragment host;

    public BannerPagerAdapter(List<Banner> banners, BaseFragment host) {
        this.banners = banners;
        this.host = host;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the caller's list each time, so its size after an in-place change is the new page
        // count.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener can capture it.
        final Banner banner = banners.get(position);
        ImageView image = new ImageView(container.getContext());
        // The fragment's activity is read here and again on each tap, not stored.
        GoodsAdapter.loadImage(host.getActivity(), banner.getImg(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliTradeHelper.openItemUrl(host.getActivity(), banner.getUrl());
            }
        });
        // Added here and removed in destroyItem; the returned view is the object that
        // isViewFromObject compares against.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
