/*
 * Shows the income screen: counts of people for each status, the total payable and paid amounts,
 * and the avatar. From here the user can request a payout or open a funding web page. onCreate
 * injects first, then binds the views, then attaches itself to the presenter before loadIncome.
 * This order matters because the presenter calls back through the attached view at once. The
 * presenter drives the screen through View2: showLoading, then showIncome (which asks for the
 * avatar) or showError. A billing request answers through showMessage, which reloads the income.
 * Pending requests are cancelled in onStop and in onDestroy.
 */
package lanberio.kaarix.features.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.ReagentPayableMoney;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.text.MessageFormat;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class IncomeActivity extends BaseActivity implements IncomeContract.View2 {

    @Inject
    Picasso picasso;
    @Inject
    IncomePresenter presenter;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvEntered)
    TextView tvEntered;
    @BindView(R.id.tvJobRegistered)
    TextView tvJobRegistered;
    @BindView(R.id.tvApproved)
    TextView tvApproved;
    @BindView(R.id.tvExited)
    TextView tvExited;
    @BindView(R.id.tvTotalIncome)
    TextView tvTotalIncome;
    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.layoutContent)
    ConstraintLayout layoutContent;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter and picasso stay null until this call, so it must run before anything uses
        // them.
        KaarixApplication.getAppComponent().incomeInjector(new IncomeModule()).inject(this);
        setContentView(R.layout.activity_income_introduction);
        ButterKnife.bind(this);
        // loadIncome calls the bound view straight away, so attachView has to come first.
        presenter.attachView(this);
        initToolbar();
        presenter.loadIncome();
    }

    void initToolbar() {
        tvTitleToolbar.setText(R.string.income_activity_title);
    }

    @OnClick(R.id.imgBackToolbar)
    public void onImgBackToolbarClicked() {
        finish();
    }

    @OnClick(R.id.btnFinance)
    public void onBtnFinanceClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // These extra keys must match the ones WebViewActivity.onCreate reads. The funding page
        // opens there with a fixed URL.
        intent.putExtra("HTML_DATA_KEY", "https://app.example/funding");
        intent.putExtra("TITLE_DATA_KEY", getString(R.string.general_text_finance_in_kaarix));
        startActivity(intent);
    }

    @OnClick(R.id.btnBilling)
    public void onBtnBillingClick() {
        // No loading state is shown here; the result arrives later through showMessage or
        // showError.
        presenter.requestBilling();
    }

    @Override
    public void showLoading() {
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showError(final String message) {
        tvDescription.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.VISIBLE);
        hideLoading();
        AppUtils.showToast(this, message.isEmpty() ? getResources().getString(R.string.generalErrorBody) : message);
    }

    @Override
    public void showIncome(ReagentPayableMoney money) {
        tvDescription.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.VISIBLE);
        lLoading.setState(LoadingLayout.STATE_CONTENT);
        // The avatar loads only after income data arrives, never on its own.
        presenter.loadAvatar();
        // Each count line combines a field with its cleared counterpart, adds the unit word after
        // it, and converts the digits with AppUtils.toPersianDigits.
        tvEntered.setText(AppUtils.toPersianDigits(MessageFormat.format("{0} {1}", money.registerStatus1Not2 + money.clearedRegisterStatus1Not2, "نفر")));
        tvExited.setText(AppUtils.toPersianDigits(MessageFormat.format("{0} {1}",money.totalDeActiveCount+money.clearedTotalDeActiveCount, "نفر")));
        tvJobRegistered.setText(AppUtils.toPersianDigits(MessageFormat.format("{0} {1}",money.registerStatus23Not4+money.clearedRegisterStatus23Not4, "نفر")));
        tvApproved.setText(AppUtils.toPersianDigits(MessageFormat.format("{0} {1}", money.registerStatus234 + money.clearedRegisterStatus234, "نفر")));
        // Both amount lines have a leading space: a label from resources, then the amount, then
        // the currency word.
        tvTotalIncome.setText(AppUtils.toPersianDigits(MessageFormat.format(" {0} {1} {2}", getString(R.string.your_total_income), money.finalPayable, "تومان")));
        tvPayment.setText(AppUtils.toPersianDigits(MessageFormat.format(" {0} {1} {2}", getString(R.string.your_payment), money.clearedMoney, "تومان")));
    }

    @Override
    public void showAvatar(String imgUrl) {
        // No avatar is stored as "" (Picasso refuses an empty path); null shows the placeholder.
        picasso.load(imgUrl.isEmpty() ? null : imgUrl)
                .placeholder(R.drawable.img_account)
                .into(imgAvatar);
    }

    @Override
    public void showMessage(String message) {
        // After a billing request, the server's message is shown and the income is loaded again,
        // so the figures reflect the request.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        presenter.loadIncome();
    }

    @Override
    public void refresh() {
        // Opens the login screen with "TOKEN_EXPIRE" set to true. This activity is not finished,
        // so it stays below the login screen.
        Intent loginIntent = new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true);
        startActivity(loginIntent);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        // The presenter is also cleared in onStop, so a request still running when the screen goes
        // to the background is dropped. destroy clears rather than closes, so later requests still
        // work.
        presenter.destroy();
        super.onStop();
    }
}
