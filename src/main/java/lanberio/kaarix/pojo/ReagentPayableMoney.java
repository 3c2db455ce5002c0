/*
 * Carries money amounts and registration counters read from JSON, each field bound to the key
 * named in its SerializedName. A second block repeats the same set of keys with a Cleared prefix.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class ReagentPayableMoney {

    @SerializedName("Paymented")
    public  int paymented;
    @SerializedName("FinalPayable")
    public  int finalPayable;

    @SerializedName("RegisterStatus1Not2")
    public  int registerStatus1Not2;
    @SerializedName("RegisterStatus23Not4")
    public  int registerStatus23Not4;
    @SerializedName("RegisterStatus234")
    public  int registerStatus234;
    @SerializedName("TotalDeActiveCount")
    public  int totalDeActiveCount;

    /**
     * Mirrors the fields above one for one.
     */
    @SerializedName("ClearedMoney")
    public  int clearedMoney;
    @SerializedName("ClearedRegisterStatus1Not2")
    public  int clearedRegisterStatus1Not2;
    @SerializedName("ClearedRegisterStatus23Not4")
    public  int clearedRegisterStatus23Not4;
    @SerializedName("ClearedRegisterStatus234")
    public  int clearedRegisterStatus234;
    @SerializedName("ClearedTotalDeActiveCount")
    public  int clearedTotalDeActiveCount;
}
