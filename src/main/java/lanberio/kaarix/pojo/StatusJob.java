/*
 * Reads a registration status string and four integer counters from the keys given in each
 * SerializedName. A key missing from the JSON leaves its counter at 0.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class StatusJob {

    @SerializedName("RegisterStatus")
    public String registerStatus;

    @SerializedName("AllowableActiveSkill")
    public int allowableActiveSkill;

    @SerializedName("ActiveJobRegistered")
    public int activeJobRegistered;

    @SerializedName("NoOfJobRegistered")
    public int noOfJobRegistered;

    @SerializedName("DeActiveJobRegister")
    public int deActiveJobRegister;
}
