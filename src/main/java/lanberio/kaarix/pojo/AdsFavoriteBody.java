/*
 * Request body pairing an ad or course id, as a string, with a favorite description.
 */
package lanberio.kaarix.pojo;

public class AdsFavoriteBody {
   public String advertisingAndCourseId;
   public String favDescription;
}
