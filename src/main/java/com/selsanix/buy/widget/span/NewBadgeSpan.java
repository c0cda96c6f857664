package com.selsanix.buy.widget.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws the badge drawable (its bounds must be set) in place of the text it spans.
 */
public class NewBadgeSpan extends ImageSpan {

    public NewBadgeSpan(Drawable drawable) {
        super(drawable);
    }
}
