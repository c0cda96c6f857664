package com.selsanix.buy.base;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * Base of the app's screens; BaseFragment hosts itself in one.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Shows the title in the included top bar, with a back icon that closes the screen.
     */
    protected void initTopBar(String title) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(title);
        View back = findViewById(R.id.ib_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A vertical list of the layout, without pull-to-refresh.
     */
    protected XRecyclerView initList(int id) {
        XRecyclerView list = (XRecyclerView) findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setPullRefreshEnabled(false);
        return list;
    }
}
