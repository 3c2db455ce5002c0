/*
 * Skill of a job user that bundles lists of expertises, portfolios, certificates and activity
 * ranges, read from JSON by Gson and parceled as one unit. Each list is parceled through its
 * element type's CREATOR, so JobGroup, JobUserGallery and JobUserActivityRange must stay
 * parcelable and keep their own read and write orders in sync.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobUserSkills implements Parcelable {

    @SerializedName("Id")
    public int id;
    @SerializedName("JobGroupSkillId")
    public int jobGroupSkillId;
    @SerializedName("Title")
    public String title;
    @SerializedName("PriceDescription")
    public String priceDescription;
    @SerializedName("WorkExperience")
    public Integer workExperience;
    @SerializedName("JobUserExpertises")
    public List<JobGroup> jobUserExpertises;
    @SerializedName("JobUserPortfolioes")
    public List<JobUserGallery> jobUserPortfolios;
    @SerializedName("JobUserCertificate")
    public List<JobUserGallery> jobUserLicences;
    @SerializedName("JobUserActivityRanges")
    public List<JobUserActivityRange> jobUserActivityRanges;
    @SerializedName("Discount")
    public Float discount;
    @SerializedName("IsActive")
    public Boolean isActive;
    /**
     * Transient, so it is neither read from JSON nor parceled, and it is false after unparceling.
     */
    public transient boolean isSelected = false;

    public JobUserSkills() {
    }

    protected JobUserSkills(Parcel in) {
        id = in.readInt();
        jobGroupSkillId = in.readInt();
        title = in.readString();
        priceDescription = in.readString();
        if (in.readByte() == 0) {
            workExperience = null;
        } else {
            workExperience = in.readInt();
        }
        // createTypedArrayList reads what writeTypedList wrote. A list written as null comes back
        // as null, and the four lists must be read in the order they were written.
        jobUserExpertises = in.createTypedArrayList(JobGroup.CREATOR);
        jobUserPortfolios = in.createTypedArrayList(JobUserGallery.CREATOR);
        jobUserLicences = in.createTypedArrayList(JobUserGallery.CREATOR);
        jobUserActivityRanges = in.createTypedArrayList(JobUserActivityRange.CREATOR);
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readFloat();
        }
        // isActive uses a three-state byte: 0 means null, 1 means true, and any other value, which
        // writeToParcel writes as 2, means false.
        byte tmpIsActive = in.readByte();
        isActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
    }

    /**
     * The lists print through their elements' toString methods. JobGroup defines none, so its
     * elements show as class name and hash.
     */
    @Override
    public String toString() {
        return "JobUserSkills{" +
                "id=" + id +
                ", jobGroupSkillId=" + jobGroupSkillId +
                ", title='" + title + '\'' +
                ", priceDescription='" + priceDescription + '\'' +
                ", workExperience=" + workExperience +
                ", jobUserExpertises=" + jobUserExpertises +
                ", jobUserPortfolios=" + jobUserPortfolios +
                ", jobUserLicences=" + jobUserLicences +
                ", jobUserActivityRanges=" + jobUserActivityRanges +
                ", discount=" + discount +
                ", isActive=" + isActive +
                ", isSelected=" + isSelected +
                '}';
    }

    public static final Creator<JobUserSkills> CREATOR = new Creator<JobUserSkills>() {
        @Override
        public JobUserSkills createFromParcel(Parcel in) {
            return new JobUserSkills(in);
        }

        @Override
        public JobUserSkills[] newArray(int size) {
            return new JobUserSkills[size];
        }
    };

    /**
     * Order: id, jobGroupSkillId, title, priceDescription, flagged workExperience, the four typed
     * lists, flagged discount, then the isActive byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(jobGroupSkillId);
        parcel.writeString(title);
        parcel.writeString(priceDescription);
        if (workExperience == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(workExperience);
        }
        parcel.writeTypedList(jobUserExpertises);
        parcel.writeTypedList(jobUserPortfolios);
        parcel.writeTypedList(jobUserLicences);
        parcel.writeTypedList(jobUserActivityRanges);
        if (discount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(discount);
        }
        // Encodes isActive as 0 for null, 1 for true and 2 for false, matching the read in the
        // Parcel constructor.
        parcel.writeByte((byte) (isActive == null ? 0 : isActive ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
