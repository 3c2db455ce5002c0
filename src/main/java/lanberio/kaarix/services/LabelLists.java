/*
 * Holds fixed groups of Persian label strings for profile, account, registration, contact, visit,
 * edit, income, privacy, wallet, about and guide titles, plus a list of URL prefixes. Each array
 * is public, static and not final, so any caller can read, replace or reassign its entries.
 */
package lanberio.kaarix.services;

public class LabelLists {

    public static String[] profileMenuTitles = {
            "نمونه آیدی",
            "تاریخ تولد",
            "ویرایش پروفایل"
    };

    public static String[] accountMenuTitles = {
            "احرازهویت",
            "کارت ملی",
            "ویرایش اطلاعات هویتی",
            "ارسال مدارک شناسایی"
    };

    public static String[] profilePageTitles = {
            "جزییات پروفایل",
            "صفحه کاری"
    };

    public static String[] registerTitles = {
            "ثبت شغل",
            "ثبت مهارت"
    };

    public static String[] relationTitles = {
            "علاقمندی",
            "علاقه مندی"
    };

    public static String[] contactTitles = {
            "آخرین تماس ها",
            "مخاطبین"
    };

    public static String[] visitTitles = {
            "بازدید",
            "آمار"
    };


    public static String[] editTitles = {
            "ویرایش مهارت",
            "ویرایش آگهی",
            "ویرایش شغل"
    };

    public static String[] incomeTitles = {
            "کسب درآمد",
            "معرفی کاربر"
    };


    public static String[] privacyTitles = {
            "مرخصی",
            "عدم نمایش شماره تلفن",
            "عدم نمایش تلفن"
    };

    public static String[] walletTitles = {
            "شارژ",
            "کیف پول",
            "پرداخت",
            "ویژه کردن",
            "سرلیست"
    };

    public static String[] aboutTitles = {
            "درباره نمونه",
            "درباره ما"
    };

    public static String[] guideTitles = {
            "راهنما"
    };

    /**
     * The first two entries are scheme names and the third is a host prefix, so a check against
     * this list matches on plain leading text and not on a parsed URI scheme.
     */
    public static String[] urlSchemes = {
            "http",
            "https",
            "www"
    };
}
