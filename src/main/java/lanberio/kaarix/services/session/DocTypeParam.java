/*
 * The single parameter DocType, whose key is its constant name and whose payload is the last
 * string stored by setValue.
 */
package lanberio.kaarix.services.session;

public enum DocTypeParam implements AnalyticsParam {
    DocType;

    private String value;

    @Override
    public Object getPayload() {
        return getValue();
    }

    /**
     * The value lives on the singleton constant, so every caller shares it. Returns this for
     * inline use.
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
