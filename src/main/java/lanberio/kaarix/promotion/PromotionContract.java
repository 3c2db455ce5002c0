/*
 * Pairs the presenter and view interfaces for the product screen. The presenter loads products and
 * the wallet, sets grouping and requests payment. The view receives loading, error, product,
 * service code, wallet credit and flag updates.
 */
package lanberio.kaarix.promotion;

import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.utils.base.MvpView;

import java.util.List;

public class PromotionContract {

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {
        void loadProducts();

        void requestPayment(String type);

        void setGrouping(boolean p);

        void loadWallet();
    }

    public interface View2 extends MvpView<Presenter> {

        void showLoading();

        void showContent();

        void showError(String errorMessage);

        void showMessage(String gravity);

        /**
         * PromotionActivity's implementation reads serviceCode and flag, so setServiceCode, and
         * setFlag where needed, should come before this call.
         */
        void showProducts(long wallet, List<Product> products, PaymentMethod paymentMethod);

        void setServiceCode(String serviceCode);

        void showWalletCredited(String message);

        void setFlag(boolean b);
    }
}
