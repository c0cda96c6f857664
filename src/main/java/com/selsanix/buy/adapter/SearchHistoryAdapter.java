/*
 * Shows search-history strings as RecyclerView rows and reports a tap through an optional
 * OnItemClickListener, passing the tapped view and its string. The listener can be set or replaced
 * at any time, because each click reads it at that moment.
 */
package com.selsanix.buy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsanix.buy.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private List<String> items;
    /**
     * Stays null until setListener is called; taps do nothing while it is null.
     */
    private SearchHistoryAdapter.OnItemClickListener listener;

    public SearchHistoryAdapter(List<String> items)  {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        // Captured by the click handler, so each tap reports the string from that row's latest
        // bind; rebinding replaces the handler.
        final String item = items.get(position);
        holder.text.setText(item);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so a listener set after the rows were bound still
                // gets their taps.
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.serch_histroy_item, parent, false);
        return new SearchHistoryViewHolder(v);
    }

    public static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View container;

        public SearchHistoryViewHolder(View v) {
            super(v);
            // The whole row view is the click target, not just its text.
            container = v;
            text = (TextView) v.findViewById(R.id.serch_histroy_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, String item);
    }
}
