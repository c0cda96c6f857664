/*
 * Binds coupons into goods_item rows using GoodsAdapter's view holder. Each row shows the title,
 * the final price, the coupon info in the second line, and the picture. A tap opens coupon_url
 * through AliTradeHelper. The adapter can be built for a fragment or for an activity, and
 * getActivity picks the right one each time it is called.
 */
package com.selsanix.buy.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.bean.Coupon;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.buy.util.ResUtil;

import java.util.List;

/**
 * Coupon rows; a tap opens the coupon's page.
 */
public class CouponAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodViewHolder> {

    private List<Coupon> coupons;
    private Activity activity;
    private BaseFragment host;

    public CouponAdapter(List<Coupon> coupons, BaseFragment host) {
        this.coupons = coupons;
        this.host = host;
    }

    public CouponAdapter(List<Coupon> coupons, Activity activity) {
        this.coupons = coupons;
        this.activity = activity;
    }

    private Activity getActivity() {
        // The activity from the constructor takes precedence; otherwise the fragment's activity is
        // read on each call, and it is null while the fragment is detached.
        return activity != null ? activity : host.getActivity();
    }

    public void refreshData() {
        // Redraws every row after the shared list has been changed in place.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public GoodsAdapter.GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAdapter.GoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.GoodViewHolder holder, int position) {
        final Coupon coupon = coupons.get(position);
        holder.title.setText(coupon.getTitle());
        holder.currentPrice.setText(ResUtil.getString(R.string.item_current_price, coupon.getZk_final_price()));
        // The second line shows plain coupon text here, whereas GoodsAdapter puts a struck-through
        // price there.
        holder.secondText.setText(coupon.getCoupon_info());
        GoodsAdapter.loadImage(getActivity(), coupon.getPic_url(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is resolved at tap time, not at bind time.
                AliTradeHelper.openItemUrl(getActivity(), coupon.getCoupon_url());
            }
        });
    }
}
