/*
 * Turns text containing newTag into a SpannableString in which the first match is drawn as the
 * new_icon image, scaled to 28 by 14 dp, through a NewBadgeSpan. Text without the tag is returned
 * unstyled.
 */
package com.selsanix.buy.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.selsanix.buy.R;
import com.selsanix.buy.widget.span.NewBadgeSpan;

public class NewBadgeUtil {

    public static String newTag = "new";

    public static SpannableString buildNewBadgeText(Activity activity, String str) {
        // indexOf is case-sensitive and finds only the first match, so later occurrences stay
        // plain text.
        int newPos = str.indexOf(newTag);
        SpannableString spanString = new SpannableString(str);

        if (newPos != -1) {
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.new_icon);
            int iconWidth = DisplayUtil.dpToPx(activity, 28.0F);
            int iconHeight = DisplayUtil.dpToPx(activity, 14.0F);
            // scaleBitmap recycles the decoded bitmap once a scaled copy exists, so only the
            // returned bitmap is used below.
            icon = ImageUtils.scaleBitmap(icon, iconWidth, iconHeight);
            BitmapDrawable bmpDraw = new BitmapDrawable(activity.getResources(), icon);
            bmpDraw.setBounds(0, 0, icon.getWidth(), icon.getHeight());
            NewBadgeSpan newSpan = new NewBadgeSpan(bmpDraw);
            // The span covers exactly the matched tag, and EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge outside it.
            spanString.setSpan(newSpan, newPos, newPos + newTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }
}
