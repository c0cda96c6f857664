/*
 * Builds one clickable tag view per adapter item and keeps at most one of them selected.
 * setAdapter rebuilds the children and clears the selection; each tap goes through onTagTapped.
 */
package com.selsanix.buy.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap selects that tag alone (setSelected), reports the
 * selection, then the click.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * The returned boolean is not used by this layout.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagSelectListener {
        void onTagSelect(Set<Integer> selectPosSet);
    }

    private OnTagClickListener clickListener;
    private OnTagSelectListener selectListener;
    /**
     * The tag tapped last, or null after setAdapter; only this view is unselected on the next tap.
     */
    private View selectedTag;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnSelectListener(OnTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the tags with one view per item of the adapter; none is selected.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selectedTag = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // Replaces any click listener the adapter set on the view.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        // Tapping the selected tag again keeps it selected and still reports it to both listeners.
        if (selectedTag != null) {
            selectedTag.setSelected(false);
        }
        selectedTag = tag;
        tag.setSelected(true);
        if (selectListener != null) {
            // The set holds just the tapped position and cannot be changed.
            selectListener.onTagSelect(Collections.singleton(position));
        }
        if (clickListener != null) {
            clickListener.onTagClick(tag, position, this);
        }
    }
}
