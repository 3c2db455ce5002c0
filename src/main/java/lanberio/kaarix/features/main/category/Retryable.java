/*
 * Contract for components that expose one retry action with no arguments.
 */
package lanberio.kaarix.features.main.category;

public interface Retryable {
    void retry();
}
