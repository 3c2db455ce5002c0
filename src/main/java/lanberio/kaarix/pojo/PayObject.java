package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One service of a PaymentBody ("ServiceProductTariff" list): the product code to be bought.
 */
public class PayObject {

    @SerializedName("Code")
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
