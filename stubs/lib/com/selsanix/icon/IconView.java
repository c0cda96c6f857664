// Stand-in for the maker's icon library (com.selsanix.icon): a TextView showing an icon's short text;
// in XML the icon is given by the namespace-less attribute icon="NAME".
package com.selsanix.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconView extends TextView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String icon = attrs.getAttributeValue(null, "icon");
        if (icon != null) {
            setIcon(Icon.valueOf(icon));
        }
    }

    public void setIcon(Icon icon) {
        setText(icon.text);
    }
}
