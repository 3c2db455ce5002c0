// Stand-in for MaterialBadgeTextView: a TextView drawn as a small red badge with white, centred
// text (unless the layout gives it a background of its own).
package com.matrixxun.starry.badgetextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.rgb(0xE5, 0x39, 0x35));
            badge.setCornerRadius(12 * density);
            setBackground(badge);
            setTextColor(Color.WHITE);
            setMinWidth(Math.round(20 * density));
            setPadding(Math.round(6 * density), 0, Math.round(6 * density), 0);
        }
        setGravity(Gravity.CENTER);
    }
}
