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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.activity = (BaseActivity) this.getActivity();
        onPrepare(savedInstanceState);
        View view;
        if (this.rootView == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            view = this.rootView;
        }
        return view;
    }

    /**
     * The empty body means the superclass version never runs for this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A null intent is logged and ignored. A negative requestCode takes the startActivity(intent)
     * branch; otherwise startActivityForResult(intent, requestCode) runs. Needs a non-null activity, which onDestroyView() clears.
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
                    BaseFragment.super.startActivity(intent);
                } else {
                    BaseFragment.this.startActivityForResult(intent, requestCode);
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
     * The inflater must be non-null: onCreateView sets it and onDestroyView clears it. The container only supplies
     * layout params because the view is not attached. The layout root must be a ViewGroup or the
     * cast throws.
     */
    public void inflateView(int resource) {
        setRootView((ViewGroup) inflater.inflate(resource, container, false));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        // Drops the root view, container, inflater and activity. The next onCreateView then goes through
        // the superclass path, and startActivityOnUi fails until activity is assigned again.
        super.onDestroyView();
        this.rootView = null;
        this.container = null;
        this.inflater = null;
        this.activity = null;
    }

    @Override
    public void onDetach() {
        // A missing field or denied access is rethrown as RuntimeException, so this fails loudly
        // instead of silently.
        super.onDetach();
        try {
            // clears the fragment's private field "mChildFragmentManager" by reflection
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
