/*
 * Lists the purchasable products as RecyclerView rows and picks a row layout from each product's
 * code: a wallet header with preset and custom amounts, a donation row with a free amount field,
 * or a card with a check box and optional child options. Each holder turns taps and typed amounts
 * into onProductSelected and onProductDeselected calls on the single ProductSelectionListener set
 * through setListener. The shared flag blocked holds the last deselection answer from either
 * header row. Picking a wallet amount, or a donation becoming positive, disables and deselects
 * every in-app-billing product, and a deselection the listener does not block enables them again;
 * neither happens when the payment method is ZARINPAL. notifyListener, which every bind attaches,
 * redraws the row at a product's index.
 */
package lanberio.kaarix.promotion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.NumberFormatTextWatcher;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final String tag = "ProductAdapter";

    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same
     * products; binds and onCheckedChanged read it by position.
     */
    private List<Product> products;
    private Context context;
    private ProductSelectionListener listener;
    /**
     * Last answer from listener.onProductDeselected in either header row; while true,
     * enableInAppBilling returns at once and in-app-billing products stay disabled.
     */
    private boolean blocked = false;
    /**
     * Index of the first WALLET product, found in the constructor; setWallet2 writes to this
     * index. With no WALLET product it ends equal to the list size.
     */
    private int headerPosition = 0;
    /**
     * Null until setPaymentMethod; both billing toggles only compare it with ZARINPAL, so null
     * goes down the same path as any other method.
     */
    private PaymentMethod paymentMethod;
    /**
     * The product that came in selected. Its first bind checks it with the listener attached,
     * which puts it into the order once.
     */
    private Product preselected;
    /**
     * Redraws the row of the product passed in; its index comes from indexOf, so it is the first
     * entry equal to that product.
     */
    private Product.OnNotifyListener notifyListener = product -> {
        Logger.info(tag, "OnNotifyListener: " + product.toString());
        notifyItemChanged(products.indexOf(product));
    };

    /**
     * A null list becomes an empty one. The wallet amount goes only to the first WALLET product,
     * because the scan stops there.
     */
    public ProductAdapter(Context context, List<Product> products,long wallet) {
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<>();
        }
        this.context = context;
        // Keeps the last product marked selected, since later matches overwrite earlier ones; the
        // card holder's bind consumes it and clears it.
        for (Product product : this.products)
            if (product.isSelected) preselected = product;
        // Example: types [SPECIAL, DONATE, WALLET, ...] give headerPosition 2, one count for each
        // product before the first WALLET.
        for (Product product : this.products) {
            if (Product.ProductType.getByCods(product.code)==Product.ProductType.WALLET){
                product.setWallet(wallet);
                break;
            }else {
                headerPosition++;
            }
        }
    }

    /**
     * The raw product code is the view type, so RecyclerView recycles rows per code;
     * onCreateViewHolder maps it back through getByCods.
     */
    @Override
    public int getItemViewType(int position) {
        return products.get(position).code;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (Product.ProductType.getByCods(viewType)==Product.ProductType.WALLET) {
            view = LayoutInflater.from(context).inflate(R.layout.row_pay_header, parent, false);
            return new ProductHolderHeader(view);
        } else {
            if (Product.ProductType.getByCods(viewType)== Product.ProductType.DONATE){
                view = LayoutInflater.from(context).inflate(R.layout.row_pay_donate, parent, false);
                return new ProductDonateHeader(view);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.row_pay, parent, false);

            }
            return new ProductHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not view type; a holder that is neither a card nor a
        // donation row is cast to the wallet header.
        if (holder instanceof ProductHolder)
            ((ProductHolder) holder).bind(products.get(position));
        else if(holder instanceof ProductDonateHeader)
            ((ProductDonateHeader) holder).bind(products.get(position));
        else
            ((ProductHolderHeader) holder).bind(products.get(position));
    }
    /**
     * notifyDataSetChanged rebinds every row, so the header's wallet button shows the new amount
     * and card rows rerun their bind too.
     */
    public void setWallet2(long wallet) {
        this.products.get(headerPosition).setWallet(wallet);

        notifyDataSetChanged();
        Logger.info(tag, "setWallet: " + wallet+" headerPosition = "+headerPosition);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns this for chaining; holders read the listener field when they call it, so a later
     * change also reaches rows already shown.
     */
    public ProductAdapter setListener(ProductSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public ProductAdapter setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * Runs after a wallet amount is picked or a donation turns positive. Each in-app-billing
     * product and its children are disabled, unselected and reported as deselected, then
     * notifyView is called on the parent so its card can show the new state.
     */
    private void disableInAppBilling() {
        if (paymentMethod == PaymentMethod.ZARINPAL) return;
        for (Product product : products) {
            if (product.getType().isInAppBilling()) {
                if (product.childes != null)
                    for (Product p : product.childes) {
                        p.enabled = false;
                        p.isSelected = false;
                        if (listener != null)
                            listener.onProductDeselected(p);
                    }
                product.enabled = false;
                product.isSelected = false;
                if (listener != null)
                    listener.onProductDeselected(product);
                product.notifyView();
            }
        }
    }

    /**
     * Mirrors disableInAppBilling but selects nothing again: products only become usable once
     * more. It is skipped while blocked is true.
     */
    private void enableInAppBilling() {
        if (blocked || paymentMethod == PaymentMethod.ZARINPAL) return;
        for (Product product : products) {
            if (!product.getType().isInAppBilling()) continue;
            if (product.childes != null)
                for (Product p : product.childes)
                    p.enabled = true;
            product.enabled = true;
            product.notifyView();
        }
    }

    /**
     * Wallet top-up row: a horizontal list of preset amounts, a custom amount field shown for the
     * zero-price preset, the wallet amount and a code field with its register button. It listens
     * to its own price list and forwards to the adapter listener.
     */
    public class ProductHolderHeader extends RecyclerView.ViewHolder implements
            View.OnClickListener,
            ProductSelectionListener {
        @BindView(R.id.btnRegisterLanberioCode)
        Button btnRegisterLanberioCode;
        @BindView(R.id.edtCodeLanberioCard)
        EditText edtCodeLanberioCard;
        @BindView(R.id.userWallet)
        Button btnUserWallet;
        @BindView(R.id.rvPrice)
        RecyclerView rvPrice;
        @BindView(R.id.edtPrice)
        EditText edtPrice;

        /**
         * Rebuilt by setupPriceList; bind builds it again only when presets are generated or while
         * it is still null.
         */
        private ProductAdapterChild priceAdapter;
        /**
         * The zero-price preset last chosen; onProductSelected sets it and onProductDeselected
         * clears it. It is the template for customProduct.
         */
        private Product product;
        /**
         * Created once per holder from the first template and then reused, so every custom amount
         * reaches the listener as the same object with a new price.
         */
        private Product customProduct;


        public ProductHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnRegisterLanberioCode.setOnClickListener(this);
            // The wallet button's text is reformatted as a number with a suffix whenever bind sets
            // it.
            btnUserWallet.addTextChangedListener(new NumberFormatTextWatcher(btnUserWallet)
                    .setSuffix("تومان"));
            edtPrice.addTextChangedListener(new NumberFormatTextWatcher(edtPrice) {
                @Override
                protected boolean isOverflowAllowed() {
                    AppUtils.hideKeyboard((View) edtPrice);
                    return true;
                }

                @Override
                protected void onValueChanged(Number value) {
                    // Code and title are copied from the zero-price preset that onProductSelected
                    // stored in product.
                    if (customProduct == null) {
                        customProduct = new Product();
                        customProduct.code = product.code;
                        customProduct.title = product.title;
                    }
                    // Every change first withdraws the custom product and then reselects it only
                    // for a positive value, so a positive value replaces the earlier one and 0
                    // leaves it withdrawn.
                    if (listener != null) {
                        listener.onProductDeselected(customProduct);
                        if (value.intValue() > 0) {
                            customProduct.price = value.intValue();
                            listener.onProductSelected(customProduct);
                        }
                    }
                }

                // The header's minimum is 100000, a tenth of the donation row's 1_000_000.
                @Override
                public int getMinValue() {
                    return 100000;
                }
            });
        }

        /**
         * Presets are built only when childes is null or has at most one item. After that the
         * product keeps its five items, and setupPriceList runs again, without a parent, only for
         * a holder with no price adapter yet. That clears the preset choice.
         */
        public void bind(Product product) {
            Logger.info(tag, "setWallet: " + product.getWallet()+" headerPosition = "+headerPosition +" AdapterPos = "+getAdapterPosition());
            btnUserWallet.setText(String.valueOf(product.getWallet()));
            product.setOnNotifyListener(notifyListener);
            if (product.childes == null || product.childes.size() <= 1) {
                // preset amounts; a price of 0 lets the user enter a custom amount
                List<Product> products = new ArrayList<>();
                // The loop runs i = 5 down to 1 and gives prices [0, 50000, 30000, 20000, 10000]:
                // i = 5 maps to 0 and i = 4 to (4 + 1) * 10000, so 40000 never appears.
                for (int i = 5; i > 0; i--) {
                    Product p = new Product();
                    p.code = 1;
                    p.price = (i == 4 ? (i + 1) * 10000 : (i == 5 ? 0 : i * 10000));
                    p.title = product.title;
                    products.add(p);
                }
                product.childes = products;
                setupPriceList(product.childes, product);
            } else if (priceAdapter == null) {
                setupPriceList(product.childes, null);
            }

        }

        /**
         * Reverse horizontal layout puts the first preset at the far end. Index 2 is the 30000
         * preset, chosen when a parent is given and selected.
         */
        private void setupPriceList(List<Product> products, Product parent) {
            rvPrice.setLayoutManager(
                    new LinearLayoutManager(context,
                            LinearLayoutManager.HORIZONTAL,
                            true));
            // A fresh child adapter on each call drops any earlier selection in the list.
            priceAdapter = new ProductAdapterChild(context, products);
            priceAdapter.setListener(this);
            rvPrice.setHasFixedSize(true);
            rvPrice.setNestedScrollingEnabled(false);
            rvPrice.setAdapter(priceAdapter);
            if (parent != null && parent.isSelected)
                priceAdapter.selectItem(2);
            else
                priceAdapter.clearSelection();
        }

        @Override
        public void onClick(View v) {
            // Sends the typed code text as it stands, empty text included, to the listener.
            if (v.getId() == R.id.btnRegisterLanberioCode && listener != null) {
                listener.onPaymentTypeSelected(edtCodeLanberioCard.getText().toString());
            }
        }

        @Override
        public void onProductSelected(Product product) {
            // The zero-price preset only opens the amount field; nothing reaches the listener
            // until onValueChanged sees a positive value.
            if (product.price == 0) {
                this.product = product;
                edtPrice.setVisibility(View.VISIBLE);
                edtPrice.requestFocus();
            } else if (listener != null)
                listener.onProductSelected(product);
            // Runs for every preset, the custom one included, so in-app-billing products are
            // disabled as soon as any wallet option is picked.
            disableInAppBilling();
        }

        @Override
        public boolean onProductDeselected(Product product) {
            // Any deselection hides and empties the custom field and forgets the template,
            // whichever preset was deselected.
            edtPrice.setVisibility(View.GONE);
            edtPrice.getText().clear();
            this.product = null;
            // blocked keeps the listener's answer, and only false re-enables in-app billing. With
            // no listener, blocked keeps its earlier value and that is returned.
            if (listener != null)
                if (!(blocked = listener.onProductDeselected(product)))
                    enableInAppBilling();
            return blocked;
        }

        @Override
        public void onPaymentTypeSelected(String value) {

        }
    }

    /**
     * Donation row: one free amount field whose range changes select or withdraw the bound
     * product, with a higher minimum than the wallet header.
     */
    public class ProductDonateHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.edtPrice)
        EditText edtPrice;
        private Product product;


        public ProductDonateHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            edtPrice.addTextChangedListener(new NumberFormatTextWatcher(edtPrice) {
                @Override
                protected boolean isOverflowAllowed() {
                    AppUtils.hideKeyboard((View) edtPrice);
                    return true;
                }

                @Override
                protected void onRangeChanged(Number oldValue, Number newValue) {
                    if (listener != null) {
                        // Each range change first withdraws the product and stores the listener's
                        // answer in blocked. Example: 0 to 1500000 reselects it at 1500000 and, if
                        // not blocked, disables in-app billing; 1500000 to 2000000 only reselects
                        // at the new price; 2000000 to 0 re-enables in-app billing if not blocked.
                        if (!(blocked = listener.onProductDeselected(product))&&newValue.intValue()<=0){
                            enableInAppBilling();
                        }else if (newValue.intValue()>0){
                            product.price = newValue.intValue();
                            listener.onProductSelected(product);
                            if (!blocked && oldValue.intValue()<=0){
                                disableInAppBilling();
                            }
                        }
                    }
                }

                @Override
                public int getMinValue() {
                    return 1_000_000;
                }
            });
        }

        /**
         * The watcher acts on whichever product the last bind stored, so a recycled row edits the
         * newly bound product.
         */
        public void bind(Product product) {
            this.product = product;
            product.setOnNotifyListener(notifyListener);
            Logger.info(tag,"bind: "+product.title);
        }
    }

    /**
     * Card row for one product type, with an optional horizontal list of child options; the check
     * box follows whether the product or one of its children is selected.
     */
    public class ProductHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,
            CompoundButton.OnCheckedChangeListener,
            ProductSelectionListener {

        @BindView(R.id.cvPayRoot)
        CardView cvPayRoot;
        @BindView(R.id.tvTitlePay)
        TextView tvTitlePay;
        @BindView(R.id.checkBoxPay)
        CheckBox checkBoxPay;
        @BindView(R.id.rvPay)
        RecyclerView rvPay;
        @BindView(R.id.imgIconSpecial)
        ImageView imgIconSpecial;
        @BindView(R.id.ratingBarPay)
        RatingBar ratingBarPay;

        /**
         * Replaced on each bind of a star, skill or location product; other types leave whatever
         * an earlier bind set.
         */
        private ProductAdapterChild childAdapter;


        public ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Disabled products get no click or check listener. For enabled ones the check listener is
         * attached after setChecked, so only the preselected product's first bind fires
         * onCheckedChanged.
         */
        public void bind(Product product) {
            product.setOnNotifyListener(notifyListener);
            checkBoxPay.setEnabled(product.enabled);
            if (product.enabled) {
                cvPayRoot.setOnClickListener(this);
                // Removing the check listener before the setChecked calls below keeps a recycled
                // row's state change from reaching the listener for the wrong product.
                checkBoxPay.setOnCheckedChangeListener(null);
            } else {
                cvPayRoot.setOnClickListener(null);
                checkBoxPay.setOnCheckedChangeListener(null);
            }
            // Only FIVE_STAR, FOUR_STAR, SKILL and LOCATION show the child list and get a new
            // child adapter; SPECIAL shows the icon, and TOP_LIST shows neither the icon nor the
            // list.
            switch (product.getType()) {
                case SPECIAL:
                    imgIconSpecial.setVisibility(View.VISIBLE);
                    ratingBarPay.setVisibility(View.GONE);
                    rvPay.setVisibility(View.GONE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_special_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_special_body));
                    break;
                case TOP_LIST:
                    imgIconSpecial.setVisibility(View.GONE);
                    ratingBarPay.setVisibility(View.GONE);
                    rvPay.setVisibility(View.GONE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_top_list_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_top_list_body));
                    break;
                case FIVE_STAR:
                    imgIconSpecial.setVisibility(View.GONE);
                    ratingBarPay.setVisibility(View.VISIBLE);
                    rvPay.setVisibility(View.VISIBLE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_increase_star_5_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_increase_star_5_body));
                    ratingBarPay.setRating(5);
                    setupChildList(product.childes);
                    break;
                case FOUR_STAR:
                    imgIconSpecial.setVisibility(View.GONE);
                    ratingBarPay.setVisibility(View.VISIBLE);
                    rvPay.setVisibility(View.VISIBLE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_increase_star_4_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_increase_star_4_body));
                    ratingBarPay.setRating(4);
                    setupChildList(product.childes);
                    break;
                case SKILL:
                    imgIconSpecial.setVisibility(View.GONE);
                    ratingBarPay.setVisibility(View.GONE);
                    rvPay.setVisibility(View.VISIBLE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_increase_skill_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_increase_skill_body));
                    setupChildList(product.childes);
                    break;
                case LOCATION:
                    imgIconSpecial.setVisibility(View.GONE);
                    ratingBarPay.setVisibility(View.GONE);
                    rvPay.setVisibility(View.VISIBLE);
                    tvTitlePay.setText(tvTitlePay.getResources().getString(R.string.pay_increase_location_title));
                    checkBoxPay.setText(checkBoxPay.getResources().getString(R.string.pay_increase_location_body));
                    setupChildList(product.childes);
                    break;
            }
            checkBoxPay.setChecked(product.isSelected && product != preselected);
            if (product.enabled)
                checkBoxPay.setOnCheckedChangeListener(this);
            if (product == preselected) {
                preselected = null;
                checkBoxPay.setChecked(product.isSelected);
            }
        }

        /**
         * The child adapter reports back to this holder, which then forwards to the adapter
         * listener, rather than calling it directly.
         */
        private void setupChildList(List<Product> products) {
            rvPay.setLayoutManager(
                    new LinearLayoutManager(context,
                            LinearLayoutManager.HORIZONTAL,
                            true));
            childAdapter = new ProductAdapterChild(context, products);
            childAdapter.setListener(this);
            rvPay.setHasFixedSize(true);
            rvPay.setNestedScrollingEnabled(false);
            rvPay.setAdapter(childAdapter);
        }

        @Override
        public void onProductSelected(Product product) {
            // Silent so onCheckedChanged does not run and select child 0 over the child the user
            // just picked.
            setCheckedSilently(true);
            if (listener != null)
                listener.onProductSelected(product);
        }

        @Override
        public boolean onProductDeselected(Product product) {
            setCheckedSilently(false);
            if (listener != null)
                listener.onProductDeselected(product);
            // Always false, so card rows never report a block; the adapter listener's own answer
            // is dropped.
            return false;
        }

        @Override
        public void onPaymentTypeSelected(String value) {

        }

        /**
         * Detaching first lets setChecked change the box without calling onCheckedChanged;
         * afterwards this holder is attached again as the listener.
         */
        private void setCheckedSilently(boolean value) {
            checkBoxPay.setOnCheckedChangeListener(null);
            checkBoxPay.setChecked(value);
            checkBoxPay.setOnCheckedChangeListener(this);
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The product is read at the row's current adapter position when the box changes, not
            // taken from the last bind.
            Product pr = products.get(getAdapterPosition());
            if (isChecked) {
                // Checking and unchecking need at least one child to go through the child adapter.
                if (pr.childes != null && pr.childes.size() > 0)
                    childAdapter.selectItem(0);
                else if (listener != null)
                    listener.onProductSelected(pr);
            } else {
                if (pr.childes != null && pr.childes.size() > 0)
                    childAdapter.clearSelection();
                else if (listener != null)
                    listener.onProductDeselected(pr);
            }
        }

        @Override
        public void onClick(View v) {
            // Toggling the box runs onCheckedChanged, so tapping the card and tapping the box take
            // the same path; only enabled products get this click listener.
            checkBoxPay.setChecked(!checkBoxPay.isChecked());
        }
    }

}
