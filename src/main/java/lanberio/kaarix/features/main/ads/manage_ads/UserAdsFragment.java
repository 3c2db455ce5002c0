/*
 * Fragment that shows a list of ads fetched through the presenter and lets the user edit, view,
 * share or toggle each one. onCreateView injects the presenter, binds the views, attaches itself
 * and asks for the ads. The presenter answers through the AdsContract.View2 callbacks, and showAds
 * builds a new adapter over the received list. Row actions arrive through AdsManagerListener:
 * edit, view and share open activities, while a status toggle goes to presenter.setAdActive, and
 * onAdActiveChanged writes a confirmed status into the adapter. The host context must implement
 * AdsRefreshable, which is told to refresh after an edit finishes with RESULT_OK.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.AdsContract;
import lanberio.kaarix.features.main.ads.AdsModule;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.worker.resume.AdsWorkerListActivity;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UserAdsFragment
    extends Fragment
    implements AdsContract.View2, AdsManagerListener, AdsMarker {
  @BindView(R.id.rvGeneral) RecyclerView rvAds;
  @BindView(R.id.lLoading) LoadingLayout loadinglayout;
  @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;
  /**
   * Set by the inject call in onCreateView; it is null before that, so no presenter call may come
   * earlier.
   */
  @Inject
  AdsContract.Presenter presenter;
  private Context context;
  /**
   * The host cast in onAttach; it is used only to request a refresh after a successful edit.
   */
  private AdsRefreshable connector;
  /**
   * Null until the first showAds, so onAdActiveChanged needs showAds to have run; showError checks
   * for null.
   */
  private AdapterUserAdsManage adapter;
  /**
   * Notified on every onAttach, so it must be set before attaching or the first attach goes
   * unnoticed.
   */
  private AttachListener listener;

  public interface AttachListener {
    void onAttached();
  }

  public static UserAdsFragment newInstance() {
    return new UserAdsFragment();
  }

  /**
   * Throws when the host does not implement AdsRefreshable, so connector is non-null once
   * attached.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    if (context instanceof AdsRefreshable) {
      connector = (AdsRefreshable) context;
    } else {
      throw new RuntimeException("context is not implement UserAdsManagementConnector");
    }
    if (listener != null) {
      listener.onAttached();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Injection must run first, because the presenter is used below in this method.
    KaarixApplication.getAppComponent().adsInjector(new AdsModule()).inject(this);
    View v = inflater.inflate(R.layout.recycler_include, container, false);
    ButterKnife.bind(this, v);
    // The shared layout's toolbar is hidden, and swipe refresh is disabled below, so pulling the
    // list does not reload it.
    v.findViewById(R.id.toolBar).setVisibility(View.GONE);
    presenter.attachView(this);
    setupRecycler(rvAds);
    presenter.loadHighSalaryAds();
    swipeRefresh.setEnabled(false);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.attachView(this);
    presenter.detachView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.destroy();
  }

  private void setupRecycler(RecyclerView recycler) {
    LinearLayoutManager llm = new LinearLayoutManager(context,
      LinearLayoutManager.VERTICAL,
      false);
    recycler.setLayoutManager(llm);
  }

  @Override
  public void showLoading() {
    loadinglayout.setState(LoadingLayout.STATE_LOADING);
  }

  @Override
  public void hideLoading() {
    loadinglayout.setState(LoadingLayout.STATE_CONTENT);
  }

  @Override
  public void showError(String message) {
    // An empty message shows the full error state with a retry that calls loadHighSalaryAds again.
    // Any other message shows a centered toast with a fixed network-error text instead of the
    // message itself.
    if (message.isEmpty()) {
      loadinglayout.setState(LoadingLayout.STATE_ERROR);
      loadinglayout.showError(context.getResources().getString(R.string.generalErrorTitle),
        context.getResources().getString(R.string.generalErrorBody),
        android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.generalErrorIcon));
      loadinglayout.setListener(() -> {
        presenter.loadHighSalaryAds();
      });
    } else {
      Toast toast = Toast.makeText(context,
        getResources().getString(R.string.error_on_connecting_to_network),
        Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showCity(City city) {

  }

  /**
   * Writes the confirmed status at position into the adapter's list and redraws that row.
   */
  @Override
  public void onAdActiveChanged(boolean b,
      int position) {
    adapter.setActiveByUser(b, position);
  }

  @Override
  public void setRegisterAdsHidden(boolean hidden) {

  }

  /**
   * The first ad is preselected so its button strip shows. The list is handed to the adapter,
   * which keeps it and changes it in place.
   */
  @Override
  public void showAds(ArrayList<Ads> ads) {
    if (ads.size() > 0) {
      ads.get(0).isSelected = true;
    }
    adapter = new AdapterUserAdsManage(ads, this);
    rvAds.setAdapter(adapter);
  }

  @Override
  public void showEmptyMessage(String message) {
  }

  @Override
  public void showNoForYouAds() {

  }

  @Override
  public void onDataLoaded() {
  }

  /**
   * Copies the id lists into int arrays on the same Ads object before it goes into the intent. For
   * example, expertIds_arrayList [3, 7] becomes expertIds {3, 7}. A null or empty list leaves its
   * array as it was. Request code 123 is matched in onActivityResult.
   */
  @Override
  public void onEdit(Ads ads) {
    if (ads.expertIds_arrayList != null && ads.expertIds_arrayList.size() > 0) {
      ads.expertIds = new int[ads.expertIds_arrayList.size()];
      for (int i = 0; i<ads.expertIds_arrayList.size(); i++) {
        ads.expertIds[i] = ads.expertIds_arrayList.get(i);
      }
    }
    if (ads.descriptionIds_arrayList != null && ads.descriptionIds_arrayList.size() > 0) {
      ads.descriptionTagIds = new int[ads.descriptionIds_arrayList.size()];
      for (int i = 0; i<ads.descriptionIds_arrayList.size(); i++) {
        ads.descriptionTagIds[i] = ads.descriptionIds_arrayList.get(i);
      }
    }
    Intent intent = new Intent(requireActivity(), RegisterAdsActivity.class);
    intent.putExtra("ARG_ADS_TO_EDIT", ads);
    startActivityForResult(intent, 123);
  }

  /**
   * The ad here is the adapter's copy with its status already flipped. The list item changes only
   * through onAdActiveChanged.
   */
  @Override
  public void onStatusChanged(Ads ads,
      int position) {
    presenter.setAdActive(ads, position, false);
  }

  @Override
  public void onShare(Ads ads) {
    Intent intent = new Intent(getActivity(), AdDetailsActivity.class);
    intent.putExtra("AD_ID", ads.id);
    startActivity(intent);
  }

  /**
   * Only scrolls the list so that position is visible; the list and adapter are left unchanged.
   */
  @Override
  public void removeAt(int position) {
    rvAds.scrollToPosition(position);
  }

  @Override
  public void onView(Ads ads) {
    Intent intent = new Intent(context, AdsWorkerListActivity.class);
    intent.putExtra("Ads", ads);
    startActivity(intent);
  }

  /**
   * Opens the login screen with TOKEN_EXPIRE set, without finishing the current screen.
   */
  @Override
  public void refresh() {
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    intent.putExtra("TOKEN_EXPIRE", true);
    startActivity(intent);
  }

  public void setListener(AttachListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityResult(int requestCode,
      int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the edit request (code 123) finishing with RESULT_OK asks the host to reload; a
    // cancelled edit changes nothing here.
    if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
      connector.refresh3();
    }
  }
}
