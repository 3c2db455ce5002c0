/*
 * Shows a city's districts and zones as two checkable lists, with a search box that narrows the
 * zone list by title. onCreateView injects the presenter, binds the views and attaches itself to
 * the presenter. Then, 200 ms later, it asks the presenter to load regions for the city id from
 * the arguments. The presenter answers through showRegions, which fills both adapters and keeps
 * the loaded zones in regionList for filtering. Picking a city in CitiesDialog resets both lists
 * and reloads them for that city. City picks and newly checked zones go to the host through
 * DistrictZoneListener.
 */
package lanberio.kaarix.features.district_zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.cities.CitiesDialog;
import lanberio.kaarix.features.cities.OnCitySelectedListener;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.search.RegionAdapter;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.RegionDistrict;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.CityPageParam;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class DistrictZoneFragment extends Fragment implements OnCitySelectedListener<City>, DistrictZoneContract.View {
    /**
     * Set from the arguments in onCreate and compared with equals in onCreateView, so newInstance
     * must have supplied it: "search" hides the help text, "requestMaster" sets it, and any other
     * value leaves the layout's text.
     */
    String type;
    int cityId;
    @Inject
    DistrictZoneContract.Presenter presenter;
    @Inject
    AnalyticsLogger analytics;
    @BindView(R.id.btnSelectCity)
    Button btnSelectCity;
    @BindView(R.id.pbDistrictZone)
    ProgressBar pbDistrictZone;
    @BindView(R.id.tvHelpDistricZone)
    TextView tvHelpDistricZone;
    @BindView(R.id.edtSearchRegionDistrict)
    EditText edtSearchRegionDistrict;
    @BindView(R.id.rvDistrict)
    RecyclerView rvDistrict;
    @BindView(R.id.rlRootDistrictZone)
    RelativeLayout rlRootDistrictZone;
    @BindView(R.id.rvZone)
    RecyclerView rvZone;


    private RegionAdapter districtAdapter, zoneAdapter;
    /**
     * The zones from the last load, kept apart from the zone adapter so filterZones can rebuild
     * the list from them after each edit.
     */
    private List<RegionDistrict> regionList;
    private Activity activity;
    /**
     * Chosen in onAttach and used for city picks and checked zone ids.
     */
    DistrictZoneListener cityListener;


    /**
     * Host callbacks: onCitySelected runs once per city chosen in the dialog, and onZonePicked
     * runs with a zone's id each time a tap leaves that zone checked.
     */
    public interface DistrictZoneListener {
        void onCitySelected(City city);
        void onZonePicked(long zoneId);
    }

    /**
     * The keys "TYPE" and "CITY_ID" must match the ones read back from the bundle in
     * onCreate(Bundle).
     */
    public static DistrictZoneFragment newInstance(String type, int cityId) {
        DistrictZoneFragment fragment = new DistrictZoneFragment();
        Bundle b = new Bundle();
        b.putString("TYPE", type);
        b.putInt("CITY_ID", cityId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            type = args.getString("TYPE");
            cityId = args.getInt("CITY_ID");
        }
    }

    /**
     * Logs the click, then opens CitiesDialog in the child fragment manager with this fragment as
     * its listener, so the choice returns through onCitySelected.
     */
    @OnClick(R.id.btnSelectCity)
    public void btnSelectCity() {
        analytics.logParamEvent(AnalyticsEvent.CITY_BUTTON_CLICK, CityPageParam.Page.setValue("SearchFilterDialog"));
        CitiesDialog.newInstance(0.8f, 0.7f, this).show(getChildFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // presenter and analytics stay null until this line runs, so nothing that uses them may
        // run before onCreateView.
        KaarixApplication.getAppComponent().districtZoneInjector(new DistrictZoneModule()).inject(this);
        View view = inflater.inflate(R.layout.district_zone, container, false);
        ButterKnife.bind(this, view);
        // The presenter keeps only a weak reference to this view and needs it attached before
        // loadRegions runs.
        presenter.attachView(this);
        if (type.equals("search")) {
            tvHelpDistricZone.setText("");
            tvHelpDistricZone.setVisibility(View.GONE);
        } else if (type.equals("requestMaster")) {
            tvHelpDistricZone.setText(R.string.request_master_description_toast);
        }
        setupDistrictList();
        setupZoneList();
        // Starts empty, so text typed before the first load filters nothing and leaves the zone
        // list empty.
        regionList = new ArrayList<>();
        pbDistrictZone.setVisibility(View.VISIBLE);
        // The load runs through a Handler 200 ms after this call; the progress bar shown above
        // stays until showRegions hides it.
        new Handler().postDelayed(() -> {
            presenter.loadRegions(cityId);
        }, 200);

        edtSearchRegionDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from the full regionList, not from the zones currently
                // shown.
                filterZones(s.toString());
            }
        });

        return view;
    }

    /**
     * Replaces the district adapter with a new empty one, so calling this again drops every
     * district shown; a tap toggles the district's check and tells the host nothing.
     */
    private void setupDistrictList() {
        districtAdapter = new RegionAdapter(activity, new ArrayList<>());
        rvDistrict.setLayoutManager(new LinearLayoutManager(activity
                , LinearLayoutManager.VERTICAL, false));
        rvDistrict.setHasFixedSize(false);
        rvDistrict.setNestedScrollingEnabled(true);
        rvDistrict.setAdapter(districtAdapter);
        districtAdapter.setListener((position, item) ->  {
                districtAdapter.toggleChecked(position);
        });
    }


    /**
     * Replaces the zone adapter with a new empty one. A tap shows the title in a short toast and
     * toggles the check, and it reports the id to the host only when item.checked reads true after
     * the toggle.
     */
    private void setupZoneList() {
        zoneAdapter = new RegionAdapter(activity, new ArrayList<>());
        rvZone.setLayoutManager(new LinearLayoutManager(activity
                , LinearLayoutManager.VERTICAL, false));
        rvZone.setHasFixedSize(false);
        rvZone.setNestedScrollingEnabled(true);
        rvZone.setAdapter(zoneAdapter);
        zoneAdapter.setListener((position, item) -> {
            Toast.makeText(activity, ""+item.title, Toast.LENGTH_SHORT).show();
            zoneAdapter.toggleChecked(position);
            if (item.checked) cityListener.onZonePicked(item.id);
        });
    }


    /**
     * Keeps zones whose title contains text, a case-sensitive substring match, so empty text keeps
     * them all. It then rebuilds the zone adapter and adds the matches in load order. Example:
     * titles "A1", "B1", "A2" with text "A" leave "A1" and "A2".
     */
    private void filterZones(String text) {
        ArrayList<RegionDistrict> tempFilteredRegionList = new ArrayList<>();
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).title.contains(text)) {
                tempFilteredRegionList.add(regionList.get(i));
            }
        }
        setupZoneList();
        for (RegionDistrict zone : tempFilteredRegionList) zoneAdapter.addDistrict(zone);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Appends to the current adapters rather than replacing their contents, so callers start from
     * empty adapters, as onCreateView and onCitySelected do. It then stores the zones as
     * regionList and reapplies any search text already typed, before swapping the progress bar for
     * the content.
     */
    @Override
    public void showRegions(ArrayList<RegionDistrict> districts, ArrayList<RegionDistrict> zones) {
        for (RegionDistrict district : districts) {
            districtAdapter.addDistrict(district);
        }
        for (RegionDistrict zone : zones) {
            zoneAdapter.addDistrict(zone);
        }
        regionList = zoneAdapter.getDistricts();
        filterZones(edtSearchRegionDistrict.getText().toString());
        pbDistrictZone.setVisibility(View.GONE);
        rlRootDistrictZone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCitySelected(City city) {
        // Logs the pick with the city's title, shows the title on the button and tells the host
        // before reloading.
        analytics.logParamEvent(AnalyticsEvent.CITY_ITEM_SELECT, CityPageParam.Page.setValue("SearchFilterDialog"), CityPageParam.CityName.setValue(city.title));
        btnSelectCity.setText(city.title);
        cityListener.onCitySelected(city);
        // The lists then show the picked city's districts and zones.
        setupDistrictList();
        setupZoneList();
        // Unlike the first load in onCreateView, this one runs at once, with no delay.
        presenter.loadRegions(city.id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters and toasts, which are built after attach.
        activity = getActivity();
        // The host (the parent fragment, else the activity) must implement DistrictZoneListener.
        // Any other host throws at attach time instead of failing later on a city pick.
        if (getParentFragment() instanceof DistrictZoneListener) {
            cityListener = (DistrictZoneListener) getParentFragment();
        } else if (activity instanceof DistrictZoneListener) {
            cityListener = (DistrictZoneListener) activity;
        } else {
            throw new IllegalStateException("Activity does not implement OnCitySelectedListener");
        }
    }

    /**
     * Opens LoginActivity with the extra TOKEN_EXPIRE set to true.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
}
