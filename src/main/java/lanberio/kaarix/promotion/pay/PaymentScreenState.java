/*
 * Enum of the payment screen's stages, each with a string value equal to its name. The fromValue
 * method matches exactly and falls back to FACTURE_PREVIEW.
 */
package lanberio.kaarix.promotion.pay;

public enum PaymentScreenState {
    FACTURE_PREVIEW("FACTURE_PREVIEW"),
    CONNECTING_TO_BANK("CONNECTING_TO_BANK"),
    BANK_PAGE("BANK_PAGE"),
    ERROR("ERROR"),
    RESULT("RESULT");
    private String value;

    public static PaymentScreenState fromValue(String value) {
        PaymentScreenState[] values = values();
        for (PaymentScreenState state : values) {
            if (state.value.equals(value)) {
                return state;
            }
        }
        // Unmatched or null input lands on the first stage. For example, "bank_page" in lower case
        // returns FACTURE_PREVIEW, not BANK_PAGE.
        return FACTURE_PREVIEW;
    }

    public String getValue() {
        return this.value;
    }

    private PaymentScreenState(String value) {
        this.value = value;
    }
}
