/*
 * Copies the generated R.styleable arrays and index constants into final fields under this
 * package, so custom views can read their XML attributes through these names. Each array goes to
 * obtainStyledAttributes, and each index picks one value out of the TypedArray that call returns.
 */
package lanberio.kaarix;

import job.hamgam.kaarix.R;

/**
 * The app's resources under the names its custom views read them by. Styleable is R.styleable
 * (res/values/attrs.xml): the attribute arrays and the indexes into them.
 */
public final class AppResources {

    /**
     * The class holds only nested constants, and the private constructor stops anyone from
     * creating an instance.
     */
    private AppResources() {
    }

    /**
     * Instances are blocked the same way, and each field copies the R.styleable entry that has the
     * same name.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * Attribute arrays, one per custom view, each passed along with an AttributeSet when a
         * view reads its XML attributes.
         */
        public static final int[] ChartBarView = R.styleable.ChartBarView;
        public static final int[] JustifiedWebView = R.styleable.JustifiedWebView;
        public static final int[] KaarixTab = R.styleable.KaarixTab;
        public static final int[] KaarixTabLayout = R.styleable.KaarixTabLayout;
        public static final int[] NavigationItem = R.styleable.NavigationItem;
        public static final int[] WaveAnimateView = R.styleable.WaveAnimateView;

        /**
         * Indexes into the KaarixTabLayout array. Each is valid only on a TypedArray obtained with
         * that array.
         */
        public static final int KaarixTabLayout_kaarix_tab_color = R.styleable.KaarixTabLayout_kaarix_tab_color;
        public static final int KaarixTabLayout_kaarix_tab_font = R.styleable.KaarixTabLayout_kaarix_tab_font;
        public static final int KaarixTabLayout_kaarix_tab_icon_color = R.styleable.KaarixTabLayout_kaarix_tab_icon_color;
        public static final int KaarixTabLayout_kaarix_tab_selected_color = R.styleable.KaarixTabLayout_kaarix_tab_selected_color;
        public static final int KaarixTabLayout_kaarix_tab_selected_icon_color = R.styleable.KaarixTabLayout_kaarix_tab_selected_icon_color;
        public static final int KaarixTabLayout_kaarix_tab_selected_title_color = R.styleable.KaarixTabLayout_kaarix_tab_selected_title_color;
        public static final int KaarixTabLayout_kaarix_tab_title_color = R.styleable.KaarixTabLayout_kaarix_tab_title_color;
        public static final int KaarixTabLayout_kaarix_tab_title_size = R.styleable.KaarixTabLayout_kaarix_tab_title_size;
        /**
         * Indexes into the KaarixTab array. Use them only with KaarixTab's TypedArray, never in
         * place of the KaarixTabLayout indexes that carry the same attribute names.
         */
        public static final int KaarixTab_kaarix_tab_back_color = R.styleable.KaarixTab_kaarix_tab_back_color;
        public static final int KaarixTab_kaarix_tab_color = R.styleable.KaarixTab_kaarix_tab_color;
        public static final int KaarixTab_kaarix_tab_font = R.styleable.KaarixTab_kaarix_tab_font;
        public static final int KaarixTab_kaarix_tab_icon = R.styleable.KaarixTab_kaarix_tab_icon;
        public static final int KaarixTab_kaarix_tab_icon_color = R.styleable.KaarixTab_kaarix_tab_icon_color;
        public static final int KaarixTab_kaarix_tab_selected_back_color = R.styleable.KaarixTab_kaarix_tab_selected_back_color;
        public static final int KaarixTab_kaarix_tab_selected_color = R.styleable.KaarixTab_kaarix_tab_selected_color;
        public static final int KaarixTab_kaarix_tab_selected_icon_color = R.styleable.KaarixTab_kaarix_tab_selected_icon_color;
        public static final int KaarixTab_kaarix_tab_selected_title_color = R.styleable.KaarixTab_kaarix_tab_selected_title_color;
        public static final int KaarixTab_kaarix_tab_title = R.styleable.KaarixTab_kaarix_tab_title;
        public static final int KaarixTab_kaarix_tab_title_color = R.styleable.KaarixTab_kaarix_tab_title_color;
        public static final int KaarixTab_kaarix_tab_title_size = R.styleable.KaarixTab_kaarix_tab_title_size;
    }
}
