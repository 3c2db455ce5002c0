/*
 * Checks the favorites screen's two tabs, favorite workers and favorite ads. The first test adds
 * one favorite worker and one favorite ad through the API, then opens the screen from the drawer.
 * It expects only those two to show, not the other seeded worker or ad. The second test expects
 * both empty pages for an account with no favorites.
 */
package lanberio.kaarix.features.user.favorites;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;

public class FavoritesActivityTest extends AccountHost {

    @Test
    public void favouriteWorkersAndFavouriteAdsShowInTheirTabs() throws Exception {
        // Favorites are added on the server before the screen opens, so its first load must
        // already include them.
        call("POST", "api/Data/RegisterUserFavorite", "09120000006", "{\"userId\":\"" + ALI + "\"}");
        call("POST", "api/AdsFavorite", "09120000006", "{\"advertisingAndCourseId\":\"ff1e88e5-0a1d-4c1e-9b1a-000000000001\"}");
        FavoritesActivity favorites = drawer(mainScreen("09120000006"), NavigationItem.FAVORITE);

        // The screen opens on the workers' list. Selecting tab 0 switches to the ads.
        waitUntil(() -> screen(favorites).contains("علی رضایی"));
        assertTrue(!screen(favorites).contains("حسین کریمی"));
        ((TabLayout) favorites.findViewById(R.id.tabLayout)).getTabAt(0).select();
        waitUntil(() -> screen(favorites).contains("استخدام لوله‌کش ماهر"));
        assertTrue(!screen(favorites).contains("استخدام مکانیک خودرو"));
    }

    @Test
    public void withoutFavouritesBothTabsShowTheirEmptyPages() throws Exception {
        // splash signs in and stores the profile, then the screen is started directly instead of
        // through the drawer.
        splash("09120000002");
        FavoritesActivity favorites = (FavoritesActivity) start(new android.content.Intent(app, FavoritesActivity.class)).get();
        waitUntil(() -> screen(favorites).contains("لیست علاقه‌مندی‌ها خالی است"));
        ((TabLayout) favorites.findViewById(R.id.tabLayout)).getTabAt(0).select();
        waitUntil(() -> screen(favorites).contains(favorites.getString(R.string.adsFavoritesActivityEmptyBody)));
    }
}
