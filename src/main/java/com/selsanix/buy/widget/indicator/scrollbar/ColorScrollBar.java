package com.selsanix.buy.widget.indicator.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bar of one colour, height given in dp, drawn under the selected tab.
 */
public class ColorScrollBar {

    private final Paint paint = new Paint();
    private final int height;

    public ColorScrollBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws the bar from left to right, its lower edge at bottom.
     */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
