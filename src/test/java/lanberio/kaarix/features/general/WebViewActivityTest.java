/*
 * Checks `WebViewActivity` reached two ways. From the main screen's drawer price-list item, it
 * loads its address under the list's title and hides the refresh indicator when the page finishes.
 * In that case it also hands a Telegram link inside the page to the Telegram app. Started directly
 * with a `t.me` address, it forwards that address to Telegram, closes, and loads nothing.
 */
package lanberio.kaarix.features.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.navigation.NavigationItemView;

public class WebViewActivityTest extends MainHost {

    @Test
    public void theDrawersPriceListOpensItsPageUnderItsTitle() throws Exception {
        MainActivity main = openMain("09120000001");
        click(main.findViewById(R.id.imgMenu));
        // Only the price-list item is clicked; every other drawer item is passed over.
        for (NavigationItemView item : all(main.findViewById(R.id.drawer_layout), NavigationItemView.class)) {
            if (item.getNavItem() == NavigationItem.PRICE_LIST) click(item);
        }
        WebViewActivity page = (WebViewActivity) start(taken(main)).get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://app.example/pricing", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen(page).contains("لیسـت قیـمـت ها"));
        // The refresh indicator stays shown until the page-finished callback runs, which the test
        // invokes by hand on the page's client.
        assertTrue(page.findViewById(R.id.refreshView).isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.example/pricing");
        assertFalse(page.findViewById(R.id.refreshView).isShown());

        // A Telegram link inside the page goes to the Telegram app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tg:resolve?domain=kaarix"));
        Intent telegram = taken(page);
        assertEquals("org.telegram.messenger", telegram.getPackage());
        click(page.findViewById(R.id.imgBackToolbar));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTelegramAddressOpensTelegramInsteadOfThePage() throws Exception {
        signIn("09120000001");
        // `HTML_DATA_KEY` carries the address to open and `TITLE_DATA_KEY` the toolbar title.
        WebViewActivity page = (WebViewActivity) start(new Intent(app, WebViewActivity.class)
                .putExtra("HTML_DATA_KEY", "https://t.me/kaarix_support").putExtra("TITLE_DATA_KEY", "پشتیبانی")).get();
        Intent telegram = taken(page);
        assertEquals("https://t.me/kaarix_support", telegram.getDataString());
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertTrue(page.isFinishing());
        // The address went to Telegram and never reached the web view.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
