/*
 * A bar view that draws three layers in onDraw: a rounded track across its full width, a fill from
 * the left for the sold share, and the whole-number percentage centred on top. setTotalAndSold
 * stores both counts and invalidates, so the next draw shows them. The height is 14dp unless the
 * parent imposes one.
 */
package com.selsanix.buy.widget.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled by sold / total, with the percentage (e.g. "45%") in its middle.
 */
public class SaleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int sold;

    public SaleProgressView(Context context) {
        super(context);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalAndSold(int total, int sold) {
        this.total = total;
        this.sold = sold;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 14dp rounded to the nearest pixel; at density 2, 28.5 becomes 28. resolveSize keeps that
        // under an AT_MOST limit that is larger, and takes the parent's value under EXACTLY.
        int height = (int) (14 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The product is a long so large counts cannot overflow int. The result is truncated and
        // clamped: sold 2 of total 3 gives 66, sold 150 of 100 gives 100, and a total of 0 or less
        // gives 0.
        int percent = total > 0 ? (int) Math.max(0, Math.min(100, sold * 100L / total)) : 0;
        // Half the height makes both ends full semicircles.
        float radius = height / 2;

        paint.setColor(0xFFFFDAD0);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (percent > 0) {
            paint.setColor(0xFFFF5A2E);
            // The fill is never narrower than the height, so a small share still shows a round
            // cap: width 200, height 20, 5% gives 10, widened to 20.
            rect.set(0, 0, Math.max(height, width * percent / 100), height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        paint.setColor(0xFF333333);
        paint.setTextSize(height * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative and descent positive, so shifting the centre by half their sum puts
        // the glyphs' middle at the bar's middle.
        float baseline = height / 2 - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(percent + "%", width / 2, baseline, paint);
    }
}
