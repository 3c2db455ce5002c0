package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Same envelope with a single T as Message. exception is transient here, so Gson neither reads nor
 * writes it.
 */
public class MyResponseBodyObj<T> {
    @SerializedName("Status")
    public int status;
    @SerializedName("Message")
    public T message;

    @SerializedName("IsSuccess")
    public boolean isSuccess;
    public transient String exception;


}
