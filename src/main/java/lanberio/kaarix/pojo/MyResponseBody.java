/*
 * Generic response envelope whose Message is a list of T, next to status, success flag and
 * exception text. Gson needs the full parameterized type to build the T items.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyResponseBody<T> {
    @SerializedName("Status")
    public int status;
    @SerializedName("Message")
    public ArrayList<T> Message;

    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Exception")
    public String exception;


}
