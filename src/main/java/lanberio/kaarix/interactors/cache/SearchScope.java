/*
 * Single-constant enum whose value "SearchJobs" matches the SearchJobs table name in DbSchema.
 */
package lanberio.kaarix.interactors.cache;

public enum SearchScope {

    SearchJobs("SearchJobs");

    private String value;

    SearchScope(String param) {
        this.value = param;
    }

    public String getValue() {
        return value;
    }
}
