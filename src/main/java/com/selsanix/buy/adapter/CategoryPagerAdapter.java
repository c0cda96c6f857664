/*
 * Supplies one page fragment and one tab label for each category in a GcatsData list, for a pager
 * driven by a tab indicator. The type chosen at construction picks which fragment getItem builds:
 * 0 builds goods pages, 1 builds category pages, and -2 builds hour-category pages that also get
 * the category's name and hour. getTabView labels each tab with the category name. Under type -2
 * it adds a second line saying whether that category's start time has passed, then sizes the tab
 * from the measured width of its text.
 */
package com.selsanix.buy.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsanix.buy.App;
import com.selsanix.buy.R;
import com.selsanix.buy.base.LazyFragment;
import com.selsanix.buy.bean.Cate;
import com.selsanix.buy.bean.GcatsData;
import com.selsanix.buy.fragment.CategoryFragment;
import com.selsanix.buy.fragment.CategoryGoodsFragment;
import com.selsanix.buy.fragment.HourCategoryFragment;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.widget.indicator.adapter.IndicatorPagerAdapter;
import com.selsanix.common.utils.DateTimeUtils;
import com.selsanix.common.utils.Util;

public class CategoryPagerAdapter extends IndicatorPagerAdapter {
    private GcatsData data;
    /**
     * Selects the fragment kind in getItem. Only 0, 1 and -2 have a branch; any other value leaves
     * getItem returning null.
     */
    private int type = 0;

    private LayoutInflater inflater = LayoutInflater.from(App.getInstance());

    public CategoryPagerAdapter(FragmentManager fm, GcatsData data) {
        super(fm);
        this.data = data;
    }

    public CategoryPagerAdapter(FragmentManager fm, GcatsData data, int type) {
        super(fm);
        this.data = data;
        this.type = type;
    }

    /**
     * Width comes from Paint.getTextBounds on the view's current text, with bounds.left added so a
     * glyph's left inset counts too. It returns 0 for a null view, and it has to run after
     * setText, as it does in getTabView.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;

        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    @Override
    public int getCount() {
        return data.getTotal();
    }

    @Override
    public int getItemPosition(Object object) {
        // Existing pages keep their places when the data changes.
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        LazyFragment fragment = null;

        // Every branch reads the category at the same position and stores its id under the same
        // argument key, so the key spelling must match what each fragment reads.
        if (type == 0) {
            fragment = new CategoryGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cattegory_id", data.getList().get(position).getGcat_id());
            fragment.setArguments(bundle);
        }

        if (type == 1){
            fragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cattegory_id", data.getList().get(position).getGcat_id());
            fragment.setArguments(bundle);
        }

        if (type == -2) {
            fragment = new HourCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cattegory_id", data.getList().get(position).getGcat_id());
            bundle.putString("intent_name", data.getList().get(position).getGcat_name());
            bundle.putInt("intent_hour", data.getList().get(position).getToday_hour());
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        Cate cate = data.getList().get(position);
        String grabIng = ResUtil.getString(R.string.grab_ing_str);
        String noGrabIng = ResUtil.getString(R.string.no_grab_ing_str);
        // The category's start from DateTimeUtils is divided by 1000 and compared with
        // Util.linuxTime(). A start at or before that time gives the grabbing string; a later
        // start gives the not-yet string.
        String status =  DateTimeUtils.getStartTime(cate.getToday_hour()) / 1000 <= Util.linuxTime() ? grabIng : noGrabIng;
        String titleHour = String.format("%s\n%s", cate.getGcat_name(),status);
        // Category id 1 always shows just its name, and so does every category under types other
        // than -2. Only type -2 with any other id gets the two-line name and status.
        textView.setText(cate.getGcat_id() == 1 ? cate.getGcat_name() : (type != -2 ? cate.getGcat_name() : titleHour));
        // Adds 30% room around the label, so text measured at 100 px gives a 130 px tab.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f));
        return convertView;
    }
}
