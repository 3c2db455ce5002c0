/*
 * Gson mapping of contact details for an ad: email or Telegram handle, phone numbers, owner phone,
 * website and a websiteInApp flag.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class AdCallInfo {

    @SerializedName("EmailOrTelegram")
    public String emailOrTelegram;

    @SerializedName("PhoneNumbers")
    public String phoneNumbers;

    @SerializedName("ownerPhone")
    public String ownerPhone;

    @SerializedName("Website")
    public String website;

    @SerializedName("WebsiteInApp")
    public boolean websiteInApp;

    /**
     * Builds JSON-style text by hand with each value in quotes, so a null field appears as the
     * quoted word null; websiteInApp is not included.
     */
    @Override
    public String toString() {
        return "{" +
                "\"emailOrTelegram\":\"" + emailOrTelegram + "\"" +
                ", \"phoneNumbers\":\"" + phoneNumbers + "\"" +
                ", \"ownerPhone\":\"" + ownerPhone + "\"" +
                ", \"website\":\"" + website + "\"" +
                "}";
    }
}
