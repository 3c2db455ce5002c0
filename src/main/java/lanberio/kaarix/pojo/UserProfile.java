/*
 * Holds one user's profile as Gson maps it from JSON, using the key given in each SerializedName
 * annotation. The class has no logic, so callers read and write its public fields directly.
 * Wrapper fields such as Long, Integer and Boolean stay null when their key is absent, while the
 * primitive discount falls back to 0. Fields marked transient are skipped by Gson in both
 * directions and are only set by app code.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {

    @SerializedName("VisitStatistics")
    public Long visitStatistics;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("Email")
    public String email;
    @SerializedName("RefreshToken")
    public String refreshToken;
    @SerializedName("RegisterStatus")
    public String registerStatus;
    @SerializedName("AccessToken")
    public String accessToken;
    @SerializedName("TokenExpireDate")
    public String tokenExpireDate;          //token expire
    @SerializedName("CityId")
    public String cityId;
    @SerializedName("CityName")
    public String cityName;
    @SerializedName("ProvinceName")
    public String provinceName;
    /**
     * A separate field from cityRegionId further down: each is bound to its own JSON key, so
     * filling one leaves the other untouched.
     */
    @SerializedName("CityRigionId")
    public String cityRigionId;
    @SerializedName("CityRigionCode")
    public String cityRigionCode;
    @SerializedName("CityRigionName")
    public String cityRigionName;
    @SerializedName("Gender")
    public Integer gender;
    @SerializedName("BirthDay")
    public String birthDay;                         //gregorian birthday
    @SerializedName("BirthDayPersian")
    public String birthDayPersian;                  //persian birthday
    /**
     * A primitive int, so a missing or null "Discount" key leaves it at 0, which cannot be told
     * apart from a real zero discount.
     */
    @SerializedName("Discount")
    public int discount ;
    /**
     * Its key begins in lower case, unlike most keys here; Gson matches names case-sensitively, so
     * the JSON must use exactly this spelling.
     */
    @SerializedName("allowableActiveLocation")
    public Integer allowableActiveLocation;
    @SerializedName("AllowableActiveSkill")
    public Integer allowableActiveSkill;
    @SerializedName("ReagentMobile")
    public String reagentMobile;
    @SerializedName("AvatarUrl")
    public String avatar;
    @SerializedName("Description")
    public String description;
    @SerializedName("CreatedOn")
    public String createdOn;
    @SerializedName("WalletStock")
    public Long walletStock;
    @SerializedName("BillUrl")
    public String billUrl;
    @SerializedName("IsActive")
    public Boolean isActive;
    @SerializedName("IsSpecial")
    public Boolean isSpecial;
    @SerializedName("IsBeginner")
    public Boolean isBeginner;
    /**
     * The JSON key "IsUserApproved" lands in a field named isAuthentication, so match server data
     * by the annotation value, not the Java name.
     */
    @SerializedName("IsUserApproved")
    public Boolean isAuthentication;
    @SerializedName("descriptionAlert")
    public ArrayList<DescriptionAlert> descriptionAlert;
    @SerializedName("NationalCardBackUrl")
    public String nationalCardBackUrl;
    @SerializedName("NationalCardFrontUrl")
    public String nationalCardFrontUrl;
    @SerializedName("BirthCertificateFirstPageUrl")
    public String birthCertificateFirstPageUrl;
    @SerializedName("BirthCertificateSecondPageUrl")
    public String birthCertificateSecondPageUrl;
    @SerializedName("PostalAddress")
    public String postalAddress;
    @SerializedName("CityRegionId")
    public String cityRegionId;
    @SerializedName("ZipCode")
    public String zipCode;
    @SerializedName("IsDelete")
    public Boolean isDelete;
    @SerializedName("PortfolioCount")
    public Integer portfolioCount;
    @SerializedName("CertificateCount")
    public Integer certificateCount;
    @SerializedName("ExpertCount")
    public Integer expertCount;
    @SerializedName("IsLeave")
    public Boolean isLeave;
    @SerializedName("LeaveDayCount")
    public Integer leaveDayCount;
    @SerializedName("LeaveStartDate")
    public String leaveStartDate;
    @SerializedName("LeaveEndDate")
    public String leaveEndDate;
    @SerializedName("LeaveStartDatePersian")
    public String leaveStartDatePersian;
    @SerializedName("LeaveEndDatePersian")
    public String leaveEndDatePersian;
    @SerializedName("IsOffline")
    public Boolean isOffline;
    /**
     * Holds only integer tag ids as sent in the JSON, not the titled DescriptionTag objects.
     */
    @SerializedName("DescriptionTags")
    public List<Integer> descriptionTags;
    /**
     * Transient, so Gson never reads or writes it; it stays null after parsing until app code
     * assigns it.
     */
    public transient ArrayList<DescriptionTag> descriptionTagsFull;
    @SerializedName("IsGuest")
    public Boolean isGuest;
    @SerializedName("AliasName")
    public String aliasName;
    @SerializedName("UserLink")
    public String userLink;
    /**
     * The key "OnlyApprovedUser" is stored under the Java name isCallOnlyApprovedUser.
     */
    @SerializedName("OnlyApprovedUser")
    public Boolean isCallOnlyApprovedUser;
    @SerializedName("IsTopList")
    public Boolean isTopList;
    @SerializedName("jobUserAuthentication")
    public List<JobUserGallery> jobUserAuthentication;
    /**
     * id and title come from the annotated keys; status has no annotation and is not transient, so
     * Gson binds it under the key "status" and it stays false when that key is missing.
     */
    public static class DescriptionTag {
        @SerializedName("Id")
        public int id;
        @SerializedName("Title")
        public String title;
        public boolean status;
    }
    /**
     * Not annotated and not transient, so Gson binds it under its own field name as the key; it
     * stays null when that key is absent.
     */
    public Boolean isProfileCompeleted;


}
