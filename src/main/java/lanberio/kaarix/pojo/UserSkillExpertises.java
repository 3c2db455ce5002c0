/*
 * Describes one skill a user offers, filled by Gson from JSON and handed between Android
 * components as a Parcelable. A Parcel is read by position, so writeToParcel and the Parcel
 * constructor must visit fields in the same order, and CREATOR connects the two. Only some fields
 * travel through the parcel: jobUserExpertises, zoneId, districtNo and jobUserActivityRangeJson
 * are not written, so an unparcelled copy has them null.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserSkillExpertises implements Parcelable {

    @SerializedName("Id")
    public int id;
    @SerializedName("Title")
    public String title;
    @SerializedName("JobGroupId")
    public Integer jobGroupId;
    @SerializedName("JobSkillId")
    public Integer jobSkillId;
    @SerializedName("WorkExperience")
    public Integer workExperience;
    @SerializedName("JobUserExpertises")
    public ArrayList<JobUserExpertises> jobUserExpertises;
    @SerializedName("Discount")
    public Double discount;
    @SerializedName("DistrictName")
    public List<String> districtName;
    @SerializedName("ZoneName")
    public List<String> zoneName;
    @SerializedName("ZoneId")
    public List<Integer> zoneId;
    @SerializedName("DistrictNo")
    public List<Integer> districtNo;
    /**
     * Bound to a different key from jobUserActivityRanges below; only that other list is written
     * to the parcel.
     */
    @SerializedName("JobUserActivityRangeJson")
    public ArrayList<JobUserActivityRange> jobUserActivityRangeJson;
    @SerializedName("JobUserActivityRanges")
    public ArrayList<JobUserActivityRange> jobUserActivityRanges;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        if (this.jobGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.jobGroupId);
        }
        if (this.jobSkillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.jobSkillId);
        }
        if (this.discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.discount);
        }
        dest.writeStringList(this.zoneName);
        dest.writeStringList(this.districtName);
        if (this.workExperience == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.workExperience);
        }
        // Each range is written through its own writeToParcel; the constructor rebuilds them with
        // JobUserActivityRange.CREATOR.
        dest.writeTypedList(this.jobUserActivityRanges);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new parcelled field needs its
     * read and write inserted at the same position in both, or every later value is misread.
     */
    protected UserSkillExpertises(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        // A flag of 0 means null was written and no int follows, so the int read is skipped to
        // stay aligned with the stream.
        if (in.readByte() == 0) {
            this.jobGroupId = null;
        } else {
            this.jobGroupId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.jobSkillId = null;
        } else {
            this.jobSkillId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.discount = null;
        } else {
            this.discount = in.readDouble();
        }
        this.zoneName = in.createStringArrayList();
        this.districtName = in.createStringArrayList();
        if (in.readByte() == 0) {
            this.workExperience = null;
        } else {
            this.workExperience = in.readInt();
        }
        this.jobUserActivityRanges = in.createTypedArrayList(JobUserActivityRange.CREATOR);
    }

    public static final Creator<UserSkillExpertises> CREATOR = new Creator<UserSkillExpertises>() {
        @Override
        public UserSkillExpertises createFromParcel(Parcel source) {
            return new UserSkillExpertises(source);
        }

        @Override
        public UserSkillExpertises[] newArray(int size) {
            return new UserSkillExpertises[size];
        }
    };

    /**
     * Filled only by Gson; the outer class never writes this list to a parcel.
     */
    public static class JobUserExpertises {
        @SerializedName("Id")
        public int id;
        @SerializedName("JobExpertiseId")
        public int jobExpertiseId;
        @SerializedName("Title")
        public String title;
    }

}
