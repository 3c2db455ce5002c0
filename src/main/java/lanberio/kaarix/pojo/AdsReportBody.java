/*
 * Report request naming an ad or course id and a list of report ids.
 */
package lanberio.kaarix.pojo;

import java.util.List;

public class AdsReportBody {
   public String advertisingAndCourseId;

   public List<Integer> reports;
}
