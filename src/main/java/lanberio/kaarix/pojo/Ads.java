/*
 * Ad or course record that Gson fills from server JSON and that Android passes between components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, storing nullable Booleans as a three-state byte and nullable Integers as a presence
 * byte followed by the value. Some fields are not parceled and are lost on a round trip:
 * expertIds_arrayList, descriptionIds_arrayList, serviceProductCodes, adsLink and the transient
 * fields. getParsedExperts builds a display string from experts on first use and caches it, and
 * that cache is parceled too.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Ads implements Parcelable {

    /**
     * Android calls this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };
    @SerializedName("Id")
    public String id;
    @SerializedName("Image")
    public String image;
    @SerializedName("ImageUrl")
    public String imageUrl;
    @SerializedName("Title")
    public String title;
    @SerializedName("IsMale")
    public Boolean isMale;
    @SerializedName("IsFemale")
    public Boolean isFemale;
    /**
     * Gson fills this list from ExpertIds, while the unannotated expertIds array takes its own
     * field name as key under default Gson naming, and only the array is parceled.
     */
    @SerializedName("ExpertIds")
    public ArrayList<Integer> expertIds_arrayList = new ArrayList<>();
    public int[] expertIds;
    /**
     * Same split as the expert ids: the list comes from DescriptionTagIds, while descriptionTagIds
     * is the array that gets parceled.
     */
    @SerializedName("DescriptionTagIds")
    public List<Integer> descriptionIds_arrayList;
    public int[] descriptionTagIds;

    @SerializedName("MaximumAge")
    public Integer maximumAge;

    @SerializedName("HasCertificate")
    public Boolean isCertificate;

    @SerializedName("CompleteSoldier")
    public Boolean completeSoldier;

    @SerializedName("IsOnline")
    public Boolean isOnline;

    @SerializedName("DescriptionTags")
    public String descriptionTags;

    @SerializedName("MetaTags")
    public ArrayList<String> metaTags = new ArrayList<>();
    @SerializedName("ServiceProductCodes")
    public HashSet<Integer> serviceProductCodes = new HashSet<>();

    @SerializedName("AtLeastSalary")
    public Integer atLeastSalary;

    @SerializedName("SeenCount")
    public Integer seenCount;

    @SerializedName("AdsType")
    public int adsType;

    @SerializedName("KaarixId")
    public String kaarixId;

    @SerializedName("CEODescription")
    public String ceoDescription;

    @SerializedName("Link")
    public String link;

    @SerializedName("MoreInfoFile")
    public String moreInfoFile;

    @SerializedName("MoreInfoFileUrl")
    public String moreInfoFileUrl;

    /**
     * Being transient, these are skipped by Gson, and they are not parceled either, so they live
     * only on this instance.
     */
    public transient String imageAvatarUriLocal;
    public transient String moreInfoFileUriLocal;

    @SerializedName("PhoneNumbers")
    public String phoneNumbers;

    @SerializedName("SkillId")
    public Integer skillId;

    @SerializedName("SkillTitle")
    public String skillTitle;

    @SerializedName("Advertiser")
    public String advertiser;

    @SerializedName("EmailOrTelegram")
    public String emailOrTelegram;

    @SerializedName("StartCourseTime")
    public String startCourseTime;

    @SerializedName("FullTime")
    public Boolean fullTime;

    @SerializedName("PartTime")
    public Boolean partTime;

    /**
     * Transient and not parceled, so sum is 0 on every object built from JSON or a Parcel.
     */
    public transient long sum;

    @SerializedName("CityLocations")
    public List<JobUserActivityRange> cityLocations;

    @SerializedName("CityTitles")
    public String cityTitles;

    @SerializedName("Experts")
    public List<String> experts;

    @SerializedName("CommentCount")
    public Integer commentCount;

    @SerializedName("IsImmediate")
    public boolean isImmediate;

    @SerializedName("IsFavorite")
    public boolean isFavorite;

    @SerializedName("HasFavoriteNote")
    public boolean hasFavoriteNote;

    @SerializedName("AdsLink")
    public String adsLink;

    @SerializedName("FavoriteNote")
    public String favoriteNote;

    @SerializedName("IsActiveByUser")
    public Boolean isActiveByUser;

    /**
     * The key must match the JSON exactly, so it stays ExiredOn even though the field is
     * expiredOn.
     */
    @SerializedName("ExiredOn")
    public String expiredOn;

    /**
     * Not transient and without SerializedName, so isSelected appears in the Gson output of
     * toString and is parceled.
     */
    public boolean isSelected;

    /**
     * Cache for getParsedExperts; null means the text has not been built yet.
     */
    private String parsedExperts;


    public Ads() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if a field is added, removed or
     * moved there and not here, every later read picks up the wrong bytes.
     */
    protected Ads(Parcel in) {
        id = in.readString();
        image = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        byte tmpIsMale = in.readByte();
        // Three-state decoding: 0 is null, 1 is true, and any other byte (2 when written by this
        // class) is false.
        isMale = tmpIsMale == 0 ? null : tmpIsMale == 1;
        byte tmpIsFemale = in.readByte();
        isFemale = tmpIsFemale == 0 ? null : tmpIsFemale == 1;
        expertIds = in.createIntArray();
        descriptionTagIds = in.createIntArray();
        // Presence byte: 0 means the Integer was null and no int follows; otherwise the int value
        // comes next.
        if (in.readByte() == 0) {
            maximumAge = null;
        } else {
            maximumAge = in.readInt();
        }
        byte tmpIsCertificate = in.readByte();
        isCertificate = tmpIsCertificate == 0 ? null : tmpIsCertificate == 1;
        byte tmpCompleteSoldier = in.readByte();
        completeSoldier = tmpCompleteSoldier == 0 ? null : tmpCompleteSoldier == 1;
        byte tmpIsOnline = in.readByte();
        isOnline = tmpIsOnline == 0 ? null : tmpIsOnline == 1;
        descriptionTags = in.readString();
        metaTags = in.createStringArrayList();
        if (in.readByte() == 0) {
            atLeastSalary = null;
        } else {
            atLeastSalary = in.readInt();
        }
        if (in.readByte() == 0) {
            seenCount = null;
        } else {
            seenCount = in.readInt();
        }
        adsType = in.readInt();
        kaarixId = in.readString();
        ceoDescription = in.readString();
        link = in.readString();
        moreInfoFile = in.readString();
        moreInfoFileUrl = in.readString();
        phoneNumbers = in.readString();
        if (in.readByte() == 0) {
            skillId = null;
        } else {
            skillId = in.readInt();
        }
        skillTitle = in.readString();
        advertiser = in.readString();
        emailOrTelegram = in.readString();
        startCourseTime = in.readString();
        byte tmpFullTime = in.readByte();
        fullTime = tmpFullTime == 0 ? null : tmpFullTime == 1;
        byte tmpPartTime = in.readByte();
        partTime = tmpPartTime == 0 ? null : tmpPartTime == 1;
        // Needs JobUserActivityRange.CREATOR to rebuild the list written by writeTypedList.
        cityLocations = in.createTypedArrayList(JobUserActivityRange.CREATOR);
        cityTitles = in.readString();
        experts = in.createStringArrayList();
        if (in.readByte() == 0) {
            commentCount = null;
        } else {
            commentCount = in.readInt();
        }
        // Primitive booleans use a plain 0/1 byte because they cannot be null.
        isImmediate = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        hasFavoriteNote = in.readByte() != 0;
        favoriteNote = in.readString();
        byte tmpIsActiveByUser = in.readByte();
        isActiveByUser = tmpIsActiveByUser == 0 ? null : tmpIsActiveByUser == 1;
        expiredOn = in.readString();
        isSelected = in.readByte() != 0;
        // Restores the cached expert text, so getParsedExperts returns it without rebuilding it.
        parsedExperts = in.readString();
    }

    /**
     * Serializes the whole object with a new Gson, skipping transient fields, so the result is
     * JSON rather than a short label.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Builds the text only once; later calls return the cached value even if experts or adsType
     * change afterwards.
     */
    public String getParsedExperts() {
        if (parsedExperts == null) {
            if (experts != null && experts.size() > 0) {
                StringBuilder expertsBuilder = new StringBuilder();
                for (String expert : experts) {
                    expertsBuilder.append(expert).append("-");
                }
                // Each expert is followed by a dash, so the last character is dropped: experts [A,
                // B] gives A-B-, then A-B.
                parsedExperts = expertsBuilder.toString().substring(0, expertsBuilder.length() - 1);
            } else {
                // With null or empty experts, one of two fixed texts is chosen by comparing
                // adsType with EMPLOYMENT's code 10; any other value, such as 11, takes the second
                // text.
                parsedExperts = adsType == AdType.EMPLOYMENT.getValue() ?
                        "\u0628\u0627 \u0647\u0631 \u0645\u0647\u0627\u0631\u062a \u0648 \u062a\u062e\u0635\u0635\u0640\u06cc \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u06a9\u0627\u0631\u062a \u0648\u06cc\u0632\u06cc\u0640\u062a \u06cc\u0627 \u0631\u0632\u0648\u0645\u0640\u0647 \u0627\u0631\u0633\u0640\u0627\u0644 \u06a9\u0646\u06cc\u062f." :
                        "\u0627\u06cc\u0646 \u0631\u0648\u06cc\u0640\u062f\u0627\u062f \u067e\u06cc\u0634 \u0646\u06cc\u0627\u0632 \u062e\u0627\u0635\u06cc \u0646\u062f\u0627\u0631\u062f.\u0647\u0645\u0647 \u0627\u0641\u0631\u0627\u062f \u0628\u0627 \u0647\u0631 \u0645\u0647\u0627\u0631\u062a \u0648 \u062a\u062e\u0635\u0635\u0640\u06cc \u0645\u06cc \u062a\u0648\u0627\u0646\u0646\u062f \u0634\u0631\u06a9\u0640\u062a \u06a9\u0646\u0646\u062f.";
            }
        }
        return parsedExperts;
    }

    /**
     * This write order is the byte layout shared with the Parcel constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(image);
        dest.writeString(imageUrl);
        dest.writeString(title);
        // Encodes a nullable Boolean in three states: null as 0, true as 1, false as 2.
        dest.writeByte((byte) (isMale == null ? 0 : isMale ? 1 : 2));
        dest.writeByte((byte) (isFemale == null ? 0 : isFemale ? 1 : 2));
        // Only the int arrays are written, so on the receiving side expertIds_arrayList starts as
        // an empty list and descriptionIds_arrayList as null.
        dest.writeIntArray(expertIds);
        dest.writeIntArray(descriptionTagIds);
        // Writes a presence byte and then the value, so unboxing happens only when the Integer is
        // not null.
        if (maximumAge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maximumAge);
        }
        dest.writeByte((byte) (isCertificate == null ? 0 : isCertificate ? 1 : 2));
        dest.writeByte((byte) (completeSoldier == null ? 0 : completeSoldier ? 1 : 2));
        dest.writeByte((byte) (isOnline == null ? 0 : isOnline ? 1 : 2));
        dest.writeString(descriptionTags);
        dest.writeStringList(metaTags);
        if (atLeastSalary == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(atLeastSalary);
        }
        if (seenCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seenCount);
        }
        dest.writeInt(adsType);
        dest.writeString(kaarixId);
        dest.writeString(ceoDescription);
        dest.writeString(link);
        dest.writeString(moreInfoFile);
        dest.writeString(moreInfoFileUrl);
        dest.writeString(phoneNumbers);
        if (skillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(skillId);
        }
        dest.writeString(skillTitle);
        dest.writeString(advertiser);
        dest.writeString(emailOrTelegram);
        dest.writeString(startCourseTime);
        dest.writeByte((byte) (fullTime == null ? 0 : fullTime ? 1 : 2));
        dest.writeByte((byte) (partTime == null ? 0 : partTime ? 1 : 2));
        dest.writeTypedList(cityLocations);
        dest.writeString(cityTitles);
        dest.writeStringList(experts);
        if (commentCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentCount);
        }
        dest.writeByte((byte) (isImmediate ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (hasFavoriteNote ? 1 : 0));
        dest.writeString(favoriteNote);
        dest.writeByte((byte) (isActiveByUser == null ? 0 : isActiveByUser ? 1 : 2));
        dest.writeString(expiredOn);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // Written as it stands, which is null if getParsedExperts has not run yet.
        dest.writeString(parsedExperts);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
