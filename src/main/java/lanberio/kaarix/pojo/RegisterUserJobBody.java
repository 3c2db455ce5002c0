/*
 * Holds a job registration made up of a skill id, a discount, a price note, an active state, years
 * of experience and four lists. It is sent as JSON and passed between Android components as a
 * Parcelable. The setter methods turn string or list input into field values and throw when a
 * required choice is empty. writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserJobBody implements Parcelable {
    @SerializedName("JobGroupSkillId")
    public  Integer jobGroupSkillId;

    @SerializedName("Discount")
    public  Float discount;

    @SerializedName("PriceDescription")
    public  String priceDescription;

    @SerializedName("IsActive")
    public  Boolean isActive;

    @SerializedName("WorkExperience")
    public  Integer workExperience;

    @SerializedName("JobUserExpertises")
    public  List<JobGroup> jobUserExpertise;

    /**
     * Starts empty, and the setters below leave it that way when they are given an empty list.
     */
    @SerializedName("JobUserPortfolioes")
    public  List<JobUserGallery> jobUserPortfolio=new ArrayList<>();

    @SerializedName("JobUserLicences")
    public  List<JobUserGallery> jobUserLicence=new ArrayList<>();

    @SerializedName("JobUserActivityRanges")
    public  List<JobUserActivityRange> jobUserActivityRang=new ArrayList<>();

    public RegisterUserJobBody() {
    }


    protected RegisterUserJobBody(Parcel in) {
        // Each nullable number is preceded by a flag byte, 0 for null and 1 for a value, to match
        // writeToParcel.
        if (in.readByte() == 0) {
            jobGroupSkillId = null;
        } else {
            jobGroupSkillId = in.readInt();
        }
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readFloat();
        }
        priceDescription = in.readString();
        byte tmpIsActive = in.readByte();
        // Packs three states into one byte: 0 means null, 1 means true, and any other value means
        // false (writeToParcel writes 2).
        isActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
        if (in.readByte() == 0) {
            workExperience = null;
        } else {
            workExperience = in.readInt();
        }
        // Reads the lists in the order they were written, and a list written as null comes back
        // null.
        jobUserExpertise = in.createTypedArrayList(JobGroup.CREATOR);
        jobUserPortfolio = in.createTypedArrayList(JobUserGallery.CREATOR);
        jobUserLicence = in.createTypedArrayList(JobUserGallery.CREATOR);
        jobUserActivityRang = in.createTypedArrayList(JobUserActivityRange.CREATOR);
    }

    /**
     * Lets Android rebuild the body from a Parcel.
     */
    public static final Creator<RegisterUserJobBody> CREATOR = new Creator<RegisterUserJobBody>() {
        @Override
        public RegisterUserJobBody createFromParcel(Parcel in) {
            return new RegisterUserJobBody(in);
        }

        @Override
        public RegisterUserJobBody[] newArray(int size) {
            return new RegisterUserJobBody[size];
        }
    };

    public void setterDiscount(String value){
        // An empty string becomes 0.0. Any other text must parse as a float, or
        // NumberFormatException is thrown, and a null value throws NullPointerException.
        if (!value.equals("")) {
            this.discount = Float.parseFloat(value);
        } else {
            this.discount = 0.0f;
        }
    }

    public void setterWorkExperience(String value){
        // Empty input means 0 years and "5" gives 5. Non-numeric text throws
        // NumberFormatException.
        if (value.equals("")) {
            this.workExperience = 0;
        } else {
            this.workExperience = Integer.parseInt(value);
        }
    }

    public void setterJobUserExpertise(List<JobGroup> jobUserExpertise) {
        // An empty list throws NullPointerException with a message meant for the user, and a null
        // list also throws from the size call.
        if (jobUserExpertise.size() == 0) {
            throw new NullPointerException("حداقل یک تخصص را انتخاب نمایید.");
        }
        this.jobUserExpertise = jobUserExpertise;
    }

    public void setterJobUserPortfolio(List<JobUserGallery> jobUserPortfolio) {
        if(jobUserPortfolio == null){
            throw new NullPointerException("نمونه کار نمی تواند نال باشد");
        }
        // An empty list is ignored, so the field keeps its previous value.
        if (jobUserPortfolio.size() == 0) {
            return;
        }
        this.jobUserPortfolio = jobUserPortfolio;
    }

    public void setterJobUserLicence(List<JobUserGallery> jobUserLicence) {
        if(jobUserLicence == null){
            throw new NullPointerException("نمونه کار نمی تواند نال باشد");
        }
        // As with the portfolio, an empty list leaves the current licences in place.
        if (jobUserLicence.size() == 0) {
            return;
        }
        this.jobUserLicence = jobUserLicence;
    }

    public void setterJobUserActivityRange(List<JobUserActivityRange> jobUserActivityRang) {
        if(jobUserActivityRang == null){
            throw new NullPointerException("موقعیت مکانی نمی تواند نال باشد");
        }
        // Unlike the portfolio and licences, an empty activity range list is rejected.
        if (jobUserActivityRang.size() == 0) {
            throw new NullPointerException("حداقـل یک موقعیت مکانی را انتخاب نمایید!");
        }
        this.jobUserActivityRang = jobUserActivityRang;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (jobGroupSkillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(jobGroupSkillId);
        }
        if (discount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(discount);
        }
        dest.writeString(priceDescription);
        // Encodes isActive as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (isActive == null ? 0 : isActive ? 1 : 2));
        if (workExperience == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(workExperience);
        }
        // This order must match the reads in the Parcel constructor.
        dest.writeTypedList(jobUserExpertise);
        dest.writeTypedList(jobUserPortfolio);
        dest.writeTypedList(jobUserLicence);
        dest.writeTypedList(jobUserActivityRang);
    }
}
