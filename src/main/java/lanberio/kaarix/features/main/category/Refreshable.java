/*
 * Contract for components that reload on request through refresh2.
 */
package lanberio.kaarix.features.main.category;

public interface Refreshable {
    void refresh2();
}
