package lanberio.kaarix.location;

/**
 * reported when no gps or network location provider is enabled
 */

public class LocationUnavailableException extends Exception {
}
