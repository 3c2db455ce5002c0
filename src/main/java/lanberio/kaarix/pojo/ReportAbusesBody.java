/*
 * Gson uses the field names here, so the list of ids is keyed as ReportAbuseIds.
 */
package lanberio.kaarix.pojo;

import java.util.List;

public class ReportAbusesBody {
    public List<Integer> ReportAbuseIds;
    public String userId;
}
