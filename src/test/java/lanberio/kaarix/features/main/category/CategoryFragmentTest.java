/*
 * Robolectric tests that drive the second bottom tab of the main screen, signed in as account
 * 09120000001 against the test server, through group lists, job search, name search with chips and
 * history, the skill and expertise screens, and the filter dialog. openCategories must run first
 * in each test: it sets main, which every other helper reads, and it checks that the five groups
 * are shown. shown and listed read worker names from whatever list the fragment in frameLayout
 * shows at that moment. listed keeps waiting until the names match exactly, and on a timeout it
 * reports what was on screen. enter sends a whole Enter key press, and openFilter finds the filter
 * dialog as the first child fragment of the fragment in frameLayout.
 */
package lanberio.kaarix.features.main.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import server.RouteSpy;

/** The category tab: job groups, local job search, search by name with history, filters, sub categories. */
@Config(qualifiers = "h3000dp")
public class CategoryFragmentTest extends MainHost {

    /**
     * Set only by openCategories, so any helper called before it works on null.
     */
    private MainActivity main;

    private void openCategories() throws Exception {
        main = openMain("09120000001");
        // Child 1 of the bottom tab bar is the category tab.
        click(((ViewGroup) main.findViewById(R.id.mainBottomTab)).getChildAt(1));
        // Waits for all five groups before checking their order, so the assertion never sees a
        // half-filled list.
        waitUntil(() -> shown().size() == 5);
        assertEquals("[ساختمان و تاسیسات, خودرو و موتور, آموزش و تدریس, زیبایی و آرایش, خدمات منزل]", shown().toString());
    }

    /**
     * Read again on each call, so it follows the list as the fragment in frameLayout changes.
     */
    private java.util.List<String> shown() {
        return workerNames(shownList(main, R.id.frameLayout));
    }

    /** Waits until the shown list holds these names. */
    private void listed(String names) throws InterruptedException {
        // On a timeout the AssertionError is raised again with the names and the screen text, so a
        // failure shows what was displayed instead of a bare timeout.
        try {
            waitUntil(() -> shown().toString().equals(names));
        } catch (AssertionError timedOut) {
            throw new AssertionError("shows " + shown() + ": " + screen(main));
        }
    }

    private EditText searchBar() {
        return main.findViewById(R.id.edtSearchBar);
    }

    private void enter() {
        // Sends a full press, key down then key up, so the bar reacts whether its handler acts on
        // either action.
        searchBar().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        searchBar().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void groupsLocalJobSearchNameSearchChipsAndHistory() throws Exception {
        openCategories();
        // Two letters search nothing yet; from three the jobs of cache.db are searched.
        searchBar().setText("نق");
        // One idle second lets any delayed search run; the list still holding the five groups
        // shows that two letters start no search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, shown().size());
        searchBar().setText("نقاش");
        // Jobs show with the group they are in.
        listed("[نقاشی ساختمان\nدر\nساختمان و تاسیسات, صافکاری و نقاشی خودرو\nدر\nخودرو و موتور, نقاشی دیوار\nدر\nنقاشی ساختمان, نقاشی خودرو\nدر\nصافکاری و نقاشی خودرو]");

        // Enter searches the workers of the stored city by that text.
        searchBar().setText("لوله");
        // Waits for the job row so that Enter is pressed only after the typed text has been
        // handled.
        waitUntil(() -> texts(main.findViewById(R.id.frameLayout)).contains("لوله‌کشی آب"));
        enter();
        listed("[علی رضایی]");
        searchBar().setText("حسین");
        // One idle second lets the text change settle before Enter, as with the first search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        enter();
        listed("[حسین کریمی]");
        // The "special" chip narrows the search to special workers.
        RecyclerView chips = main.findViewById(R.id.rvSearchFilter);
        // The special chip sits further along the chip list, so the list is scrolled and idled
        // first, and tap can then find the chip among the laid-out rows.
        chips.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        tap(chips, main.getString(R.string.filter_params_special_user));
        // An empty list on its own could be a list still loading; the empty-state title confirms
        // that the filtered search found no one.
        waitUntil(() -> shown().isEmpty() && screen(main).contains(main.getString(R.string.searchFragmentEmptyTitle)));
        // The filter label shows the chip name followed by one space.
        assertEquals(main.getString(R.string.filter_params_special_user) + " ", ((android.widget.TextView) main.findViewById(R.id.tvSearchFilter)).getText().toString());
        // Clearing the chip runs the same text search again without it.
        click(main.findViewById(R.id.imgClearFilter));
        listed("[حسین کریمی]");

        // The searched texts are kept: an empty bar offers them, and one searches again.
        searchBar().setText("");
        // The history list appears when the empty bar is clicked.
        click(searchBar());
        RecyclerView history = main.findViewById(R.id.rvSearchHistory);
        waitUntil(() -> texts(history).contains("لوله |"));
        tap(history, "لوله");
        listed("[علی رضایی]");
        click(workerRow(shownList(main, R.id.frameLayout), "علی رضایی"));
        // The row opens the worker whose id is that of account 09120000001, here the signed-in
        // account itself.
        assertEquals(server.state.accounts.get("09120000001").id, taken(main).getStringExtra("USER_ID"));
    }

    @Test
    public void aGroupLeadsToItsSkillsAndASkillListsItsWorkersByExpertise() throws Exception {
        openCategories();
        tap(main.findViewById(R.id.frameLayout), "ساختمان و تاسیسات");
        // The group's skills appear as tags in tagGroup.
        waitUntil(() -> texts(main.findViewById(R.id.tagGroup)).contains("لوله‌کشی | برق‌کاری ساختمان | نقاشی ساختمان"));
        // A skill without workers in the stored city says so.
        tap(main.findViewById(R.id.frameLayout), "نقاشی ساختمان");
        // The empty message names the stored city, تهران.
        waitUntil(() -> screen(main).contains("در تهران متخصصی با این مشخصات پیدا نشد."));
        main.onBackPressed();
        // Idling after back lets the group's skill list return before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        // A failed first page of the skill's workers is loaded again by retry.
        RouteSpy.fail(server, "POST /api/UserData/ParseData", 1, 500);
        tap(main.findViewById(R.id.frameLayout), "لوله‌کشی");
        // topView is used because the retry button belongs to the fragment now on top.
        waitUntil(() -> topView(main, R.id.btnRetry) != null && topView(main, R.id.btnRetry).isShown());
        click(topView(main, R.id.btnRetry));
        listed("[علی رضایی]");
        // The skill's name is placed in the search bar.
        assertEquals("لوله‌کشی", searchBar().getText().toString());
        // Its expertises narrow the list (the button shows them once workers are listed).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(topView(main, R.id.fabShowTagGroup));
        tap(main.findViewById(R.id.frameLayout), "تعمیر آبگرمکن");
        listed("[علی رضایی]");
        click(workerRow(shownList(main, R.id.frameLayout), "علی رضایی"));
        assertEquals(WorkerDetailsActivity.class.getName(), taken(main).getComponent().getClassName());
    }

    @Test
    public void anIdEndingInAtKaarixOpensThatWorker() throws Exception {
        openCategories();
        // Setting the text alone, with no Enter, is enough to start the worker screen.
        searchBar().setText("hossein_karimi@kaarix");
        Intent opened = taken(main);
        assertEquals(WorkerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is started so that the details screen can be checked; the call
        // button shows once the worker has loaded.
        WorkerDetailsActivity details = (WorkerDetailsActivity) start(opened).get();
        waitUntil(() -> details.findViewById(R.id.btnCall).isShown());
        assertTrue(screen(details).contains("حسین کریمی"));
    }

    @Test
    public void theFilterDialogSearchesByNameAndAgeAndRefusesAShortMobile() throws Exception {
        openCategories();
        lanberio.kaarix.utils.dialogs.SearchFilterDialog filter = openFilter();
        ((EditText) filter.getView().findViewById(R.id.edtMobileSearch)).setText("0912");
        click(filter.getView().findViewById(R.id.btnApplyFilter));
        assertEquals("حداقل ۸رقم شماره وارد کنید.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) filter.getView().findViewById(R.id.edtMobileSearch)).setText("");
        ((EditText) filter.getView().findViewById(R.id.edtAgeSearch)).setText("99999999999");
        click(filter.getView().findViewById(R.id.btnApplyFilter));
        assertEquals("سن را به صورت عدد درست وارد کنید.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) filter.getView().findViewById(R.id.edtNameSearch)).setText("مریم");
        ((EditText) filter.getView().findViewById(R.id.edtAgeSearch)).setText("40");
        click(filter.getView().findViewById(R.id.btnApplyFilter));
        listed("[مریم احمدی]");
        // The result header joins the name and the age.
        assertTrue(screen(main).contains("مریم / سن: 40"));

        // A zone of the city keeps the workers whose work areas lie in its district.
        filter = openFilter();
        ((EditText) filter.getView().findViewById(R.id.edtNameSearch)).setText("ی");
        ((EditText) filter.getView().findViewById(R.id.edtAgeSearch)).setText("");
        // The zone picker is the filter dialog's first child fragment.
        View zones = filter.getChildFragmentManager().getFragments().get(0).getView();
        click(zones.findViewById(R.id.btnSelectCity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The city picker is a dialog two child fragment managers down, and its window's decor
        // view holds the rows.
        View cities = ((android.support.v4.app.DialogFragment) filter.getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        // The picker is tapped twice with the same name, one level after the other, with three
        // idle seconds after each tap so that the next level can load.
        for (String place : new String[]{"تهران", "تهران"}) {
            tap(cities, place);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // Zones are listed only once the city is chosen.
        waitUntil(() -> texts(zones).contains("ونک"));
        tap(zones, "ونک");
        click(filter.getView().findViewById(R.id.btnApplyFilter));
        // Only Ali's work area lies in the district of ونک.
        listed("[علی رضایی]");
    }

    /** The filter button, tapped with no view focused, and the dialog it shows. */
    private lanberio.kaarix.utils.dialogs.SearchFilterDialog openFilter() {
        // Clicked with no view focused; the dialog is then taken from the child fragments of the
        // fragment in frameLayout.
        click(main.findViewById(R.id.btnSearchFilter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (lanberio.kaarix.utils.dialogs.SearchFilterDialog) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager().getFragments().get(0);
    }
}
