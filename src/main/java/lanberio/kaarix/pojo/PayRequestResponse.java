/*
 * Payment request reply that Gson parses into private fields: a web link, a USSD link, an integer
 * developer payload and wallet stock, exposed through accessors.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class PayRequestResponse {

    @SerializedName("webLink")
    private String webLink;
    @SerializedName("ussdLink")
    private String ussdLink;
    @SerializedName("developerPayload")
    private Integer developerPayload;
    @SerializedName("walletStock")
    private Long walletStock;

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getUssdLink() {
        return ussdLink;
    }

    public void setUssdLink(String ussdLink) {
        this.ussdLink = ussdLink;
    }

    public Integer getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(Integer developerPayload) {
        this.developerPayload = developerPayload;
    }

    /**
     * walletStock has a getter but no setter, so among the shown code only Gson's reflection fills
     * it.
     */
    public Long getWalletStock() {
        return walletStock;
    }

}
