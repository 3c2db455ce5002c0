/*
 * Subscribes the device to Firebase Cloud Messaging topics built from user data, such as creation
 * date, birthday, gender, mobile, skill, register status and cities, and removes old ones. Most
 * methods are static and each builds a topic name by joining a prefix and a value. The two
 * instance methods need the injected UserPreferences: they leave the stored version topic, join
 * the fixed one, and store the new value so the next run can leave it.
 */
package lanberio.kaarix.services.session;

import com.google.firebase.messaging.FirebaseMessaging;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.Logger;

import java.util.List;

import javax.inject.Inject;

public class TopicRegistrar {

    @Inject
    UserPreferences userInteractor;

    public static void subscribeCreatedOn(String createdOn) {
        // Null or empty input is ignored. The topic uses the text before the first "T" with dashes
        // removed, so "12-34T56" gives "createon1234".
        if (createdOn != null && !createdOn.equals("")) {
            FirebaseMessaging.getInstance().subscribeToTopic("createon" + createdOn.split("T")[0].replace("-", ""));
            Logger.info("RegisterTopic", " createdOn :" + " createon" + createdOn.split("T")[0].replace("-", ""));
        }
    }

    public static void subscribeBirthday(String birthday) {
        // Slashes become underscores, so "1/2/3" gives "birthp1_2_3". unsubscribeBirthday builds
        // the same name so it can undo this.
        if (birthday != null && !birthday.equals("")) {
            FirebaseMessaging.getInstance().subscribeToTopic("birthp" + birthday.replace("/", "_"));
            Logger.info("RegisterTopic", " birthdayPersian :" + " birthp" + birthday.replace("/", "_"));
        }
    }

    //unsubscribe from birth day with old birthday topic
    public static void unsubscribeBirthday(String birthDay) {
        if (birthDay != null && !birthDay.equals("")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("birthp" + birthDay.replace("/", "_"));
            Logger.info("RegisterTopic", " unsubscribe birthdayPersian :" + " birthp" + birthDay.replace("/", "_"));
        }
    }

    public static void subscribeGender(Integer gender) {
        // A gender of 2 gives the topic "gender2". The log line below runs even when gender is
        // null.
        if (gender != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("gender" + gender);
        }
        Logger.info("RegisterTopic", " gender :" + "gender" + gender);
    }

    public static void unsubscribeGender(Integer gender) {
        if (gender != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("gender" + gender);
        }
        Logger.info("RegisterTopic", "unsubscribe" + " gender :" + "gender" + gender);
    }

    public static void subscribeAll() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        Logger.info("RegisterTopic", "all");
    }

    public TopicRegistrar() {
        // Injection must finish here, because the update methods read userInteractor.
        KaarixApplication.getAppComponent().injectServiceHelper(this);
    }

    public void updateVersionCodeTopic() {
        Logger.info("RegisterTopic", " versionCode:  " + "v" + userInteractor.getVCode());

        // A stored 0 is treated as no earlier topic. If 12 is stored, the device leaves "v12",
        // joins "v13" and stores 13. If 13 is already stored, it leaves "v13" and then joins it
        // again.
        if (userInteractor.getVCode() != 0)
            FirebaseMessaging.getInstance().unsubscribeFromTopic("v" + userInteractor.getVCode());

        FirebaseMessaging.getInstance().subscribeToTopic("v" + "13");
        userInteractor.setVCode(13);
        Logger.info("RegisterTopic", " versionCode:  " + "v" + 13);

    }

    public void updateVersionNameTopic() {
        // Follows the same steps as the version code, with a null or empty stored name meaning
        // there is no topic to leave.
        if (userInteractor.getVName() != null && !userInteractor.getVName().isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("vname" + userInteractor.getVName());
        }
        FirebaseMessaging.getInstance().subscribeToTopic("vname" + "3.3_03m.13c_gp");
        userInteractor.setVName("3.3_03m.13c_gp");
        Logger.info("RegisterTopic", " versionName:  " + "vname" + "3.3_03m.13c_gp");
    }

    public static void subscribeMobile(String mobile) {
        if (mobile != null && mobile.length() != 0) {
            FirebaseMessaging.getInstance().subscribeToTopic("ir" + mobile);
            Logger.info("RegisterTopic", " mobile :" + "ir" + mobile);
        }
    }

    public static void subscribeSkill(Integer skillId) {
        if (skillId != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("skill" + skillId);
            Logger.info("RegisterTopic", " skillId :" + skillId);
        }
    }

    public static void subscribeRegisterStatus(String registerStatus) {
        // Before subscribing, it clears 36 topics: rs0 to rs9 and rsA to rsZ, since char codes 65
        // to 90 are A to Z.
        for (int i = 0; i < 10; i++)
            FirebaseMessaging.getInstance().unsubscribeFromTopic("rs" + i);
        for (int i = 65; i <= 90; i++) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("rs" + (char) i);
        }

        if (registerStatus != null) {
            // Joins one topic per character, so "A3" gives "rsA" and "rs3". A repeated character
            // only repeats the same subscription.
            for (int i = 0; i < registerStatus.length(); i++) {
                FirebaseMessaging.getInstance().subscribeToTopic("rs" + registerStatus.charAt(i));
                Logger.info("RegisterTopic", " registerStatus : rs" + registerStatus.charAt(i));
            }
        }
    }

    public static void subscribeCities(List<JobUserActivityRange> cities) {
        // A null list does nothing, and entries with a null cityId are skipped. Each other entry
        // joins "city" followed by its id.
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).cityId != null) {
                    Logger.info("RegisterTopic", "city :  city" + cities.get(i).cityId);
                    FirebaseMessaging.getInstance().subscribeToTopic("city" + cities.get(i).cityId);
                }
            }
        }
    }
}
