/*
 * Shows Topic entries in an AdapterView: each row has an image loaded with Glide and a title that
 * uses the topic's name, falling back to its title. A tap opens the topic's URL through
 * AliTradeHelper when StringUtil.checkAndCache accepts it; otherwise it starts TopicActivity. Item
 * ids come from the topics themselves.
 */
package com.selsanix.buy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsanix.buy.R;
import com.selsanix.buy.activity.TopicActivity;
import com.selsanix.buy.bean.Topic;
import com.selsanix.buy.util.AliTradeHelper;
import com.selsanix.buy.util.StringUtil;
import com.selsanix.common.Log.Logger;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

    private List<Topic> topics;

    public TopicAdapter(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the topic's own id rather than the position, so an id follows its topic if the list
        // is reordered.
        return topics.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; every call inflates a fresh row and sets a new listener.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.top_topic_item, parent, false);
        final ImageView image = (ImageView) linearLayout.findViewById(R.id.iv_item_image);
        TextView tvTitle = (TextView) linearLayout.findViewById(R.id.tv_title);

        final Topic topic = topics.get(position);

        // The parent's context drives Glide, with the original cached on disk, a placeholder while
        // loading and an error image on failure.
        Glide.with(parent.getContext())
                .load(topic.getImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .centerCrop()
                .crossFade()
                .into(image);

        // A null or empty name falls back to the title; a topic with name "" and title "Sale"
        // shows "Sale".
        String title = (topic.getName() != null && topic.getName().length() !=0 ) ? topic.getName() : topic.getTitle();
        tvTitle.setText(title);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("onClick:" + topic.getId());

                // URLs that pass checkAndCache open through AliTradeHelper. All others open
                // TopicActivity with the title and id.
                if (StringUtil.checkAndCache(topic.getUrl(), true)) {
                    // The cast needs the list's context to be an Activity.
                    AliTradeHelper.openItemUrl((Activity) parent.getContext(),topic.getUrl());
                }else {
                    // TopicActivity gets the topic's title, not the displayed name, along with its
                    // id.
                    parent.getContext().startActivity(TopicActivity.newIntent(parent.getContext(), topic.getTitle(), topic.getId()));
                }
            }
        });

        return linearLayout;
    }
}
