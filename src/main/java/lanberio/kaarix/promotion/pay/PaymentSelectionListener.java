/*
 * Callback that receives the set of checked ad option codes.
 */
package lanberio.kaarix.promotion.pay;

import java.util.HashSet;

public interface PaymentSelectionListener {
    void onPaymentSelected(HashSet<Integer> selectedItems);
}
