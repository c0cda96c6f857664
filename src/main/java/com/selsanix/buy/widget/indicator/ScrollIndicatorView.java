/*
 * Holds tab views in a horizontal LinearLayout inside the scroll view. select marks the tabs,
 * requests layout and sets a flag; onMeasure then picks equal shares or natural widths, onLayout
 * centers the selected tab once flagged, and dispatchDraw paints the scroll bar under it.
 */
package com.selsanix.buy.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selsanix.buy.widget.indicator.scrollbar.ColorScrollBar;
import com.selsanix.buy.widget.indicator.transition.TextTransitionListener;

/**
 * A horizontally scrolling row of tab views. When the tabs are narrower than the view in all,
 * they share its width equally. The selected tab is marked, underlined and scrolled into view.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    private final LinearLayout tabs;
    private TextTransitionListener transition;
    private ColorScrollBar scrollBar;
    /**
     * -1 means no tab is selected; layout and drawing skip it then.
     */
    private int selected = -1;
    /**
     * The centering scroll waits for layout, when tab positions are known.
     */
    private boolean scrollPending;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the tab row stretch to the viewport so weighted tabs can fill it.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(TextTransitionListener transition) {
        this.transition = transition;
    }

    public void setScrollBar(ColorScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    ViewGroup getTabContainer() {
        return tabs;
    }

    void addTab(View tab) {
        ViewGroup.LayoutParams params = tab.getLayoutParams();
        // Margins from the tab's own params are kept; otherwise the tab wraps its width and fills
        // the row's height.
        LinearLayout.LayoutParams lp = params instanceof MarginLayoutParams
                ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabs.addView(tab, lp);
    }

    void removeAllTabs() {
        tabs.removeAllViews();
        selected = -1;
    }

    /**
     * Marks tab position as selected (setSelected and the transition) and the others as not.
     */
    void select(int position) {
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (transition != null) {
                transition.onTransition(tab, i == position);
            }
        }
        // The flag makes the next onLayout scroll this tab to the center.
        scrollPending = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the tabs' own widths in all; below the view's width they get equal shares of it
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int natural = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Unbounded measuring gives each tab its natural width.
            tab.measure(unspecified, unspecified);
            natural += tab.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // Example: inner width 360 and tabs 80, 90 and 100 wide sum to 270, so each gets width 0
        // and weight 1, ending 120 wide; at a sum of 360 or more they keep their widths and
        // scroll.
        boolean share = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && natural < MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams();
            // The params are rewritten on every measure, so tabs switch mode whenever the sum or
            // the width changes.
            lp.width = share ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = share ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is cleared only for a valid position, so a selection made before the tabs exist
        // is still centered later.
        if (scrollPending && selected >= 0 && selected < tabs.getChildCount()) {
            scrollPending = false;
            View tab = tabs.getChildAt(selected);
            // Example: view 360 wide, tab left 500 and width 100 give scrollTo(370); the scroll
            // view clamps values past its ends.
            scrollTo(tabs.getLeft() + tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && selected >= 0 && selected < tabs.getChildCount()) {
            View tab = tabs.getChildAt(selected);
            // Drawn after the children across the selected tab's span at the bottom padding line,
            // in scrolled content coordinates, so the bar moves with the tab.
            scrollBar.draw(canvas, tabs.getLeft() + tab.getLeft(), tabs.getLeft() + tab.getRight(),
                    getHeight() - getPaddingBottom());
        }
    }
}
