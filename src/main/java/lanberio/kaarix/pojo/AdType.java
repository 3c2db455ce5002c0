/*
 * Two ad kinds, each pairing a numeric code with a Persian title; both lookups fall back to
 * EMPLOYMENT when nothing matches.
 */
package lanberio.kaarix.pojo;

public enum AdType {
    EMPLOYMENT(10, "استخدامی"), EVENT(11, "آموزشی");

    private int value;
    private String title;

    AdType(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Scans every constant and keeps the match, so 11 gives EVENT, while 5 matches nothing and
     * yields EMPLOYMENT.
     */
    public static AdType getByValue(int value) {
        AdType result = EMPLOYMENT;
        for (AdType e : values()) {
            if (e.value == value) result = e;
        }
        return result;
    }

    /**
     * Calls equals on the constant's title, so a null or unknown title matches nothing and returns
     * EMPLOYMENT.
     */
    public static AdType getByTitle(String title) {
        AdType result = EMPLOYMENT;
        for (AdType e : values()) {
            if (e.title.equals(title)) result = e;
        }
        return result;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
