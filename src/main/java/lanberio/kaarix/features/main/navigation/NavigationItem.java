/*
 * Maps each drawer entry's layout value to its icon and title, and fromValue goes from a value
 * back to its entry.
 */
package lanberio.kaarix.features.main.navigation;

import job.hamgam.kaarix.R;

/**
 * The drawer's items. Each has the value a layout gives in the NavigationItem styleable's type
 * attribute, its icon and its title.
 */
public enum NavigationItem {
    /**
     * Values run from 161 to 174 in declaration order, one per item, so a value picks exactly one
     * item.
     */
    FAVORITE(161, R.drawable.ic_nav_favorite, "علاقه‌مندی‌ها"),
    NOTIFICATIONS(162, R.drawable.ic_nav_notifications, "اعلان‌ها"),
    CONTACTS(163, R.drawable.ic_nav_contacts, "تماس‌های اخیر"),
    STATISTIC(164, R.drawable.ic_nav_statistic, "آمار بازدید"),
    EDIT_JOBS(165, R.drawable.ic_nav_edit_jobs, "مدیریت مهارت‌ها"),
    REQUEST_LEAVE(166, R.drawable.ic_nav_request_leave, "مرخصی"),
    HELP(167, R.drawable.ic_nav_help, "راهنما"),
    REGISTER_ADS(168, R.drawable.ic_nav_register_ads, "ثبت آگهی"),
    CONTACT_US(169, R.drawable.ic_nav_contact_us, "پشتیبانی"),
    PRICE_LIST(170, R.drawable.ic_nav_price_list, "لیست قیمت‌ها"),
    INCOME(171, R.drawable.ic_nav_income, "کسب درآمد"),
    WAY_REPLY(172, R.drawable.ic_nav_way_reply, "شیوه پاسخگویی"),
    ABOUT_US(173, R.drawable.ic_nav_about_us, "درباره ما"),
    SEARCH(174, R.drawable.ic_nav_search, "جستجوی پیشرفته");

    /**
     * Matched against the layout's type attribute by fromValue.
     */
    private final int value;
    private final int iconRes;
    private final String title;

    NavigationItem(int value, int iconRes, String title) {
        this.value = value;
        this.iconRes = iconRes;
        this.title = title;
    }

    /**
     * Scans values() in declaration order. A value outside 161 to 174, such as 175, throws instead
     * of returning null.
     */
    public static NavigationItem fromValue(int value) {
        for (NavigationItem item : values()) {
            if (item.value == value)
                return item;
        }
        throw new IllegalArgumentException("No navigation item with value " + value);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
