package com.selsanix.buy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载Fragment
 */
public class LazyFragment extends BaseFragment {

    /**
     * 懒加载开关
     */
    private boolean lazyLoadEnabled = true;
    /**
     * 容器
     */
    private FrameLayout lazyContainer;
    /**
     * 是否加载过标记
     */
    private boolean loaded = false;
    /**
     * 是否可见
     */
    private boolean visible = false;
    /**
     * 可见状态记录
     */
    private int visibleState = -1; //-1 not set; 0 visible false; 1 visible true
    /**
     * 保存的状态
     */
    private Bundle savedState;

    /**
     * 该方法用于创建懒加载View.
     *
     * @param inflater  the inflater
     * @param container the container
     * @return View
     */
    protected View createLazyView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * 该方法是View创建完成,可用于执行和初始化相关操作.
     *
     * @param savedInstanceState the saved instance state
     */
    protected void onLazyLoad(Bundle savedInstanceState) {

    }

    @Override
    @Deprecated
    protected final void onPrepare(Bundle savedInstanceState) {
        super.onPrepare(savedInstanceState);
        this.savedState = savedInstanceState;

        // The bundle flag "intent_boolean_lazyLoad" overrides the default. A missing bundle or key
        // keeps it true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lazyLoadEnabled = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoadEnabled);
        }
        // A recorded visibility from setUserVisibleHint() wins. Until it has run, getUserVisibleHint() decides.
        boolean visibleToUserFinal = visibleState == -1 ? getUserVisibleHint() : visibleState == 1;
        if (lazyLoadEnabled) {
            // If visible and not yet loaded, content loads now and no placeholder is built. If
            // onLazyLoad sets no root view, BaseFragment falls back to the superclass view.
            if (visibleToUserFinal && !loaded) {
                loaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                // Otherwise, including when already loaded, a full-size FrameLayout becomes the
                // root. It holds createLazyView's optional content. super.setRootView is used so
                // the placeholder itself becomes the root, not a child of it.
                LayoutInflater realInflater = inflater == null ? LayoutInflater.from(getActivityContext()) : inflater;
                lazyContainer = new FrameLayout(realInflater.getContext());
                View contentView = createLazyView(realInflater, lazyContainer);
                if (contentView != null) {
                    lazyContainer.addView(contentView);
                }
                lazyContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setRootView(lazyContainer);
            }
        } else {
            // With lazy loading off, content loads at once whatever the visibility.
            loaded = true;
            onLazyLoad(savedInstanceState);
        }
    }


    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        // Recorded so a later onPrepare uses this rather than getUserVisibleHint().
        visibleState = visibleToUser ? 1 : 0;
        // The first visible call that has a root view loads the content and calls onResumed.
        // onVisible then follows in the next block.
        if (visibleToUser && !loaded && getRootView() != null) {

            loaded = true;
            onLazyLoad(savedState);
            onResumed();
        }
        if (loaded && getRootView() != null) {
            if (visibleToUser) {
                visible = true;
                onVisible();
            } else {
                visible = false;
                onInvisible();
            }
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        // The visible flag stops onVisible firing twice when setUserVisibleHint() has already reported visibility.
        if (loaded && !visible && getUserVisibleHint()) {
            visible = true;
            onVisible();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        // Mirror of onStart(): onInvisible only fires while loaded, marked visible, and getUserVisibleHint() is true.
        if (loaded && visible && getUserVisibleHint()) {
            visible = false;
            onInvisible();
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        // super.onResume() keeps BaseFragment's call into MobclickAgent. onResumed only fires once content is
        // loaded.
        super.onResume();
        if (loaded) {
            onResumed();
        }
    }

    @Override
    @Deprecated
    public final void onPause() {
        // super.onPause() keeps BaseFragment's call into MobclickAgent. onPaused only fires once content is
        // loaded.
        super.onPause();
        if (loaded) {
            onPaused();
        }
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
        if (loaded) {
            onDestroyedView();
        }
        // Reset so the next view creation loads again and gets onLazyLoad.
        loaded = false;
    }

    /**
     * 已加载时在fragment的resume中触发.
     */
    protected void onResumed() {
    }

    /**
     * 已加载时在fragment的pause中触发.
     */
    protected void onPaused() {
    }

    /**
     * 当前Fragment和生命周期方法Destroyed视图对应
     */
    protected void onDestroyedView() {
    }

    /**
     * 当前用户可见时触发.
     */
    protected void onVisible() {
    }

    /**
     * 当前用户不可见时触发.
     */
    protected void onInvisible() {
    }

    @Override
    public void setRootView(View rootView) {
        // Once the current root, the lazy container, is attached to a parent, the new view replaces
        // the container's children, leaving the attached root unchanged. Otherwise it simply
        // becomes the root.
        if (lazyLoadEnabled && lazyContainer != null && getRootView() != null && getRootView().getParent() != null) {
            this.lazyContainer.removeAllViews();
            this.lazyContainer.addView(rootView);
        } else {
            super.setRootView(rootView);
        }
    }

    @Override
    public void inflateView(int resource) {
        // Same rule as setRootView. The layout is inflated with lazyContainer for its layout
        // params, then added to it.
        if (lazyLoadEnabled && lazyContainer != null && getRootView() != null && getRootView().getParent() != null) {

            this.lazyContainer.removeAllViews();
            View contentView = inflater.inflate(resource, lazyContainer, false);
            this.lazyContainer.addView(contentView);
        } else {
            super.inflateView(resource);
        }
    }

}
