/*
 * Persists the signed-in user's session, profile fields, server settings, city choices and map
 * position in one injected SharedPreferences file, each value under a fixed string key. Getters
 * read straight from the preferences and fall back to a fixed default when the key is missing.
 * Setters write through a single editor created in the constructor, and all but setMapCity commit
 * synchronously. getUserProfile assembles many of these values into one UserProfile, and
 * clearUserData removes those same profile keys together with the token. City and camera values
 * are stored as strings and parsed back with Gson.
 */
package lanberio.kaarix.interactors.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lanberio.kaarix.features.main.map.model.CameraState;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.DescriptionAlert;
import lanberio.kaarix.pojo.UserProfile;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class UserPreferences {

    private SharedPreferences preferences;

    /**
     * Shared by every setter and by clearUserData; because each setter commits right after its
     * put, no write is left waiting for a later call, while clearUserData queues all its removals
     * before a single commit.
     */
    SharedPreferences.Editor editor;

    @Inject
    public UserPreferences(@Named("UserSharedPref") SharedPreferences preferences) {
        this.preferences = preferences;
        // The editor is obtained once here and reused for the life of the object rather than
        // created per write.
        editor = this.preferences.edit();
    }

    public String getOccasionShow() {
        return preferences.getString("OCCASSION_SHOW", "");
    }
    public void setOccasionShow(String response) {
        editor.putString("OCCASSION_SHOW", response);
        // commit blocks until the write is persisted and returns a success flag, which this and
        // the other setters ignore.
        editor.commit();
    }

    public String getDebugDescription() {
        return preferences.getString("SETTING_DEBUG_DESCRIPTION", "");
    }
    public void setDebugDescription(String response) {
        editor.putString("SETTING_DEBUG_DESCRIPTION", response);
        editor.commit();
    }

    public String getApiKey() {
        if ("release".equals("debug")) {
            return preferences.getString("API_KEY", "DEBUG_API_KEY_PLACEHOLDER");
        }
        return preferences.getString("API_KEY", "API_KEY_PLACEHOLDER");
    }
    public void setApiKey(String response) {
        editor.putString("API_KEY", response);
        editor.commit();
    }

    public String getLinkApi() {
        if ("release".equals("debug")) {
            return preferences.getString("LINK_API", "https://staging.example");
        }
        return preferences.getString("LINK_API", "https://api.example");
    }

    public void setLinkApi(String linkApi) {
        editor.putString("LINK_API", linkApi);
        editor.commit();
    }

    public String getLinkRedis() {
        return preferences.getString("LINK_REDIS", "https://cache.example");
    }

    public void setLinkRedis(String response) {
        editor.putString("LINK_REDIS", response);
        editor.commit();
    }

    public String getFirebaseToken() {
        return preferences.getString("TOKEN_FIRBASE", "");
    }
    public void setFirebaseToken(String response) {
        editor.putString("TOKEN_FIRBASE", response);
        editor.commit();
    }

    public String getToken() {
        return preferences.getString("TOKEN", "");
    }
    public void setToken(String response) {
        editor.putString("TOKEN", response);
        editor.commit();
    }

    public String getTokenExpireDate() {
        return preferences.getString("TOKEN_EXPIRE_DATE", "");
    }
    public void setTokenExpireDate(String response) {
        editor.putString("TOKEN_EXPIRE_DATE", response);
        editor.commit();
    }

    public String getCreateOn() {
        return preferences.getString("CREATE_ON", "");
    }
    public void setCreateOn(String response) {
        editor.putString("CREATE_ON", response);
        editor.commit();
    }

    /**
     * REFRESH_TOKEN has no getter in this class; it is only written here and removed again by
     * clearUserData.
     */
    public void setRefreshToken(String response) {
        editor.putString("REFRESH_TOKEN", response);
        editor.commit();
    }

    public int getAllowableActiveSkill() {
        // Returns 3 until a value is stored; getAllowableActiveLocation uses the same default.
        return preferences.getInt("ALLOWABLE_ACTIVE_SKILL", 3);
    }
    public void setAllowableActiveSkill(int response) {
        editor.putInt("ALLOWABLE_ACTIVE_SKILL", response);
        editor.commit();
    }

    public int getAllowableActiveLocation() {
        return preferences.getInt("ALLOWABLE_ACTIVE_LOCATION", 3);
    }
    public void setAllowableActiveLocation(int response) {
        editor.putInt("ALLOWABLE_ACTIVE_LOCATION", response);
        editor.commit();
    }

    public boolean isBeginner() {
        return preferences.getBoolean("IS_BEGINNER", false);
    }
    public void setBeginner(boolean response) {
        editor.putBoolean("IS_BEGINNER", response);
        editor.commit();
    }

    public int getNoOfActiveJobRegistered() {
        return preferences.getInt("NO_OF_ACTIVE_JOB_REGISTERED", 0);
    }
    public void setNoOfActiveJobRegistered(int response) {
        editor.putInt("NO_OF_ACTIVE_JOB_REGISTERED", response);
        editor.commit();
    }

    public void setNoOfDeactiveJobRegistered(int response) {
        editor.putInt("NO_OF_DEACTIVE_JOB_REGISTERED", response);
        editor.commit();
    }
    public int getNoOfDeactiveJobRegistered() {
        return preferences.getInt("NO_OF_DEACTIVE_JOB_REGISTERED", 0);
    }

    public String getUserId() {
        // Defaults to "0" rather than an empty string, so callers see "0" before any id has been
        // saved or after clearUserData.
        return preferences.getString("USER_ID", "0");
    }
    public void setUserId(String response) {
        editor.putString("USER_ID", response);
        editor.commit();
    }

    public String getUserName() {
        return preferences.getString("USER_NAME", "");
    }
    public void setUserName(String response) {
        editor.putString("USER_NAME", response);
        editor.commit();
    }

    public String getAliasName() {
        return preferences.getString("ALIAS_NAME", "");
    }
    public void setAliasName(String response) {
        editor.putString("ALIAS_NAME", response);
        editor.commit();
    }

    public void setCallOnlyApprovedUser(boolean userSetting) {
        editor.putBoolean("IS_CALL_ONLY_APPROVED_USER", userSetting).commit();
    }

    /**
     * The primitive from getBoolean is autoboxed, so this Boolean is never null and is false when
     * unset.
     */
    public Boolean getCallOnlyApprovedUser() {
        return preferences.getBoolean("IS_CALL_ONLY_APPROVED_USER", false);
    }

    public boolean isLeave() {
        return preferences.getBoolean("IS_LEAVE", false);
    }
    public void setLeave(boolean response) {
        editor.putBoolean("IS_LEAVE", response);
        editor.commit();
    }

    public int getLeaveDayCount() {
        return preferences.getInt("LEAVE_DAY_COUNT", 0);
    }
    public void setLeaveDayCount(int response) {
        editor.putInt("LEAVE_DAY_COUNT", response);
        editor.commit();
    }

    public String getLeaveStartDatePersian() {
        return preferences.getString("LEAVE_START_DATE_PERSIAN", "");
    }
    public void setLeaveStartDatePersian(String response) {
        editor.putString("LEAVE_START_DATE_PERSIAN", response);
        editor.commit();
    }

    public long getWalletStock() {
        return preferences.getLong("WALLET_STOCK", 0);
    }
    public void setWalletStock(long response) {
        editor.putLong("WALLET_STOCK", response);
        editor.commit();
    }

    public boolean isSpecial() {
        return preferences.getBoolean("IS_SPECIAL", false);
    }
    public void setSpecial(boolean response) {
        editor.putBoolean("IS_SPECIAL", response);
        editor.commit();
    }

    public int getDiscount() {
        return preferences.getInt("DISCOUNT", 0);
    }
    public void setDiscount(int response) {
        editor.putInt("DISCOUNT", response);
        editor.commit();
    }

    public String getRegisterStatus() {
        return preferences.getString("REGISTER_STATUS", "");
    }
    public void setRegisterStatus(String response) {
        // Any status containing the character 0, such as "0" or "10", first empties the token
        // through setToken, whose own commit runs before the status is written, so isLoggedIn
        // turns false; a null response throws NullPointerException before anything is stored.
        if (response.contains("0")) setToken("");
        editor.putString("REGISTER_STATUS", response);
        editor.commit();
    }

    public boolean isAuthentication() {
        return preferences.getBoolean("IS_AUTHENTICATION", false);
    }
    public void setAuthentication(boolean response) {
        editor.putBoolean("IS_AUTHENTICATION", response);
        editor.commit();
    }

    public int getCertificateCount() {
        return preferences.getInt("CERTIFICATE_COUNT", 0);
    }
    public void setCertificateCount(int response) {
        editor.putInt("CERTIFICATE_COUNT", response);
        editor.commit();
    }

    public int getPortfolioCount() {
        return preferences.getInt("PORTFOLIO_COUNT", 0);
    }
    public void setPortfolioCount(int response) {
        editor.putInt("PORTFOLIO_COUNT", response);
        editor.commit();
    }

    public boolean isProfileCompleted() {
        return preferences.getBoolean("IS_PROFILE_COMPLETED", false);
    }
    public void setProfileCompleted(boolean response) {
        editor.putBoolean("IS_PROFILE_COMPLETED", response);
        editor.commit();
    }

    public String getEmail() {
        return preferences.getString("EMAIL", "");
    }

    public void setEmail(String value) {
        editor.putString("EMAIL", value);
        editor.commit();
    }

    public String getAvatar() {
        return preferences.getString("AVATAR", "");
    }
    public void setAvatar(String value) {
        editor.putString("AVATAR", value);
        editor.commit();
    }

    public String getAvatarFile() {
        return preferences.getString("AVATAR_FILE", "");
    }

    public void setAvatarFile(String value) {
        editor.putString("AVATAR_FILE", value);
        editor.commit();
    }

    public int getVCode() {
        return preferences.getInt("V_CODE", 0);
    }
    public void setVCode(int value) {
        editor.putInt("V_CODE", value);
        editor.commit();
    }

    public String getVName() {
        return preferences.getString("V_NAME", "");
    }
    public void setVName(String value) {
        editor.putString("V_NAME", value);
        editor.commit();
    }
    public void setCityId(int value) {
        editor.putInt("CITY_ID", value);
        editor.commit();
    }
    /**
     * Each field comes from its own getter, so unset keys give that getter's default: for example
     * userId "0", walletStock 0 and descriptionAlert null when no alerts are saved. The token
     * itself, contact id, cities and server settings are not copied into the profile.
     */
    public UserProfile getUserProfile() {
        UserProfile profile=new UserProfile();
        profile.tokenExpireDate = getTokenExpireDate();
        profile.avatar = getAvatar();
        profile.userId = getUserId();
        profile.userName = getUserName();
        profile.aliasName = getAliasName();
        profile.email = getEmail();
        profile.walletStock = getWalletStock();
        profile.leaveDayCount = getLeaveDayCount();
        profile.leaveStartDatePersian = getLeaveStartDatePersian();
        profile.isLeave = isLeave();
        profile.isSpecial = isSpecial();
        profile.discount = getDiscount();
        profile.registerStatus = getRegisterStatus();
        profile.certificateCount = getCertificateCount();
        profile.portfolioCount = getPortfolioCount();
        profile.isAuthentication = isAuthentication();
        profile.isProfileCompeleted = isProfileCompleted();
        profile.descriptionAlert = getDescriptionAlerts();
        return profile;
    }
    /**
     * Forgets the signed-in user: the token and the profile keys that getUserProfile reads. Server
     * links, the API key and the Firebase token stay.
     */
    public void clearUserData() {
        // Keys not in this list survive, among them MY_CITY, MAP_CITY, IS_BEGINNER, the allowance
        // limits, job counts, V_CODE, V_NAME, CITY_ID, IS_CALL_ONLY_APPROVED_USER, VIEWED_CHANGES,
        // the map camera, session time, forbiddance flags and the announcement.
        for (String key : new String[]{"TOKEN", "TOKEN_EXPIRE_DATE", "REFRESH_TOKEN", "CREATE_ON", "USER_ID",
                "USER_NAME", "ALIAS_NAME", "EMAIL", "AVATAR", "AVATAR_FILE", "WALLET_STOCK", "IS_LEAVE",
                "LEAVE_DAY_COUNT", "LEAVE_START_DATE_PERSIAN", "IS_SPECIAL", "DISCOUNT", "REGISTER_STATUS",
                "IS_AUTHENTICATION", "CERTIFICATE_COUNT", "PORTFOLIO_COUNT", "IS_PROFILE_COMPLETED",
                "DESCRIPTION_ALERT", "CONTACT_ID"}) {
            editor.remove(key);
        }
        // One commit applies every queued removal together; removing a key that was never set is
        // harmless.
        editor.commit();
    }

    /**
     * Login state rests only on the token being non-empty, so clearing it through clearUserData or
     * through setRegisterStatus with a 0 marks the user logged out.
     */
    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    public void setContactId(String response) {
        editor.putString("CONTACT_ID", response);
        editor.commit();
    }

    public String getContactId() {
        return preferences.getString("CONTACT_ID", "");
    }

    public void setMyCity(City city) {
        // Whatever City.toString returns is stored verbatim; getMyCity later parses it with Gson,
        // so that string must be JSON that maps onto City. A null city throws
        // NullPointerException.
        editor.putString("MY_CITY", city.toString());
        editor.commit();
    }

    public City getMyCity() {
        String strCity = preferences.getString("MY_CITY", null);
        City city = new City();
        // A missing or whitespace-only entry yields a fixed default city built field by field here
        // (id 44, province 8, with the coordinates below) instead of a Gson parse.
        if (strCity == null || strCity.trim().isEmpty()) {
            city.id = 44;
            city.provinceId = 8;
            city.provinceTitle = "تهران";
            city.title = "تهران";
            city.latitude = 35.70290756;
            city.longitude = 51.34975815;
        } else {
            city = new Gson().fromJson(strCity, City.class);
        }
        return city;
    }

    public void setMapCity(City city) {
        // A city with id 0 is stored as an empty string, which getMapCity treats as unset. apply
        // updates memory immediately but writes to disk asynchronously, unlike the commit used
        // elsewhere.
        editor.putString("MAP_CITY", city.id == 0 ? "" : city.toString()).apply();
    }

    public City getMapCity() {
        String strCity = preferences.getString("MAP_CITY", null);
        // When no map city is set, the returned City has only its title filled and its other
        // fields keep their defaults from the City constructor.
        if (strCity == null || strCity.trim().isEmpty()) {
            City city = new City();
            city.title = "انتخاب شهر";
            return city;
        } else {
            return new Gson().fromJson(strCity, City.class);
        }
    }

    public void setDescriptionAlert(String description) {
        editor.putString("DESCRIPTION_ALERT", description);
        editor.commit();
    }

    public ArrayList<DescriptionAlert> getDescriptionAlerts() {
        // The key is read twice, once to test for emptiness and once to parse. Gson builds an
        // ArrayList for the List type token, which is why the result fits the ArrayList return
        // type.
        if (!preferences.getString("DESCRIPTION_ALERT", "").isEmpty())
            return new Gson().fromJson(preferences.getString("DESCRIPTION_ALERT", ""), new TypeToken<List<DescriptionAlert>>() {
            }.getType());
        // Callers, getUserProfile included, get null rather than an empty list when nothing has
        // been stored.
        return null;
    }

    public void markChangesViewed() {
        // Writes a fixed marker string; isChangesViewed is true only while the stored value equals
        // that exact marker, so changing the constant in both places makes the check false again
        // for every user.
        editor.putString("VIEWED_CHANGES", "3.3_03m.13c_gp").commit();
    }

    public boolean isChangesViewed() {
        return preferences.getString("VIEWED_CHANGES", "").equals("3.3_03m.13c_gp");
    }

    public void setLastSearchedJobInMap(CameraState cameraState) {
        editor.putString("LAST_SEARCHED_JOB_IN_MAP", cameraState.toString()).commit();
    }

    public CameraState getLastSearchedJobInMap() {
        String json = preferences.getString("LAST_SEARCHED_JOB_IN_MAP", null);
        // With nothing stored, returns expert id 0, the fixed default coordinates and a last
        // argument of 15.
        if (json == null) return new CameraState(0, 35.7008618, 51.3914237, 15);
        CameraState cameraState = new Gson().fromJson(json, CameraState.class);
        // Non-positive latitude or longitude replaces both coordinates with the defaults while
        // keeping the stored expert id and using 13 as the last argument.
        if (cameraState.getLatitude() <= 0 || cameraState.getLongitude() <= 0) {
            return new CameraState(cameraState.getExpertId(), 35.7008618, 51.3914237, 13);
        } else if (cameraState.getExpertId() == 0) {
            return new CameraState(cameraState.getExpertId(), cameraState.getLatitude(), cameraState.getLongitude(), 13);
        } else return cameraState;
    }

    public void setLastSessionTime(long time) {
        editor.putLong("LAST_SESSION_TIME", time).commit();
    }

    public long getLastSessionTime() {
        // Returns 0 until setLastSessionTime has stored a value.
        return preferences.getLong("LAST_SESSION_TIME", 0L);
    }

    public void setForbiddance(boolean b) {
        editor.putBoolean("FORBIDDANCE", b).commit();
    }

    public boolean isForbiddance() {
        return preferences.getBoolean("FORBIDDANCE", false);
    }

    public void setForbiddenAds(boolean b) {
        editor.putBoolean("FORBIDDEN_ADS", b).commit();
    }

    public boolean isForbiddenAds() {
        return preferences.getBoolean("FORBIDDEN_ADS", false);
    }

    public void setAnnouncement(String text) {
        editor.putString("announcement", text).commit();
    }

    public String getAnnouncement() {
        // Until setAnnouncement stores a value, the built-in escaped text below is returned; a
        // stored empty string is returned as is.
        return preferences.getString("announcement", "\u0632\u0645\u0627\u0646 \u0628\u0631\u0631\u0633\u06cc \u0648 \u062a\u0627\u06cc\u06cc\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a -" +
                "-\u0633\u0644\u0627\u0645\u061b\u0628\u0647 \u0646\u0648\u06a9\u0627\u0631 \u062e\u0648\u0634 \u0622\u0645\u062f\u06cc\u062f. \u062f\u0631 \u0627\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0627\u0632 \u0646\u0648\u06a9\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc \u0648 \u062a\u0627\u06cc\u06cc\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u062f\u0627\u06a9\u062b\u0631 \u062a\u0627 " +
                "\u06cc\u06a9 \u0633\u0627\u0639\u0640\u062a \u0627\u0646\u062c\u0627\u0645 \u062e\u0648\u0627\u0647\u062f \u0634\u062f. \u0647\u0645\u0686\u0646\u06cc\u0640\u0646 \u0627\u062d\u0640\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u0645\u062a\u062e\u0635\u0635\u0640\u06cc\u0646 \u06f5 \u062a\u0627 \u06f7 \u0631\u0648\u0632 \u06a9\u0627\u0631\u06cc \u0632\u0645\u0627\u0646 " +
                "\u062e\u0648\u0627\u0647\u062f \u0628\u0631\u062f.");
    }

    public int nextAnimatedNavigationHeaderItem() {
        // Returns the counter as it was before this call and stores it plus one, so successive
        // calls return 0, 1, 2 and so on; the count persists across app restarts.
        int count = preferences.getInt("ANIMATED_NAVIGATION_HEADER_ITEMS_COUNT", 0);
        editor.putInt("ANIMATED_NAVIGATION_HEADER_ITEMS_COUNT", count + 1).commit();
        return count;
    }

}
