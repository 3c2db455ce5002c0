/*
 * Gallery item with an id, file URL, title and description, filled from JSON and parceled with
 * those four fields only. The upload status, action type, local file, URL and multipart part are
 * kept alongside it, but none of them is written to the Parcel.
 */
package lanberio.kaarix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import okhttp3.MultipartBody;

public class JobUserGallery implements Parcelable {
    /**
     * Field initializers run in every constructor, including the Parcel one, so these two start as
     * empty strings rather than null.
     */
    public transient String statusUpload = "";
    public transient String typeAction = "";
    @SerializedName("Id")
    public int id;
    @SerializedName("FileUrl")
    public String fileUrl;
    @SerializedName("Title")
    public String title;
    @SerializedName("Description")
    public String description;


    /**
     * Multipart part used when sending the file. It is neither transient nor parceled, so it is
     * null after unparceling.
     */
    public MultipartBody.Part File;
    public transient File file;
    public transient String url;
    public transient boolean uploading;

    public JobUserGallery() {

    }

    /**
     * Reads only the four values writeToParcel writes, in the same order: id, fileUrl, title,
     * description.
     */
    protected JobUserGallery(Parcel in) {
        id = in.readInt();
        fileUrl = in.readString();
        title = in.readString();
        description = in.readString();

    }

    public static final Creator<JobUserGallery> CREATOR = new Creator<JobUserGallery>() {
        @Override
        public JobUserGallery createFromParcel(Parcel in) {
            return new JobUserGallery(in);
        }

        @Override
        public JobUserGallery[] newArray(int size) {
            return new JobUserGallery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(fileUrl);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Nested holder with just an id and file URL. It does not implement Parcelable.
     */
    public static class CertificatePortfolio {
        @SerializedName("Id")
        public int id;
        @SerializedName("FileUrl")
        public String fileUrl;
    }


}
