/*
 * Callbacks an adapter uses to report product selection, deselection and a chosen payment type.
 */
package lanberio.kaarix.promotion;

import lanberio.kaarix.pojo.Product;

public interface ProductSelectionListener {
    void onProductSelected(Product product);

    void onPaymentTypeSelected(String type);

    boolean onProductDeselected(Product product);
}
