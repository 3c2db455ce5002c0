/*
 * Image view that measures its height from its width alone, ignoring the height offered by the
 * parent.
 */
package lanberio.kaarix.utils.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageViewResizable extends AppCompatImageView {
    public MyImageViewResizable(Context context) {
        super(context);
    }

    public MyImageViewResizable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Height always follows the width at a 16:9 ratio
        int height = widthSize * 9 / 16;

        setMeasuredDimension(widthSize, height);

        // E.g. a width of 320 gives 180, and integer division makes 100 give 56; super.onMeasure
        // then measures against that exact height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
