/*
 * Groups the income screen's presenter and view interfaces. The presenter adds nothing to the base
 * interface, and View2 lists the callbacks the presenter drives.
 */
package lanberio.kaarix.features.income;

import lanberio.kaarix.pojo.ReagentPayableMoney;
import lanberio.kaarix.utils.base.MvpView;

public class IncomeContract {
    public interface Presenter extends lanberio.kaarix.utils.base.Presenter {

    }

    public interface View2 extends MvpView<Presenter> {
        void showIncome(ReagentPayableMoney incomeData);

        void showError(String message);

        void showAvatar(String avatar);

        void showMessage(String message);

        void showLoading();

        void hideLoading();

    }
}
