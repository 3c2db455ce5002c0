/*
 * Gives the utilities one logging entry point whose info, error and debug methods discard their
 * tag, message and throwable.
 */
package lanberio.kaarix.utils;

// Logging is disabled; every call returns -1.
public final class Logger {
    public static int info(String tag, String message) {
        return -1;
    }

    public static int error(String tag, String message, Throwable throwable) {
        return -1;
    }

    public static int debug(String tag, String message) {
        return -1;
    }
}
