/*
 * Shows every constant of the Icon enum in an AdapterView. Each cell displays the icon in an
 * IconView beside its toString text. The position serves both as the array index and as the item
 * id.
 */
package com.selsanix.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.common.Log.Logger;
import com.selsanix.icon.Icon;
import com.selsanix.icon.IconView;

public class IconAdapter extends BaseAdapter {

    private final String TAG = "IconAdapter";
    /**
     * values() gives the constants in declaration order, and that order fixes each position.
     */
    private Icon[] icons = Icon.values();
    private final Context context;

    public IconAdapter(Context context) {
        this.context = context;
    }

    public Icon getIcon(int position) {
        return icons[position];
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return getIcon(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated only when no recycled one is passed in; the lookups and the binding
        // run on every call.
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.icon_item, parent, false);
        }

        IconView iconView = (IconView) convertView.findViewById(R.id.icon_view);
        TextView icon_name = (TextView) convertView.findViewById(R.id.icon_name);
        // Logs name(), while the label below uses toString(); the two differ if Icon overrides
        // toString.
        Logger.d(getIcon(position).name());
        iconView.setIcon(getIcon(position));
        icon_name.setText(getIcon(position).toString());

        return convertView;
    }

}
