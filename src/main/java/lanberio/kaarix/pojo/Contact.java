/*
 * Contact entry that Gson fills from JSON with skills, confirmation state, dates, note and rating
 * flags and an avatar URL, plus transient fields that Gson skips.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contact {

    @SerializedName("Id")
    public Integer id;

    @SerializedName("ContactDate")
    public String contactDate;

    @SerializedName("JobUserSkills")
    public List<JobUserSkills> jobUserSkills;

    @SerializedName("IsContactConfirmation")
    public Boolean isContactConfirmation;

    @SerializedName("ContactConfirmationDate")
    public String contactConfirmationDate;

    @SerializedName("AliasName")
    public String aliasName;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("UpdateOn")
    public String updateOn;

    @SerializedName("IsHaveNote")
    public boolean isHaveNote;

    @SerializedName("RateAllowable")
    public boolean rateAllowable;

    @SerializedName("Comment")
    public String comment;

    @SerializedName("AvatarUrl")
    public String avatarUrl;

    /**
     * Being transient, these four strings are neither read nor written by Gson and stay null until
     * some code assigns them.
     */
    public transient String type,
            skills,
            contactTime,
            contactDatePersian;

    /**
     * Also transient: contactDateLong stays 0 and isContactConfirm stays false until assigned,
     * whatever contactDate and isContactConfirmation hold.
     */
    public transient long contactDateLong;

    public transient String expertise;
    public transient boolean isContactConfirm;

}
