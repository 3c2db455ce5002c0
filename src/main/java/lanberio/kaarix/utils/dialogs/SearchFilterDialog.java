/*
 * An animated dialog that edits the UsersInfoFilter passed in its arguments. It offers name,
 * mobile and maximum-age fields, eight toggle rows, and a child district-zone fragment that writes
 * the city and zone straight into the filter. Nothing is built until onAnimatedIn, after the entry
 * animation. Apply checks the text fields, writes them and any staged toggles into filter, then
 * calls onFilterApplied. Clear empties the fields, resets the filter and calls onFilterReset. Both
 * paths then animate the dialog out, and both need the listener supplied through setListener2.
 */
package lanberio.kaarix.utils.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.features.district_zone.DistrictZoneFragment;
import lanberio.kaarix.features.main.search.FilterAdapter;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.StateItem;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;

import job.hamgam.kaarix.R;

public class SearchFilterDialog extends AnimatedDialog implements DistrictZoneFragment.DistrictZoneListener {

  @BindView(R.id.lLoading)
  LoadingLayout lLoading;
  @BindView(R.id.edtMobileSearch)
  EditText edtMobileSearch;
  @BindView(R.id.edtNameSearch)
  EditText edtNameSearch;
  @BindView(R.id.edtAgeSearch)
  EditText edtAgeSearch;

  @BindView(R.id.btnApplyFilter)
  Button btnApplyFilter;
  @BindView(R.id.btnClearFilter)
  Button btnClearFilter;

  @BindView(R.id.rvFilter)
  RecyclerView rvSearchFilter;
  @BindView(R.id.tvRequireApprovedName)
  TextView tvRequireApprovedName;
  @BindView(R.id.tvRequireApprovedMobile)
  TextView tvRequireApprovedMobile;

  private FilterAdapter filterAdapter;

  private Activity activity;
  private String title;
  /**
   * Read from the arguments in onCreate and edited in place: text fields on Apply, city and zone
   * as soon as the child fragment reports them, every field on Clear.
   */
  private UsersInfoFilter filter;
  /**
   * The first option toggle sets this to a copy of filter. Toggles change this copy, and filter
   * only on Apply.
   */
  UsersInfoFilter filterChanges;
  private DistrictZoneFragment districtZoneFragment;
  private SearchFilterListener listener;
  /**
   * When false, the name and mobile fields are disabled and the prompts to get approved are shown.
   */
  boolean userApproved;
  private View dialogView;

  public SearchFilterDialog() {

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
  }

  /**
   * The argument keys must match the ones onCreate reads.
   */
  public static SearchFilterDialog newInstance(String title, UsersInfoFilter filter, boolean userApproved) {
    SearchFilterDialog frag = new SearchFilterDialog();
    Bundle args = new Bundle();
    args.putString("TITLE", title);
    args.putParcelable("USER_INFO_FILTER", filter);
    args.putBoolean("USER_IS_APPROVED", userApproved);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      Bundle args = getArguments();
      title = args.getString("TITLE");
      filter = args.getParcelable("USER_INFO_FILTER");
      userApproved = args.getBoolean("USER_IS_APPROVED");
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Point size = new Point();
    Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
    display.getSize(size);
    int width = size.x;
    int height = size.y;
    // 95% of the width and 85% of the height, truncated: a 1080x1920 display gives 1026x1632.
    getDialog().getWindow().setLayout((int)(width * 0.95), (int)(height * 0.85));
    super.prepareAnimation(dialogView, lLoading);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    dialogView = inflater.inflate(R.layout.dialog_search_filter, container, false);
    ButterKnife.bind(this, dialogView);
    return dialogView;
  }

  @Override
  protected void onAnimatedIn() {
    // The same fragment instance is reused if the dialog animates in again; replace puts it into
    // the frame each time.
    if (districtZoneFragment == null)
      districtZoneFragment = DistrictZoneFragment.newInstance("search", 1);
    getChildFragmentManager().beginTransaction().replace(R.id.frameDistrictZone, districtZoneFragment).commit();

    tvRequireApprovedName.setVisibility(userApproved ? View.GONE : View.VISIBLE);
    tvRequireApprovedMobile.setVisibility(userApproved ? View.GONE : View.VISIBLE);

    edtNameSearch.setEnabled(userApproved);
    edtMobileSearch.setEnabled(userApproved);

    // A null field gives setText(null), which shows an empty box; the "" + concatenation turns the
    // Integer maxAge into text.
    edtNameSearch.setText((filter.aliasName != null ? ("" + filter.aliasName) : null));
    edtMobileSearch.setText((filter.mobile != null ? ("" + filter.mobile) : null));
    edtAgeSearch.setText((filter.maxAge != null ? ("" + filter.maxAge) : null));

    // setupFilterList resets filterChanges, so toggles staged before a new entry animation are
    // dropped.
    setupFilterList();

    btnApplyFilter.setOnClickListener(this);
    btnClearFilter.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnApplyFilter:
        Integer maxAge = null;
        // A blank age leaves maxAge null. Non-numeric text such as "2a" shows a toast and returns,
        // leaving the dialog open and filter untouched.
        if (!edtAgeSearch.getText().toString().trim().equals(""))
          try {
            maxAge = Integer.parseInt(edtAgeSearch.getText().toString().trim());
          } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "سن را به صورت عدد درست وارد کنید.", Toast.LENGTH_SHORT).show();
            return;
          }

        // The emptiness check uses the raw text but the length check uses the trimmed text, so "
        // " counts as entered and is rejected as too short.
        if (!edtMobileSearch.getText().toString().equals("")) {
          // Fewer than 8 characters after trimming shows a message and returns before animateOut,
          // keeping the dialog open. Nothing has been written to filter by then.
          if (edtMobileSearch.getText().toString().trim().length() < 8) {
            Toast.makeText(getActivity(), "حداقل ۸رقم شماره وارد کنید.", Toast.LENGTH_SHORT).show();
            return;
          } else
            filter.mobile = edtMobileSearch.getText().toString().trim();
        } else filter.mobile = null;

        // A name of only spaces passes the raw check and is stored trimmed, as an empty string.
        if (!edtNameSearch.getText().toString().equals(""))
          filter.aliasName = edtNameSearch.getText().toString().trim();
        else filter.aliasName = null;

        filter.maxAge = maxAge;

        Log.e("userInfoFilters ::D", "" + filter.toString());

        // Toggles reach filter only here; if nothing was toggled, filterChanges is null and the
        // flags in filter keep their values.
        if (filterChanges != null) {
          filter.discounted = filterChanges.discounted;
          filter.mostSuitablePrice = filterChanges.mostSuitablePrice;
          filter.mostSuggestion = filterChanges.mostSuggestion;
          filter.highScores = filterChanges.highScores;
          filter.highestQuality = filterChanges.highestQuality;
          filter.specialUsers = filterChanges.specialUsers;
          filter.isUserApproved = filterChanges.isUserApproved;
          filter.hasSampleWork = filterChanges.hasSampleWork;
        }

        listener.onFilterApplied();
        break;
      case R.id.btnClearFilter:
        // Passing an empty origin string makes resetFilter notify the listener.
        resetFilter("");
        break;
    }
    // Both buttons fall through to here; only the validation returns above keep the dialog open.
    animateOut();
  }

  /** The city and the zone picked in the districts part go into the filter. */
  @Override
  public void onCitySelected(City city) {
    filter.cityId = city.id;
  }

  @Override
  public void onZonePicked(long zoneId) {
    filter.zoneId = (int) zoneId;
  }

  @OnClick(R.id.tvRequireApprovedName)
  public void tvRequireApprovedNameClicked() {
    // Both approval prompts open RegisterActivity with the USER_PROFILE extra.
    startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfileForApprove"));
  }

  @OnClick(R.id.tvRequireApprovedMobile)
  public void tvRequireApprovedMobileClicked() {
    tvRequireApprovedNameClicked();
  }

  /**
   * Any fromWhere other than "loop" calls onFilterReset, while "loop" resets without it. Clearing
   * the adapter empties the toggle rows, and filterChanges is left as it is.
   */
  public void resetFilter(String fromWhere) {
    edtNameSearch.requestFocus();
    edtNameSearch.setText("");
    edtMobileSearch.setText("");
    edtAgeSearch.setText("");

    filter.setToDefaultFields();
    filterAdapter.clearItems();

    if (!(fromWhere.equals("loop"))) {
      listener.onFilterReset();
    }
  }

  @OnClick(R.id.imgClose)
  public void imfCloseClicked() {
    animateOut();
  }

  private void setupFilterList() {

    // Staged toggles from an earlier showing are dropped so they don't leak into a later Apply.
    filterChanges = null;
    filterAdapter = new FilterAdapter(getContext(), new ArrayList<>());
    rvSearchFilter.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    rvSearchFilter.setAdapter(filterAdapter);
    rvSearchFilter.setNestedScrollingEnabled(false);
    rvSearchFilter.setHasFixedSize(false);

    loadFilterItems();

    filterAdapter.setListener(new FilterAdapter.OnFilterClickListener() {
      @Override
      public void onFilterClick(int position, StateItem itemFilter) {
        if (filterChanges == null)
          filterChanges = copyOf(filter);
        // The flip is made on the adapter's own item, and the same value goes into the staged copy
        // at the field that position maps to.
        itemFilter.state = !itemFilter.state;

        Log.e("itemFilter", "--" + itemFilter.state);
        filterAdapter.notifyItemChanged(position);

        // Positions follow the order in which loadFilterItems adds rows, 0 discounted through 7
        // hasSampleWork; moving a row there means changing this switch and the copy made on Apply.
        switch (position) {
          case 0:
            filterChanges.discounted = itemFilter.state;
            break;
          case 1:
            filterChanges.mostSuitablePrice = itemFilter.state;
            break;
          case 2:
            filterChanges.mostSuggestion = itemFilter.state;
            break;
          case 3:
            filterChanges.highScores = itemFilter.state;
            break;
          case 4:
            filterChanges.highestQuality = itemFilter.state;
            break;
          case 5:
            filterChanges.specialUsers = itemFilter.state;
            break;
          case 6:
            filterChanges.isUserApproved = itemFilter.state;
            break;
          case 7:
            filterChanges.hasSampleWork = itemFilter.state;
            break;
        }
      }
    });
  }

  private UsersInfoFilter copyOf(UsersInfoFilter source) {
    // A round trip through a Parcel gives a separate UsersInfoFilter, so toggles don't touch
    // filter before Apply. The position must be rewound to 0 after writing or reading would start
    // at the end, and recycle runs in finally even if reading throws.
    Parcel parcel = Parcel.obtain();
    try {
      source.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return UsersInfoFilter.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  public void loadFilterItems() {
    StateItem stateItem = null;
    // Exactly eight rows, each seeded from the current value of its field in filter so a reopened
    // dialog shows the applied flags; every row is typed "checkBox".
    for (int i = 0; i < 8; i++) {
      switch (i) {
        case 0:
          stateItem = new StateItem(i, "تخفیـف دار", "#FFD20D11", filter.discounted);
          break;
        case 1:
          stateItem = new StateItem(i, "دستمـزد مناسـب", "#ff585858", filter.mostSuitablePrice);
          break;
        case 2:
          stateItem = new StateItem(i, "بیشـترین پیشـنهاد شـده", "#ff689F38", filter.mostSuggestion);
          break;
        case 3:
          stateItem = new StateItem(i, "بالاترین امتیاز", "#FFCAAB0D", filter.highScores);
          break;
        case 4:
          stateItem = new StateItem(i, "بالاترین کیـفیت کار", "#ff585858", filter.highestQuality);
          break;
        case 5:
          stateItem = new StateItem(i, "کاربـر ویـژه", "#FFD20D11", filter.specialUsers);
          break;
        case 6:
          stateItem = new StateItem(i, "کاربـر احـرازهویـت شده", "#ff585858", filter.isUserApproved);
          break;
        case 7:
          stateItem = new StateItem(i, "کاربـر دارای نمـونه کار", "#ff585858", filter.hasSampleWork);
          break;
      }
      stateItem.type = "checkBox";
      filterAdapter.addItem(stateItem);
    }
  }

  /**
   * Must be called before Apply or Clear is used, since both call this listener.
   */
  public void setListener2(SearchFilterListener listener) {
    this.listener = listener;
  }

  public interface SearchFilterListener {
    void onFilterReset();

    void onFilterApplied();
  }

}
