package lanberio.kaarix.utils.base;

/**
 * Values shared across the app.
 */
public final class Constants {

    /**
     * Log tag of the app.
     */
    public static final String TAG = "Kaarix";

    private Constants() {
    }
}
