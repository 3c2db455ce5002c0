/*
 * Lists purchasable products, lets the user pick them and shows a running total before opening an
 * invoice dialog. onCreate injects the presenter, attaches this view and asks it to load products
 * and the wallet. The presenter answers through the View2 callbacks, and showProducts builds the
 * list adapter with this activity as its selection listener. Each selection adds a FactureItem and
 * its price to totalSum, each deselection removes the matching item, and the collected items feed
 * FactureDialog. setServiceCode must be called before showProducts, because showProducts reads
 * serviceCode.
 */
package lanberio.kaarix.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.pojo.FactureItem;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.pay.FactureDialog;
import lanberio.kaarix.promotion.pay.PaymentCallback;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.NumberFormatTextWatcher;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class PromotionActivity extends BaseActivity implements ProductSelectionListener, PromotionContract.View2, PaymentCallback {

    private final String tag = "PromotionActivity";
    @BindView(R.id.rvGeneral)
    RecyclerView rvPromotion;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rlShop)
    RelativeLayout rlShop;
    @BindView(R.id.btnShowFacture)
    Button btnShowFacture;
    @BindView(R.id.tvSumValue)
    TextView tvSumValue;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;
    @BindView(R.id.lLoading)
    LoadingLayout loadinglayout;
    @Inject
    PromotionContract.Presenter presenter;
    private Product.ProductType productType;
    private ProductAdapter adapter;
    private ArrayList<FactureItem> factureItems = new ArrayList<>();
    /**
     * Sum of the prices in factureItems, kept in step by onProductSelected and
     * onProductDeselected.
     */
    private int totalSum = 0;
    private String serviceCode;
    /**
     * Set through setFlag; when true, showProducts always passes true to groupByCode.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter calls below, because attachView and the load
        // calls use the injected presenter.
        KaarixApplication.getAppComponent().promotionInjector(new PromotionModule()).injectPromotion(this);
        setContentView(R.layout.promotion_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        swipeRefresh.setEnabled(false);

        setupToolbar();
        presenter.attachView(this);
        setupRecyclerView();
        presenter.loadProducts();
        presenter.loadWallet();
        // Passes whether the package named here is installed. The error retry listener in
        // showError repeats this same call.
        presenter.setGrouping(AppUtils.isPackageInstalled("lanberio.kaarix", getPackageManager()));
        // The optional product type extra picks which product showProducts preselects and scrolls
        // to; without the extra, productType stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PRODUCT_TYPE_ID_ARG"))
            productType = Product.ProductType.getById(getIntent().getExtras().getInt("PRODUCT_TYPE_ID_ARG"));
        // The watcher reformats tvSumValue on every text change and adds the suffix, so the
        // running totals set later also pass through it.
        tvSumValue.addTextChangedListener(new NumberFormatTextWatcher(tvSumValue).setSuffix("تومان"));
        tvSumValue.setText("");
    }

    private void setupRecyclerView() {
        rvPromotion.setLayoutManager(new LinearLayoutManager(this));
        rvPromotion.setHasFixedSize(true);
        // Bottom padding with clipToPadding off lets the last rows scroll up past the padded strip
        // instead of being cut at it.
        rvPromotion.setPadding(0, 0, 0, 186);
        rvPromotion.setClipToPadding(false);
    }


    @OnClick(R.id.imgBackToolbar)
    public void onImgBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity when it is not already active, so backing out of this screen lands
        // on the main screen.
        if (!MainActivity.isActive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("لیست خدمـات");
    }

    @OnClick(R.id.btnShowFacture)
    public void btnRegisterPaymentClicked() {
        // The dialog needs at least one item. The payment method code comes from the adapter, so
        // this relies on showProducts having built it.
        if (!factureItems.isEmpty()) {
            FactureDialog.newInstance(factureItems, adapter.getPaymentMethod().getCode(), this).show(getSupportFragmentManager(), "");
        } else
            Toast.makeText(this, "لطـفا یک مورد را انتـخـاب کـنـیـد", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void showContent() {
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showError(String errorMessage) {

        // Hides the shop bar and shows the error state. Retrying from that state repeats only
        // setGrouping, not loadProducts or loadWallet.
        rlShop.setVisibility(View.INVISIBLE);
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showError(getApplicationContext().getResources().getString(R.string.generalErrorTitle), getApplicationContext().getResources().getString(R.string.generalErrorBody), android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
        loadinglayout.setListener(() -> presenter.setGrouping(AppUtils.isPackageInstalled("lanberio.kaarix", getPackageManager())));

    }

    @Override
    public void showMessage(String gravity) {
        Toast toast = Toast.makeText(this, "" + gravity, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showProducts(long wallet, List<Product> promotions, PaymentMethod paymentMethod) {
        rlShop.setVisibility(View.VISIBLE);
        int scrollPosition = 0;
        // The second argument is true unless serviceCode contains both 2 and 3, contains none of
        // B, 9 or 0, and flag is false. Example: "23" and "234" give false; "2" gives true because
        // 3 is missing; "239" gives true because of the 9.
        promotions = Product.groupByCode(promotions, !serviceCode.contains("2") || !serviceCode.contains("3") || serviceCode.contains("B") || serviceCode.contains("9") || serviceCode.contains("0") || flag);
        // Preselects only the first product whose type equals productType and keeps its index for
        // scrolling; with no match, the list starts at the top.
        for (Product p : promotions)
            if (p.getType() == productType) {
                p.isSelected = true;
                scrollPosition = promotions.indexOf(p);
                break;
            }
        // Each call builds a fresh adapter, replacing the previous one and its state.
        adapter = new ProductAdapter(this, promotions, wallet).setPaymentMethod(paymentMethod).setListener(this);
        rvPromotion.setAdapter(adapter);
        rvPromotion.scrollToPosition(scrollPosition);
    }

    @Override
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    @Override
    public void onProductSelected(Product product) {
        factureItems.add(new FactureItem(product.code, product.price, product.title));
        totalSum += product.price;
        tvSumValue.setText(AppUtils.toPersianDigits(String.valueOf(totalSum)));
    }

    @Override
    public boolean onProductDeselected(Product product) {
        Iterator<FactureItem> iterator = factureItems.iterator();
        while (iterator.hasNext()) {
            FactureItem item = iterator.next();
            if (item.getCode() == product.code) {
                totalSum -= item.getValue();
                tvSumValue.setText(AppUtils.toPersianDigits(String.valueOf(totalSum)));
                iterator.remove();
                break;
            }
        }
        for (FactureItem item : factureItems)
            if (!Product.ProductType.getByCods(item.getCode()).isInAppBilling()) {
                Logger.info(tag, "onDeSelectedProduct:  => true");
                return true;
            }
        Logger.info(tag, "onDeSelectedProduct:  => false");
        return false;
    }

    @Override
    public void onPaymentTypeSelected(String type) {
        presenter.requestPayment(type);
    }

    @Override
    public void onPaymentSuccess() {

    }

    @Override
    public void onPaymentFailure() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Relies on showProducts having already created adapter, which receives the new wallet value.
     */
    @Override
    public void onWalletUpdated(long wallet) {
        Logger.info(tag, "onWalletChanged: " + wallet);
        adapter.setWallet2(wallet);
    }

    @Override
    public void showWalletCredited(String message) {
        Toast toast = Toast.makeText(this, "مبلغ ستاره کارت به کیـف پول شما اضافه شـد.", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
