/*
 * Describes a state entry with an id, title, color, flag and view type, and can be passed as a
 * Parcelable. Only id, title, color, state and type go into the parcel, in that order, so code and
 * body come back as 0 and null.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class StateItem implements Parcelable {
    public int id;
    public String title;
    public String color;
    public int code;
    public String body;
    public boolean state = false;
    /**
     * Both constructors keep this default unless a caller overwrites it.
     */
    public String type = "cardView";

    public StateItem() {
    }

    public static final Parcelable.Creator<StateItem> CREATOR = new Parcelable.Creator<StateItem>() {
        @Override
        public StateItem createFromParcel(Parcel in) {
            return new StateItem(in);
        }

        @Override
        public StateItem[] newArray(int size) {
            return new StateItem[size];
        }
    };

    /**
     * Leaves type at its default and leaves code and body unset.
     */
    public StateItem(int id, String title, String color, boolean state) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.state = state;
    }

    private StateItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        color = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        state = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeString(type);
    }

}
