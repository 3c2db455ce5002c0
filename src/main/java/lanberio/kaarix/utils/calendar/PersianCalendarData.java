package lanberio.kaarix.utils.calendar;

/**
 * Names of the Persian (Jalali) calendar. monthNames is indexed by month - 1. The callers join the
 * day number and the month name without a space, so each month name carries its leading space.
 */
public class PersianCalendarData {

    public static final String[] monthNames = {
            " فروردین",
            " اردیبهشت",
            " خرداد",
            " تیر",
            " مرداد",
            " شهریور",
            " مهر",
            " آبان",
            " آذر",
            " دی",
            " بهمن",
            " اسفند"
    };

    /**
     * Weekday names indexed by java.util.Calendar.DAY_OF_WEEK - 1 (Sunday first).
     */
    public static final String[] weekdayNames = {
            "یکشنبه",
            "دوشنبه",
            "سه شنبه",
            "چهارشنبه",
            "پنجشنبه",
            "جمعه",
            "شنبه"
    };
}
