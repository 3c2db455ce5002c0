/*
 * Gson mapping of a department id and title.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class Department {
    @SerializedName("Id")
    public int Id;

    @SerializedName("Title")
    public String Title;

}
