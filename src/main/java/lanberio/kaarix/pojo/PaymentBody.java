/*
 * Builds the JSON body for a payment. Callers collect tariff items with addService and add up an
 * amount with addPrice. The payment method is stored as its integer code, so Gson writes it as a
 * number, and getPaymentMethod turns that code back into the enum through PaymentMethod.getByCode.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentBody {
    /**
     * Both tests compare two fixed literals that differ, so the field starts as ZARINPAL's code,
     * 1.
     */
    @SerializedName("PaymentMethod")
    public  Integer paymentMethod= ("googlePlay".equals("bazaar") ? PaymentMethod.BAZAAR.getCode()
            : ("googlePlay".equals("myket") ? PaymentMethod.MYKET.getCode() : PaymentMethod.ZARINPAL.getCode()));

    @SerializedName("ChargeWallet")
    private  Integer chargeWallet;

    @SerializedName("ServiceProductTariff")
    private ArrayList<PayObject> serviceList;
    /**
     * Without SerializedName, Gson uses the field name adsId as the key.
     */
    public String adsId;

    public Integer getChargeWallet() {
        return chargeWallet;
    }

    public void setChargeWallet(Integer chargeWallet) {
        this.chargeWallet = chargeWallet;
    }

    public ArrayList<PayObject> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<PayObject> serviceList) {
        this.serviceList = serviceList;
    }

    public PaymentBody(){
        // Under Gson's default settings a null list is left out of the JSON.
        this.serviceList=null;
    }

    public void addService(PayObject payObject){
        // Creates the list on first use, so a body with no services sends none.
        if(this.serviceList==null)
            this.serviceList=new ArrayList<>();
        this.serviceList.add(payObject);
    }

    public void addPrice(int price){
        // Starts from the first price instead of adding to null; for example, 500 and then 200
        // leaves 700.
        if(chargeWallet == null){
            chargeWallet = price;
        }else {
        chargeWallet+=price;
        }
    }

    public PaymentMethod getPaymentMethod(){
        // Unboxes the stored code, so a null code throws NullPointerException.
        return PaymentMethod.getByCode(paymentMethod);
    }

    public void setPaymentMethod() {
        // Applies the same rule as the field initializer, which sets the code back to 1.
        this.paymentMethod = ("googlePlay".equals("bazaar") ? PaymentMethod.BAZAAR.getCode()
                : ("googlePlay".equals("myket") ? PaymentMethod.MYKET.getCode() : PaymentMethod.ZARINPAL.getCode()));
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // A null argument throws NullPointerException.
        this.paymentMethod = paymentMethod.getCode();
    }
}
