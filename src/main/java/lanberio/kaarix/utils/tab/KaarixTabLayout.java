/*
 * Lays out KaarixTab children in a row and keeps shared style defaults and the current selection.
 * onViewAdded gives each new tab an equal-weight width and pushes onto it any nonzero colors, the
 * typeface, and a title size other than 8. selectTab moves the selected look from the old tab to
 * the new one and can notify the listener. onFinishInflate selects the first tab. Styles reach a
 * tab only at the moment it is added.
 */
package lanberio.kaarix.utils.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import lanberio.kaarix.AppResources;

public class KaarixTabLayout extends LinearLayout {
    private KaarixTab selectedTab;
    private int selectedColor;
    private int selectedIconColor;
    private int selectedTitleColor;
    private int color;
    private int iconColor;
    private int titleColor;
    private float titleSize;
    private Typeface typeface;

    private OnTabClickListener tabClickListener;

    public KaarixTabLayout(Context context) {
        // Attributes are not read here, so colors stay 0, title size takes the attribute default
        // of 8 and there is no typeface.
        super(context, null);
        titleSize = 8;
    }

    public KaarixTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KaarixTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KaarixTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.KaarixTabLayout);
        selectedTitleColor = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_selected_title_color, 0);
        selectedIconColor = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_selected_icon_color, 0);
        selectedColor = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_selected_color, 0);
        titleColor = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_title_color, 0);
        iconColor = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_icon_color, 0);
        color = a.getColor(AppResources.Styleable.KaarixTabLayout_kaarix_tab_color, 0);

        String fontPath = a.getString(AppResources.Styleable.KaarixTabLayout_kaarix_tab_font);

        // The value 8 doubles as the "unset" marker that onViewAdded checks.
        titleSize = a.getDimensionPixelSize(AppResources.Styleable.KaarixTabLayout_kaarix_tab_title_size, 8);

        a.recycle();

        if (isInEditMode()) {
            return;
        }

        if (fontPath != null)
            typeface = Typeface.createFromAsset(context.getResources().getAssets(), fontPath);
    }

    @Override
    public void onViewAdded(View child) throws RuntimeException{
        // Every child must be a KaarixTab, because selectTab casts children and each tab casts its
        // parent.
        if (!(child instanceof KaarixTab))
            throw new RuntimeException("child can only instance of NinoTab");

        KaarixTab kaarixTab = (KaarixTab)child;
        // Replaces any layout params the tab set for itself with an equal-weight width.
        LayoutParams childLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        childLayoutParams.weight = 1;
        kaarixTab.setLayoutParams(childLayoutParams);

        if (!isInEditMode()) {
            // The selected setters run first and repaint the view; any normal setters that follow
            // repaint it again, while the selected values stay stored for applySelectedColors. In
            // each group the specific color comes after the combined one and wins: color red with
            // iconColor blue gives a blue icon and a red title.
            if (selectedColor != 0)
                kaarixTab.setSelectedColor(selectedColor);

            if (selectedIconColor != 0)
                kaarixTab.setSelectedIconColor(selectedIconColor);

            if (selectedTitleColor != 0)
                kaarixTab.setSelectedTitleColor(selectedTitleColor);

            if (color != 0)
                kaarixTab.setColor(color);

            if (iconColor != 0)
                kaarixTab.setIconColor(iconColor);

            if (titleColor != 0)
                kaarixTab.setTitleColor(titleColor);

            if (typeface != null)
                kaarixTab.setTypeface(typeface);

            // A size of 8 is treated as unset, so the tab keeps its own title size.
            if (titleSize != 8)
                kaarixTab.setTitleSize(titleSize);
        }

        super.onViewAdded(kaarixTab);
    }

    /**
     * position must index a KaarixTab child. The old tab gets its normal colors back before the
     * new tab is colored, so only one tab looks selected. Reselecting the same tab just applies
     * the selected colors again. With emitClickEvent false the selection changes without calling
     * the listener.
     */
    public void selectTab(final int position, boolean emitClickEvent){
        if (selectedTab != null)
            selectedTab.applyColors();

        selectedTab = ((KaarixTab) getChildAt(position)).applySelectedColors();
        if (!emitClickEvent)
            return;

        if (tabClickListener != null)
            tabClickListener.onTabClick(position);
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        tabClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Preselects the first tab after inflation when there is at least one child. The
        // listener fires only if one is already set.
        if(selectedTab == null && !isInEditMode() && getChildCount() > 0){
            selectTab(0, true);
        }
    }

    /**
     * Only tabs added after this call get the new size, because onViewAdded is where the size is
     * applied.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public interface OnTabClickListener{
        void onTabClick(int index);
    }
}
