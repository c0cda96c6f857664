/*
 * Checks LazyFragment's loading order with Probe, which logs each callback and sets a plain View
 * as its root in onLazyLoad. A fragment added while visible loads and turns visible at once, and
 * that View becomes its view. One added while hidden does nothing until first shown, then loads
 * once. After that, visibility changes only toggle visible and invisible, and the content sits
 * inside the FrameLayout that was its view from the start. With the intent_boolean_lazyLoad
 * argument false, a hidden fragment loads at once with no visible event.
 */
package com.selsanix.buy.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.selsanix.buy.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LazyFragmentTest extends AppTest {

    public static class Probe extends LazyFragment {
        final List<String> events = new ArrayList<>();
        View content;

        @Override
        protected void onLazyLoad(Bundle savedInstanceState) {
            events.add("load");
            content = new View(getContext());
            setRootView(content);
        }

        @Override
        protected void onVisible() {
            events.add("visible");
        }

        @Override
        protected void onInvisible() {
            events.add("invisible");
        }
    }

    @Test
    public void loadsOnceWhenFirstVisibleOrAtOnceWhenLazyLoadIsOff() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Probe shown = add(host, true, null);
        assertEquals(Arrays.asList("load", "visible"), shown.events);
        assertSame(shown.content, shown.getView());

        Probe hidden = add(host, false, null);
        assertTrue(hidden.events.isEmpty());
        FrameLayout placeholder = (FrameLayout) hidden.getView();
        hidden.setUserVisibleHint(true);
        hidden.setUserVisibleHint(false);
        hidden.setUserVisibleHint(true);
        assertEquals(Arrays.asList("load", "visible", "invisible", "visible"), hidden.events);
        assertSame(placeholder, hidden.getView());
        assertSame(hidden.content, placeholder.getChildAt(0));

        Bundle eager = new Bundle();
        eager.putBoolean("intent_boolean_lazyLoad", false);
        Probe now = add(host, false, eager);
        assertEquals(Arrays.asList("load"), now.events);
        assertSame(now.content, now.getView());
    }

    /**
     * setUserVisibleHint is called before the commit, so the fragment's visibility is already set
     * when it is attached.
     */
    private static Probe add(BaseActivity host, boolean visible, Bundle args) {
        Probe probe = new Probe();
        probe.setArguments(args);
        probe.setUserVisibleHint(visible);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        return probe;
    }
}
