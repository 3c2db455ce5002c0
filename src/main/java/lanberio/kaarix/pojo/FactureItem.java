/*
 * Parcelable item holding a code, an int value and a description, plus a mutable paymented flag
 * and a public initFactureFrom string.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FactureItem implements Parcelable {
    public static final Creator<FactureItem> CREATOR = new Creator<FactureItem>() {
        @Override
        public FactureItem createFromParcel(Parcel in) {
            return new FactureItem(in);
        }

        @Override
        public FactureItem[] newArray(int size) {
            return new FactureItem[size];
        }
    };
    private int code;
    private int value;
    private String description;
    /**
     * Neither paymented nor initFactureFrom goes through the Parcel, so an unparceled copy starts
     * with paymented false and initFactureFrom empty, whatever the sender held.
     */
    private boolean paymented = false;
    public String initFactureFrom = "";

    public FactureItem(int code, int value, String description) {
        this.code = code;
        this.value = value;
        this.description = description;
    }

    /**
     * Must read in the same order writeToParcel writes: code, value, description.
     */
    protected FactureItem(Parcel in) {
        code = in.readInt();
        value = in.readInt();
        description = in.readString();
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Debug text of the three parceled fields only; paymented and initFactureFrom are not shown.
     */
    @Override
    public String toString() {
        return "{Code : " + this.code + ", Value : " + this.value + ", description : " + this.description + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(value);
        dest.writeString(description);
    }

    public boolean isPaymented() {
        return paymented;
    }

    public void setPaymented(boolean paymented) {
        this.paymented = paymented;
    }
}
