package com.selsanix.buy.widget.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a tab's text one colour and size when selected and another when not.
 */
public class TextTransitionListener {

    private boolean colorSet;
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public TextTransitionListener setColor(int selectColor, int unSelectColor) {
        this.colorSet = true;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * Sizes in sp.
     */
    public TextTransitionListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * Applies the colour and size to the tab if it is a TextView, else to its first TextView child.
     */
    public void onTransition(View tab, boolean selected) {
        TextView text = findText(tab);
        if (text == null) {
            return;
        }
        if (colorSet) {
            text.setTextColor(selected ? selectColor : unSelectColor);
        }
        if (selectSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
