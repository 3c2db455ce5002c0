/*
 * Notification payload of twelve string fields, from type and title to HTML, employer details, a
 * large image and a web link, passed between Android components as a Parcel. With no
 * SerializedName annotations, Gson would map it to JSON keys spelled like its field names.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationBody implements Parcelable {
    public String type ;
    public String icon ;
    public String title ;
    public String description  ;
    public String html ;
    public String skill ;
    public String mobile ;
    public String employerName ;
    public String employerGender ;
    public String expertises ;
    public String imageLarge ;
    public String linkWeb ;



    public NotificationBody() {
    }

    /**
     * Reads all twelve strings in declaration order. writeToParcel must keep exactly this order,
     * or values land in the wrong fields; swapping mobile and employerName, for example, would
     * show the phone number as the name.
     */
    protected NotificationBody(Parcel in) {
        type = in.readString();
        icon = in.readString();
        title = in.readString();
        description = in.readString();
        html = in.readString();
        skill = in.readString();
        mobile = in.readString();
        employerName = in.readString();
        employerGender = in.readString();
        expertises = in.readString();
        imageLarge = in.readString();
        linkWeb = in.readString();
    }

    public static final Creator<NotificationBody> CREATOR = new Creator<NotificationBody>() {
        @Override
        public NotificationBody createFromParcel(Parcel in) {
            return new NotificationBody(in);
        }

        @Override
        public NotificationBody[] newArray(int size) {
            return new NotificationBody[size];
        }
    };

    /**
     * writeString stores null as well as text, so unlike the numeric models, no presence bytes are
     * needed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(html);
        dest.writeString(skill);
        dest.writeString(mobile);
        dest.writeString(employerName);
        dest.writeString(employerGender);
        dest.writeString(expertises);
        dest.writeString(imageLarge);
        dest.writeString(linkWeb);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
