package com.selsanix.buy.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The items of a TagFlowLayout and the view of each.
 */
public abstract class TagAdapter<T> {

    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
