/*
 * Lists distribution channels, each paired with a fixed string from getValue that differs from
 * name(). For example, Direct_Link gives "directLink".
 */
package lanberio.kaarix.services.session;

public enum MarketType {
    DEVELOP("dev"),
    GooglePlay("googlePlay"),
    Bazaar("bazaar"),
    Myket("myket"),
    Direct_Link("directLink"),
    Branch_Io("branchIo"),
    Telegram("telegram"),
    OtherMarket("otherMarket"),

    Avval_Market("avvalMarket");

    private String value;

    MarketType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
