/*
 * Drives the area-selection screen's city list, opened through `startAreaSelection`, and follows
 * it into the map and the screen's result. The first test uses the province list, the search box
 * and the back button, then checks the chosen city's button label and camera position. The second
 * checks that backing out of the province list finishes with an empty area list.
 */
package lanberio.kaarix.features.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.register.WorkHost;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;

public class CitiesFragmentTest extends WorkHost {

    @Test
    public void cityFoundBySearchInCacheDbIsHandedToTheMap() throws Exception {
        signIn("09120000006");
        AreaSelectionActivity areas = startAreaSelection();
        View list = areas.findViewById(R.id.frameLayoutRoot);
        // `texts` joins the row texts with ' | ' separators. At the top level the rows are
        // provinces; a search instead shows rows of city in province.
        assertEquals("اصفهان | فارس | خراسان رضوی | تهران | ", texts(list.findViewById(R.id.rvItems)));

        type(list, R.id.etSearch, "شیر");
        assertEquals("شیراز در فارس | ", texts(list.findViewById(R.id.rvItems)));
        // Back from a search clears the query and brings the province list back without leaving
        // the screen.
        click(list.findViewById(R.id.imBack));
        assertEquals("", ((TextView) list.findViewById(R.id.etSearch)).getText().toString());
        assertTrue(texts(list).contains("خراسان رضوی"));

        // Tapping a province replaces the rows with its cities; back then returns to the provinces
        // rather than closing.
        tap(list, "فارس");
        assertEquals("شیراز | مرودشت | ", texts(list.findViewById(R.id.rvItems)));
        click(list.findViewById(R.id.imBack));
        assertTrue(texts(list).contains("خراسان رضوی"));
        type(list, R.id.etSearch, "شیر");
        tap(list, "شیراز در فارس");
        // Moves the clock 500 ms so work posted after the city pick runs before the button and
        // camera are read.
        advance(500);

        assertEquals("شیراز", ((TextView) areas.findViewById(R.id.btnSelectCity)).getText().toString());
        assertTrue(find(areas.getWindow().getDecorView(), "شیراز در فارس") == null);
        CameraPosition camera = mapOf(areas).getCameraPosition();
        // A tolerance of 1e-9 means the camera must sit on these coordinates to nine decimals, not
        // merely near the city.
        assertEquals(29.5918, camera.target.latitude, 1e-9);
        assertEquals(52.5837, camera.target.longitude, 1e-9);
        assertEquals(13f, camera.zoom, 0f);
    }

    @Test
    public void backFromTheProvinceListLeavesTheMapWithNoAreas() throws Exception {
        signIn("09120000006");
        AreaSelectionActivity areas = startAreaSelection();
        // On the province level, back closes the screen instead of stepping up a level. The result
        // is still `RESULT_OK`, with an empty `areas` list.
        click(areas.findViewById(R.id.imBack));
        assertTrue(areas.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(areas).getResultCode());
        assertTrue(shadowOf(areas).getResultIntent().getParcelableArrayListExtra("areas").isEmpty());
    }
}
