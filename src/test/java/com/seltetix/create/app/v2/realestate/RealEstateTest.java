/*
 * Tests the real-estate module, which leads from categories to a property list and then to a
 * property's page with pictures, description, call, appointment and map. The properties helper
 * opens the module, checks that both categories are there and opens one. The providers helper sets
 * which location providers the map button will see as enabled. The last test wraps the server's
 * property-description handler to count how often the page asks for it.
 */
package com.seltetix.create.app.v2.realestate;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.ShownText;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

public class RealEstateTest extends AppTest {

    /**
     * Opens the category at the given position and returns the property list it starts. That list
     * uses the same view id as the category list, which is why callers wait for that id again.
     */
    private Activity properties(int category) {
        Activity categories = openModule(startApp(), "realestate");
        waitFor(() -> categories.findViewById(R.id.real_estate_category_list) != null);
        ListView list = categories.findViewById(R.id.real_estate_category_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(category);
        return next(categories);
    }

    /**
     * GPS is always switched on, so only the network provider differs between the map tests.
     */
    private static void providers(boolean network) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    /**
     * The first property of the first category has 2 pictures and a description loaded as HTML
     * data into a WebView. Calling first needs a confirmation, handled by ok(), before the dial
     * intent with the phone number is started.
     */
    @Test
    public void propertyShowsItsPicturesAndCallsBooksAndMaps() {
        Activity list = properties(0);
        waitFor(() -> list.findViewById(R.id.real_estate_category_list) != null);
        ListView properties = list.findViewById(R.id.real_estate_category_list);
        assertEquals(2, properties.getAdapter().getCount());
        shadowOf(properties).performItemClick(0);

        Activity property = next(list);
        waitFor(() -> property.findViewById(R.id.pager) != null && ((ViewPager) property.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("Orchard Residences #12-04", ((TextView) property.findViewById(R.id.mytext)).getText().toString());
        assertEquals(2, ((ViewPager) property.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(shadowOf((WebView) property.findViewById(R.id.webView_real_state_desc)).getLastLoadDataWithBaseURL().data.contains("Three bedrooms"));

        property.findViewById(R.id.real_estate_cotnact_us_button).performClick();
        ok();
        Intent dial = shadowOf(property).getNextStartedActivity();
        assertEquals("+65 9876 5432", dial.getData().getSchemeSpecificPart());

        property.findViewById(R.id.real_estate_appointment_button).performClick();
        assertEquals(AppointmentActivity.class.getName(), shadowOf(property).getNextStartedActivity().getComponent().getClassName());

        providers(true);
        // With both providers on, the map opens a screen whose WebView loads a directions URL
        // built from the property's latitude and longitude.
        property.findViewById(R.id.map_button).performClick();
        Activity map = next(property);
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=1.3138,103.8159",
                shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl());
    }

    /**
     * The second category opens its property directly. With the network provider off, the map
     * button shows the get_location dialog and starts no screen.
     */
    @Test
    public void theMapNeedsBothLocationProviders() {
        Activity property = properties(1);
        waitFor(() -> property.findViewById(R.id.map_button) != null && property.findViewById(R.id.pager_relative_layout).getVisibility() == View.VISIBLE);
        assertEquals("Siglap Terrace House", ((TextView) property.findViewById(R.id.mytext)).getText().toString());
        providers(false);
        property.findViewById(R.id.map_button).performClick();
        assertTrue(ShownText.dialogShows(property.getString(R.string.get_location)));
        assertEquals(null, shadowOf(property).getNextStartedActivity());
    }

    @Test
    public void turningTheScreenAsksAgainForTheSameProperty() {
        // The wrapper records each request's property_id and then answers through the handler that
        // was registered before. It is a copy-on-write list because the wait condition reads it
        // while the handler adds to it.
        StubServer.Handler detail = server.handler("getPropertyDescription");
        List<String> asked = new CopyOnWriteArrayList<>();
        server.on("getPropertyDescription", request -> {
            asked.add(request.get("property_id"));
            return detail.handle(request);
        });
        Activity list = properties(0);
        waitFor(() -> list.findViewById(R.id.real_estate_category_list) != null);
        shadowOf((ListView) list.findViewById(R.id.real_estate_category_list)).performItemClick(1);
        // The property screen is built from the very intent the list started, then set up and
        // recreated. The test expects three description requests in total, all for the same
        // property id.
        Robolectric.buildActivity(PropertyDescriptionActivity.class, shadowOf(list).getNextStartedActivity()).setup().recreate();
        waitFor(() -> asked.size() == 3);
        assertEquals(Arrays.asList("302", "302", "302"), asked);
    }
}
