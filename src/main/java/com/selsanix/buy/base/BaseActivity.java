package com.selsanix.buy.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selsanix.buy.R;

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
}
