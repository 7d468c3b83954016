/*
 * Tests the around-us module: a category list that opens an outlet list or, for a category with
 * one outlet, that outlet's detail screen, plus the detail screen's map, call and location
 * behaviour. category opens the module, checks the category order, taps a position and returns the
 * next activity. Some tests first grant location permissions and turn on a location provider,
 * because the detail screen asks for location when it is unavailable.
 */
package com.seltetix.create.app.v2.aroundus;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.ShownText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class AroundUsTest extends AppTest {

    private Activity category(int position) {
        Activity categories = openModule(startApp(), "aroundus");
        waitFor(() -> categories.findViewById(R.id.aroud_us_category_list_view) != null);
        ListView list = categories.findViewById(R.id.aroud_us_category_list_view);
        // Sorted by sort order; the category with id 0 is "Others".
        assertEquals("Vets Cat Cafes Others", row(list, 0) + " " + row(list, 1) + " " + row(list, 2));
        shadowOf(list).performItemClick(position);
        return next(categories);
    }

    private static String row(ListView list, int position) {
        // Builds a row view from the adapter, because rows in a list that is not laid out may not
        // exist as children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.around_us_category_text_view)).getText().toString();
    }

    @Test
    public void outletDetailCallsAndShowsTheWay() {
        // Granting permission and enabling the network provider lets the detail screen open
        // without asking for location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Category 1, the cafes, has two outlets, so it opens a list instead of a detail screen.
        Activity outlets = category(1);
        waitFor(() -> outlets.findViewById(R.id.aroud_us_category_list_view) != null);
        ListView list = outlets.findViewById(R.id.aroud_us_category_list_view);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        Activity detail = next(outlets);
        waitFor(() -> detail.findViewById(R.id.outlet_address_text_view) != null);
        assertEquals("Purr Cafe", text(detail, R.id.mytext));
        assertEquals("71 Kampong Bahru Road, Singapore 169373", text(detail, R.id.outlet_address_text_view));

        detail.findViewById(R.id.map_button).performClick();
        Activity map = next(detail);
        // The map screen is expected to load a directions URL whose destination is the outlet's
        // latitude and longitude.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=1.2760,103.8390",
                shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl());

        detail.findViewById(R.id.call_button).performClick();
        // Calling goes through a confirmation dialog, and only after OK is the dial intent
        // started.
        ok();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the tel: data is the number exactly as the outlet lists it,
        // spaces included.
        assertEquals("+65 6222 1001", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void aCategoryWithOneOutletShowsItAtOnce() {
        // Category 0 has a single outlet, so the screen that opens is already the detail with an
        // address.
        Activity outlets = category(0);
        waitFor(() -> outlets.findViewById(R.id.outlet_address_text_view) != null);
        assertEquals("Island Cat Clinic", text(outlets, R.id.mytext));
    }

    @Test
    public void anOutletSurvivesTurningTheScreen() {
        Activity outlets = category(0);
        waitFor(() -> outlets.findViewById(R.id.outlet_address_text_view) != null);
        // The shadow's controller is read by reflection to recreate the activity as a screen turn
        // would.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(outlets), "controller");
        Activity turned = controller.recreate().get();
        waitFor(() -> turned.findViewById(R.id.outlet_address_text_view) != null);
        assertEquals("Island Cat Clinic", text(turned, R.id.mytext));
    }

    @Test
    public void aDetailWithoutItsOutletCloses() {
        // The app is started first so the detail activity can be built on its own afterwards.
        startApp();
        // Clearing the static outlet field leaves the detail screen with nothing to show, so it
        // must finish itself at once.
        AroundUsDetailActivity.aroundUsOutletDetails = null;
        assertTrue(Robolectric.buildActivity(AroundUsDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void detailWithLocationOffAsksForIt() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Category 2 is opened with location switched off, so the outlet's detail must ask for
        // location.
        Activity outlets = category(2);
        waitFor(() -> outlets.findViewById(R.id.aroud_us_category_list_view) != null);
        shadowOf((ListView) outlets.findViewById(R.id.aroud_us_category_list_view)).performItemClick(0);
        Activity detail = next(outlets);
        assertEquals(true, ShownText.dialogShows(detail.getString(R.string.get_location)));
        // A null address view shows that the detail layout is not shown while location is off.
        assertEquals(null, detail.findViewById(R.id.outlet_address_text_view));
    }
}
