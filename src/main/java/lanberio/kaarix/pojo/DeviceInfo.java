/*
 * Device, app and network details mapped to capitalized JSON keys, all stored as strings except
 * the isEmulator flag. toString returns the JSON form from a default Gson, which leaves out null
 * fields.
 */
package lanberio.kaarix.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("AdvertisingId")
    public String advertisingId;

    @SerializedName("DeviceName")
    public String deviceName;

    @SerializedName("AndroidVersion")
    public String androidVersion;

    @SerializedName("SdkVersion")
    public String sdkVersion;

    @SerializedName("IpAddress")
    public String ipAddress;

    @SerializedName("AppVersionName")
    public String appVersionName;

    @SerializedName("AppVersionCode")
    public String appVersionCode;

    @SerializedName("IsEmulator")
    public boolean isEmulator;

    @SerializedName("SessionTime")
    public String sessionTime;

    /**
     * Holds all installed apps in a single string, not a list.
     */
    @SerializedName("InstalledApps")
    public String installedApps;

    @SerializedName("MacAddress")
    public String macAddress;

    @SerializedName("SerialNumber")
    public String serialNumber;

    @SerializedName("BatteryLevel")
    public String batteryLevel;

    @SerializedName("NetworkOperatorName")
    public String networkOperatorName;

    @SerializedName("AndroidId")
    public String androidId;

    @SerializedName("AndroidName")
    public String androidName;

    /**
     * The Java field is spelled tokenFirbase but maps to the key TokenFirebase.
     */
    @SerializedName("TokenFirebase")
    public String tokenFirbase;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
