/*
 * Summarises one user for list and detail screens: Gson fills the annotated fields from JSON and
 * the Parcelable code copies most of them between components. The Parcel constructor and
 * writeToParcel walk the same fields in the same order; descriptionTags, jobUserActivityRangesNew,
 * jobUserExpertisesNew, the transient fields, the listener and resumeProgress are not parcelled,
 * so an unparcelled copy has them null, false or 0. A progress value set through setResumeProgress
 * is reported to the listener only if one was set beforehand.
 */
package lanberio.kaarix.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UsersInfo implements Parcelable {

    /**
     * App-side flags only: Gson ignores transient fields and the parcel does not carry them, so a
     * parcelled copy resets them to false or null.
     */
    public transient boolean useForListFave;
    public transient boolean requestFromTabs;
    public transient boolean userDisableAllJobs;
    public transient String citiesName;
    public transient Bitmap zoneMunicipalityBitmap;

    @SerializedName("UserId")
    public String id;
    @SerializedName("AliasName")
    public String aliasName;
    @SerializedName("UserLink")
    public String userLink;
    @SerializedName("CityId")
    public Integer cityId;
    @SerializedName("Description")
    public String description;
    @SerializedName("Discount")
    public Float discount;
    /**
     * May be null, which the parcel keeps apart from false by using a three-state byte.
     */
    @Nullable
    @SerializedName("IsSpecial")
    public Boolean isSpecial;
    @SerializedName("Avatar")
    public String avatar;
    @SerializedName("AvatarUrl")
    public String avatarUrl;
    @SerializedName("Gender")
    public Integer gender;
    @SerializedName("JobCount")
    public Integer jobCount;
    @SerializedName("PortfolioCount")
    public Integer portfolioCount;
    @SerializedName("CertificateCount")
    public Integer certificateCount;
    @SerializedName("SuggestionCount")
    public Integer suggestionCount;
    /**
     * rate, ratingCount and ratingAverage are primitive floats, so absent keys give 0 and they are
     * parcelled without a null flag.
     */
    @SerializedName("Rate")
    public float rate;
    @SerializedName("RatingCount")
    public float ratingCount;
    @SerializedName("RatingAverage")
    public float ratingAverage;
    @SerializedName("CreatedOn")
    public String createdOn;
    @SerializedName("IsUserApproved")
    public Boolean isAuthentication;
    @SerializedName("IsFavorite")
    public Boolean isFavorite;
    /**
     * A primitive boolean, so a missing key gives false, and it is parcelled as a plain 1 or 0
     * with no null state.
     */
    @SerializedName("IsHaveFavoriteNote")
    public boolean isHaveFavoriteNote;
    @SerializedName("BirthDayPersianDate")
    public String birthDayPersian;
    @SerializedName("BirthDay")
    public String birthDay;
    @SerializedName("UserSkillExpertises")
    public ArrayList<UserSkillExpertises> userSkillExpertises;
    @SerializedName("UserCountHaveRated")
    public String userCountHaveRated;
    @SerializedName("FavoriteComment")
    public String favoriteComment;
    @SerializedName("IsLeave")
    public boolean isLeave;
    @SerializedName("RegisterStatus")
    public String registerStatus;
    @SerializedName("RateAllowable")
    public boolean rateAllowable;
    @SerializedName("UserJobSkills")
    public List<String> userJobSkills;
    @SerializedName("CommentCount")
    public Integer commentCount;
    @SerializedName("IsBeginner")
    public Boolean isBeginner;
    @SerializedName("OnlyApprovedUser")
    public Boolean isCallOnlyApprovedUser;
    @SerializedName("IsTopList")
    public Boolean isTopList;
    /**
     * Reuses UserProfile.DescriptionTag, here as full objects rather than the bare ids UserProfile
     * keeps.
     */
    @SerializedName("DescriptionTags")
    public ArrayList<UserProfile.DescriptionTag> descriptionTags;
    @SerializedName("JobUserActivityRanges")
    public ArrayList<City.Citiess> jobUserActivityRangesNew;
    @SerializedName("JobUserExpertises")
    public ArrayList<City.JobUserExpertises> jobUserExpertisesNew;

    public UsersInfo() {
    }

    /**
     * Reads every value in the order writeToParcel writes it, ending with commentCount.
     */
    protected UsersInfo(Parcel in) {
        id = in.readString();
        aliasName = in.readString();
        userLink = in.readString();
        if (in.readByte() == 0) {
            cityId = null;
        } else {
            cityId = in.readInt();
        }
        description = in.readString();
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readFloat();
        }
        // Boolean wrappers use three states, 0 for null, 1 for true and 2 for false: Boolean.FALSE
        // is written as 2, and the test tmpIsSpecial == 1 turns it back into false rather than
        // null.
        byte tmpIsSpecial = in.readByte();
        isSpecial = tmpIsSpecial == 0 ? null : tmpIsSpecial == 1;
        avatar = in.readString();
        avatarUrl = in.readString();
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readInt();
        }
        if (in.readByte() == 0) {
            jobCount = null;
        } else {
            jobCount = in.readInt();
        }
        if (in.readByte() == 0) {
            portfolioCount = null;
        } else {
            portfolioCount = in.readInt();
        }
        if (in.readByte() == 0) {
            certificateCount = null;
        } else {
            certificateCount = in.readInt();
        }
        if (in.readByte() == 0) {
            suggestionCount = null;
        } else {
            suggestionCount = in.readInt();
        }
        rate = in.readFloat();
        ratingCount = in.readFloat();
        ratingAverage = in.readFloat();
        createdOn = in.readString();
        byte tmpIsAuthentication = in.readByte();
        isAuthentication = tmpIsAuthentication == 0 ? null : tmpIsAuthentication == 1;
        byte tmpIsFavorite = in.readByte();
        isFavorite = tmpIsFavorite == 0 ? null : tmpIsFavorite == 1;
        // Plain booleans use two states, so any nonzero byte reads as true.
        isHaveFavoriteNote = in.readByte() != 0;
        birthDayPersian = in.readString();
        birthDay = in.readString();
        // Relies on UserSkillExpertises.CREATOR, so that class's own write and read order must
        // also match, or every value after this list is misread.
        userSkillExpertises = in.createTypedArrayList(UserSkillExpertises.CREATOR);
        userCountHaveRated = in.readString();
        favoriteComment = in.readString();
        isLeave = in.readByte() != 0;
        registerStatus = in.readString();
        rateAllowable = in.readByte() != 0;
        userJobSkills = in.createStringArrayList();
        if (in.readByte() == 0) {
            commentCount = null;
        } else {
            commentCount = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same sequence the Parcel constructor reads; nullable Integer and Float fields get
     * a 0 or 1 flag byte first, and the value follows only for 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(aliasName);
        dest.writeString(userLink);
        if (cityId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cityId);
        }
        dest.writeString(description);
        if (discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(discount);
        }
        // Encodes null as 0, true as 1 and false as 2, matching the decoding in the constructor.
        dest.writeByte((byte) (isSpecial == null ? 0 : isSpecial ? 1 : 2));
        dest.writeString(avatar);
        dest.writeString(avatarUrl);
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gender);
        }
        if (jobCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobCount);
        }
        if (portfolioCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(portfolioCount);
        }
        if (certificateCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(certificateCount);
        }
        if (suggestionCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(suggestionCount);
        }
        dest.writeFloat(rate);
        dest.writeFloat(ratingCount);
        dest.writeFloat(ratingAverage);
        dest.writeString(createdOn);
        dest.writeByte((byte) (isAuthentication == null ? 0 : isAuthentication ? 1 : 2));
        dest.writeByte((byte) (isFavorite == null ? 0 : isFavorite ? 1 : 2));
        dest.writeByte((byte) (isHaveFavoriteNote ? 1 : 0));
        dest.writeString(birthDayPersian);
        dest.writeString(birthDay);
        // writeTypedList calls writeToParcel on each UserSkillExpertises, nesting their fields
        // inside this parcel.
        dest.writeTypedList(userSkillExpertises);
        dest.writeString(userCountHaveRated);
        dest.writeString(favoriteComment);
        dest.writeByte((byte) (isLeave ? 1 : 0));
        dest.writeString(registerStatus);
        dest.writeByte((byte) (rateAllowable ? 1 : 0));
        dest.writeStringList(userJobSkills);
        // commentCount is the last value in the parcel; a new parcelled field added after it must
        // also be read after it in the constructor.
        if (commentCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentCount);
        }
    }

    public static final Creator<UsersInfo> CREATOR = new Creator<UsersInfo>() {
        @Override
        public UsersInfo createFromParcel(Parcel in) {
            return new UsersInfo(in);
        }

        @Override
        public UsersInfo[] newArray(int size) {
            return new UsersInfo[size];
        }
    };


    /**
     * Listener and progress value held only in memory; neither is written to the parcel.
     */
    private OnProgressChangedListener progressChangedListener;
    private int resumeProgress = 0;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(String userId, int progress);
    }

    /**
     * Stores the value before notifying, so a listener that calls getResumeProgress sees the new
     * value; the listener is called with this user's id on every call, even when the value is
     * unchanged.
     */
    public void setResumeProgress(int resumeProgress) {
        this.resumeProgress = resumeProgress;
        if (progressChangedListener != null)
            progressChangedListener.onProgressChanged(id, resumeProgress);
    }

    public int getResumeProgress() {
        return resumeProgress;
    }

    /**
     * True only for progress above zero, so 35 gives true while 0 and any negative value give
     * false.
     */
    public boolean isDownloadingResume() {
        return resumeProgress > 0;
    }
}
