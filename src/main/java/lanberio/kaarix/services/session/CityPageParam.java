/*
 * Two parameters, CityName and Page, whose keys are their constant names and whose payloads are
 * string values.
 */
package lanberio.kaarix.services.session;

public enum CityPageParam implements AnalyticsParam {
    CityName, Page;

    private String value;

    @Override
    public Object getPayload() {
        return getValue();
    }

    /**
     * Enum constants are singletons, so the value is shared everywhere and the last call wins.
     * Returns this so it can be passed inline.
     */
    public AnalyticsParam setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getKey() {
        return name();
    }
}
