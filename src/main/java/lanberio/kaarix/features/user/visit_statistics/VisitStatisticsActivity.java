/*
 * Screen that shows a user's follower count and a bar chart of daily visits, with buttons that
 * lead to promotion and job management screens. onCreate injects the presenter, binds the views,
 * attaches the presenter and asks it to load statistics; the presenter answers through the
 * VisitStatisticsView methods, which switch the LoadingLayout between loading, content and error
 * and either chart the report rows or draw random sample bars under an overlay text. The presenter
 * is released in onDestroy.
 */
package lanberio.kaarix.features.user.visit_statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.pojo.StatisticsVisitBody;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class VisitStatisticsActivity extends BaseActivity implements VisitStatisticsContract.VisitStatisticsView {

    /**
     * Filled by the Dagger inject call in onCreate, which must happen before attachView uses it.
     */
    @Inject
    VisitStatisticsContract.VisitStatisticsPresenter presenter;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tvFollowerCount)
    TextView tvFollowerCount;
    @BindView(R.id.tvFake)
    TextView tvFake;
    @BindView(R.id.chartBarView)
    ChartBarView chartBarView;
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;
    @BindView(R.id.cvIncreaseVisit)
    CardView cvIncreaseVisit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is sent to Crashlytics and swallowed, so the activity stays
        // open with whatever steps finished before it.
        try {
            super.onCreate(savedInstanceState);
            KaarixApplication.getAppComponent().visitStatisticsInjector(new VisitStatisticsModule()).inject(this);
            setContentView(R.layout.visit_statistics_activity);
            // Fills the @BindView fields and the back-button click; it must follow setContentView,
            // and setSupportActionBar and setupToolbar depend on the fields it sets.
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);

            presenter.attachView(this);

            setupToolbar();
            // Loading starts before the buttons get listeners; results come back through the view
            // methods below.
            presenter.loadStatistics("");
            setupButtons();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void setupButtons() {
        // The discount and portfolio license buttons open the same management screen; the product
        // buttons below go through openPromotion with a product type id.
        findViewById(R.id.btnDiscount).setOnClickListener(v -> {

            startActivity(new Intent(VisitStatisticsActivity.this, ManagementUserJobActivity.class));

        });
        findViewById(R.id.btnPortFolioLicense).setOnClickListener(v -> {

            startActivity(new Intent(VisitStatisticsActivity.this, ManagementUserJobActivity.class));

        });

        findViewById(R.id.btnTopList).setOnClickListener(v -> {

            openPromotion(Product.ProductType.TOP_LIST.getId());

        });

        findViewById(R.id.btnSpecialUser).setOnClickListener(v -> {

            openPromotion(Product.ProductType.SPECIAL.getId());

        });

        findViewById(R.id.btnIncreaseStar).setOnClickListener(v -> {

            openPromotion(Product.ProductType.FIVE_STAR.getId());

        });

        findViewById(R.id.btnIncreaseSkills).setOnClickListener(v -> {

            openPromotion(Product.ProductType.SKILL.getId());

        });

        findViewById(R.id.btnIncreaseLocations).setOnClickListener(v -> {

            openPromotion(Product.ProductType.LOCATION.getId());

        });

        findViewById(R.id.btnVerifyUser).setOnClickListener(v -> {

            // The outcome of verification is left to the presenter.
            presenter.verifyUser();

        });

    }

    private void openPromotion(int product) {
        // Sends the product type id as an int extra named PRODUCT_TYPE_ID_ARG.
        startActivity(new Intent(VisitStatisticsActivity.this, PromotionActivity.class)
                .putExtra("PRODUCT_TYPE_ID_ARG", product));
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackToolbarClicked() {
        onBackPressed();
    }

    private void setupToolbar() {
        // getSupportActionBar is set by the setSupportActionBar call in onCreate, which runs
        // first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The action bar's own title and home button are hidden, and the title is shown in the
        // toolbar's TextView.
        tvTitleToolbar.setText("\u0622\u0645\u0640\u0627\u0631 \u0628\u0627\u0632\u062f\u06cc\u062f \u0645\u0634\u062a\u0640\u0631\u06cc\u0627\u0646");
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity first when its static isActive flag is false, so going back lands on
        // the main screen.
        if (!MainActivity.isActive) {
            startActivity(new Intent(VisitStatisticsActivity.this, MainActivity.class));
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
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
        // Shows the general error title, body and icon from resources; errorMessage is not
        // displayed. The retry listener repeats the same load call.
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showError(getApplicationContext().getResources().getString(R.string.generalErrorTitle),
                getApplicationContext().getResources().getString(R.string.generalErrorBody),
                AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
        loadinglayout.setListener(() -> {
            presenter.loadStatistics("");

        });
    }

    /**
     * Builds 11 bars with random counts from 0 to 999, taking entries 0 through 10 of days (14
     * entries) and dates (13 entries), so the loop stays inside both arrays.
     */
    private void loadSampleChart() {
        String[] days = new String[]{"\u0634\u0646\u0628\u0647", "\u06cc\u06a9\u0634\u0646\u0628\u0647", "\u062f\u0648\u0634\u0646\u0628\u0647", "\u0633\u0647 \u0634\u0646\u0628\u0647", "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647", "\u067e\u0646\u062c\u0634\u0646\u0628\u0647", "\u062c\u0645\u0639\u0647", "\u0634\u0646\u0628\u0647", "\u06cc\u06a9\u0634\u0646\u0628\u0647", "\u062f\u0648\u0634\u0646\u0628\u0647", "\u0633\u0647 \u0634\u0646\u0628\u0647", "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647", "\u067e\u0646\u062c\u0634\u0646\u0628\u0647", "\u062c\u0645\u0639\u0647"};
        String[] dates = new String[]{"\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f2", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f3", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f4", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f5", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f6", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f7", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f8", "\u06f9\u06f7/\u06f0\u06f4/\u06f0\u06f9", "\u06f9\u06f7/\u06f0\u06f4/\u06f1\u06f0", "\u06f9\u06f7/\u06f0\u06f4/\u06f1\u06f1", "\u06f9\u06f7/\u06f0\u06f4/\u06f1\u06f2", "\u06f9\u06f7/\u06f0\u06f4/\u06f1\u06f3", "\u06f9\u06f7/\u06f0\u06f4/\u06f1\u06f4"};

        List<ChartBarView.BarData> barData = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            barData.add(new ChartBarView.BarData(new Random().nextInt(1000), days[i], dates[i]));
        }
        chartBarView.setValues(barData);
    }

    @Override
    public void showSampleData() {

        // Shows the overlay text over the chart on a partly transparent white background and hides
        // the increase-visit card, marking the chart as sample data.
        tvFake.setBackgroundColor(Color.parseColor("#aaffffff"));
        tvFake.setVisibility(View.VISIBLE);
        cvIncreaseVisit.setVisibility(View.GONE);
        // The count and a suffix are joined with a newline before their digits are converted.
        tvFollowerCount.setText(AppUtils.toPersianDigits("0" + "\n" + "\u0646\u0641\u0640\u0631"));
        loadSampleChart();
    }

    @Override
    public void showVisitStatistics(StatisticsVisitBody statisticsVisitBody, boolean isApproved) {

        // The increase-visit card is shown only when isApproved is true.
        cvIncreaseVisit.setVisibility(isApproved ? View.VISIBLE : View.GONE);

        tvFollowerCount.setText(AppUtils.toPersianDigits(statisticsVisitBody.followersCount + "\n" + "\u0646\u0641\u0640\u0631"));

        // With report rows the real chart is drawn and the overlay hidden while keeping its space;
        // with none, the random sample chart is shown under the overlay with its text replaced.
        if (statisticsVisitBody.report60Days.size() > 0) {
            showChart(statisticsVisitBody.report60Days);
            tvFake.setVisibility(View.INVISIBLE);

        } else {
            loadSampleChart();
            tvFake.setText("\u0622\u0645\u0640\u0627\u0631 \u0628\u0627\u0632\u062f\u06cc\u062f \u0645\u0634\u062a\u0640\u0631\u06cc\u0627\u0646 \u0634\u0645\u0627 \u062f\u0631 \u062d\u0627\u0644\n\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u0640\u06cc \u0627\u0633\u062a.\n\u062a\u0627 \u0633\u0627\u0639\u0627\u062a\u06cc \u0628\u0639\u062f \u0645\u0646\u062a\u0638\u0631 \u0628\u0627\u0634\u06cc\u0640\u062f.");
            tvFake.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void handleApprovalStatus(boolean isApproved) {
        // Approved users get a short toast; others are sent to RegisterActivity with a
        // USER_PROFILE extra.
        if (isApproved) {
            Toast.makeText(this, "\u0634\u0640\u0645\u0627 \u0642\u0628\u0644\u0627 \u0627\u062d\u0640\u0631\u0627\u0632 \u0647\u0640\u0648\u06cc\u062a \u0634\u062f\u0647 \u0627\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        } else
            startActivity(new Intent(VisitStatisticsActivity.this, RegisterActivity.class)
                    .putExtra("USER_PROFILE", "goJustuserProfileForApprove"));
    }

    private void showChart(ArrayList<StatisticsVisitBody.Report60Days> report60Days) {

        String[] days = new String[report60Days.size()];
        String[] dates = new String[report60Days.size()];
        List<ChartBarView.BarData> barData = new ArrayList<>();
        for (int i = 0; i < report60Days.size(); i++) {
            // Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss plus any trailing part into
            // exactly the 19 characters the pattern below expects; a shorter string throws
            // StringIndexOutOfBoundsException.
            String d = report60Days.get(i).visitDate.replace("T", " ").substring(0, 19);
            // No time zone is set, so the text is read in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(d);
                PersianDate persianDate = new PersianDate(date.getTime());
                days[i] = persianDate.getDayName();
                dates[i] = persianDate.getNumericDate();
                Logger.info("drawChart", "persian = " + persianDate.getFullDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The top label is the day name and the bottom label is characters 2 through 9 of the
            // numeric date, with digits converted.
            barData.add(new ChartBarView.BarData(report60Days.get(i).countVisit, days[i], AppUtils.toPersianDigits(dates[i].substring(2, 10))));
        }
        chartBarView.setValues(barData);
    }

    @Override
    public void refresh() {
        // Opens LoginActivity with TOKEN_EXPIRE set to true without finishing this activity.
        startActivity(new Intent(VisitStatisticsActivity.this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
}
