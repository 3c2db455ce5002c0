/*
 * Draws a row of vertical bars, each with its value and two text labels beneath it, and grows the
 * bars from zero in an animation. A caller passes a list of BarData to setValues, which records
 * the bar count, requests layout, measures every label with the current paints, finds the largest
 * and smallest counts and starts a ValueAnimator. On each animation frame every bar is bound to
 * the view through attach, which fixes its horizontal slot and baseline once, and then its top is
 * recomputed from the animated value. onDraw paints each bar in a color chosen by its count and
 * places the value text inside or above it.
 */
package lanberio.kaarix.features.user.visit_statistics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import lanberio.kaarix.AppResources;

import java.lang.ref.WeakReference;
import java.util.List;

import job.hamgam.kaarix.R;

public class ChartBarView extends View {
    private final String tag = "ChartView";

    private final int defaultMaxBars = 60;
    private final int defaultDayCount = 7;
    private final int colorRed = 0xFFFF0000, defaultBarColor = 0xFF222222, colorGreen = 0xFF00FF00, colorBlack = 0xFF000000, colorWhite = 0xFFFFFFFF;
    private final int defaultLabelColor = colorWhite;
    private final int defaultBarWidth = 20;
    private final int defaultTextPadding = 10;
    /**
     * Field initializers run after the View super constructor, so getContext() is available here;
     * these sizes are the fallbacks readAttributes uses for the two text sizes.
     */
    private final int defaultLabelTextSize = (int) getContext().getResources().getDimension(R.dimen._8ssp);
    private final int defaultDateTextSize = (int) getContext().getResources().getDimension(R.dimen._8sdp);
    private final int defaultAnimationDelay = 200;
    private final int defaultAnimationDuration = 1000;
    private int measuredWidth = 0, measuredHeight = 0;
    /**
     * maxColor paints bars whose count equals maxValue, minColor those equal to minValue, and
     * barColor the rest; a bar matching both extremes takes maxColor because that check comes
     * first in onDraw.
     */
    private int maxColor, minColor, barColor;
    private int dateColor;
    private int labelColor;
    /**
     * Pixel gap used by valueY both when the value text sits inside the bar and when it sits above
     * it.
     */
    private int labelOffset;
    private int barCount;
    /**
     * Set by prepareBars from the current bars; maxValue is also the animator's end value and the
     * divisor in updateHeight, so a bar whose count equals maxValue fills the whole plotting
     * height.
     */
    private float maxValue;
    private float minValue;
    private long animationDelay;
    private long animationDuration;
    private float dateTextSize;
    private float labelTextSize;
    /**
     * Added between the top label's baseline and the bottom label's baseline in bottomLabelY.
     */
    private int textGap;
    /**
     * Used both for the measured width in onMeasure and for each bar's left and right edges in
     * attach.
     */
    private int barWidth, barSpacing;
    private Typeface typeface;
    /**
     * Held by reference as passed to setValues; attach finds each bar's slot with indexOf, and
     * since BarData does not override equals, one instance added twice puts both entries in the
     * first slot.
     */
    private List<BarData> bars;
    private Paint barPaint = new Paint(), dateLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            valueLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads no attributes, so the colors, text sizes, bar width, spacing and animation timings
     * keep Java's zero defaults unless changed later.
     */
    public ChartBarView(Context context) {
        super(context);
        barCount = 10;
        maxValue = 0;
        minValue = 0;
        textGap = 4;
        initPaints();
    }

    /**
     * readAttributes must run before initPaints so the paints take the colors and sizes read from
     * XML.
     */
    public ChartBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barCount = 10;
        maxValue = 0;
        minValue = 0;
        textGap = 4;
        readAttributes(attrs);
        initPaints();
    }

    /**
     * defStyleAttr goes only to the superclass; readAttributes reads with no default style.
     */
    public ChartBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barCount = 10;
        maxValue = 0;
        minValue = 0;
        textGap = 4;
        readAttributes(attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setValues has run and the first animation frame has attached the
        // bars; before that the chart reference is null and the position getters would fail.
        if (bars == null || bars.size() == 0 || bars.get(0).chart == null) return;

        for (BarData bar : bars) {
            // Counts are compared as floats against the extremes found in prepareBars: with counts
            // 5, 9 and 2, the 9 bar takes maxColor, the 2 bar minColor and the 5 bar barColor.
            if (bar.count == maxValue) barPaint.setColor(maxColor);
            else if (bar.count == minValue) barPaint.setColor(minColor);
            else
                barPaint.setColor(barColor);
            canvas.drawRect(bar.left, bar.top,
                    bar.right, bar.bottom, barPaint);
            // valueY must run before the drawText below because it also sets valueLabelPaint's
            // color for this bar.
            float yValue = bar.valueY();
            float xValue = bar.valueX();
            canvas.drawText(bar.valueText(), xValue, yValue, valueLabelPaint);
            float yTop = bar.topLabelY();
            float xTop = bar.topLabelX();
            // Both labels are drawn with dateLabelPaint, the paint their bounds were measured with
            // in prepareBars.
            canvas.drawText(bar.topLabel, xTop, yTop, dateLabelPaint);
            float yBottom = bar.bottomLabelY();
            float xBottom = bar.bottomLabelX();
            canvas.drawText(bar.bottomLabel, xBottom, yBottom, dateLabelPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width comes from the bars, not the spec: with barWidth 20, barSpacing 10 and 7 bars it
        // is 20*7 + 10*8 = 220, one spacing on each side and between bars; barCount is 10 until
        // setValues runs.
        measuredWidth = barWidth * barCount + barSpacing * (barCount + 1);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void readAttributes(AttributeSet attrs) {
        // indices into the ChartBarView styleable
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.ChartBarView);
        barColor = ta.getColor(5, defaultBarColor);
        maxColor = ta.getColor(6, colorRed);
        minColor = ta.getColor(7, colorGreen);
        dateColor = ta.getColor(8, colorBlack);
        labelColor = ta.getColor(9, colorWhite);
        labelOffset = ta.getDimensionPixelSize(10, 10);
        dateTextSize = ta.getDimensionPixelSize(4, defaultDateTextSize);
        labelTextSize = ta.getDimensionPixelSize(11, defaultLabelTextSize);
        barWidth = ta.getDimensionPixelSize(3, 20);
        barSpacing = ta.getDimensionPixelSize(2, -1);
        animationDelay = ta.getInteger(0, 200);
        animationDuration = ta.getInteger(1, defaultAnimationDuration);
        // Releases the TypedArray, so it must follow the last read.
        ta.recycle();
    }

    /**
     * The asset font is applied only when no typeface has been given through setTypeface(typeface).
     */
    private void initPaints() {
        barPaint.setColor(maxColor);

        dateLabelPaint.setColor(dateColor);
        dateLabelPaint.setTypeface(typeface);
        dateLabelPaint.setTextSize(dateTextSize);
        // The typeface is set first and then replaced by the asset font when null, so a font given
        // through setTypeface wins only at the next initPaints call.
        if (typeface == null) dateLabelPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/iran.ttf"));

        valueLabelPaint.setColor(labelColor);
        valueLabelPaint.setTypeface(typeface);
        valueLabelPaint.setTextSize(labelTextSize);
        if (typeface == null) valueLabelPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/iran.ttf"));
    }

    /**
     * Only stored here; it reaches the paints when setValues calls initPaints through prepareBars,
     * so call this before setValues.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * prepareBars must run before startAnimation because the animator's end value is maxValue;
     * requestLayout makes onMeasure recompute the width for the new barCount. A null list fails at
     * size().
     */
    public void setValues(List<BarData> bars) {
        this.bars = bars;
        barCount = this.bars.size();
        requestLayout();
        prepareBars();
        startAnimation();
    }

    private void prepareBars() {
        // Both paints are created with the fields and never replaced, so this is true on every
        // call and the paints are rebuilt with the current colors, sizes and typeface.
        if (dateLabelPaint != null || valueLabelPaint != null) initPaints();
        if (bars != null && bars.size() > 0) {
            // minValue starts from the first bar. maxValue is reset to 0 here, so it never goes
            // below 0.
            minValue = bars.get(0).count;
            maxValue = 0;
            for (BarData bar : bars) {
                if (bar.count > maxValue) maxValue = bar.count;
                if (bar.count < minValue) minValue = bar.count;
                // Labels and values are measured here, before any frame, because attach and the
                // position getters read these bounds.
                bar.measureTopLabel(dateLabelPaint);
                bar.measureBottomLabel(dateLabelPaint);
                bar.measureValue(valueLabelPaint);
            }

        }
    }

    private void startAnimation() {
        // A bar grows only while the animated value is below its count. After that it is held at
        // its count.
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxValue);
        animator.setStartDelay(animationDelay);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            for (BarData bar : bars) {
                // attach returns at once for an already bound bar, so each bar's left, right and
                // bottom are fixed from the view's height at the first frame and not recomputed on
                // later resizes.
                bar.attach(this);
                // With counts 300 and 800 and maxValue 800, at an animated value of 500 the first
                // bar is held at 300 while the second is drawn at 500.
                if (bar.count > value) {
                    bar.updateHeight(value);
                } else {
                    bar.updateHeight(bar.count);
                }
            }
            // Schedules onDraw for the new bar heights.
            postInvalidate();
        });
        animator.start();
    }

    public int getMaxColor() {
        return maxColor;
    }

    /**
     * Takes effect at the next onDraw; no redraw is requested here.
     */
    public void setMaxColor(int maxColor) {
        this.maxColor = maxColor;
    }

    public int getMinColor() {
        return minColor;
    }

    public void setMinColor(int minColor) {
        this.minColor = minColor;
    }

    /**
     * One bar's count and labels plus its measured text bounds and current rectangle; the geometry
     * is valid only after attach has bound it to a ChartBarView.
     */
    public static class BarData {
        /**
         * A weak reference, so a bar does not keep its view reachable.
         */
        private WeakReference<ChartBarView> chart;
        private int count;
        private String topLabel, bottomLabel;
        private Rect topLabelBounds, bottomLabelBounds, valueBounds;
        private float animatedValue = 0;
        private float left, top, right, bottom;
        private float barHeight;

        public BarData(int count, String topLabel, String bottomLabel) {
            this.count = count;
            this.topLabel = topLabel;
            this.bottomLabel = bottomLabel;
        }

        // Draws the value inside the bar when it fits, otherwise above it in black
        public float valueY() {
            // With a value height of 12 and labelOffset 10, a bar at least 22 pixels tall gets its
            // baseline 22 pixels below its top in labelColor; a shorter bar gets it at top minus
            // 2, above the bar.
            if ((bottom - top) >= valueBounds.height() + chart.get().labelOffset) {
                chart.get().valueLabelPaint.setColor(chart.get().labelColor);
                return top + valueBounds.height() + chart.get().labelOffset;
            } else {
                chart.get().valueLabelPaint.setColor(chart.get().colorBlack);
                return top - valueBounds.height() + chart.get().labelOffset;
            }
        }

        public float valueX() {
            // Centers the text on the bar using integer halves: with left 30, barWidth 20 and a
            // value 12 pixels wide, x is 30 + 10 - 6 = 34.
            return (left + (chart.get().barWidth) / 2) - ((valueBounds.width()) / 2);
        }

        public float bottomLabelY() {
            // The bottom label sits one bottom-label height plus textGap below the top label's
            // baseline.
            return this.topLabelY()+ bottomLabelBounds.height() + chart.get().textGap ;
        }

        public float bottomLabelX() {
            return left + ((chart.get().barWidth) / 2) - ((bottomLabelBounds.width()) / 2);
        }

        public float topLabelX() {
            return (left + (chart.get().barWidth) / 2) - ((topLabelBounds.width()) / 2);
        }

        public float topLabelY() {
            // Measured up from the view's bottom edge inside the bottom padding, leaving room for
            // half the top label and the whole bottom label.
            return this.chart.get().getHeight() - (this.chart.get().getPaddingBottom() + topLabelBounds.height() / 2 + bottomLabelBounds.height());
        }

        public void measureTopLabel(Paint paint) {
            topLabelBounds = new Rect();
            // A null label fails at length(), so both labels must be non-null.
            paint.getTextBounds(topLabel, 0, topLabel.length(), topLabelBounds);
        }

        public void measureBottomLabel(Paint paint) {
            bottomLabelBounds = new Rect();
            paint.getTextBounds(bottomLabel, 0, bottomLabel.length(), bottomLabelBounds);
        }

        private void updateHeight(float animatedValue) {
            this.animatedValue = animatedValue;

            // Scales the animated value into the space between bottom and the top padding: with
            // bottom 400, paddingTop 20, maxValue 800 and value 400, the height is 0.5 * 380 = 190
            // and top becomes 210.
            barHeight = (Float.parseFloat(String.valueOf(this.animatedValue)) / chart.get().maxValue) *
                    (this.bottom - this.chart.get().getPaddingTop());
            this.top = bottom - barHeight;
        }

        // Binds the bar to its chart once and computes its horizontal bounds and baseline
        private void attach(ChartBarView chart) {
            if (this.chart != null) return;

            this.chart = new WeakReference<>(chart);
            // Slot i spans from i*(barWidth+barSpacing)+barSpacing to (i+1)*(barWidth+barSpacing);
            // with barWidth 20 and barSpacing 10, bar 2 covers 70 to 90.
            this.right = (this.chart.get().bars.indexOf(this) + 1) * (this.chart.get().barWidth + this.chart.get().barSpacing);
            this.left = (this.chart.get().bars.indexOf(this)) * (this.chart.get().barWidth + this.chart.get().barSpacing) + this.chart.get().barSpacing;
            // Leaves room below the bar for both label heights plus 10 pixels inside the bottom
            // padding; the labels must already be measured or the bounds are null.
            this.bottom = this.chart.get().getHeight() - (this.chart.get().getPaddingBottom() + topLabelBounds.height() + bottomLabelBounds.height() + 10);

            // Places top with the newly known bottom; on a first attach animatedValue is still 0,
            // so top equals bottom until the listener's own updateHeight call right after.
            updateHeight(animatedValue);
        }

        public String valueText() {
            String value = String.valueOf(count);
            // Converted the same way as in measureValue, so the drawn text matches the measured
            // bounds.
            value = toPersianDigits(value);
            return value;
        }

        public void measureValue(Paint paint) {
            valueBounds = new Rect();
            String value = String.valueOf(count);
            value = toPersianDigits(value);
            paint.getTextBounds(value, 0, value.length(), valueBounds);
        }

        public String toPersianDigits(String str) {
            String[] persianNumbers = new String[]{"\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4", "\u06f5", "\u06f6", "\u06f7", "\u06f8", "\u06f9"};
            String[] englishNumber = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            for (int i = 0; i < englishNumber.length; i++) {
                // Each pass treats the digit as a regular expression that matches only itself and
                // replaces it everywhere; replaced characters are no longer ASCII digits, so later
                // passes leave them alone.
                str = str.replaceAll(englishNumber[i], persianNumbers[i]);
            }
            return str;
        }

    }
}
