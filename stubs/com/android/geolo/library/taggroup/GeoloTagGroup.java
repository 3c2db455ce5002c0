// Stand-in for GeoloTagGroup: lays its tags out in wrapping rows (right to left when the layout
// direction is RTL); a tap checks or unchecks a tag (only one at a time in single-choice mode) and
// reports it to the OnTagChangeListener and the tag click listener.
package com.android.geolo.library.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GeoloTagGroup extends ViewGroup {

    public interface OnTagChangeListener {

        void onAppend(GeoloTagGroup tagGroup, Tag tag);

        void onCheckedChanged(GeoloTagGroup tagGroup, Tag tag, boolean checked);

        void onDelete(GeoloTagGroup tagGroup, Tag tag);
    }

    private static final int CHECKED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int TEXT_COLOR = Color.rgb(0x48, 0x48, 0x48);

    private final int spacing;
    private boolean singleChoice;
    private Typeface typeface;
    private OnTagChangeListener onTagChangeListener;
    private View.OnClickListener onTagClickListener;

    public GeoloTagGroup(Context context) {
        this(context, null);
    }

    public GeoloTagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeoloTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    /** A checked tag unchecks the others. */
    public void setSingleChoiceMode() {
        singleChoice = true;
    }

    /** Any number of tags may be checked; this is the default. */
    public void setMultiChoiceMode() {
        singleChoice = false;
    }

    public void addTag(Tag tag) {
        addView(new TagView(getContext(), tag));
    }

    public void addTags(Tag... tags) {
        for (Tag tag : tags) {
            addTag(tag);
        }
    }

    /** The ids of the tags shown checked, in their order. */
    public List<Integer> getTagSelected() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView && ((TagView) child).checked) {
                ids.add(((TagView) child).tag.getId());
            }
        }
        return ids;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TagView) {
                ((TagView) getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        onTagChangeListener = listener;
    }

    public void setOnTagClickListener(View.OnClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TagView && onTagChangeListener != null) {
            onTagChangeListener.onAppend(this, ((TagView) child).tag);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof TagView && onTagChangeListener != null) {
            onTagChangeListener.onDelete(this, ((TagView) child).tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + spacing + w > maxWidth) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = rtl ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private void onTagTapped(TagView view) {
        view.setChecked(!view.checked);
        if (singleChoice && view.checked) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != view && child instanceof TagView) {
                    ((TagView) child).setChecked(false);
                }
            }
        }
        if (onTagChangeListener != null) {
            onTagChangeListener.onCheckedChanged(this, view.tag, view.checked);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onClick(view);
        }
    }

    private class TagView extends TextView {

        final Tag tag;
        boolean checked;
        private final GradientDrawable background = new GradientDrawable();

        TagView(Context context, Tag tag) {
            super(context);
            this.tag = tag;
            float density = getResources().getDisplayMetrics().density;
            background.setCornerRadius(14 * density);
            background.setStroke(Math.round(density), CHECKED_COLOR);
            setBackground(background);
            setPadding(Math.round(12 * density), Math.round(4 * density), Math.round(12 * density),
                    Math.round(4 * density));
            setGravity(Gravity.CENTER);
            setText(tag.getText());
            if (typeface != null) {
                setTypeface(typeface);
            }
            setChecked(tag.isChecked());
            setOnClickListener(v -> onTagTapped(this));
        }

        void setChecked(boolean checked) {
            this.checked = checked;
            tag.setChecked(checked);
            background.setColor(checked ? CHECKED_COLOR : Color.TRANSPARENT);
            setTextColor(checked ? Color.WHITE : TEXT_COLOR);
        }
    }
}
