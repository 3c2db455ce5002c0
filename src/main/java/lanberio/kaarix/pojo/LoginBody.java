/*
 * Groups two JSON models as static nested classes. SmsBody carries a code and an alias name.
 * SmsVerifyBody holds an account summary with leave state, portfolio, certificate and expert
 * counts, approval, alerts, job counts, top-list flag, wallet stock and profile.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginBody {
    public static class SmsVerifyBody {


        @SerializedName("IsLeave")
        public Boolean isLeave;

        @SerializedName("PortfolioCount")
        public Integer portfolioCount;

        @SerializedName("CertificateCount")
        public Integer certificateCount;

        @SerializedName("ExpertCount")
        public Integer expertCount;

        /**
         * The Java name differs from the key: JSON IsUserApproved is bound to isAuthentication.
         */
        @SerializedName("IsUserApproved")
        public Boolean isAuthentication;

        @SerializedName("DescriptionAlert")
        public ArrayList<DescriptionAlert> descriptionAlert;

        @SerializedName("ActiveJobRegistered")
        public int activeJobRegistered;

        /**
         * No SerializedName, so Gson uses keys spelled like the fields. As primitives, these stay
         * 0 when the key is absent.
         */
        public int allowableActiveSkill;
        public int allowableActiveLocation;

        @SerializedName("NoOfJobRegistered")
        public int noOfJobRegistered;

        @SerializedName("DeActiveJobRegister")
        public int deActiveJobRegister;


        @SerializedName("IsTopList")
        public boolean isTopList ;


        /**
         * Boxed fields such as walletStock stay null when the key is absent, unlike the primitive
         * counts, which default to 0.
         */
        @SerializedName("WalletStock")
        public Long walletStock;


        public UserProfile userProfile;


    }

    public static class SmsBody {
        @SerializedName("Code")
        public String code;
        @SerializedName("AliasName")
        public String aliasName;


    }
}
