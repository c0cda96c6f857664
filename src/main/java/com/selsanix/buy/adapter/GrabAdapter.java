/*
 * Binds a list of Grab sale items into RecyclerView rows. Each row gets an image, a struck-through
 * original price, the final price, a sold/total progress bar, a title, and a go-grab label that
 * depends on whether the item's start time has passed. Images load through Glide. A tap on the row
 * or on its image records the item id in SearchHistory, then opens its detail through
 * AliTradeHelper. The activity field is used when set; otherwise the host fragment's activity is
 * used; with neither, no image is loaded and no click handlers are set.
 */
package com.selsanix.buy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.bean.Grab;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.SearchHistory;
import com.selsanix.buy.widget.progressBar.SaleProgressView;
import com.selsanix.common.utils.AppUtils;
import com.selsanix.common.utils.DateTimeUtils;
import com.selsanix.common.utils.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GrabAdapter extends RecyclerView.Adapter<GrabAdapter.GrabViewHolder> {

    private List<Grab> grabs;
    /**
     * When non-null, this takes precedence over host for loading images and opening item details.
     */
    private Activity activity;
    /**
     * Fragment whose current activity serves as the Glide context and the detail launcher when
     * activity is null.
     */
    private BaseFragment host;

    public GrabAdapter(List<Grab> grabs, BaseFragment baseFragment) {
        this.grabs = grabs;
        this.host = baseFragment;
    }

    @Override
    public int getItemCount() {
        return grabs.size();
    }

    @Override
    public void onBindViewHolder(GrabViewHolder holder, int position) {
        final Grab grab = grabs.get(position);

        // Visibility is reset on every bind, so a recycled holder always shows its row.
        holder.itemLayout.setVisibility(View.VISIBLE);
        // Both prices go through the same item_current_price format. The holder has already set
        // the original price to draw struck through.
        holder.originalPrice.setText(ResUtil.getString(R.string.item_current_price, grab.getReserve_price()));
        holder.currentPrice.setText(ResUtil.getString(R.string.item_current_price, grab.getZk_final_price()));
        // Both counts are cast to int before they reach the progress view.
        holder.progressView.setTotalAndSold((int)grab.getTotal_amount(), (int)grab.getSold_num());
        holder.title.setText(grab.getTitle());

        // start_time is in seconds, as the multiply at 171 shows. Only a start strictly before now
        // shows the plain go-grab text; a start equal to now or later shows the start hour
        // instead.
        if (grab.getStart_time() < Util.linuxTime()) {
            holder.goGrabText.setText(ResUtil.getString(R.string.go_grab_str));
        }else {
            // The L suffix keeps the multiply in long: a seconds value near 1,500,000,000 times
            // 1000 is far past int's 2,147,483,647. The hour is the 24-hour field, so a 14:00
            // start passes 14 into go_grab_start_str.
            int hour = DateTimeUtils.getGalendar(new Date(grab.getStart_time() * 1000L)).get(Calendar.HOUR_OF_DAY);
            holder.goGrabText.setText(ResUtil.getString(R.string.go_grab_start_str, hour));
        }

        if (activity != null) {
            // SOURCE caches the downloaded original. The placeholder shows while the image loads,
            // and the error drawable shows if loading fails.
            Glide.with(activity)
                    .load(grab.getPic_url())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);

            // The row and the image get the same action. The installed flag passed to showDetail
            // comes from checking for the package named by AppUtils.TAOBAO_PACKAGE_NAME.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistory.addItemId(grab.getNum_iid());
                    AliTradeHelper.showDetail(activity, grab.getNum_iid(), AppUtils.checkApkExist(activity, AppUtils.TAOBAO_PACKAGE_NAME));
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistory.addItemId(grab.getNum_iid());
                    AliTradeHelper.showDetail(activity, grab.getNum_iid(), AppUtils.checkApkExist(activity, AppUtils.TAOBAO_PACKAGE_NAME));
                }
            });
        }else if (host != null) {
            // Same loading and click wiring as the activity branch, but the context comes from the
            // host fragment.
            Glide.with(host.getActivity())
                    .load(grab.getPic_url())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistory.addItemId(grab.getNum_iid());
                    // host.getActivity() is read on each click, not captured when the row is bound.
                    AliTradeHelper.showDetail(host.getActivity(), grab.getNum_iid(), AppUtils.checkApkExist(host.getActivity(), AppUtils.TAOBAO_PACKAGE_NAME));
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistory.addItemId(grab.getNum_iid());
                    AliTradeHelper.showDetail(host.getActivity(), grab.getNum_iid(), AppUtils.checkApkExist(host.getActivity(), AppUtils.TAOBAO_PACKAGE_NAME));
                }
            });
        }

    }

    @Override
    public GrabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grab_item, parent, false);
        return new GrabViewHolder(v);
    }

    /**
     * Looks up each row's views once at creation, so binds only set their values.
     */
    public static class GrabViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView currentPrice;
        public TextView originalPrice;
        public TextView goGrabText;
        public ImageView image;
        public LinearLayout itemLayout;
        public SaleProgressView progressView;

        public GrabViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            currentPrice = (TextView) itemView.findViewById(R.id.tv_item_current_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_item_original_price);
            // Set once per holder, so every row reusing this holder keeps the strike-through.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goGrabText = (TextView) itemView.findViewById(R.id.tv_item_go_grab);
            image = (ImageView) itemView.findViewById(R.id.iv_item_image);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_grab_item);
            progressView = (SaleProgressView) itemView.findViewById(R.id.spv_progress);
        }
    }

}
