/*
 * Shows a list of strings under an optional title. A tap reports the row's position and text with
 * the caller's request code, then closes the dialog. An outside tap closes it without any
 * callback.
 */
package com.selsanix.buy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.util.StringUtil;

/**
 * 选项 对话框
 */
public class ItemListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context context;
    private TextView titleView;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    private ItemSelectListener listener;
    private String title;
    private String[] items;

    private int requestCode;

    /**
     * position is the tapped row index and item is the string at that index in the array passed to
     * the constructor.
     */
    public static interface ItemSelectListener {
        void onItemSelected(int requestCode, int position, String item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (listener != null) {
            // The null check on adapter guards against a click arriving before onCreate has built
            // the adapter.
            listener.onItemSelected(requestCode, position, adapter == null ? null : adapter.getItem(position));
        }
        dismiss();
    }

    public ItemListDialog(Context context, String[] items, String title, int requestCode, ItemSelectListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.items = items;
        this.title = title;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.tvItemDialogTitle);
        listView = (ListView) findViewById(R.id.lvItemDialog);

        titleView.setVisibility(StringUtil.checkAndCache(title, true) ? View.VISIBLE : View.GONE);
        titleView.setText("" + StringUtil.getLastCached());

        // This ArrayAdapter constructor expects item_dialog_item to be a TextView, and the items
        // array backs the rows in order.
        adapter = new ArrayAdapter<>(context, R.layout.item_dialog_item, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }
}
