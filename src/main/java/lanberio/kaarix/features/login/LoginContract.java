/*
 * Groups the two halves of the login screen's model-view-presenter pair. LoginView lists the
 * display and navigation actions a presenter may call, and LoginPresenter lists the SMS-code and
 * session operations the view triggers. A presenter is tied to its view through the attachView
 * method inherited from Presenter.
 */
package lanberio.kaarix.features.login;

import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

public class LoginContract {

    public interface LoginView extends MvpView<LoginPresenter> {

        void showErrorMessage(String message);

        void showToast(String message);

        void showAliasName(String aliasName);

        void navigateTo(String aliasName);

        void showLoading();

        void hideLoading();

        void clearErrors();

        void showCodeField();

        void showUserNotFound();

        void openJobRegistration();

        void openMainScreen();

        void openLoginScreen();

        void openHomeScreen();

        void openAfterVerify();
    }

    public interface LoginPresenter extends Presenter<LoginView> {
        /**
         * isRegister selects the registration path; in LoginPresenterImpl it skips clearing stored
         * data and skips the loading and result UI.
         */
        void requestSmsCode(String mobile, boolean isRegister);

        void verifySmsCode(boolean isRegister, String mobile, String code, String bornDate, String id, String numberPart1, String numberPart2);

        void checkUserLoggedIn();

        void setRegisterMode(boolean isRegister);
    }
}
