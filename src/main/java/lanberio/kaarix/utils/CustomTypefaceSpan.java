package lanberio.kaarix.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint, typeface);
    }

    /**
     * Sets the typeface on a Paint object and fakes bold or italic for the
     * styles the previous typeface had but the new one lacks.
     *
     * @param paint
     *            a Paint that should have a custom font applied
     * @param typeface
     *            a Typeface that specifies the style
     */
    private static void applyTypefaceStyle(Paint paint, Typeface typeface) {
        final Typeface old = paint.getTypeface();
        final int oldStyle = old == null ? 0 : old.getStyle();

        final int actualStyle = oldStyle & ~typeface.getStyle();
        if ((actualStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((actualStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
