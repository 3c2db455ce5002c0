package lanberio.kaarix.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import javax.inject.Inject;

import job.hamgam.kaarix.R;
import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.utils.base.BaseActivity;

/**
 * Debug settings: the server links (LINK_API, LINK_REDIS), the API key and a note, kept in
 * UserPreferences. The base URL is read once when the app starts, so a new link takes effect on the
 * next start.
 */
public class SettingDebugAppActivity extends BaseActivity {

    @Inject
    UserPreferences userPreferences;

    private EditText edtLinkApi;
    private EditText edtLinkRedis;
    private EditText edtApiKey;
    private EditText edtDebugDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KaarixApplication.getAppComponent().injectDebugSettings(this);
        setContentView(R.layout.activity_setting_debug_app);

        edtLinkApi = findViewById(R.id.edtLinkApi);
        edtLinkRedis = findViewById(R.id.edtLinkRedis);
        edtApiKey = findViewById(R.id.edtApiKey);
        edtDebugDescription = findViewById(R.id.edtDebugDescription);
        Button btnSave = findViewById(R.id.btnSaveSetting);

        edtLinkApi.setText(userPreferences.getLinkApi());
        edtLinkRedis.setText(userPreferences.getLinkRedis());
        edtApiKey.setText(userPreferences.getApiKey());
        edtDebugDescription.setText(userPreferences.getDebugDescription());

        btnSave.setOnClickListener(v -> save());
        findViewById(R.id.imgBackToolbar).setOnClickListener(v -> finish());
    }

    private void save() {
        String linkApi = edtLinkApi.getText().toString().trim();
        // Retrofit takes only a base URL that ends in '/'.
        if (!linkApi.endsWith("/")) {
            edtLinkApi.setError(getString(R.string.settingDebugLinkSlash));
            edtLinkApi.requestFocus();
            return;
        }
        userPreferences.setLinkApi(linkApi);
        userPreferences.setLinkRedis(edtLinkRedis.getText().toString().trim());
        userPreferences.setApiKey(edtApiKey.getText().toString().trim());
        userPreferences.setDebugDescription(edtDebugDescription.getText().toString());
        Toast.makeText(this, R.string.settingDebugSaved, Toast.LENGTH_LONG).show();
    }
}
