/*
 * Shows a province-then-city picker in an animated dialog sized as a fraction of the screen. Once
 * the entry animation ends, it attaches itself to the injected presenter, loads provinces, and
 * turns search text and row taps into presenter calls. The presenter answers through the show
 * methods, which also record the current listType. That listType drives the back key and the back
 * button: a city list returns to provinces, a search is cleared, and the province list closes the
 * dialog. Picking a city notifies every registered listener and animates the dialog out.
 */
package lanberio.kaarix.features.cities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.dialogs.AnimatedDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class CitiesDialog extends AnimatedDialog implements CitiesContract.View2, View.OnClickListener {

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.imBack)
    ImageView imBack;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;

    @BindView(R.id.contentView)
    View contentView;

    /**
     * Receivers of the chosen city. Only newInstance fills this list, so a dialog made with the
     * no-argument constructor notifies no one.
     */
    private List<OnCitySelectedListener<City>> listeners = new ArrayList<>();

    /**
     * Fractions of the display size applied in onResume. The default of 1 keeps the full display
     * width.
     */
    private float widthRatio = 1;
    private float heightRatio = 1;
    CityAdapter adapter;

    private View rootView;
    private Context context;

    /**
     * Stores the size ratios and copies the given listeners into the list; calling it with no
     * listeners leaves the list empty.
     */
    public static CitiesDialog newInstance(float widthRatio, float heightRatio, OnCitySelectedListener<City>... listeners) {
        CitiesDialog dialog = new CitiesDialog();
        dialog.widthRatio = widthRatio;
        dialog.heightRatio = heightRatio;
        Collections.addAll(dialog.listeners, listeners);
        return dialog;
    }

    public CitiesDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Point point = new Point();
        // The window size is recomputed on every resume from the current display size.
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        // The int cast truncates: a ratio of 0.9 on a 1080-pixel width gives 972, and on a
        // 1921-pixel height gives 1728 rather than 1728.9.
        getDialog().getWindow().setLayout((int) (width * widthRatio), (int) (height * heightRatio));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.prepareAnimation(rootView, contentView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imBack:
                handleBack();
                break;
        }
    }

    @Inject
    public CitiesContract.Presenter presenter;


    /**
     * Which list the adapter is showing. It starts as provinces, each show method updates it, and
     * handleBack branches on it.
     */
    private CitiesFragment.ListType listType = CitiesFragment.ListType.PROVINCE_LIST;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs here so that presenter is set before onAnimatedIn uses it.
        KaarixApplication.getAppComponent().citiesInjector(new CitiesModule()).inject(this);
        rootView = inflater.inflate(R.layout.fragment_select_item, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onAnimatedIn() {
        // Presenter work waits for the entry animation to end; attachView must come before
        // loadProvinces so the result has a view to reach.
        presenter.attachView(this);
        setupRecyclerView();
        presenter.loadProvinces();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank or whitespace-only text brings back the province list. Any other text is
                // searched as typed, untrimmed, with province id 0.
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
        imBack.setOnClickListener(this);
        AppUtils.showKeyboard(etSearch);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus plus this key listener send the hardware back key through handleBack while the
        // search box has focus. Returning true consumes the event, so it goes no further.
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            } else {
                return false;
            }
        });

    }

    /**
     * Steps back one level according to listType, then hides the keyboard in every case.
     */
    private void handleBack() {
        switch (listType) {
            case CITY_LIST:
                presenter.loadProvinces();
                break;
            case SEARCHED_LIST:
                // Clearing the text fires onTextChanged with empty text, which calls
                // loadProvinces; listType becomes PROVINCE_LIST once that result arrives through
                // showProvinces.
                if (!etSearch.getText().toString().isEmpty())
                    etSearch.getText().clear();
                break;
            case PROVINCE_LIST:
                animateOut();
                break;
        }
        AppUtils.hideKeyboard(imBack);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, divider and adapter built in setupRecyclerView, which runs
        // after attach.
        this.context = context;
    }

    /**
     * Starts the list with an empty adapter, so each later load only swaps data in. The tap
     * listener either completes the selection or drills into a province.
     */
    private void setupRecyclerView() {
        rvItems.setLayoutManager(new LinearLayoutManager(context));
        rvItems.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvItems.setHasFixedSize(true);
        adapter = new CityAdapter(context, new ArrayList<>());
        adapter.setListener(city -> {
            // Entries with a province id are cities; the others are provinces whose cities get loaded.
            if (city.provinceId > 0) {
                for (OnCitySelectedListener<City> listener : listeners) {
                    listener.onCitySelected(city);
                }
                animateOut();
            } else {
                presenter.loadCities(city.id);
            }
        });
        rvItems.setAdapter(adapter);
    }

    @Override
    public void showCities(ArrayList<City> cities) {
        adapter.updateCities(cities);
        listType = CitiesFragment.ListType.CITY_LIST;
    }

    @Override
    public void showProvinces(ArrayList<City> cities) {
        listType = CitiesFragment.ListType.PROVINCE_LIST;
        adapter.updateCities(cities);
    }

    @Override
    public void showSearchResults(List<City> cities) {
        listType = CitiesFragment.ListType.SEARCHED_LIST;
        adapter.updateCities(cities);
    }

    @Override
    public void refresh() {
        // Opens the login screen with the TOKEN_EXPIRE extra set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's subscriptions before the dialog is torn down.
        presenter.destroy();
        super.onDestroy();
    }
}
