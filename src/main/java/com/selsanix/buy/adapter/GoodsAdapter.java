/*
 * Binds goods into goods_item rows: the title, the final price, the reserve price struck through,
 * and a picture loaded with Glide. A tap first adds the good to SearchHistory, then opens its
 * detail by num_iid. The detail call is also told whether the package named in
 * AppUtils.TAOBAO_PACKAGE_NAME is installed. The adapter works with a fragment or an activity
 * host. Its static loadImage and GoodViewHolder are shared with CouponAdapter and
 * BannerPagerAdapter.
 */
package com.selsanix.buy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.bean.Good;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.common.utils.AppUtils;

import java.util.List;

/**
 * Goods rows; a tap records the good in the history and opens its detail page.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodViewHolder> {

    private List<Good> goods;
    private Activity activity;
    private BaseFragment host;

    public GoodsAdapter(List<Good> goods, BaseFragment host) {
        this.goods = goods;
        this.host = host;
    }

    public GoodsAdapter(List<Good> goods, Activity activity) {
        this.goods = goods;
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
        return goods.size();
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, int position) {
        final Good good = goods.get(position);
        holder.title.setText(good.getTitle());
        holder.currentPrice.setText(ResUtil.getString(R.string.item_current_price, good.getZk_final_price()));
        // Uses the same price format as the current price, so both lines read alike.
        holder.secondText.setText(ResUtil.getString(R.string.item_current_price, good.getReserve_price()));
        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG; a recycled
        // holder keeps that set, and every bind sets it again.
        holder.secondText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        loadImage(getActivity(), good.getPic_url(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the detail opens, so the good enters the history whatever
                // happens after that.
                SearchHistory.addGood(good);
                // The install check runs on every tap, so it reflects the current state of the
                // device.
                AliTradeHelper.showDetail(getActivity(), good.getNum_iid(), AppUtils.checkApkExist(getActivity(), AppUtils.TAOBAO_PACKAGE_NAME));
            }
        });
    }

    /**
     * Package-private and static so the other adapters here share one loading setup. The source
     * file is cached on disk, a loading picture shows until the load completes, a fixed picture
     * replaces failed loads, and the image is centre-cropped and cross-faded in.
     */
    static void loadImage(Activity activity, String url, ImageView image) {
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .centerCrop()
                .crossFade()
                .into(image);
    }

    /**
     * A row of goods_item, which CouponAdapter shares.
     */
    public static class GoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView currentPrice;
        public TextView secondText;

        public GoodViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_image);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            currentPrice = (TextView) itemView.findViewById(R.id.tv_item_current_price);
            // tv_item_original_price is the second line: the struck-through reserve price here,
            // and plain coupon text in CouponAdapter.
            secondText = (TextView) itemView.findViewById(R.id.tv_item_original_price);
        }
    }
}
