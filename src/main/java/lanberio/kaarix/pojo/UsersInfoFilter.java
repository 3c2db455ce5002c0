/*
 * Holds a user search filter (job, location and paging ids, free-text fields and boolean flags)
 * and moves it between Android components through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Each nullable Integer is sent as a
 * presence byte, followed by the int only when that byte is 1. isEmpty decides whether any search
 * criterion is set and logs the first one it finds through analyze. setToDefaultFields clears most
 * criteria and stamps a fresh firstRequestDate.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search filter passed between Android components as a Parcelable. OrderType, jobExpertiseIds and
 * topList are not written to the parcel, so an instance read back from one has OrderType and
 * topList null and an empty jobExpertiseIds.
 */
public class UsersInfoFilter implements Parcelable {
    public OrderType OrderType;
    /**
     * Sent through the parcel, but isEmpty and analyze ignore it and setToDefaultFields does not
     * reset it.
     */
    public boolean newestPeople = false;
    private static final String TAG = "UserInfoFilter";
    public String firstRequestDate;
    /**
     * Sent as one byte; isEmpty does not look at it.
     */
    public boolean TotalCount;
    public Integer jobGroupId;
    public Integer jobSkillId;
    public ArrayList<Integer> jobExpertiseIds;
    public String aliasName;
    public Integer provinceId;
    public Integer cityId;
    /**
     * Starts at 0, not null, so a new filter writes presence byte 1 and then the int 0 for it.
     */
    public Integer zoneId = 0;
    public Integer pageNumber;
    public Integer numberPerPage;
    public Integer jobSpecialtyId;
    public Boolean isFavorite;
    public String userId;
    /**
     * Starts empty rather than null; isEmpty treats both the same, and setToDefaultFields leaves
     * this field as it is.
     */
    public String searchValue = "";
    public Integer maxAge;
    public String mobile;
    public Boolean topList;
    public boolean discounted;
    public boolean mostSuitablePrice;
    public boolean mostSuggestion;
    public boolean highScores;
    public boolean highestQuality;
    public boolean specialUsers;
    public boolean isUserApproved;
    public boolean hasSampleWork;
    public boolean IsBeginner;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both methods together.
     */
    protected UsersInfoFilter(Parcel in) {
        // This list is not in the parcel, so it is created here; toString calls toArray on it and
        // would throw if it were null.
        jobExpertiseIds = new ArrayList<>();
        firstRequestDate = in.readString();
        TotalCount = in.readByte() != 0;
        // Presence byte 0 means the writer had null, and no int follows.
        if (in.readByte() == 0) {
            jobGroupId = null;
        } else {
            jobGroupId = in.readInt();
        }
        if (in.readByte() == 0) {
            jobSkillId = null;
        } else {
            jobSkillId = in.readInt();
        }
        aliasName = in.readString();
        if (in.readByte() == 0) {
            provinceId = null;
        } else {
            provinceId = in.readInt();
        }
        if (in.readByte() == 0) {
            cityId = null;
        } else {
            cityId = in.readInt();
        }
        if (in.readByte() == 0) {
            zoneId = null;
        } else {
            zoneId = in.readInt();
        }
        if (in.readByte() == 0) {
            pageNumber = null;
        } else {
            pageNumber = in.readInt();
        }
        if (in.readByte() == 0) {
            numberPerPage = null;
        } else {
            numberPerPage = in.readInt();
        }
        if (in.readByte() == 0) {
            jobSpecialtyId = null;
        } else {
            jobSpecialtyId = in.readInt();
        }
        // Three-state byte: 0 gives null, 1 gives true, and any other value (the writer uses 2)
        // gives false.
        byte tmpIsFavorite = in.readByte();
        isFavorite = tmpIsFavorite == 0 ? null : tmpIsFavorite == 1;
        userId = in.readString();
        searchValue = in.readString();
        if (in.readByte() == 0) {
            maxAge = null;
        } else {
            maxAge = in.readInt();
        }
        mobile = in.readString();
        discounted = in.readByte() != 0;
        mostSuitablePrice = in.readByte() != 0;
        mostSuggestion = in.readByte() != 0;
        highScores = in.readByte() != 0;
        highestQuality = in.readByte() != 0;
        specialUsers = in.readByte() != 0;
        // Read here, between specialUsers and isUserApproved, to match its position in
        // writeToParcel rather than its declaration order.
        newestPeople = in.readByte() != 0;
        isUserApproved = in.readByte() != 0;
        hasSampleWork = in.readByte() != 0;
        IsBeginner = in.readByte() != 0;
    }

        /**
         * Rebuilds instances through the Parcel constructor, which is how Android's Parcelable
         * mechanism creates them.
         */
        public static final Creator<UsersInfoFilter> CREATOR = new Creator<UsersInfoFilter>() {
        @Override
        public UsersInfoFilter createFromParcel(Parcel in) {
            return new UsersInfoFilter(in);
    }

        @Override
        public UsersInfoFilter[] newArray(int size) {
            return new UsersInfoFilter[size];
        }
    };

        /**
         * Clears every criterion that isEmpty checks except searchValue, and leaves the group,
         * specialty, zone, paging, favorite, user and order fields untouched. Afterwards isEmpty
         * returns true only if searchValue is null or empty.
         */
        public void setToDefaultFields() {
            // Stamps the current time as a PersianDate string, so each reset gets a new request
            // date.
            firstRequestDate = new PersianDate(System.currentTimeMillis()).format();
            jobExpertiseIds = new ArrayList<>();
            jobSkillId = null;
            provinceId = null;
            cityId = null;
            maxAge = null;
            mobile = null;
            aliasName = null;

            discounted = false;
            mostSuitablePrice = false;
            mostSuggestion = false;
            highScores = false;
            highestQuality = false;
            specialUsers = false;
            isUserApproved = false;
            hasSampleWork = false;
            IsBeginner = false;
        }

    /**
     * Gives the same date stamp and empty list as a reset; other fields keep their declared
     * defaults, such as zoneId 0 and searchValue "".
     */
    public UsersInfoFilter() {
        firstRequestDate = new PersianDate(System.currentTimeMillis()).format();
        jobExpertiseIds = new ArrayList<>();
    }

    /**
     * Tests the criteria in the same order as isEmpty and reports only the first one that is set.
     * For example, with searchValue "abc" and highScores true it logs "analyze: searchValue =
     * abc". When nothing is set it logs " IsEmpty".
     */
    private void analyze() {
        String msg = jobExpertiseIds != null && jobExpertiseIds.size() != 0 ? "jobExpertiseIds" :
                (searchValue != null && !searchValue.isEmpty()) ? "searchValue = " + searchValue :
                        (mobile != null && !mobile.isEmpty()) ? "mobile=" + mobile :
                                (aliasName != null && !aliasName.isEmpty()) ? "aliasName = " + aliasName :
                                        (jobSkillId != null && jobSkillId != 0) ? "jobSkillId = " + jobSkillId :
                                                (maxAge != null && maxAge != 0) ? "maxAge = " + maxAge :
                                                        discounted ? "discounted = true" :
                                                                mostSuitablePrice ? "mostSuitablePrice = true" :
                                                                        mostSuggestion ? "mostSuggestion = true" :
                                                                                highScores ? "highScores = true" :
                                                                                        highestQuality ? "highestQuality = true" :
                                                                                                specialUsers ? "specialUsers = true" :
                                                                                                        isUserApproved ? "isUserApproved = true" :
                                                                                                                hasSampleWork ? "hasSampleWork = true" :
                                                                                                                        IsBeginner ? "IsBeginner = true" : " IsEmpty";

        Logger.info(TAG, "analyze: " + msg);
    }

    /**
     * Calls analyze first, so every call writes a log line. A jobSkillId or maxAge of 0 counts as
     * unset, just like null. Location ids, jobGroupId, jobSpecialtyId, paging, isFavorite, userId,
     * newestPeople, TotalCount, topList and OrderType are not considered.
     */
    public boolean isEmpty() {
        analyze();
        return
                (jobExpertiseIds == null || jobExpertiseIds.size() == 0) &&
                        (searchValue == null || searchValue.isEmpty()) &&
                        (mobile == null || mobile.isEmpty()) &&
                        (aliasName == null || aliasName.isEmpty()) &&
                        (jobSkillId == null || jobSkillId == 0) &&
                        (maxAge == null || maxAge == 0) &&
                        !discounted &&
                        !mostSuitablePrice &&
                        !mostSuggestion &&
                        !highScores &&
                        !highestQuality &&
                        !specialUsers &&
                        !isUserApproved &&
                        !hasSampleWork &&
                        !IsBeginner;
    }

    @Override
    public String toString() {
        // Builds JSON-like text in which string fields are wrapped in quotes, so a null aliasName
        // appears as "aliasName":"null".
        return "UsersInfoFilter : {" +
                "\"firstRequestDate\":\"" + firstRequestDate + '\"' +
                ", \"TotalCount\":" + TotalCount +
                ", \"jobGroupId\":" + jobGroupId +
                ", \"jobSkillId\":" + jobSkillId +
                ", \"jobExpertiseIds\":" + Arrays.toString(jobExpertiseIds.toArray()) +
                ", \"aliasName\":\"" + aliasName + '\"' +
                ", \"provinceId\":" + provinceId +
                ", \"cityId\":" + cityId +
                ", \"zoneId\":" + zoneId +
                ", \"OrderType\":" + OrderType +
                ",\"pageNumber\":" + pageNumber +
                ", \"numberPerPage\":" + numberPerPage +
                ", \"jobSpecialtyId\":" + jobSpecialtyId +
                ", \"isFavorite\":" + isFavorite +
                ", \"userId\":" + userId +
                ", \"searchValue\":\"" + searchValue + '\"' +
                ", \"maxAge\":" + maxAge +
                ", \"mobile\":\"" + mobile + '\"' +
                ", \"discounted\":" + discounted +
                ", \"mostSuitablePrice\":" + mostSuitablePrice +
                ", \"mostSuggestion\":" + mostSuggestion +
                ", \"highScores\":" + highScores +
                ", \"highestQuality\":" + highestQuality +
                ", \"specialUsers\":" + specialUsers +
                ", \"newestPeople\":" + newestPeople +
                ", \"isUserApproved\":" + isUserApproved +
                ", \"hasSampleWork\":" + hasSampleWork +
                ", \"IsBeginner\":" + IsBeginner +
                '}';
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format the Parcel constructor reads back.
        dest.writeString(firstRequestDate);
        dest.writeByte((byte) (TotalCount ? 1 : 0));
        // Writes a presence byte and then the int only when the value is not null. For example,
        // jobGroupId 7 becomes byte 1 followed by int 7.
        if (jobGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobGroupId);
        }
        if (jobSkillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobSkillId);
        }
        dest.writeString(aliasName);
        if (provinceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(provinceId);
        }
        if (cityId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cityId);
        }
        // With the field's default of 0, this writes byte 1 followed by int 0, so the reader gets
        // 0 back, not null.
        if (zoneId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(zoneId);
        }
        if (pageNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pageNumber);
        }
        if (numberPerPage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numberPerPage);
        }
        if (jobSpecialtyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobSpecialtyId);
        }
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell false apart from
        // unset.
        dest.writeByte((byte) (isFavorite == null ? 0 : isFavorite ? 1 : 2));
        dest.writeString(userId);
        dest.writeString(searchValue);
        if (maxAge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxAge);
        }
        dest.writeString(mobile);
        dest.writeByte((byte) (discounted ? 1 : 0));
        dest.writeByte((byte) (mostSuitablePrice ? 1 : 0));
        dest.writeByte((byte) (mostSuggestion ? 1 : 0));
        dest.writeByte((byte) (highScores ? 1 : 0));
        dest.writeByte((byte) (highestQuality ? 1 : 0));
        dest.writeByte((byte) (specialUsers ? 1 : 0));
        // This position must match the read in the constructor.
        dest.writeByte((byte) (newestPeople ? 1 : 0));
        dest.writeByte((byte) (isUserApproved ? 1 : 0));
        dest.writeByte((byte) (hasSampleWork ? 1 : 0));
        dest.writeByte((byte) (IsBeginner ? 1 : 0));
    }
}
