/*
 * Holds a wallet stock, two expiry date strings, a trust flag and the tariff's products, with JSON
 * keys taken from the field names.
 */
package lanberio.kaarix.pojo;

import java.util.ArrayList;

public class ProductTariffBody {
    public long walletStock;
    public String topListExpireDate;
    public String specialExpireDate;
    public boolean isTrust;
    public ArrayList<Product> tariff;
}
