/*
 * With no SerializedName, Gson matches keys to these exact field names, including the capitalized
 * ones.
 */
package lanberio.kaarix.pojo;

public class RegisterResponse {

    public Integer ActiveJobRegistered;

    public Integer NoOfJobRegistered;

    public Integer allowableActiveSkill;
}
