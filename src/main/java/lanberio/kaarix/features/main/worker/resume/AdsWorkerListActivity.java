/*
 * Screen that lists the people attached to one ad. It reads an Ads parcelable from the intent
 * extra "Ads" and hosts a UsersInfoFragment built with "AdsPeopleList" and the ad's id. The ad's
 * type picks the texts: EVENT hides the send button and uses the event hint and title, and every
 * other type shows the button with the employment texts.
 */
package lanberio.kaarix.features.main.worker.resume;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.features.main.worker.UsersInfoFragment;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;

import job.hamgam.kaarix.R;

public class AdsWorkerListActivity extends BaseActivity {

    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    private FragmentManager fragmentManager;
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_worker_list);
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("Ads") != null) {
            ads = getIntent().getExtras().getParcelable("Ads");
        }

        Logger.info(AdsWorkerListActivity.class.getSimpleName(), "onCreate: Ads => " + ads.toString());
        // Binding must come before setupToolbar and the button and hint updates, because they all
        // use the bound views.
        ButterKnife.bind(this);
        setupToolbar();
        // AdType.getByValue is evaluated separately for the visibility, the button text and the
        // hint, and each compares against EVENT.
        btnSend.setVisibility(AdType.getByValue(ads.adsType) == AdType.EVENT ? View.GONE : View.VISIBLE);
        btnSend.setText(AdType.getByValue(ads.adsType) == AdType.EVENT ? R.string.ads_people_list_btn_send_event_text : R.string.ads_people_list_btn_send_employment_text);
        tvHint.setText(AdType.getByValue(ads.adsType) == AdType.EVENT ? R.string.ads_people_list_event_hint : R.string.ads_people_list_employment_hint);
        fragmentManager = getSupportFragmentManager();
        // replace leaves only this fragment in frameLayout, and the transaction is committed
        // without being added to the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, UsersInfoFragment.newInstance("AdsPeopleList", ads.id))
                .commit();
    }

    private void setupToolbar() {
        setSupportActionBar(toolBar);
        // Hides the up and home icons and the default title, so the custom tvTitleToolbar text is
        // the only title shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText(AdType.getByValue(ads.adsType) == AdType.EVENT ? "لیست افراد شرکت کننده" : "لیست افراد آماده به کار");
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btnSend)
    public void sendMail() {
        // Shows a short toast and makes no other call.
        Toast.makeText(this, "Sending Mail...!", Toast.LENGTH_SHORT).show();
    }
}
