/*
 * Holds one slide's id, title, file URL and description read from JSON.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class SlideShow {

    @SerializedName("Id")
    public int id;

    @SerializedName("Title")
    public String title;

    @SerializedName("FileUrl")
    public String fileUrl;

    @SerializedName("Description")
    public String description;

    /**
     * Transient, so Gson ignores it; only local code sets it.
     */
    public transient String dateClicked;
}
