/*
 * Enum of payment outcomes, each carrying a string value. The fromValue method maps a string back
 * to its state by exact, case-sensitive match and falls back to UNKNOWN.
 */
package lanberio.kaarix.promotion.pay;

public enum PaymentResultState {
    UNKNOWN("UNKNOWN"),
    PAYMENT_RESULT_STATE_SUCCESS("SUCCESS"),
    PAYMENT_RESULT_STATE_FAILED("FAILED");
    private String value;

    public static PaymentResultState fromValue(String value) {
        PaymentResultState[] values = values();
        for (PaymentResultState state : values) {
            if (state.value.equals(value)) {
                return state;
            }
        }
        // Unmatched input lands here. For example, "success" in lower case or null returns
        // UNKNOWN.
        return UNKNOWN;
    }

    public String getValue() {
        return this.value;
    }

    private PaymentResultState(String value) {
        this.value = value;
    }
}
