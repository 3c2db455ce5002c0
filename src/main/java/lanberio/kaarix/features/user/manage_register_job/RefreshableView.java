/*
 * Single-method callback that lets other code ask an implementing view to run refresh4.
 */
package lanberio.kaarix.features.user.manage_register_job;

public interface RefreshableView {
    void refresh4();
}
