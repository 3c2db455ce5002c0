/*
 * Location record with coordinates, address, district, zone, and city and state names and ids,
 * read from JSON by Gson and passed between Android components as a Parcel. The Parcel constructor
 * and writeToParcel share one fixed field order, since the Parcel stores values without names.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JobUserActivityRange implements Parcelable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Latitude")
    public Double latitude;
    @SerializedName("Longitude")
    public Double longitude;
    @SerializedName("Address")
    public String address;
    @SerializedName("DistrictNo")
    public String districtNO;
    @SerializedName("ZoneName")
    public String zone;
    @SerializedName("City")
    public String city;
    @SerializedName("CityName")
    public String cityName;
    /**
     * Has no SerializedName, so Gson binds it to a JSON key named cityTitle. It is still written
     * to and read from the Parcel.
     */
    public String cityTitle;
    @SerializedName("CityId")
    public Integer cityId;
    @SerializedName("State")
    public String state;
    @SerializedName("StateId")
    public Integer stateId;


    public JobUserActivityRange() {
    }

    protected JobUserActivityRange(Parcel in) {
        // id is a primitive int, so it is read with no presence byte. latitude, longitude, cityId
        // and stateId are each preceded by byte 0 for null, or byte 1 followed by the value.
        id = in.readInt();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        address = in.readString();
        districtNO = in.readString();
        zone = in.readString();
        city = in.readString();
        cityName = in.readString();
        cityTitle = in.readString();
        if (in.readByte() == 0) {
            cityId = null;
        } else {
            cityId = in.readInt();
        }
        state = in.readString();
        if (in.readByte() == 0) {
            stateId = null;
        } else {
            stateId = in.readInt();
        }
    }

    public static final Creator<JobUserActivityRange> CREATOR = new Creator<JobUserActivityRange>() {
        @Override
        public JobUserActivityRange createFromParcel(Parcel in) {
            return new JobUserActivityRange(in);
        }

        @Override
        public JobUserActivityRange[] newArray(int size) {
            return new JobUserActivityRange[size];
        }
    };


    /**
     * Writes in the constructor's order: id, the two coordinates, six strings, cityId, state and
     * stateId. Example: latitude 35.7 and longitude null become byte 1, double 35.7, byte 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        dest.writeString(address);
        dest.writeString(districtNO);
        dest.writeString(zone);
        dest.writeString(city);
        dest.writeString(cityName);
        dest.writeString(cityTitle);
        if (cityId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cityId);
        }
        dest.writeString(state);
        if (stateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stateId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
