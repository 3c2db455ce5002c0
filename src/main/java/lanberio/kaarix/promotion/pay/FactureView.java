/*
 * Callbacks that payment fragments use to drive the dialog hosting them.
 */
package lanberio.kaarix.promotion.pay;

public interface FactureView {
  void onWalletChanged(Long wallet);
  void onPaymentResult(PaymentResultState state);
  void showState(PaymentScreenState screenState);

  FactureDialog asFactureView();

  void returnToPreview();
}
