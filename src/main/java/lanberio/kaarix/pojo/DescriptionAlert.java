/*
 * Alert text with an id and a numeric type; the nested enum turns that number into a named kind,
 * or UNKNOWN when nothing matches.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class DescriptionAlert {

    @SerializedName("Id")
    public int id;

    @SerializedName("DescriptionAlert")
    public String descriptionAlert;

    @SerializedName("AlertType")
    public int alertType;

    public enum DescriptionAlertType {
        PROFILE(3), JOB(2), USER_APPROVE(5), UNKNOWN(-1);

        private int code;

        DescriptionAlertType(int code) {
            this.code = code;
        }

        /**
         * Returns the first constant with that code, so 5 gives USER_APPROVE and 4 gives UNKNOWN.
         */
        public static DescriptionAlertType getByCode(int code) {
            for (DescriptionAlertType e : values()) {
                if (e.code == code) return e;
            }
            return UNKNOWN;
        }


    }
}
