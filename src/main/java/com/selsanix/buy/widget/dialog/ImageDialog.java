/*
 * Shows a notice image from OneData with a close icon. Glide loads the image each time the dialog
 * is shown. A tap on the image opens the item URL through AliTradeHelper when the data type is 1,
 * and then closes the dialog. Because the dialog is not cancelable, only the close icon or a tap
 * on the image dismisses it.
 */
package com.selsanix.buy.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsanix.buy.R;
import com.selsanix.buy.bean.OneData;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.common.Log.Logger;
import com.selsanix.icon.IconView;

public class ImageDialog extends Dialog implements View.OnClickListener {
    private ImageView imageView;
    private IconView closeIcon;
    private OneData data;

    public ImageDialog(Context context, OneData data) {
        super(context, R.style.ActivityDialog);
        this.data = data;
    }

    /**
     * Follows ContextWrapper base contexts until it reaches an Activity, because a dialog's
     * context can be a themed wrapper around one. It returns null when the chain ends without an
     * Activity.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, which relies on onCreate having bound closeIcon and imageView;
        // that is where their click listeners are set.
        if (v.getId() == closeIcon.getId()) {
            dismiss();
        } else if (v.getId() == imageView.getId()) {
            Logger.d("url:" + data.getUrl());
            if (data.getType() == 1) {
                AliTradeHelper.openItemUrl(getActivity(getContext()), data.getUrl());
            }
            if (data.getType() == 2) {
            }

            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_dialog);
        setCancelable(false);

        closeIcon = (IconView) findViewById(R.id.iv_image_icon_close);
        closeIcon.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_image_notice_img);
        imageView.setOnClickListener(this);
    }

    /**
     * The load runs after super.show, which has created the dialog, so imageView already exists.
     * SOURCE caches the original download on disk. With null data, nothing is loaded.
     */
    @Override
    public void show() {
        super.show();
        if (data != null) {
            Glide.with(getContext())
                    .load(data.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }
}
