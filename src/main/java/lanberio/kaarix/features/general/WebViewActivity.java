/*
 * Shows a web page inside the app, or hands Telegram links to the Telegram app. onCreate reads the
 * URL and title from the intent extras "HTML_DATA_KEY" and "TITLE_DATA_KEY". A URL containing
 * "t.me" goes straight to Telegram and the screen closes; any other URL goes through loadWebPage.
 * In the loaded page, links containing "tg:resolve?" are also sent to Telegram, while other links
 * load in the WebView. A loading indicator stays visible until a page finishes loading.
 */
package lanberio.kaarix.features.general;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;

import job.hamgam.kaarix.R;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    /**
     * These empty defaults let the contains check in onCreate run when the intent carries no
     * extras at all.
     */
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_contains);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("HTML_DATA_KEY");
            title = getIntent().getStringExtra("TITLE_DATA_KEY");
        }

        if (url.contains("t.me")) {
            openInTelegram(url);
            finish();
        } else {
            loadWebPage();
        }
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked() {
        finish();
    }

    /**
     * Sets the title, starts loading, shows the indicator, then sets the JavaScript setting and
     * the client whose onPageFinished hides the indicator again.
     */
    private void loadWebPage() {
        tvTitleToolbar.setText(title);
        webView.loadUrl(url);
        refreshView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("WebViewActivity", "shouldOverrideUrlLoading: " + url);
                if (url.contains("tg:resolve?")) {
                    openInTelegram(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }


    /**
     * setPackage limits the intent to the Telegram app. If that app is missing, startActivity
     * throws ActivityNotFoundException.
     */
    private void openInTelegram(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("org.telegram.messenger");
        startActivity(intent);
    }


}
