/*
 * Maps payment providers to the integer codes sent in payment bodies, with lookups by code and by
 * short name that both fall back to ZARINPAL.
 */
package lanberio.kaarix.pojo;

public enum PaymentMethod {
    ZARINPAL(1),
    BAZAAR(5),
    MYKET(6),
    ;
    private int code;

    PaymentMethod(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PaymentMethod getByCode(int code){
        // A code that matches no constant gives ZARINPAL; for example, 5 gives BAZAAR and 2 gives
        // ZARINPAL.
        PaymentMethod method = ZARINPAL;
        for(PaymentMethod uT: values())
            if (uT.code==code)
                method=uT;
        return method;
    }
    public static PaymentMethod getByName(String str){
        PaymentMethod method;
        // Switching on a null string throws NullPointerException.
        switch (str){
            case "bazaar":
            case "cafebazaar":
            case "b":
            case "c":
                method=BAZAAR;
                break;
            case "m":
            case "myket":
                method=MYKET;
                break;
            case "zarinpal":
            case "z":
            // Any name not listed also maps to ZARINPAL.
            default:
                method=ZARINPAL;
        }

        return method;
    }
}
