/*
 * Job category record that Gson fills from JSON and Android passes between components as a Parcel.
 * Fields with a SerializedName come from the server's keys. The parent and grandparent fields have
 * no annotation, so Gson binds them to keys spelled like the field names, and they still travel
 * through the Parcel. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order, because a Parcel stores bare values with no names.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JobGroup implements Parcelable {
    @SerializedName("Id")
    public Integer id;
    @SerializedName("Title")
    public String title;
    @SerializedName("JobGroupId")
    public Integer jobGroupId;
    @SerializedName("JobGroupLevel")
    public Integer jobGroupLevel;
    @SerializedName("IconName")
    public String iconName;
    @SerializedName("Discount")
    public Float discount;
    @SerializedName("WorkExperience")
    public Integer workExperience;
    @SerializedName("JobExpertiseId")
    public Integer jobExpertiseId;

    public Integer parentId;
    public Integer gParentId;
    public String parentTitle;
    public String gParentTitle;
    public Integer parentJobGroupId;
    public Integer parentJobGroupLevel;

    /**
     * Transient fields are skipped by Gson by default and are not parceled, so after a Parcel
     * round trip isSelected is false and icon is 0.
     */
    public transient boolean isSelected;

    public transient int icon;


    public JobGroup() {
    }

    /**
     * Each nullable number is preceded by a flag byte: 0 means null, and any other value means an
     * int or float follows. Example: id null and parentId 7 arrive as byte 0, then byte 1 and int
     * 7, and are read in that order.
     */
    protected JobGroup(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            parentId = null;
        } else {
            parentId = in.readInt();
        }
        if (in.readByte() == 0) {
            gParentId = null;
        } else {
            gParentId = in.readInt();
        }
        // Strings carry no flag byte, because writeString and readString encode null themselves.
        title = in.readString();
        parentTitle = in.readString();
        gParentTitle = in.readString();
        if (in.readByte() == 0) {
            jobGroupId = null;
        } else {
            jobGroupId = in.readInt();
        }
        if (in.readByte() == 0) {
            parentJobGroupId = null;
        } else {
            parentJobGroupId = in.readInt();
        }
        if (in.readByte() == 0) {
            jobGroupLevel = null;
        } else {
            jobGroupLevel = in.readInt();
        }
        if (in.readByte() == 0) {
            parentJobGroupLevel = null;
        } else {
            parentJobGroupLevel = in.readInt();
        }
        iconName = in.readString();
        if (in.readByte() == 0) {
            jobExpertiseId = null;
        } else {
            jobExpertiseId = in.readInt();
        }
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readFloat();
        }
        if (in.readByte() == 0) {
            workExperience = null;
        } else {
            workExperience = in.readInt();
        }
    }

    /**
     * Android finds this static CREATOR by name to rebuild a JobGroup or an array of them;
     * JobUserSkills also passes it to createTypedArrayList.
     */
    public static final Creator<JobGroup> CREATOR = new Creator<JobGroup>() {
        @Override
        public JobGroup createFromParcel(Parcel in) {
            return new JobGroup(in);
        }

        @Override
        public JobGroup[] newArray(int size) {
            return new JobGroup[size];
        }
    };


    /**
     * Mirrors the Parcel constructor field for field. Adding or reordering a field here without
     * the same change there shifts every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (parentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentId);
        }
        if (gParentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gParentId);
        }
        dest.writeString(title);
        dest.writeString(parentTitle);
        dest.writeString(gParentTitle);
        if (jobGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobGroupId);
        }
        if (parentJobGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentJobGroupId);
        }
        if (jobGroupLevel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobGroupLevel);
        }
        if (parentJobGroupLevel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentJobGroupLevel);
        }
        dest.writeString(iconName);
        if (jobExpertiseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobExpertiseId);
        }
        if (discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(discount);
        }
        if (workExperience == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(workExperience);
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
