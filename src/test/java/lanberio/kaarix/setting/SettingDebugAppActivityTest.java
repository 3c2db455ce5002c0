/*
 * Checks the debug settings screen for the server link: the main screen's hidden entry opens it,
 * it shows the stored LINK_API, and it saves a new link and description to "UserSettings" only
 * when the link ends with a slash. The test class extends AccountHost, which provides the main
 * screen, the activity starts and the test server.
 */
package lanberio.kaarix.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.user.AccountHost;

/**
 * The main screen's debug entry is always hidden (it shows only in a debug build), but its tap
 * listener is set: the tests tap it as the code allows.
 */
public class SettingDebugAppActivityTest extends AccountHost {

    private SharedPreferences settings() {
        return app.getSharedPreferences("UserSettings", 0);
    }

    @Test
    public void theHiddenDebugEntryOpensTheServerLinksAndSavesNewOnes() throws Exception {
        MainActivity main = mainScreen("09120000001");
        View entry = main.findViewById(R.id.tvSettingDebugApp);
        // Hidden, yet performClick still runs its listener, which opens the debug screen.
        assertEquals(View.GONE, entry.getVisibility());
        entry.performClick();
        Intent opened = nextStarted(main);
        assertEquals(SettingDebugAppActivity.class.getName(), opened.getComponent().getClassName());

        SettingDebugAppActivity debug = (SettingDebugAppActivity) start(opened).get();
        EditText linkApi = debug.findViewById(R.id.edtLinkApi);
        // The field starts with the stored link, which is the test server's base URL.
        assertEquals(server.baseUrl(), linkApi.getText().toString());
        linkApi.setText("http://10.0.2.2:8080/");
        ((EditText) debug.findViewById(R.id.edtDebugDescription)).setText("سرور آزمایشی");
        // A link ending in a slash is accepted: the saved toast appears and LINK_API holds the new
        // value.
        debug.findViewById(R.id.btnSaveSetting).performClick();

        assertEquals(debug.getString(R.string.settingDebugSaved), ShadowToast.getTextOfLatestToast());
        assertEquals("http://10.0.2.2:8080/", settings().getString("LINK_API", ""));
        // Starting the same intent again shows the description was stored and is read back when
        // the screen is created.
        SettingDebugAppActivity again = (SettingDebugAppActivity) start(opened).get();
        assertEquals("سرور آزمایشی", ((EditText) again.findViewById(R.id.edtDebugDescription)).getText().toString());
    }

    @Test
    public void aServerLinkWithoutTheTrailingSlashIsNotSaved() throws Exception {
        SettingDebugAppActivity debug = (SettingDebugAppActivity) start(new Intent(app, SettingDebugAppActivity.class)).get();
        EditText linkApi = debug.findViewById(R.id.edtLinkApi);
        // The same address without the slash gets the slash error on the field, and the stored
        // link stays the test server's.
        linkApi.setText("http://10.0.2.2:8080");
        debug.findViewById(R.id.btnSaveSetting).performClick();
        assertEquals(debug.getString(R.string.settingDebugLinkSlash), linkApi.getError().toString());
        assertEquals(server.baseUrl(), settings().getString("LINK_API", ""));
    }
}
