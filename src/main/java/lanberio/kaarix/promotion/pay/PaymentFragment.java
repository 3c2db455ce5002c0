/*
 * Shows one step of a payment flow, chosen by the STEP argument: a preview of invoice items with
 * optional ad add-ons, a WebView that connects to the bank, or a result page. From the preview,
 * the pay button either hands the checked add-on codes to a PaymentSelectionListener or builds a
 * PaymentBody for the injected presenter. The presenter answers through the PaymentView callbacks,
 * which either mark an item paid from the wallet or open a new fragment on the returned bank URL.
 * The connecting WebView watches loaded URLs for the success and failure pages and reports them to
 * the host FactureView, which swaps fragments. Store purchases go through BillingHelper, and
 * activity results are routed back to it from here.
 */
package lanberio.kaarix.promotion.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.billing.BillingHelper;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity.ServiceProduct;
import lanberio.kaarix.pojo.FactureItem;
import lanberio.kaarix.pojo.PayObject;
import lanberio.kaarix.pojo.PaymentBody;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.pay.PaymentContract.PaymentPresenter;
import lanberio.kaarix.promotion.pay.PaymentContract.PaymentView;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.NumberFormatTextWatcher;
import lanberio.kaarix.utils.customview.JustifiedWebView;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class PaymentFragment extends Fragment implements View.OnClickListener, PaymentView {
    /**
     * Upper bound for automatic reloads after HTTP errors in the bank WebView. retryCount counts
     * reloads across the whole fragment and is not reset in this class, so once 10 reloads have
     * happened the next HTTP error shows the error page.
     */
    private int maxRetries = 10;
    private int retryCount = 0;
    private Context context;
    /**
     * Request code passed to the store purchase flow; BillingHelper matches results against it in
     * handleActivityResult.
     */
    private static final int GOOGLE_SIGN_IN = 10001;


    @Inject
    PaymentPresenter presenter;

    private FactureView factureView;
    private ArrayList<FactureItem> factureItems;
    /**
     * Current step, read from the arguments in onCreate. It switches to RESULT once a success or
     * failure page is seen, and that blocks the same result from being reported twice.
     */
    private PaymentScreenState state;
    private PaymentResultState resultState;
    /**
     * Payment page address from the presenter; empty unless the fragment was built with
     * newInstanceWithBankUrl.
     */
    private String bankUrl = "";
    /**
     * Compared by isPage against the scheme-less host plus path, so the query string and http
     * versus https make no difference.
     */
    private String successUrl = "pay.example/paymentok.html";
    private String failedUrl = "pay.example/paymentfailed.html";
    private RefreshView refreshView;
    private WebView webView;
    private FactureItemAdapter adapter;
    private TextView sumValue;
    private TextView freePaymentText;
    private Button paymentButton;
    private RecyclerView factureRecycler;
    PaymentSelectionListener selectionListener;
    /**
     * Running sum of the prices of the checked ad options only; invoice item totals come from the
     * adapter.
     */
    private int total = 0;
    /**
     * Codes of the checked ad options. It is null until setupAdsOptions runs, so the selection
     * listener receives null when the ad option block was not shown.
     */
    HashSet<Integer> selectedIds;

    private CheckBox sendPushCheck;
    private CheckBox forceTopListCheck;
    private CheckBox slideShow1Check;
    private CheckBox slideShow2Check;
    private CheckBox slideShow3Check;
    private RelativeLayout adsOptionLayout;


    /**
     * Decides between one combined request and per-item store purchases in pay. It stays ZARINPAL
     * when no GATEWAY_CODE argument was given.
     */
    private PaymentMethod paymentMethod = PaymentMethod.ZARINPAL;

    /**
     * Builds the preview step; the gateway code is mapped back with PaymentMethod.getByCode in
     * onCreate.
     */
    public static PaymentFragment newInstanceWithFactures(PaymentScreenState step, ArrayList<FactureItem> items, int gateWayCode) {
        PaymentFragment paymentFragment = new PaymentFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("ITEMS", items);
        args.putString("STEP", step.getValue());
        args.putInt("GATEWAY_CODE", gateWayCode);
        paymentFragment.setArguments(args);

        return paymentFragment;
    }

    /**
     * Builds the connecting step. No ITEMS or GATEWAY_CODE are stored, so this instance keeps the
     * default gateway.
     */
    public static PaymentFragment newInstanceWithBankUrl(PaymentScreenState step, String bankUrl) {
        PaymentFragment paymentFragment = new PaymentFragment();

        Bundle args = new Bundle();
        args.putString("BANK_URL", bankUrl);
        args.putString("STEP", step.getValue());
        paymentFragment.setArguments(args);

        return paymentFragment;
    }

    public static PaymentFragment newInstanceWithResult(PaymentScreenState step, PaymentResultState resultState) {
        PaymentFragment paymentFragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString("RESULT", resultState.getValue());
        args.putString("STEP", step.getValue());
        paymentFragment.setArguments(args);
        return paymentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injects the presenter first, because onCreateView calls presenter.attachView and needs
        // it set.
        KaarixApplication.getAppComponent().payInjector(new PaymentModule()).inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each factory writes STEP, and the switch in onCreateView depends on it, so instances
            // are expected to come from one of the factories.
            state = PaymentScreenState.fromValue(getArguments().getString("STEP"));
            if (getArguments().containsKey("GATEWAY_CODE")) {
                paymentMethod = PaymentMethod.getByCode(getArguments().getInt("GATEWAY_CODE"));
            }
            if (getArguments().containsKey("BANK_URL")) {
                bankUrl = getArguments().getString("BANK_URL");
            }
            if (getArguments().containsKey("ITEMS")) {
                factureItems = getArguments().getParcelableArrayList("ITEMS");
            }
            if (getArguments().containsKey("RESULT")) {
                resultState = PaymentResultState.fromValue(getArguments().getString("RESULT"));
            }

        }
    }

    @Override
    public void showBankPage() {
        // Uses freePaymentText, which is only bound when the preview was opened from AdsActivity.
        sumValue.setVisibility(View.GONE);
        freePaymentText.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (factureView != null) {
            // Tells the host which step is shown each time the view is built.
            factureView.showState(state);
        }

        presenter.attachView(this);
        View v = null;
        // One icon is shared by the pay button and the success title.
        int drawableColor = R.drawable.ic_verified_protection;
        switch (state) {
            case FACTURE_PREVIEW:
                v = inflater.inflate(R.layout.payment_fragment_facture_preview, container, false);
                refreshView = v.findViewById(R.id.refreshView);
                paymentButton = v.findViewById(R.id.btnPayment);
                paymentButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        android.support.v7.content.res.AppCompatResources.getDrawable(context, drawableColor), null);
                sumValue = v.findViewById(R.id.tvSumValue);
                factureRecycler = v.findViewById(R.id.rvFacture);
                // Reformats the shown number with a currency suffix whenever the text changes.
                sumValue.addTextChangedListener(new NumberFormatTextWatcher(sumValue).setSuffix("تومان"));
                setupFactureList();
                // Initial total from the adapter; toggleService later replaces it with the option
                // total.
                sumValue.setText(String.valueOf(adapter.getTotal()));

                // The ad add-on options appear only when the list is non-empty and its first item
                // was created from AdsActivity.
                if (factureItems != null && factureItems.size() > 0 && factureItems.get(0).initFactureFrom.equals("AdsActivity")) {
                    adsOptionLayout = v.findViewById(R.id.rlAdsOption);
                    sendPushCheck = v.findViewById(R.id.checkboxPush);
                    forceTopListCheck = v.findViewById(R.id.checkboxForcTopList);
                    slideShow1Check = v.findViewById(R.id.checkboxSlideShow1);
                    slideShow2Check = v.findViewById(R.id.checkboxSlideShow2);
                    slideShow3Check = v.findViewById(R.id.checkboxSlideShow3);
                    freePaymentText = v.findViewById(R.id.tvFreePayment);

                    setupAdsOptions();
                    presenter.loadFactures();
                }

                paymentButton.setOnClickListener(this);
                break;
            case CONNECTING_TO_BANK:
                v = inflater.inflate(R.layout.payment_fragment_connecting_to_bank, container, false);
                webView = v.findViewById(R.id.paymentWebView);
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Any failed resource load, not only the main page, swaps in the local
                        // error page and moves the host to ERROR.
                        view.loadUrl("file:///android_asset/pay_connecting_error.html");

                        if (factureView != null) {
                            factureView.showState(PaymentScreenState.ERROR);
                        }
                    }

                    @Override
                    public void onReceivedHttpError(
                            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            Logger.info("WebView", "onReceivedHttpError: " + errorResponse.getStatusCode());
                        // retry a limited number of times before showing the error page
                        if (retryCount < maxRetries) {
                            // Example: while retryCount is 0 through 9 the page reloads and the
                            // count rises. When the count reaches 10, the next error loads the
                            // error page instead.
                            webView.reload();
                            retryCount = retryCount + 1;
                        } else {
                            view.loadUrl("file:///android_asset/pay_connecting_error.html");
                            if (factureView != null) {
                                factureView.showState(PaymentScreenState.ERROR);
                            }
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        Logger.info("WebView", "onReceivedSslError: " + error.toString());
                        // SSL errors are logged, and the local error page is loaded in place of
                        // the page.
                        view.loadUrl("file:///android_asset/pay_connecting_error.html");
                        if (factureView != null) {
                            factureView.showState(PaymentScreenState.ERROR);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("UrlLoading", url);
                        // The RESULT check stops a double report, since both this method and
                        // onPageFinished can see the same success or failure URL.
                        if (isPage(url, successUrl) && state != PaymentScreenState.RESULT) {
                            state = PaymentScreenState.RESULT;
                            if (factureView != null) {
                                factureView.onPaymentResult(PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS);
                            }
                        } else if (isPage(url, failedUrl) && state != PaymentScreenState.RESULT) {
                            state = PaymentScreenState.RESULT;
                            if (factureView != null) {
                                factureView.onPaymentResult(PaymentResultState.PAYMENT_RESULT_STATE_FAILED);
                            }
                        } else if (url.equals("http://cancel/")) {
                            if (factureView != null) {
                                factureView.returnToPreview();
                            }
                        } else {
                            // Other URLs load in this same WebView. Returning true keeps the
                            // WebView from loading them a second time.
                            view.loadUrl(url);
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Catches success or failure pages that did not pass through
                        // shouldOverrideUrlLoading, such as pages loaded directly with loadUrl.
                        if (isPage(url, successUrl) && state != PaymentScreenState.RESULT) {
                            state = PaymentScreenState.RESULT;
                            if (factureView != null) {
                                factureView.onPaymentResult(PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS);
                            }
                        } else if (isPage(url, failedUrl) && state != PaymentScreenState.RESULT) {
                            state = PaymentScreenState.RESULT;
                            if (factureView != null) {
                                factureView.onPaymentResult(PaymentResultState.PAYMENT_RESULT_STATE_FAILED);
                            }
                        } else if (url.equals("file:///android_asset/pay_connecting.html")) {
                            if (factureView != null) {
                                factureView.showState(PaymentScreenState.CONNECTING_TO_BANK);
                            }
                            // If bankUrl is already a success or failure page, loading it here
                            // lets the branches above report the result.
                            if (isPage(bankUrl, failedUrl) || isPage(bankUrl, successUrl)) {
                                view.loadUrl(bankUrl);
                            } else {
                                // open the bank page in an external browser after a short delay
                                new Handler().postDelayed(() -> {
                                    if (factureView != null) {
                                        factureView.showState(PaymentScreenState.BANK_PAGE);
                                    }
                                    try {
                                        PaymentFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bankUrl)));
                                    } catch (Exception e) {
                                        Logger.info("PaymentFragment", "" + e.getMessage());
                                    }
                                }, 3000);
                            }
                        }
                    }
                });
                // Start with the local connecting page; its onPageFinished callback drives the
                // steps above.
                webView.loadUrl("file:///android_asset/pay_connecting.html");
                break;
            case RESULT:
                // resultState must have been set through newInstanceWithResult for this step.
                Log.e("RESULT", "onCreateView: ResultState = " + resultState.getValue());
                v = inflater.inflate(R.layout.payment_fragment_result, container, false);
                Button title = v.findViewById(R.id.tvResultTitle);
                JustifiedWebView content = v.findViewById(R.id.webViewResultContent);
                content.setBackgroundColor(Color.TRANSPARENT);

                // A success result gets the verified icon, the green background and the success
                // strings. Any other result gets the error icon, colour and strings.
                title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        android.support.v7.content.res.AppCompatResources.getDrawable(context, resultState == PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS ?
                                drawableColor : R.drawable.ic_error), null);

                title.setBackgroundColor(resultState == PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS ?
                        context.getResources().getColor(R.color.colorGreen) : context.getResources().getColor(R.color.colorError));
                title.setText(resultState == PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS ?
                        context.getResources().getString(R.string.payment_result_success_title) :
                        context.getResources().getString(R.string.payment_result_fail_title));

                content.loadContent(resultState == PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS ?
                        context.getResources().getString(R.string.payment_result_success_content) :
                        context.getResources().getString(R.string.payment_result_fail_content));
                break;
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for drawables, resources, toasts, dialogs and billing calls throughout the
        // fragment.
        this.context = context;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onStop() {
        // Detaches the presenter when the fragment stops; attachView runs again when the view is
        // rebuilt in onCreateView.
        presenter.destroy();
        super.onStop();
    }

    private void setupAdsOptions() {
        adsOptionLayout.setVisibility(View.VISIBLE);

        // Starts a fresh selection each time the options are set up.
        selectedIds = new HashSet<>();

        // Each label is the product title and price followed by the currency suffix.
        sendPushCheck.setText(ServiceProduct.SEND_PUSH_ALL.getTitle() + "  " + ServiceProduct.SEND_PUSH_ALL.getPrice() + " تومان");
        forceTopListCheck.setText(ServiceProduct.FORCE_TOPLIST.getTitle() + "  " + ServiceProduct.FORCE_TOPLIST.getPrice() + " تومان");
        slideShow1Check.setText(ServiceProduct.SLIDESHOW1.getTitle() + "  " + ServiceProduct.SLIDESHOW1.getPrice() + " تومان");
        slideShow2Check.setText(ServiceProduct.SLIDESHOW2.getTitle() + "  " + ServiceProduct.SLIDESHOW2.getPrice() + " تومان");
        slideShow3Check.setText(ServiceProduct.SLIDESHOW3.getTitle() + "  " + ServiceProduct.SLIDESHOW3.getPrice() + " تومان");

        // Each checkbox adds or removes its own product code and price through toggleService.
        sendPushCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleService(ServiceProduct.SEND_PUSH_ALL.getCode(), ServiceProduct.SEND_PUSH_ALL.getPrice(), isChecked);
        });
        forceTopListCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleService(ServiceProduct.FORCE_TOPLIST.getCode(), ServiceProduct.FORCE_TOPLIST.getPrice(), isChecked);
        });
        slideShow1Check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleService(ServiceProduct.SLIDESHOW1.getCode(), ServiceProduct.SLIDESHOW1.getPrice(), isChecked);
        });
        slideShow2Check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleService(ServiceProduct.SLIDESHOW2.getCode(), ServiceProduct.SLIDESHOW2.getPrice(), isChecked);
        });
        slideShow3Check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleService(ServiceProduct.SLIDESHOW3.getCode(), ServiceProduct.SLIDESHOW3.getPrice(), isChecked);
        });

    }


    /**
     * Example: checking two options priced 1000 and 2000 gives a total of 3000. Unchecking the
     * first leaves 2000 and removes its code. The sum field then shows only this option total.
     */
    private void toggleService(Integer code, int price, boolean isChecked) {
        if (isChecked) {
            selectedIds.add(code);
            total = total + price;
        } else {
            total = total - price;
            selectedIds.remove(code);
        }
        sumValue.setText(String.valueOf(total));
    }

    private void setupFactureList() {
        // Bottom padding of 186 raw pixels, with clipToPadding off, lets the last rows scroll into
        // the padded area.
        factureRecycler.setLayoutManager(new LinearLayoutManager(context));
        factureRecycler.setHasFixedSize(true);
        factureRecycler.setPadding(0, (int) context.getResources().getDimension(R.dimen._10sdp), 0, 186);
        factureRecycler.setClipToPadding(false);
        adapter = new FactureItemAdapter(context, factureItems);
        factureRecycler.setAdapter(adapter);
    }

    private static boolean isPage(String url, String page) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        return page.equals(host.toLowerCase(java.util.Locale.ROOT) + path);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the button is disabled and the checked codes go to the listener;
        // onPaymentFinished enables it again. Without a listener, the invoice items are paid
        // directly.
        if (v.getId() == R.id.btnPayment) {
            if (selectionListener != null) {
                paymentButton.setEnabled(false);
                selectionListener.onPaymentSelected(selectedIds);
            } else {
                pay("");
            }
        }
    }

    /**
     * Builds one request for all the given items plus an optional ads id. The gateway code sent
     * here is ZARINPAL whatever paymentMethod holds.
     */
    private void payFactures(String adsId, FactureItem... items) {
        PaymentBody body = new PaymentBody();
        body.paymentMethod = PaymentMethod.ZARINPAL.getCode();
        body.adsId = adsId;
        // When called with only an adsId, items is an empty array and the body carries no
        // services.
        if (items != null) {
            for (FactureItem item : items) {
                PayObject po = new PayObject();
                po.setCode(item.getCode());
                body.addService(po);
                // Only WALLET and DONATE items also add their value as a price; other products are
                // sent by code alone.
                if (Product.ProductType.getByCods(item.getCode()) == Product.ProductType.WALLET || Product.ProductType.getByCods(item.getCode()) == Product.ProductType.DONATE) {
                    body.addPrice(item.getValue());
                }
            }
        }
        presenter.submitPayment(body);
    }

    /**
     * Request for a single service, with neither payment method nor ads id set; pay uses it for
     * one store purchase at a time.
     */
    private void payItem(FactureItem item) {
        PaymentBody body = new PaymentBody();
        PayObject po = new PayObject();
        po.setCode(item.getCode());
        body.addService(po);
        presenter.submitPayment(body);
    }

    /**
     * Set once the per-item warning has been shown, so later pay calls go straight to the next
     * unpaid item.
     */
    private boolean billingWarningShown = false;

    /**
     * An empty adsId pays the invoice items, and factureItems must then be non-empty because its
     * first item decides the route. Any other adsId sends a request for the ads id only.
     */
    public void pay(String adsId) {
        if (adsId.equals("")) {
            // normal payment
            if (!Product.ProductType.getByCods(factureItems.get(0).getCode()).isInAppBilling() || paymentMethod == PaymentMethod.ZARINPAL) {
                payFactures(null, factureItems.toArray(new FactureItem[0]));
            } else {
                // singular payment at a time
                if (billingWarningShown || factureItems.size() <= 1) {
                    for (FactureItem item : factureItems) {
                        if (!item.isPaymented()) {
                            payItem(item);
                            break;
                        }
                    }
                } else {
                    billingWarningShown = true;
                    String storeName = "googlePlay".equals("myket") ? "مایکت" : "کافه بازار";
                    String warningText = "به علت محدودیت در پرداخت درون برنامه ای مارکت، هر آیتم جداگانه پرداخت خواهد شد. لذا پس از اتمام پرداخت اول، پرداخت بعدی را ادامه دهید.";
                    warningText = warningText.replace("مارکت", storeName);

                    // The dialog cannot be cancelled; confirming it pays the first unpaid item.
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage(warningText)
                            .setPositiveButton("باشه", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                for (FactureItem item : factureItems) {
                                    if (!item.isPaymented()) {
                                        payItem(item);
                                        break;
                                    }
                                }
                            }).setCancelable(false).show();
                }
            }
        } else {
            payFactures(adsId);
        }
    }

    /**
     * Host that receives step changes and results. Each use of it in this class is null-checked.
     */
    public PaymentFragment setFactureView(FactureView factureView) {
        this.factureView = factureView;
        return this;
    }

    @Override
    public void hideLoading() {
        // refreshView is only bound in the preview step.
        refreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress() {
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        refreshView.setVisibility(View.INVISIBLE);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPaymentResult(int productId, String paymentUrl, Long walletBalance) {
        // The wallet balance is forwarded whenever the server returns one.
        if (factureView != null && walletBalance != null) {
            factureView.onWalletChanged(walletBalance);
        }

        // With a non-ZARINPAL gateway, a paymentok.html URL means the item was paid from the
        // wallet, so it is marked paid in place and the total refreshed. Otherwise a new
        // connecting-to-bank fragment opens on the URL.
        if (paymentMethod != PaymentMethod.ZARINPAL && paymentUrl.contains("paymentok.html")) {
            Toast.makeText(context, "خرید با موفقیت انجام و مبلغ از کیف پول شما کسر شد.", Toast.LENGTH_SHORT).show();
            adapter.markItemPaid(productId);
            sumValue.setText(String.valueOf(adapter.getTotal()));
        } else if (factureView != null) {
            factureView.asFactureView().showFragment(newInstanceWithBankUrl(PaymentScreenState.CONNECTING_TO_BANK, paymentUrl), PaymentScreenState.CONNECTING_TO_BANK.getValue());
        }
    }

    /**
     * Called by the host after the add-on step. On success the adsId is paid through pay;
     * otherwise the adsId itself is shown as the error text.
     */
    public void onPaymentFinished(String adsId, boolean isSuccess) {
        paymentButton.setEnabled(true);
        if (isSuccess && adsId != null) {
            pay(adsId);
        } else {
            showError(adsId);
        }
    }

    public PaymentFragment setSelectionListener(PaymentSelectionListener paymentSelectionListener) {
        selectionListener = paymentSelectionListener;
        return this;
    }

    //*******************IAB CODE ********************/
    @Override
    public void onDestroy() {
        // Releases the billing connection along with the fragment.
        BillingHelper.release(context);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @javax.annotation.Nullable Intent data) {
        Logger.info("PaymentFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Without a billing helper the result is dropped rather than passed to super.
        if (BillingHelper.getInstance() == null) return;

        // Pass on the activity result to the helper for handling
        if (!BillingHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on to the fragment
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.info("PaymentFragment", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void showError(int productId, String paymentToken) {
        // Starts a store purchase: connect, launch the purchase flow for productId with the given
        // token, and consume the purchase on success.
        BillingHelper.connect(context, new BillingHelper.BillingCallback() {
            @Override
            public void onHelperReady(BillingHelper helper) {
                if (helper.isReady()) {
                    helper.dispose();
                }

                helper.launchPurchaseFlow(context, PaymentFragment.this, String.valueOf(productId), PaymentFragment.GOOGLE_SIGN_IN,
                        (result, purchase) -> {
                            if (result.isSuccess()) {
                                Logger.info("PaymentFragment", "PurchaseFlow: " + purchase.toString());
                                helper.consumePurchase(context, purchase, (purchase1, result1) -> {
                                    Logger.info("PaymentFragment", "consumeAsync: " + result1.toString());
                                    if (result1.isSuccess()) {
                                        // Only after consumption succeeds is the purchase sent to
                                        // the presenter and the row marked paid; the product id
                                        // string is parsed as an integer.
                                        presenter.startPayment(purchase1.getRequestCode(), purchase1.getPurchaseToken(),
                                                purchase1.getOrderId(), purchase1.getPaymentMethod());
                                        adapter.markItemPaid(Integer.valueOf(purchase1.getProductId()));
                                    }
                                });
                            }
                        }, paymentToken);
            }

            @Override
            public void onMissingStore(PaymentMethod method) {
                // Asks the user to install the missing store.
                AppUtils.showToast(context, method == PaymentMethod.MYKET ?
                        "لطفا ابتدا مایکت را نصب کنید." : "لطفا ابتدا بازار را نصب کنید.");
            }
        });
    }

    @Override
    public void showMessage(String message) {
        // Refreshes the sum from the adapter before the toast. requireActivity throws if the
        // fragment is no longer attached.
        sumValue.setText(String.valueOf(adapter.getTotal()));
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
