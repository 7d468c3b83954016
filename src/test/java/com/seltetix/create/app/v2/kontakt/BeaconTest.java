/*
 * Tests the beacon module: a beacon in range raises a notification, joins the history list and
 * opens a detail pager built from its cloud actions. Each test grants location permissions, starts
 * the app and opens the history through open. open also starts BackgroundScanService from the
 * intent the history asked for, once per test. Beacons are fed in with ProximityManager.discover
 * and lose, and the actions for a beacon id are set with KontaktCloud.putActions before the
 * beacon's detail is opened. stopScanner destroys the service after each test.
 */
package com.seltetix.create.app.v2.kontakt;

import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.common.model.Action;
import com.kontakt.sdk.android.common.model.ActionContent;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

public class BeaconTest extends AppTest {

    /**
     * Null until open first runs; later open calls reuse the same service.
     */
    private ServiceController<BackgroundScanService> scanner;

    /**
     * Opens the beacon history from home and starts the scan service it asks for.
     */
    private BeaconHistoryListActivity open(Activity home) {
        BeaconHistoryListActivity history = (BeaconHistoryListActivity) openModule(home, "beacon");
        // The started-service intent is read on every call so it is taken from the queue, even
        // when the scanner already runs.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (scanner == null) {
            // startCommand passes no flags and start id 1.
            scanner = Robolectric.buildService(BackgroundScanService.class, service).create().startCommand(0, 1);
        }
        return history;
    }

    @After
    public void stopScanner() {
        if (scanner != null) {
            scanner.destroy();
        }
    }

    /**
     * Notifications are looked up by id, and the tests pass the same number they gave the beacon,
     * so beacon 7 is checked as notification(7).
     */
    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void aBeaconInRangeIsNotifiedKeptAndShowsItsContent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = startApp();
        BeaconHistoryListActivity history = open(home);
        // Before any beacon is seen, the history shows its empty text.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_text_view).getVisibility());
        // Cat1 gets two actions, a browser link and image content, both served by the stub server.
        // They become the detail's two pages.
        KontaktCloud.putActions("Cat1", Arrays.asList(
                new Action(Action.Type.BROWSER, server.url() + "/deals", null),
                new Action(Action.Type.CONTENT, null, new ActionContent(server.url() + "/images/logo.png", "image/png"))));

        // "Stray" has no actions, so only Cat1 is expected to notify: the test waits for 7 and
        // then requires 3 to be absent.
        ProximityManager.discover(new BeaconDevice("Stray", 3));
        ProximityManager.discover(new BeaconDevice("Cat1", 7));
        waitFor(() -> notification(7) != null);
        assertNull(notification(3));
        String welcome = "Welcome to Cat Shop! This week all cat toys are 10% off.";
        assertEquals(welcome, shadowOf(notification(7)).getContentText());

        // The notification's pending intent is unwrapped and started by hand, as a tap on it would
        // start it.
        Intent tapped = shadowOf(notification(7).contentIntent).getSavedIntent();
        BeaconDetailActivity detail = Robolectric.buildActivity(BeaconDetailActivity.class, tapped).setup().get();
        waitFor(() -> detail.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(true, shows(detail.getWindow().getDecorView(), welcome));
        // The navigate button opens the e-store category list.
        detail.findViewById(R.id.navigateButton).performClick();
        assertEquals(EstoreCategoryListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Opening the history again reuses the running scanner, and Cat1 appears once.
        history = open(home);
        ListView seen = history.findViewById(R.id.contact_sub_category_list);
        assertEquals(1, seen.getAdapter().getCount());
        // A click on row 0 passes Cat1's id to the detail screen.
        seen.performItemClick(null, 0, 0);
        assertEquals("Cat1", shadowOf(history).getNextStartedActivity().getStringExtra(BeaconDetailActivity.BEACON_ID_KEY));
    }

    @Test
    public void aCloudActionWithoutAnAddressLeavesTheOthersShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = startApp();
        open(home);
        // The action with an empty address is left out, so only the second action gives a page.
        KontaktCloud.putActions("Cat2", Arrays.asList(
                new Action(Action.Type.BROWSER, "", null),
                new Action(Action.Type.BROWSER, server.url() + "/deals", null)));
        // The detail is opened directly by beacon id, without a notification.
        Intent tapped = new Intent(home, BeaconDetailActivity.class).putExtra(BeaconDetailActivity.BEACON_ID_KEY, "Cat2");
        BeaconDetailActivity detail = Robolectric.buildActivity(BeaconDetailActivity.class, tapped).setup().get();
        waitFor(() -> detail.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(1, ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aBeaconIsNotifiedAgainOnlyAfterItLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = startApp();
        open(home);
        BeaconDevice beacon = new BeaconDevice("Cat2", 9);
        // A repeat discovery while the beacon is in range, then a rediscovery after it is lost,
        // give two history entries in all.
        ProximityManager.discover(beacon);
        ProximityManager.discover(beacon);
        waitFor(() -> notification(9) != null);
        ProximityManager.lose(beacon);
        // deviceStatusList keeps each beacon's last status by id. Waiting for "lost" makes sure
        // the loss is handled before the beacon is found again.
        waitFor(() -> "lost".equals(BackgroundScanService.deviceStatusList.get("Cat2").getStatus()));
        ProximityManager.discover(beacon);
        waitFor(() -> "found".equals(BackgroundScanService.deviceStatusList.get("Cat2").getStatus()));
        ListView seen = open(home).findViewById(R.id.contact_sub_category_list);
        assertEquals(2, seen.getAdapter().getCount());
    }
}
