/*
 * JSON model for an occasion: its name, whether to show it, an id kept as a string, and the
 * ToolBarTitleUrl value stored in toolBarTitle.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class OccasionShow {
    @SerializedName("Occasion")
    public String Occasion;
    @SerializedName("IsShow")
    public boolean isShow;

    @SerializedName("Id")
    public String id;

    @SerializedName("ToolBarTitleUrl")
    public  String  toolBarTitle ;

}
