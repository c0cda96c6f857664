package com.selsanix.buy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsanix.buy.R;
import com.selsanix.common.Log.Logger;

import java.lang.reflect.Field;

/**
 * Base fragment that can keep a prebuilt root view. Subclasses set it in onPrepare through
 * setRootView or inflateView.
 */
public class BaseFragment extends Fragment {

    protected LayoutInflater inflater;

    private ViewGroup container;

    private View rootView;

    protected BaseActivity activity;

    public Context getActivityContext() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onPrepare(savedInstanceState);
        View view;
        if (this.rootView == null) {
            view = super.a(inflater, container, savedInstanceState);
        } else {
            this.activity = (BaseActivity) this.d();
            view = this.rootView;
        }
        return view;
    }

    /**
     * The empty body means the superclass version never runs for this fragment.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A null intent is logged and ignored. A negative requestCode takes the a(intent) branch;
     * otherwise a(intent, requestCode) runs. Needs a non-null activity, which q() clears.
     */
    public void startActivityOnUi(final Intent intent, final int requestCode, final boolean isAnimation) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (intent == null) {
                    Logger.w("toActivity  intent == null >> return;");
                    return;
                }

                if (requestCode < 0) {
                    BaseFragment.this.a(intent);
                } else {
                    BaseFragment.this.a(intent, requestCode);
                }

                if (isAnimation) {
                    activity.overridePendingTransition(R.anim.right_push_in,
                            R.anim.hold);
                } else {
                    activity.overridePendingTransition(R.anim.null_anim,
                            R.anim.null_anim);
                }
            }
        });
    }

    /**
     * -1 always selects the branch without a request code.
     */
    public void startActivityWithAnim(final Intent intent, final boolean isAnimation) {
        startActivityOnUi(intent, -1, isAnimation);
    }

    public void startActivity(final Intent intent) {
        startActivityWithAnim(intent, true);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The inflater must be non-null: a(...) sets it and q() clears it. The container only supplies
     * layout params because the view is not attached. The layout root must be a ViewGroup or the
     * cast throws.
     */
    public void inflateView(int resource) {
        setRootView((ViewGroup) inflater.inflate(resource, container, false));
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
    }

    /**
     * Returns null when no root view is set.
     */
    public View findView(int resId) {
        if (this.rootView != null) {
            return this.rootView.findViewById(resId);
        }
        return null;
    }

    protected void onPrepare(Bundle savedInstanceState) {
    }

    @Override
    public void n() {
        super.n();
        com.b.a.b.b(h_());
    }

    @Override
    public void o() {
        super.o();
        com.b.a.b.a(h_());
    }

    @Override
    public void q() {
        // Drops the root view, container, inflater and activity. The next a(...) then goes through
        // the superclass path, and startActivityOnUi fails until activity is assigned again.
        super.q();
        this.rootView = null;
        this.container = null;
        this.inflater = null;
        this.activity = null;
    }

    @Override
    public void t() {
        // A missing field or denied access is rethrown as RuntimeException, so this fails loudly
        // instead of silently.
        super.t();
        try {
            // clears the fragment's private field "s" by reflection
            Field field = Fragment.class.getDeclaredField("s");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
