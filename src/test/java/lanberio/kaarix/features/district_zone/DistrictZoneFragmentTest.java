/*
 * Tests `DistrictZoneFragment` as it sits inside `SearchFilterDialog`. `openSearchFilter` shows
 * the dialog over a bare `FragmentActivity` and records `onFilterApplied` into `applied`.
 * `pickCity` goes through the fragment's `CitiesDialog`, and `titles` reads a region list's
 * adapter data. The first test follows a city and a zone into the `UsersInfoFilter` handed to the
 * dialog. The second makes the regions route answer 500 and checks that both lists stay empty
 * while the content stays visible.
 */
package lanberio.kaarix.features.district_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.cities.CitiesDialog;
import lanberio.kaarix.features.register.WorkHost;
import lanberio.kaarix.features.main.search.RegionAdapter;
import lanberio.kaarix.pojo.RegionDistrict;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.dialogs.SearchFilterDialog;
import server.ApiServer;

public class DistrictZoneFragmentTest extends WorkHost {

    /**
     * A one-element array, so the anonymous listener can set it. JUnit creates a new instance for
     * each test method, so it starts false every time.
     */
    private final boolean[] applied = new boolean[1];

    @Test
    public void cityAndZonePickedInTheSearchFilterGoIntoItsFilter() throws Exception {
        signIn("09120000006");
        UsersInfoFilter filter = new UsersInfoFilter();
        SearchFilterDialog dialog = openSearchFilter(filter);
        // The district fragment is expected as the dialog's first child fragment.
        DistrictZoneFragment districts = (DistrictZoneFragment) dialog.getChildFragmentManager().getFragments().get(0);

        pickCity(districts, "تهران", "تهران");
        View lists = districts.getView();
        // Regions arrive after the city pick, so the test waits for a known zone title before
        // reading the lists.
        await(() -> titles(lists, R.id.rvZone).contains("تجریش"));
        assertEquals("تهران", ((android.widget.TextView) lists.findViewById(R.id.btnSelectCity)).getText().toString());
        assertEquals("[منطقه 1, منطقه 2, منطقه 3, منطقه 6]", titles(lists, R.id.rvDistrict).toString());
        assertEquals("[تجریش, سعادت‌آباد, ونک, پاسداران, یوسف‌آباد, امیرآباد]", titles(lists, R.id.rvZone).toString());
        // Picking the city alone writes `cityId` 44 into the very object passed to `newInstance`,
        // so the dialog edits that filter in place.
        assertEquals(Integer.valueOf(44), filter.cityId);

        // The search narrows the zone list by substring: three of the six zone titles contain the
        // typed text, in their original order.
        type(lists, R.id.edtSearchRegionDistrict, "آباد");
        assertEquals("[سعادت‌آباد, یوسف‌آباد, امیرآباد]", titles(lists, R.id.rvZone).toString());
        tap(lists, "یوسف‌آباد");
        assertEquals(Integer.valueOf(5), filter.zoneId);

        // `zoneId` is still 5 after apply, so applying keeps the zone chosen before it.
        click(dialog.getDialog().findViewById(R.id.btnApplyFilter));
        assertTrue(applied[0]);
        assertEquals(Integer.valueOf(5), filter.zoneId);
    }

    @Test
    public void failedRegionRequestLeavesBothListsEmpty() throws Exception {
        signIn("09120000006");
        // Every regions request from now on fails with status 500 and an error text.
        server.route("GET", "/api/Data/CitiesRegion", call -> {
            throw new ApiServer.Reply(500, "خطای سرور");
        });
        SearchFilterDialog dialog = openSearchFilter(new UsersInfoFilter());
        DistrictZoneFragment districts = (DistrictZoneFragment) dialog.getChildFragmentManager().getFragments().get(0);

        pickCity(districts, "اصفهان", "اصفهان");
        View lists = districts.getView();
        // The progress bar going to `GONE` marks the end of the failed request.
        await(() -> lists.findViewById(R.id.pbDistrictZone).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lists.findViewById(R.id.rlRootDistrictZone).getVisibility());
        assertTrue(titles(lists, R.id.rvDistrict).isEmpty());
        assertTrue(titles(lists, R.id.rvZone).isEmpty());
    }

    /** The titles a region list holds. */
    private static List<String> titles(View lists, int id) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than its views, so rows not laid out on screen are
        // counted too.
        for (RegionDistrict region : ((RegionAdapter) ((RecyclerView) lists.findViewById(id)).getAdapter()).getDistricts()) {
            titles.add(region.title);
        }
        return titles;
    }

    /** The search filter dialog as the category screen opens it (CategoryFragment.btnFilterClicked), over a bare activity. */
    private SearchFilterDialog openSearchFilter(UsersInfoFilter filter) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFilterDialog dialog = SearchFilterDialog.newInstance("", filter, true);
        dialog.show(host.getSupportFragmentManager(), "");
        // The listener is set after `show` but before the clock is advanced, so it is in place
        // long before the apply button is clicked.
        dialog.setListener2(new SearchFilterDialog.SearchFilterListener() {
            @Override
            public void onFilterReset() {
            }

            @Override
            public void onFilterApplied() {
                applied[0] = true;
            }
        });
        // Moves the clock 3000 ms so the dialog and its child fragment exist before the caller
        // looks them up.
        advance(3000);
        return dialog;
    }

    /** The fragment's city button, then a province and a city in the cities dialog. */
    private static void pickCity(DistrictZoneFragment districts, String province, String city) {
        click(districts.getView().findViewById(R.id.btnSelectCity));
        advance(3000);
        // The cities dialog is expected as the fragment's first child fragment once the city
        // button has been clicked.
        CitiesDialog cities = (CitiesDialog) districts.getChildFragmentManager().getFragments().get(0);
        View list = cities.getDialog().getWindow().getDecorView();
        // The province tap makes its cities appear in the same window, so the second tap can find
        // the city by its text.
        tap(list, province);
        tap(list, city);
        advance(3000);
    }
}
