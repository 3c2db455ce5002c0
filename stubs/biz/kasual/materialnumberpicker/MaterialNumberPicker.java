// Stand-in for MaterialNumberPicker: a NumberPicker whose range comes from the layout attributes
// npMinValue, npMaxValue and npDefaultValue (read by name, as integers), with setTextColor.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Unlike the library, which reads npTextColor, npTextSize and its other layout attributes, this
 * stub reads only the three range attributes.
 */
public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRange(attrs);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRange(attrs);
    }

    @Override
    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextColor(color);
            return;
        }
        // Below API 29 only the EditText child is recoloured here. The library also recolours the
        // wheel's paint, so the other numbers would change colour there too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        invalidate();
    }

    private void readRange(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Integer min = null;
        Integer max = null;
        Integer value = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("npMinValue".equals(name)) {
                min = attrs.getAttributeIntValue(i, 0);
            } else if ("npMaxValue".equals(name)) {
                max = attrs.getAttributeIntValue(i, 0);
            } else if ("npDefaultValue".equals(name)) {
                value = attrs.getAttributeIntValue(i, 0);
            }
        }
        // The maximum goes first, so that a minimum above the old maximum is accepted.
        if (max != null) {
            setMaxValue(max);
        }
        if (min != null) {
            setMinValue(min);
        }
        if (value != null) {
            setValue(value);
        }
    }
}
