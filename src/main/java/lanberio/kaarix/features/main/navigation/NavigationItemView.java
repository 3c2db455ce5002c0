/*
 * A vertical navigation entry shows an icon above a label, both built in code from styled XML
 * attributes. Each constructor calls readAttributes, which fills the size, padding, text and item
 * fields, and then initViews, which needs those fields to build and lay out the two child views. A
 * click reports the current NavigationItem to the host context, which must implement
 * OnNavigationItemSelectListener. setNavItem can later replace the icon and title.
 */
package lanberio.kaarix.features.main.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanberio.kaarix.AppResources;

public class NavigationItemView extends LinearLayout implements View.OnClickListener {

    private NavigationItem         navItem;
    private ImageView              iconView;
    private TextView               labelView;
    private OnNavigationItemSelectListener listener;

    private float                  iconWidth;
    private float                  iconHeight;
    private float                  labelWidth;
    private float                  labelHeight;
    private float                  paddingTop;
    private float                  paddingRight;
    private float                  paddingBottom;
    private float                  paddingLeft;
    private int                    textGravity;
    private float                  textSize;
    private int                    textColor;

    public NavigationItemView(Context context) {
        super(context);
        readAttributes(context, null);
        initViews(context);
    }

    public NavigationItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public NavigationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Reads the styleable entries by position into the fields that initViews uses, so it must run
     * first. Dimension defaults of -1 and -2 become MATCH_PARENT and WRAP_CONTENT once they are
     * cast into layout params.
     */
    void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.NavigationItem);
        iconWidth = attributes.getDimension(2, -1);
        iconHeight = attributes.getDimension(1, 0);

        // A missing attribute gives CENTER. Any value other than exactly LEFT, RIGHT or CENTER
        // maps to LEFT, so an attribute of Gravity.TOP gives left-aligned text.
        int gravityValue = attributes.getInt(5, DEFAULT_GRAVITY);
        textGravity = Alignment.fromGravity(gravityValue).getGravity();

        // This is a pixel value and is applied later with COMPLEX_UNIT_PX, so the default stays 21
        // px on every screen density.
        textSize = attributes.getDimensionPixelSize(11, 21);
        textColor = attributes.getColor(4, Color.BLACK);
        labelWidth = attributes.getDimension(12, -1);
        labelHeight = attributes.getDimension(6, -2);
        paddingTop = attributes.getDimension(10, 0);
        paddingBottom = attributes.getDimension(7, 0);
        paddingRight = attributes.getDimension(9, 0);
        paddingLeft = attributes.getDimension(8, 0);

        // The number is turned into a NavigationItem, and initViews reads its icon and title.
        int itemType = attributes.getInt(13, 163);
        navItem = NavigationItem.fromValue(itemType);

        // Releases the TypedArray after every read is done, because reading from it after recycle
        // is not allowed.
        attributes.recycle();
    }

    /**
     * navItem must already be non-null here. Its icon and title are copied into the views here
     * and again by setNavItem.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);

        iconView = new ImageView(context);
        // With the default icon height of 0, weight 1 makes the icon fill whatever height the
        // label leaves in this vertical layout.
        LayoutParams iconViewParams = new LayoutParams((int) iconWidth, (int) iconHeight);
        iconViewParams.weight = 1;
        iconView.setLayoutParams(iconViewParams);
        addView(iconView);

        labelView = new TextView(context);
        LayoutParams labelViewParams = new LayoutParams((int) labelWidth, (int) labelHeight);
        labelViewParams.gravity = Gravity.CENTER;
        labelView.setLayoutParams(labelViewParams);
        labelView.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        labelView.setTextColor(textColor);
        labelView.setGravity(textGravity);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/iran.ttf"));
        addView(labelView);

        Drawable drawable = AppCompatResources.getDrawable(context, navItem.getIconRes());
        iconView.setImageDrawable(drawable);
        labelView.setText(navItem.getTitle());

        // In a layout-editor preview the check is skipped and listener stays null, which onClick
        // allows. At runtime a context without the interface makes construction fail with a
        // RuntimeException.
        if (!isInEditMode()) {
            if (context instanceof OnNavigationItemSelectListener) {
                listener = (OnNavigationItemSelectListener) context;
                setOnClickListener(this);
            } else {
                throw new RuntimeException(context.toString() + " is not instance of " +
                                           "lanberio.kaarix.features.main.navigation.OnNavigationItemSelectListener" +
                                           "...!");
            }
        }
    }

    public void setNavItem(NavigationItem navItem) {
        this.navItem = navItem;
        iconView.setImageDrawable(AppCompatResources.getDrawable(getContext(), navItem.getIconRes()));
        labelView.setText(navItem.getTitle());
        // Asks for a new layout because the new drawable or title can change the measured size.
        requestLayout();
    }

    public NavigationItem getNavItem() {
        return navItem;
    }

    /**
     * This static constant is set before any instance exists, so readAttributes can use it as the
     * gravity fallback.
     */
    private static final int DEFAULT_GRAVITY = Alignment.CENTER.getGravity();

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemSelected(navItem);
        }
    }

    /**
     * Limits label text gravity to three horizontal choices, each holding its Gravity constant.
     */
    public enum Alignment {
        LEFT(Gravity.LEFT), CENTER(Gravity.CENTER), RIGHT(Gravity.RIGHT);

        private int gravity;

        public int getGravity() {
            return gravity;
        }

        Alignment(int gravity) {
            this.gravity = gravity;
        }

        public static Alignment fromGravity(int gravity) {
            switch (gravity) {
                case Gravity.LEFT: return LEFT;
                case Gravity.RIGHT: return RIGHT;
                case Gravity.CENTER: return CENTER;
                default: return LEFT;
            }
        }
    }
}
