/*
 * Converts between Jalali dates and Julian day numbers with 2820-year cycle arithmetic.
 * fromJulianDay inverts toJulianDay by finding the cycle and year, then the month, then the day.
 */
package lanberio.kaarix.utils.calendar;

// NOTE: jalali = jalaali = shamsi = shamsy

public class JalaliCalendar {
    // jm is zero-based
    public static long toJulianDay(long jy, int jm, int jd) {
        // Days before month jm: 31 for each of the first six, 30 after, e.g. jm 6 gives 186 and jm
        // 7 gives 216.
        long epyear,
                mdays = (jm < 7 ? (jm * 31) : ((jm * 30) + 6));
        double epbase = jy - 474;

        epyear = 474 + mod(epbase, 2820);

        return jd
                + mdays
                + (long) Math.floor(((epyear * 682) - 110) / 2816.0)
                + (epyear - 1) * 365
                + (long) Math.floor(epbase / 2820) * 1029983
                + 1948320;
    }

    // Returns the date packed as (year << 16) | (month << 8) | day, with a zero-based month
    public static long fromJulianDay(long julianDay) {
        int jm, jd;
        long jy, epyear, taepoch, jdprime, aux1, aux2;

        taepoch = toJulianDay(475, 0, 1);
        jdprime = julianDay - taepoch;

        aux1 = mod(jdprime, 1029983);

        epyear = (aux1 == (1029983 - 1)) ? 2820 : ((long) Math.floor(((2816 * aux1) + 1031337) / 1028522.0));

        taepoch = 474 + (((long) Math.floor(jdprime / 1029983.0) * 2820) + epyear);

        aux1 = julianDay + 1;
        aux2 = toJulianDay(taepoch, 0, 1);
        jdprime = aux1 - aux2;

        jy = taepoch;

        jm = (jdprime <= 186)
                ? (int) (Math.ceil(jdprime / 31.0) - 1)
                : (int) (Math.ceil((jdprime - 6) / 30.0) - 1);

        jd = (int) (julianDay - (toJulianDay(jy, jm, 1) - 1));

        return jd | (jm << 8) | (jy << 16);
    }

    public static long mod(double a, double b) {
        // Floor-based remainder, non-negative for positive b, e.g. mod(-1, 2820) is 2819.
        return (long) (a - b * Math.floor(a / b));
    }
}
