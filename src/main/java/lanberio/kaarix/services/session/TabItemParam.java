/*
 * The single parameter TabItem, whose key is its constant name and whose payload is its stored
 * string.
 */
package lanberio.kaarix.services.session;

public enum TabItemParam implements AnalyticsParam {
    TabItem;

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
