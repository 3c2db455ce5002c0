/*
 * Holds a user id, a suggested flag, a comment and a list of UserRatings, with keys taken from the
 * field names.
 */
package lanberio.kaarix.pojo;

import java.util.List;

public class RegisterUserRatingBody {
    public String userId;
    public boolean isSuggested;
    public String comment;
    public List<UserRatings> userRatingParams;
}
