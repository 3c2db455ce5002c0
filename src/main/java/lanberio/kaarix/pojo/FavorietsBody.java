/*
 * Request body of a user id string and a description.
 */
package lanberio.kaarix.pojo;

public class FavorietsBody {
   public String userId;
   public String description;
}
