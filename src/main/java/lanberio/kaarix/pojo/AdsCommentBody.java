/*
 * Request body pairing an ad or course id with the comment text.
 */
package lanberio.kaarix.pojo;

public class AdsCommentBody {
   public int advertisingAndCourseId;
   public String commentOnAds;
}
