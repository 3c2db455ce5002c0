/*
 * Builds a tab view with a fixed-size icon above a single-line scrolling title, styled from XML
 * attributes when inflated. initialize creates both child views and applies the normal colors.
 * Selection is driven by the parent KaarixTabLayout: a click calls the parent's selectTab, which
 * then calls applySelectedColors on the new tab and applyColors on the previous one. A nonzero
 * combined color wins over the separate title and icon colors, in both the normal and the selected
 * state.
 */
package lanberio.kaarix.utils.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import lanberio.kaarix.AppResources;

import job.hamgam.kaarix.R;

public class KaarixTab extends LinearLayout implements View.OnClickListener {

    private AppCompatImageView iconView;
    private AppCompatTextView titleView;
    /**
     * Size in pixels, because setTitleSize applies it with COMPLEX_UNIT_PX.
     */
    private float titleSize = 8;
    private Context context;
    private Typeface typeface;
    private int titleColor;
    private int commonColor;
    private int iconColor;
    private int selectedTitleColor;
    private int selectedIconColor;
    private int selectedBackColor;
    private int backColor;
    private int selectedColor;
    private String title = "KaarixTab";
    private int iconResId;
    private String fontPath;

    public KaarixTab(Context context) {
        super(context);
        initialize(context, null);
    }

    public KaarixTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KaarixTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KaarixTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    @Override
    public void onClick(View v) {

        // The parent must be a KaarixTabLayout, or the cast throws. Passing true makes the layout
        // also call its tab click listener.
        KaarixTabLayout layout = (KaarixTabLayout) getParent();
        layout.selectTab(layout.indexOfChild(this), true);
    }

    private void initialize(final Context context, AttributeSet attrs){
        this.context = context;
        if (attrs != null) {
            // Attributes are read only when inflated from XML. A tab built in code keeps title
            // "KaarixTab", all colors 0, icon id 0 and title size 8.
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.KaarixTab);

            commonColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_color, 0);
            selectedColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_selected_color, 0);

            iconColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_icon_color, 0);
            selectedBackColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_selected_back_color, 0);
            selectedIconColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_selected_icon_color, 0);

            backColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_back_color, 0);

            titleColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_title_color, 0);
            selectedTitleColor = a.getColor(AppResources.Styleable.KaarixTab_kaarix_tab_selected_title_color, 0);

            title = a.getString(AppResources.Styleable.KaarixTab_kaarix_tab_title);
            // An absent icon gives -1. The try block below catches any failure from
            // setImageResource, so the tab is still built without an icon.
            iconResId = a.getResourceId(AppResources.Styleable.KaarixTab_kaarix_tab_icon, -1);

            // Read as whole pixels, with a default of 8 pixels when the attribute is not set.
            titleSize = a.getDimensionPixelSize(AppResources.Styleable.KaarixTab_kaarix_tab_title_size, 8);
            fontPath = a.getString(AppResources.Styleable.KaarixTab_kaarix_tab_font);
            a.recycle();
        }

        // In the layout editor the method stops here, so iconView and titleView stay null and no
        // click listener is set.
        if (isInEditMode()) {
            return;
        }

        this.setOnClickListener(this);

        if (fontPath != null) {
            this.typeface = Typeface.createFromAsset(context.getResources().getAssets(), fontPath);
        }

        //--------------------------------------------------- tabLayout
        this.setOrientation(VERTICAL);
        // Zero width with weight 1 lets the tabs split the parent row's width equally.
        LayoutParams tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1.0f;
        tabLayoutParams.gravity = Gravity.CENTER;
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(tabLayoutParams);
        //--------------------------------------------------- iconView
        iconView = new AppCompatImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLayoutParams = new LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen._23sdp),
                context.getResources().getDimensionPixelSize(R.dimen._23sdp));
        iconView.setLayoutParams(iconLayoutParams);
        try {
            iconView.setImageResource(iconResId);
        } catch (Exception ex){
            ThrowableExtension.printStackTrace(ex);
        }

        //--------------------------------------------------- titleView
        titleView = new AppCompatTextView(context);
        // A marquee scrolls only while the view is selected or focused, which is why
        // setSelected(true) and the focusable settings below are used. A repeat limit of -1
        // scrolls forever.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setHorizontalFadingEdgeEnabled(true);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setHorizontallyScrolling(true);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setSingleLine(true);
        titleView.setSelected(true);

        if (this.typeface != null) {
            titleView.setTypeface(this.typeface);
        }
        titleView.setText(title);
        // Zero height with weight 1 gives the title the vertical space that the fixed-size icon
        // leaves.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        titleLayoutParams.weight = 1.0f;
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleLayoutParams);

        setTitleSize(titleSize);
        // 0 counts as unset. A nonzero common color tints both the icon and the title; otherwise
        // each uses its own color.
        if (commonColor != 0){
            setColor(commonColor);
        }else{
            setTitleColor(titleColor);
            setIconColor(iconColor);
        }

        addView(iconView);
        addView(titleView);
    }

    /**
     * Called when this tab becomes selected. A nonzero selectedColor wins over the separate
     * selected title and icon colors. Returns this so selectTab can store the tab.
     */
    public KaarixTab applySelectedColors(){
        if (selectedColor != 0)
            setSelectedColor(selectedColor);
        else{
            setSelectedTitleColor(selectedTitleColor);
            setSelectedIconColor(selectedIconColor);
        }
        return this;
    }

    /**
     * Called on the previously selected tab to restore its normal colors, using the same
     * precedence as at build time.
     */
    public void applyColors() {
        if (commonColor != 0){
            setColor(commonColor);
        }else{
            setTitleColor(titleColor);
            setIconColor(iconColor);
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        titleView.setTypeface(typeface);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(int id) {
        title = context.getResources().getString(id);
        titleView.setText(title);
    }

    public int getIcon() {
        return iconResId;
    }

    public void setIcon(int id) {
        iconResId = id;

        // After the new drawable is set, the normal icon tint is applied again; commonColor is
        // used when it is nonzero.
        iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iconResId, null));
        if (commonColor != 0){
            setColor(commonColor);
        }else{
            setIconColor(iconColor);
        }
    }

    public int getTitleColor() {
        return titleColor;
    }

    public KaarixTab setTitleColor(int color) {
        titleColor = color;
        // Updates the stored normal color and the visible text at once, whether or not this tab is
        // currently selected.
        titleView.setTextColor(titleColor);
        return this;
    }

    public int getIconColor() {
        return iconColor;
    }

    public KaarixTab setIconColor(int color) {
        iconColor = color;
        // SRC_ATOP keeps the icon's alpha shape and paints each visible pixel in the given color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        iconView.setColorFilter(colorFilter);
        return this;
    }

    public KaarixTab setColor(int color){
        return setIconColor(color).setTitleColor(color);
    }

    public int getBackColor() {
        return backColor;
    }

    public int getSelectedTitleColor() {
        return selectedTitleColor;
    }

    /**
     * Stores the value and also repaints the title right away, so on an unselected tab the
     * selected color shows until applyColors runs.
     */
    public KaarixTab setSelectedTitleColor(int selectedTitleColor) {
        this.selectedTitleColor = selectedTitleColor;
        titleView.setTextColor(selectedTitleColor);
        return this;
    }

    public int getSelectedIconColor() {
        return selectedIconColor;
    }

    public KaarixTab setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(selectedIconColor, PorterDuff.Mode.SRC_ATOP);
        iconView.setColorFilter(colorFilter);
        return this;
    }

    public KaarixTab setSelectedColor(int color){
        return setSelectedIconColor(color).setSelectedTitleColor(color);
    }

    public int getSelectedBackColor() {
        return selectedBackColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public KaarixTab setTitleSize(final float titleSize) {
        this.titleSize = titleSize;
        // The pixel unit matches the value from getDimensionPixelSize, so no further density
        // scaling is applied.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        return this;
    }
}
