/*
 * Checked exception whose public fields match the server's error envelope, so Gson can fill
 * exception text, status, message and success flag from JSON.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class GeneralApiException extends Exception {
    @SerializedName("Exception")
    public String exception;
    @SerializedName("Status")
    public int status;
    @SerializedName("Message")
    public String message;
    @SerializedName("IsSuccess")
    public boolean isSuccess;

}
