/*
 * Contract pairing the payment presenter, which loads factures and starts and submits payments,
 * with its view. The view shows the bank page, progress, errors, messages and the payment result
 * with the wallet value. Both sides build on the shared base Presenter and MvpView types.
 */
package lanberio.kaarix.promotion.pay;

import lanberio.kaarix.pojo.PaymentBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

public class PaymentContract {
  public interface PaymentPresenter extends Presenter<PaymentView> {
    void loadFactures();
    void startPayment(int code, String toString, String s, int bankPortal);
    void submitPayment(PaymentBody body);
  }

  public interface PaymentView extends MvpView<PaymentPresenter> {
    void showBankPage();

    void hideLoading();

    void showError(int code, String message);

    void showError(String whichCode);

    void showMessage(String message);

    void showPaymentResult(int error_payment_paid, String message, Long wallet);

    void showProgress();
  }
}
