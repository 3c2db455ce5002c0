package lanberio.kaarix.utils.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * A moment in time read in the Persian (Jalali) calendar, in the device's time zone. The
 * conversion goes through the Julian day number with JalaliCalendar. Months are 1-based.
 */
public class PersianDate {

    private final Calendar calendar = Calendar.getInstance();

    private int persianYear;
    private int persianMonth;
    private int persianDay;

    /**
     * The current moment.
     */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(long timeInMillis) {
        setTimeInMillis(timeInMillis);
    }

    public void setTimeInMillis(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
        long julianDay = gregorianToJulianDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        long packed = JalaliCalendar.fromJulianDay(julianDay);
        persianYear = (int) (packed >> 16);
        persianMonth = (int) ((packed >> 8) & 0xFF) + 1;
        persianDay = (int) (packed & 0xFF);
    }

    /**
     * Moves to the given Persian day (month 1 to 12) and keeps the time of day.
     */
    public void setPersianDate(int year, int month, int day) {
        long julianDay = JalaliCalendar.toJulianDay(year, month - 1, day);
        int[] gregorian = julianDayToGregorian(julianDay);
        calendar.set(Calendar.YEAR, gregorian[0]);
        calendar.set(Calendar.MONTH, gregorian[1] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, gregorian[2]);
        setTimeInMillis(calendar.getTimeInMillis());
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    /**
     * 1-based, like getPersianMonth.
     */
    public int getMonth() {
        return persianMonth;
    }

    public int getDayOfMonth() {
        return persianDay;
    }

    /**
     * Hour of the day, 0 to 23.
     */
    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public String getDayName() {
        return PersianCalendarData.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public String getDayOfWeekName() {
        return getDayName();
    }

    public String getWeekdayName() {
        return getDayName();
    }

    /**
     * "yyyy/MM/dd" with month and day padded to two digits, e.g. "1402/01/05".
     */
    public String getDateString() {
        return String.format(Locale.US, "%04d/%02d/%02d", persianYear, persianMonth, persianDay);
    }

    public String getPersianShortDate() {
        return getDateString();
    }

    public String getNumericDate() {
        return getDateString();
    }

    public String getDate() {
        return getDateString();
    }

    /**
     * "yyyy/MM/dd HH:mm:ss".
     */
    public String getDateTimeString() {
        return getDateString() + String.format(Locale.US, " %02d:%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public String getDateTime() {
        return getDateTimeString();
    }

    public String format() {
        return getDateTimeString();
    }

    /**
     * Weekday, day, month name and year, e.g. "یکشنبه 5 فروردین 1402".
     */
    public String getFullDate() {
        return getDayName() + " " + persianDay + PersianCalendarData.monthNames[persianMonth - 1] + " " + persianYear;
    }

    @Override
    public String toString() {
        return getDateTimeString();
    }

    // Julian day number of a Gregorian date (month 1 to 12).
    private static long gregorianToJulianDay(int year, int month, int day) {
        int a = (14 - month) / 12;
        long y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    // Gregorian {year, month 1 to 12, day} of a Julian day number.
    private static int[] julianDayToGregorian(long julianDay) {
        long a = julianDay + 32044;
        long b = (4 * a + 3) / 146097;
        long c = a - 146097 * b / 4;
        long d = (4 * c + 3) / 1461;
        long e = c - 1461 * d / 4;
        long m = (5 * e + 2) / 153;
        int day = (int) (e - (153 * m + 2) / 5 + 1);
        int month = (int) (m + 3 - 12 * (m / 10));
        int year = (int) (100 * b + d - 4800 + m / 10);
        return new int[]{year, month, day};
    }
}
