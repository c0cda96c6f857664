/*
 * Draws count dots spaced one diameter apart and centered horizontally, the current one opaque
 * white and the rest half-transparent white.
 */
package com.selsanix.buy.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of banner dots: one per page, the current one opaque.
 */
public class IndicatorLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count;
    private int current;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot diameter of 6dp in pixels, e.g. 9 at density 1.5.
        dot = 6 * context.getResources().getDisplayMetrics().density;
    }

    void setCount(int count) {
        this.count = count;
        // Width depends on count, so a new layout pass is requested besides the redraw.
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // dots one diameter apart
        int width = count > 0 ? (int) Math.ceil(dot * (2 * count - 1)) : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(dot) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Left edge of the dot row plus a radius gives the first center: width 45 and three 9px
        // dots give 4.5, then 22.5 and 40.5.
        float x = (getWidth() - dot * (2 * count - 1)) / 2 + dot / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * 2 * dot, getHeight() / 2f, dot / 2, paint);
        }
    }
}
