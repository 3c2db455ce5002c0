/*
 * Id plus optional latitude and longitude that can be passed as a Parcel. It has no SerializedName
 * annotations, so with Gson its JSON keys would be id, latitude and longtitude, exactly as the
 * fields are spelled.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBody implements Parcelable {
    public int id;
    public Double latitude;
    public Double longtitude;


    public LocationBody() {
    }

    /**
     * Reads id with no flag, then one byte for each coordinate: 0 leaves it null, and any other
     * value means a double follows.
     */
    protected LocationBody(Parcel in) {
        id = in.readInt();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longtitude = null;
        } else {
            longtitude = in.readDouble();
        }
    }

    public static final Creator<LocationBody> CREATOR = new Creator<LocationBody>() {
        @Override
        public LocationBody createFromParcel(Parcel in) {
            return new LocationBody(in);
        }

        @Override
        public LocationBody[] newArray(int size) {
            return new LocationBody[size];
        }
    };

    /**
     * Must match the constructor's order. Example: id 3, latitude null and longtitude 51.4 are
     * written as int 3, byte 0, byte 1, double 51.4.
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
        if (longtitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longtitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
