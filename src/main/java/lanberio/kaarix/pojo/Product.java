/*
 * Models a tariff item read from JSON, whose type comes from its numeric code through ProductType;
 * that type also says whether the item is billed in-app. groupByCode turns a flat list into
 * display entries in one of two ways. It either picks out wallet and donate items, or it merges
 * runs of adjacent same-type items under a wrapper Product that holds the run in childes. A
 * registered OnNotifyListener is called when notifyView runs.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product {

    @SerializedName("Id")
    public int id;

    @SerializedName("Code")
    public int code;

    @SerializedName("Title")
    public String title;

    @SerializedName("Price")
    public int price;
    @SerializedName("DayCount")
    public int dayCount;

    /**
     * Set on the wrapper products that groupByCode builds, to hold their run.
     */
    public List<Product> childes;
    public boolean isSelected;
    public boolean enabled = true;

    private OnNotifyListener onNotifyListener;

    /**
     * Returns a new list and never changes the input list.
     */
    public static List<Product> groupByCode(List<Product> list, boolean isBarGroup){
        List<Product> result = new ArrayList<>();
        List<Product> temp = new ArrayList<>();
        String title = "";
        // Code 0 maps to UNKNOWN, so the first known product starts a new run and nothing is
        // flushed before it.
        int code = 0;
        for (Product product: list) {
            // Products whose code matches no ProductType are dropped in both modes.
            if (product.getType() == ProductType.UNKNOWN)
                continue;
            if (isBarGroup) {
                if (product.getType() == ProductType.WALLET ||
                        product.getType() == ProductType.DONATE) {
                    result.add(product);
                    // Stops once two wallet or donate items are found. If fewer turn up, the loop
                    // ends and the trailing wrapper below is still appended.
                    if (result.size() >= 2) {
                        return result;
                    }
                }
            }else {
                // Compares types, not raw codes, so 510 and 520 both count as FIVE_STAR and stay
                // in one run. A type that appears again after a different type starts a separate
                // group.
                if(product.getType()!= ProductType.getByCods(code)) {
                    // A run of one is added as the product itself. Wrappers made here carry a code
                    // and children but no title.
                    if (temp.size() == 1) {
                        //its only 1 product in collection
                        result.add(temp.get(0));
                    }else if (temp.size() > 1) {
                        Product pp = new Product();
                        pp.code = code;
                        pp.childes = temp;
                        result.add(pp);
                    }
                    temp=new ArrayList<>();
                    temp.add(product);
                    // Keeps the run's first code and title for the wrapper that will close the
                    // run.
                    code=product.code;
                    title=product.title;
                }else
                    temp.add(product);

            }
        }
        // Closes the last run, which is always wrapped, even when it holds one item. Tracing codes
        // 22, 510, 520, 1: 22 is added alone, 510 and 520 become a wrapper with code 510, and 1
        // ends up in this wrapper with code 1 and the wallet's title.
        Product product = new Product();
        product.code = code;
        product.childes = temp;
        product.title = title;
        result.add(product);
        return result;
    }

    public ProductType getType(){
        return ProductType.getByCods(code);
    }
    /**
     * groupByCode does not set this field; callers set it through the chained setter.
     */
    private long wallet;
    public long getWallet() {
        return wallet;
    }

    public Product setWallet(long wallet) {
        this.wallet = wallet;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", code=" + code +
                ", inAppBilling= "+ getType().isInAppBilling()+
                ", title='" + title + '\'' +
                ", price=" + price +
                ", dayCount=" + dayCount +
                ", childes=" + childes +
                ", isSelected=" + isSelected +
                ", isEnabled=" + enabled +
                '}';
    }

    public void notifyView() {
        if(onNotifyListener!=null)
            onNotifyListener.onNotifyProduct(this);
    }

    public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
        this.onNotifyListener = onNotifyListener;
    }

    public interface OnNotifyListener {
        void onNotifyProduct(Product product);
    }

    /**
     * cods lists every code that belongs to a type, id is one representative code, and
     * inAppBilling is the flag that toString reports.
     */
    public enum ProductType{
        UNKNOWN(new int[]{-1}, -1,false),
        WALLET(new int[]{1}, 1,false),
        DONATE(new int[]{1000}, 1000,false),
        TOP_LIST(new int[]{22}, 22, true),
        SPECIAL(new int[]{23}, 23, true),
        FIVE_STAR(new int[]{510, 520, 530}, 510, true),
        FOUR_STAR(new int[]{410, 420, 430}, 410, true),
        SKILL(new int[]{33,36,39}, 33, true),
        LOCATION(new int[]{43,46,49}, 43, true);

        private int[] cods;
        private int id;
        private boolean inAppBilling;

        ProductType(int[] cods, int id, boolean inAppBilling) {
            this.cods = cods;
            this.id = id;
            this.inAppBilling = inAppBilling;
        }
        public static ProductType getByCods(int code){
            // Scans the constants in declaration order and returns the first type whose list holds
            // the code, or UNKNOWN if none does; for example, 430 gives FOUR_STAR.
            for(ProductType pT : values())
                for (int cod :pT.cods)
                    if (cod == code)
                        return pT;
            return UNKNOWN;
        }
        public static ProductType getById(int id){
            // Matches only the representative id, so 520 gives UNKNOWN here, even though getByCods
            // gives FIVE_STAR.
            for(ProductType pT : values())
                if (pT.id == id)
                    return pT;
            return UNKNOWN;
        }
        public int getId() {
            return id;
        }

        public boolean isInAppBilling() {
            return inAppBilling;
        }
    }
}
