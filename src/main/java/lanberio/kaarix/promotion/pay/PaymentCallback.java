/*
 * Results a FactureDialog reports to its caller when it is dismissed.
 */
package lanberio.kaarix.promotion.pay;

public interface PaymentCallback {
  void onWalletUpdated(long wallet);
  void onPaymentSuccess();
  void onPaymentFailure();
}
