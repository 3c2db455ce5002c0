/*
 * Parses a product's JSON description into fields at construction. optString turns absent keys
 * into defaults, so only malformed JSON throws JSONException, and toString echoes the raw JSON.
 */
package lanberio.kaarix.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String source;
    String json;
    String productId;
    String type;
    String price;
    String title;
    String description;

    /**
     * source is kept as given; only json is parsed.
     */
    public SkuDetails(String source, String json) throws JSONException {
        this.source = source;
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
