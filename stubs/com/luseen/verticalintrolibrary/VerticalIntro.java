// Stand-in for VerticalIntro's VerticalIntro: an activity that pages through the items init() adds,
// with a bottom bar holding skip and next; next on the last page calls onDonePressed().
package com.luseen.verticalintrolibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalIntro extends AppCompatActivity {

    private final List<VerticalIntroItem> items = new ArrayList<>();
    private String skipText = "Skip";
    private String nextText = "Next";
    private String doneText = "Done";
    private int skipColor;
    private boolean skipEnabled = true;
    private boolean vibrateEnabled;
    private int vibrateIntensity = 20;
    private Typeface typeface;
    private final int[] nextDrawables = new int[4];
    private ViewPager pager;
    private LinearLayout bottomBar;
    private TextView skipView;
    private TextView nextView;

    protected abstract void init();

    /** Colour resource of the bottom bar on the last page, or null to keep the page's colour. */
    protected abstract Integer setLastItemBottomViewColor();

    protected abstract void onFragmentChanged(int position);

    protected abstract void onSkipPressed(View view);

    protected abstract void onDonePressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        // This stub pages sideways with a plain ViewPager, unlike VerticalIntro, which pages its
        // items vertically.
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ItemAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBottomBar(position);
                vibrate();
                onFragmentChanged(position);
            }
        });

        skipView = new TextView(this);
        skipView.setText(skipText);
        skipView.setPadding(padding, padding, padding, padding);
        if (skipColor != 0) {
            skipView.setTextColor(ContextCompat.getColor(this, skipColor));
        }
        skipView.setVisibility(skipEnabled ? View.VISIBLE : View.INVISIBLE);
        skipView.setOnClickListener(v -> {
            onSkipPressed(v);
            pager.setCurrentItem(Math.max(0, items.size() - 1));
        });

        nextView = new TextView(this);
        nextView.setPadding(padding, padding, padding, padding);
        nextView.setGravity(Gravity.END);
        nextView.setCompoundDrawablesWithIntrinsicBounds(nextDrawables[0], nextDrawables[1], nextDrawables[2],
                nextDrawables[3]);
        nextView.setOnClickListener(v -> {
            if (pager.getCurrentItem() >= items.size() - 1) {
                onDonePressed();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        if (typeface != null) {
            skipView.setTypeface(typeface);
            nextView.setTypeface(typeface);
        }

        bottomBar = new LinearLayout(this);
        bottomBar.addView(skipView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(nextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showBottomBar(0);
    }

    public void addIntroItem(VerticalIntroItem item) {
        items.add(item);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Compound drawables (resource ids, 0 for none) of the next button; may be set before onCreate. */
    public void setNextDrawables(int left, int top, int right, int bottom) {
        nextDrawables[0] = left;
        nextDrawables[1] = top;
        nextDrawables[2] = right;
        nextDrawables[3] = bottom;
    }

    public void setSkipText(String text) {
        skipText = text;
    }

    public void setNextText(String text) {
        nextText = text;
    }

    public void setDoneText(String text) {
        doneText = text;
    }

    public void setSkipColor(int colorRes) {
        skipColor = colorRes;
    }

    public void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public void setVibrateIntensity(int millis) {
        vibrateIntensity = millis;
    }

    public void setCustomTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    private void showBottomBar(int position) {
        boolean last = position >= items.size() - 1;
        nextView.setText(last ? doneText : nextText);
        if (position < 0 || position >= items.size()) {
            return;
        }
        VerticalIntroItem item = items.get(position);
        Integer lastColor = last ? setLastItemBottomViewColor() : null;
        int barColor = lastColor != null ? lastColor : item.backgroundColor;
        if (barColor != 0) {
            bottomBar.setBackgroundColor(ContextCompat.getColor(this, barColor));
        }
        if (item.nextTextColor != 0) {
            nextView.setTextColor(ContextCompat.getColor(this, item.nextTextColor));
        }
    }

    private void vibrate() {
        if (!vibrateEnabled) {
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator != null) {
                vibrator.vibrate(vibrateIntensity);
            }
        } catch (SecurityException e) {
            // No VIBRATE permission: paging goes on without it.
        }
    }

    private class ItemAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VerticalIntroItem item = items.get(position);
            Context context = container.getContext();
            int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setPadding(padding, padding, padding, padding);
            if (item.backgroundColor != 0) {
                page.setBackgroundColor(ContextCompat.getColor(context, item.backgroundColor));
            }
            if (item.image != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(item.image);
                page.addView(image);
            }
            page.addView(pageText(context, item.title, item.titleColor, item.titleSize));
            page.addView(pageText(context, item.text, item.textColor, item.textSize));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private TextView pageText(Context context, String text, int colorRes, float sizePx) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            if (colorRes != 0) {
                view.setTextColor(ContextCompat.getColor(context, colorRes));
            }
            if (sizePx > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            }
            if (typeface != null) {
                view.setTypeface(typeface);
            }
            return view;
        }
    }
}
