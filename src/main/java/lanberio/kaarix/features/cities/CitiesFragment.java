/*
 * Embeds the same province-then-city picker as a fragment inside a host activity, which must
 * implement both OnCitySelectedListener and OnBackFromCityListListener or attaching throws.
 * onCreateView injects the presenter, wires up the view and starts the first province load. The
 * presenter calls back through the show methods, which set listType. handleBack uses listType to
 * go from cities back to provinces, clear a search, or, from the province list, hand control to
 * the host. Choosing a city notifies the host but leaves the fragment in place.
 */
package lanberio.kaarix.features.cities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class CitiesFragment extends Fragment implements CitiesContract.View2 {

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.imBack)
    ImageView imBack;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;

    /**
     * The host's callback for leaving the province list, set in onAttach.
     */
    private OnBackFromCityListListener backListener;

    CityAdapter adapter;
    /**
     * onAttach adds the host activity here each time it runs; nothing in this class removes
     * entries.
     */
    private List<OnCitySelectedListener<City>> listeners = new ArrayList<>();

    private View rootView;
    private Activity activity;

    public static CitiesFragment newInstance() {
        return new CitiesFragment();
    }

    public CitiesFragment() {
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared when the view goes. A new view from onCreateView attaches
        // again and reloads.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        if (activity instanceof OnCitySelectedListener)
            this.listeners.add((OnCitySelectedListener) context);
        else
            throw new IllegalStateException("Activity does not implement OnCitySelectedListener");
        if (activity instanceof OnBackFromCityListListener) {
            this.backListener = (OnBackFromCityListListener) context;
        } else
            throw new IllegalStateException("Activity does not implement OnBackFromCityListListener");

        // Pan mode is set while the fragment is attached. onDetach() sets it back to ADJUST_RESIZE.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Inject
    public CitiesContract.Presenter presenter;

    /**
     * The kind of list on screen; CitiesDialog uses this same enum.
     */
    public enum ListType {
        CITY_LIST, SEARCHED_LIST, PROVINCE_LIST
    }

    private CitiesFragment.ListType listType = ListType.PROVINCE_LIST;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before the presenter calls a few lines below.
        KaarixApplication.getAppComponent().citiesInjector(new CitiesModule()).inject(this);

        rootView = inflater.inflate(R.layout.fragment_select_item, container, false);
        ButterKnife.bind(this, rootView);

        // attachView comes before loadProvinces so the callback finds this fragment.
        presenter.attachView(this);
        setupRecyclerView();
        presenter.loadProvinces();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank text restores provinces; any other text is searched untrimmed with
                // province id 0.
                if (charSequence.toString().trim().isEmpty()) {
                    presenter.loadProvinces();
                } else {
                    presenter.searchCities(0, charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The back button shares the handleBack path with the hardware back key.
        imBack.setOnClickListener(view -> handleBack());
        AppUtils.showKeyboard(etSearch);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // Consumes the hardware back key while the search box has focus, so handleBack alone
        // decides what back does.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            } else {
                return false;
            }
        });

    }

    private void handleBack() {
        switch (listType) {
            case CITY_LIST:
                presenter.loadProvinces();
                break;
            case SEARCHED_LIST:
                // Clearing the text triggers onTextChanged with empty text, which reloads
                // provinces and, once they arrive, sets listType to PROVINCE_LIST.
                if (!etSearch.getText().toString().isEmpty())
                    etSearch.getText().clear();
                break;
            case PROVINCE_LIST:
                // Only the province list leaves the screen, and the host decides how.
                backListener.onBackFromCityList();
                break;
        }
        AppUtils.hideKeyboard(imBack);
    }

    private void setupRecyclerView() {
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItems.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvItems.setHasFixedSize(true);
        adapter = new CityAdapter(getActivity(), new ArrayList<>());
        adapter.setListener(city -> {
            // Entries with a province id are cities; the others are provinces whose cities get loaded.
            if (city.provinceId > 0) {
                for (OnCitySelectedListener<City> listener : listeners) {
                    listener.onCitySelected(city);
                }
                // After a pick only the keyboard is hidden; removing the fragment is up to the
                // host.
                AppUtils.hideKeyboard(rvItems);
            } else {
                presenter.loadCities(city.id);
            }
        });
        rvItems.setAdapter(adapter);
    }

    @Override
    public void showCities(ArrayList<City> cities) {
        adapter.updateCities(cities);
        listType = ListType.CITY_LIST;
    }

    @Override
    public void showProvinces(ArrayList<City> cities) {
        listType = ListType.PROVINCE_LIST;
        adapter.updateCities(cities);
    }

    @Override
    public void showSearchResults(List<City> cities) {
        listType = ListType.SEARCHED_LIST;
        adapter.updateCities(cities);
    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }


}
