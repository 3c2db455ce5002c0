/*
 * Robolectric tests for the search screen, opened from the drawer's search item while signed in as
 * account 09120000001. openSearch opens the main screen once per test and waits for the home list,
 * then picks the drawer item each time it is called, so a test can leave the screen with back and
 * come in again. type clicks the floating search bar's input, focuses the bar and sets the text.
 * results and suggestions read the worker list and the suggestion rows as the screen shows them at
 * that moment. The tests cover server suggestions, the search key, a chip kept in the history, and
 * the retry and empty states.
 */
package lanberio.kaarix.features.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.navigation.NavigationItemView;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import server.RouteSpy;
import server.WorkerFacts;

/** The search screen, opened from the drawer's search item. */
@Config(qualifiers = "h3000dp")
public class SearchFragmentTest extends MainHost {

    /**
     * Null until openSearch's first call in a test.
     */
    private MainActivity main;

    private void openSearch() throws Exception {
        // Later calls reuse the open activity and only go through the drawer again.
        if (main == null) {
            main = openMain("09120000001");
            waitUntil(() -> !results().isEmpty());
        }
        click(main.findViewById(R.id.imgMenu));
        for (NavigationItemView item : all(main.findViewById(R.id.drawer_layout), NavigationItemView.class)) {
            // Only the drawer item for SEARCH is clicked.
            if (item.getNavItem() == NavigationItem.SEARCH) click(item);
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SearchFragment);
    }

    /** Types into the search bar as a user who tapped it. */
    private EditText type(String text) {
        FloatingSearchView bar = topView(main, R.id.floating_search_view) instanceof FloatingSearchView
                ? (FloatingSearchView) topView(main, R.id.floating_search_view) : null;
        EditText input = bar.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        // The click and setSearchFocused(true) come before setText, so the text arrives in a
        // focused bar, as after a user's tap.
        click(input);
        bar.setSearchFocused(true);
        input.setText(text);
        return input;
    }

    private List<String> results() {
        return workerNames(shownList(main, R.id.frameLayout));
    }

    private String suggestions() {
        return texts(topView(main, com.arlib.floatingsearchview.R.id.suggestions_list));
    }

    @Test
    public void suggestionsComeFromTheServerAndASuggestionOrTheSearchKeyListsWorkers() throws Exception {
        List<String> asked = RouteSpy.record(server, "GET /api/Data/SearchAutoComplete");
        openSearch();
        type("لو");
        // Two letters send no autocomplete request.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.isEmpty());
        type("لوله");
        waitUntil(() -> suggestions().contains("لوله‌کشی گاز"));
        // Four letters send exactly one request.
        assertEquals(1, asked.size());
        tap(topView(main, com.arlib.floatingsearchview.R.id.suggestions_list), "لوله‌کشی گاز");
        waitUntil(() -> results().toString().equals("[علی رضایی]"));

        EditText input = type("مکانیک");
        // The keyboard's search action searches for the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> results().toString().equals("[حسین کریمی]"));
        click(workerRow(shownList(main, R.id.frameLayout), "حسین کریمی"));
        assertEquals(WorkerDetailsActivity.class.getName(), taken(main).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void suggestionTextHasItsDimensionSizeOnADenseScreen() throws Exception {
        openSearch();
        type("لوله");
        waitUntil(() -> suggestions().contains("لوله‌کشی گاز"));
        TextView shown = null;
        // If several rows contain the text, the last one found is checked.
        for (TextView text : all(topView(main, com.arlib.floatingsearchview.R.id.suggestions_list), TextView.class)) {
            if (text.getText().toString().contains("لوله‌کشی گاز")) shown = text;
        }
        assertEquals(main.getResources().getDimension(R.dimen._6ssp), shown.getTextSize(), 0.01f);
    }

    @Test
    public void aChipSearchIsKeptInTheHistoryAndATappedHistoryRowSearchesAgain() throws Exception {
        openSearch();
        RecyclerView chips = (RecyclerView) topView(main, R.id.rvSearchFilter);
        // The chip sits further along the list, so it is scrolled and idled before tap looks for
        // it.
        chips.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The chip's label is matched exactly as displayed, with its stretched letters.
        tap(chips, "کاربـر ویـژه");
        waitUntil(() -> results().toString().equals("[علی رضایی]"));

        // Back leaves the search screen, and openSearch returns to it in the same activity.
        main.onBackPressed();
        openSearch();
        waitUntil(() -> texts(topView(main, R.id.llSearchHistories)).contains("کاربـر ویـژه"));
        // The history row's text carries a trailing space.
        tap(topView(main, R.id.llSearchHistories), "کاربـر ویـژه ");
        waitUntil(() -> results().toString().equals("[علی رضایی]"));
    }

    @Test
    public void aFailedSearchOffersRetryAndNoWorkersShowTheEmptyState() throws Exception {
        openSearch();
        // The first ParseData answer comes back unreadable, which the screen treats as a failed
        // search.
        WorkerFacts.garble(server, "POST /api/UserData/ParseData", 1);
        EditText input = type("مکانیک");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> topView(main, R.id.btnRetry) != null && topView(main, R.id.btnRetry).isShown());
        click(topView(main, R.id.btnRetry));
        waitUntil(() -> results().toString().equals("[حسین کریمی]"));

        // This time the first ParseData call fails with status 500.
        RouteSpy.fail(server, "POST /api/UserData/ParseData", 1, 500);
        input = type("مکانیک");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> topView(main, R.id.btnRetry) != null && topView(main, R.id.btnRetry).isShown());

        // No worker matches this text, so the empty state is shown instead of a list.
        input = type("خیاطی");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screen(main).contains(main.getString(R.string.searchFragmentEmptyTitle)));
    }
}
