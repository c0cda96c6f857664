/*
 * Checks the start label that GrabAdapter binds for each grab. A grab whose start time is a minute
 * past shows the grab-now text. One starting an hour ahead shows the local hour of its start
 * followed by the start suffix. A BaseFragment added to a live activity serves as the adapter's
 * host.
 */
package com.selsanix.buy.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.base.BaseFragment;
import com.selsanix.buy.bean.Grab;
import com.selsanix.common.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class GrabAdapterTest extends AppTest {

    @Test
    public void startLabelSaysGrabNowOnceStartedElseTheStartHour() {
        FragmentActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseFragment host = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        long now = Util.linuxTime();
        GrabAdapter adapter = new GrabAdapter(Arrays.asList(grab(now - 60), grab(now + 3600)), host);
        Calendar later = Calendar.getInstance();
        // Util.linuxTime is in seconds, so (now + 3600) is multiplied by 1000 for Calendar.
        // HOUR_OF_DAY is then read in the default time zone.
        later.setTimeInMillis((now + 3600) * 1000);

        assertEquals("马上抢", label(adapter, activity, 0));
        assertEquals(later.get(Calendar.HOUR_OF_DAY) + "点开抢", label(adapter, activity, 1));
    }

    private static Grab grab(long startTime) {
        Grab grab = new Grab();
        grab.setStart_time(startTime);
        return grab;
    }

    private static String label(GrabAdapter adapter, FragmentActivity activity, int position) {
        // Each call builds a fresh holder with a FrameLayout parent and view type 0, binds the
        // given position and reads goGrabText.
        GrabAdapter.GrabViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.goGrabText.getText().toString();
    }
}
