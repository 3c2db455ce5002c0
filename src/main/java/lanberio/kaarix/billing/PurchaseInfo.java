/*
 * Parses a purchase's JSON receipt into fields that the getters then return. The constructor does
 * all of the parsing, so the object is complete once it is built. Each key is read with optString,
 * optLong or optInt, so an absent key gives a default value instead of an error. Construction
 * fails only on malformed JSON (JSONException) or a developer payload that is not a number. The
 * Gson names mark id, paymentMethod, orderId and purchaseToken for serialization.
 */
package lanberio.kaarix.billing;

import com.google.gson.annotations.SerializedName;

import lanberio.kaarix.pojo.PaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo {
    String signature;
    String requestCode;
    String json;
    @SerializedName("id")
    int id;
    @SerializedName("paymentMethod")
    int paymentMethod;

    @SerializedName("orderId")
    String orderId;
    String packageName;
    String productId;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    @SerializedName("purchaseData")
    String purchaseToken;
    public PurchaseInfo(String requestCode, String json, String signature) throws JSONException {
        this.requestCode  = requestCode;
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        this.orderId = o.optString("orderId");
        this.packageName = o.optString("PackageName");
        this.productId = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
        // Reads "token" first, and uses the "purchaseToken" value only when "token" is absent.
        this.purchaseToken = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;

        // Throws NumberFormatException when developerPayload is missing or not a decimal integer,
        // so the payload must carry the numeric id.
        this.id = Integer.valueOf(developerPayload);

        this.paymentMethod = "googlePlay".equals("bazaar")?PaymentMethod.BAZAAR.getCode():("googlePlay".equals("myket")?PaymentMethod.MYKET:PaymentMethod.ZARINPAL).getCode();
    }

    /**
     * Returns the id parsed from the payload, not requestCode; getType is the getter that returns
     * requestCode.
     */
    public int getRequestCode() {
        return id;
    }

    public String getType() {
        return requestCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + requestCode + "):" + json;
    }

}
