/*
 * Inflates tag_item for each string and sets the string as its text; the list itself goes straight
 * to TagAdapter.
 */
package com.selsanix.buy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.widget.flowlayout.FlowLayout;
import com.selsanix.buy.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * One tag view per string.
 */
public class FlowTagAdapter extends TagAdapter<String> {

    public FlowTagAdapter(List<String> tags) {
        super(tags);
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        // tag_item's root must be a TextView, or this cast fails.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false);
        view.setText(tag);
        return view;
    }
}
