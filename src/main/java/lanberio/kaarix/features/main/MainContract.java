/*
 * Declares the contract between the main screen's presenter and its view. Presenter lists the
 * actions the screen asks for, and View2 lists the callbacks the presenter makes back with
 * results, messages and stored settings. Presenter is tied to View2 as its view type through the
 * base Presenter interface.
 */
package lanberio.kaarix.features.main;

import android.content.Context;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.base.MvpView;

import java.util.List;

public class MainContract {
    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {
        void fetchUpdates();

        void showUserProfile();

        void logout();

        void showUserName();

        void checkProfileComplete();

        void showTitleApp();

        void registerDevice(Context context);

        void setCity(City city);

        void showMenu();

        void saveValue(String str);

        /**
         * MainPresenterImpl passes all four values on to apiService.checkResponseRequestBy in the
         * same order.
         */
        void addSkill(int i, String exId, String type, int max);

        void clearToken();

        void showSavedCity();

        void restoreCity();
    }

    public interface View2 extends MvpView<Presenter> {
        void handleMessage(String str);


        void checkUpdates(List<UpdateDataBody> myBodyResponse);

        void onLogout();

        void showChangesDialog();

        void showUserProfile(UserProfile profile);
    
        void showAnnouncement(String title);

        void shareApp(String Name);


        void onCitySet(City city, boolean isCityVerified);

        void onTutorialStep(int step);

        void showToast(String message);

        void loadOccasionUrl(String url);
    }
}
