/*
 * Pairs the splash screen's view callbacks with the presenter operations that drive them. The
 * presenter answers each load with showUpdates, showProfile, onSessionChecked or showError, and
 * the view answers by asking for the next load.
 */
package lanberio.kaarix.features.splashscreen;

import android.content.Context;

import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

public class SplashContract {


    public interface View2 extends MvpView<Presenter> {
        void showProfile(UserProfile profile);
        void showError(String message);
        void showUpdates(ArrayList<UpdateDataBody> updates);
        /**
         * loggedOut is true when no session token is stored.
         */
        void onSessionChecked(boolean loggedOut);
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {
        void loadUpdateData();
        void checkDeviceRegistration(Context context);
        void saveFirebaseToken(String token);
        void setForbiddenFlag(boolean checked);
        void setForbiddenAdsFlag(boolean checked);
        void checkProfileComplete();
        void loadUserProfile();
    }
}
