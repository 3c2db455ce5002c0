/*
 * Holds search text and optional group, skill and expertise ids. Under Gson's defaults, null ids
 * are left out of the JSON.
 */
package lanberio.kaarix.pojo;

public class SearchAutoComplete {
    public String searchData;
    public Integer groupId;
    public Integer skillId;
    public Integer expertiseId;
}
