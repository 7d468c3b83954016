/*
 * Tests the parcel tracking module. track switches to the tracking tab, enters ids separated by
 * newlines or commas, taps track and waits for the result list to fill with the expected number of
 * rows. Rows are then read, subscribed through a dialog whose result shows as a toast, or opened
 * for payment status in the fragment container, from which back returns to the results. Other
 * tests cover recreation, the limit of one to five ids, and the volumetric weight tab's
 * calculation.
 */
package com.seltetix.create.app.v2.dpex;

import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TrackingTest extends AppTest {

    private static ListView track(TrackingActivity tracking, String ids, int rows) {
        tracking.findViewById(R.id.track_tab).performClick();
        // The tab loads its views later, so the input is awaited before its text is set.
        waitFor(() -> tracking.findViewById(R.id.tracking_ids) != null);
        ((EditText) tracking.findViewById(R.id.tracking_ids)).setText(ids);
        tracking.findViewById(R.id.track_btn).performClick();
        // Waits for a laid-out child, not just the adapter, because callers read getChildAt(0).
        waitFor(() -> tracking.findViewById(R.id.tracking_detail_list) != null
                && ((ListView) tracking.findViewById(R.id.tracking_detail_list)).getChildCount() > 0);
        // Each id entered gives a row, e.g. "CS1001\nCS1003, XX9" gives 3, the unknown id
        // included.
        assertEquals(rows, ((ListView) tracking.findViewById(R.id.tracking_detail_list)).getCount());
        return tracking.findViewById(R.id.tracking_detail_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void subscribe(View row) {
        row.findViewById(R.id.subscribe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.subscribe_btn).performClick();
        // Both success and failure end in a toast, so waiting for any toast covers either; callers
        // then compare its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void parcelsAreTrackedAndTheirUpdatesSubscribed() {
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        ListView list = track(tracking, "CS1001\nCS1003, XX9", 3);
        View first = list.getChildAt(0);
        assertEquals("CS1001", text(first, R.id.tracking_id));
        assertEquals(tracking.getString(R.string.dpex_in_transit), text(first, R.id.current_status));
        // The event line reads status, two spaces, time, two spaces, place.
        assertTrue(shows(first, tracking.getString(R.string.dpex_collected) + "  03 May 10:05  Singapore"));
        // Row 2 is built through getView because it may not be among the laid-out children; the
        // unknown id XX9 reads as no record.
        assertEquals(tracking.getString(R.string.dpex_no_record), text(list.getAdapter().getView(2, null, list), R.id.current_status));

        subscribe(first);
        assertEquals(tracking.getString(R.string.dpex_subscribe_success), ShadowToast.getTextOfLatestToast());
        // After a successful subscribe the button hides, and it stays hidden when the same id is
        // tracked again.
        assertEquals(View.GONE, first.findViewById(R.id.subscribe).getVisibility());
        list = track(tracking, "CS1001", 1);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.subscribe).getVisibility());

        // Payment status opens a fragment in fragment_container; back then returns to the one-row
        // results without finishing the activity.
        list.getChildAt(0).findViewById(R.id.payment_status).performClick();
        waitFor(() -> shows(tracking.findViewById(R.id.fragment_container), tracking.getString(R.string.dpex_payment_success)));
        tracking.onBackPressed();
        assertFalse(tracking.isFinishing());
        waitFor(() -> tracking.findViewById(R.id.tracking_detail_list) != null
                && ((ListView) tracking.findViewById(R.id.tracking_detail_list)).getAdapter() != null);
        ListView results = tracking.findViewById(R.id.tracking_detail_list);
        assertEquals(1, results.getCount());
        assertEquals("CS1001", text(results.getAdapter().getView(0, null, results), R.id.tracking_id));
    }

    @Test
    public void aDeliveredParcelTakesNoSubscription() {
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        View row = track(tracking, "CS1002", 1).getChildAt(0);
        assertEquals(tracking.getString(R.string.dpex_delivered), text(row, R.id.current_status));
        subscribe(row);
        // A delivered parcel's subscription fails, so the button stays visible.
        assertEquals(tracking.getString(R.string.dpex_subscribe_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void aFailedSubscribeSaysSo() {
        // The handler throws so the request fails, and the app must turn that into the failed
        // toast.
        server.on("subscribeDpexNotification", request -> {
            throw new IllegalStateException("push service down");
        });
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        View row = track(tracking, "CS1001", 1).getChildAt(0);
        subscribe(row);
        assertEquals(tracking.getString(R.string.dpex_subscribe_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void turnedResultsAreTrackedAgain() {
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        track(tracking, "CS1001", 1);
        // The activity is recreated through the shadow's private controller; back on the new
        // activity must bring back the one-row results instead of finishing.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(tracking), "controller");
        TrackingActivity turned = (TrackingActivity) controller.recreate().get();
        turned.onBackPressed();
        waitFor(() -> turned.findViewById(R.id.tracking_detail_list) != null
                && ((ListView) turned.findViewById(R.id.tracking_detail_list)).getCount() == 1);
        assertFalse(turned.isFinishing());
    }

    @Test
    public void oneToFiveNumbersAreTracked() {
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        waitFor(() -> tracking.findViewById(R.id.tracking_ids) != null);
        EditText ids = tracking.findViewById(R.id.tracking_ids);
        // Six ids over two lines exceed five, so the max error shows as soon as the text changes,
        // before any tap.
        ids.setText("A1,A2,A3\nA4,A5,A6");
        assertEquals(tracking.getString(R.string.dpex_tracking_msg_max), ids.getError().toString());
        tracking.findViewById(R.id.track_btn).performClick();
        // A space and a newline count as no ids: the track tap sets the at-least error and no
        // result list appears.
        ids.setText(" \n");
        tracking.findViewById(R.id.track_btn).performClick();
        assertEquals(tracking.getString(R.string.dpex_tracking_msg_atleast), ids.getError().toString());
        assertEquals(null, tracking.findViewById(R.id.tracking_detail_list));
    }

    @Test
    public void theVolumetricWeightIsTheVolumeOver5000() {
        TrackingActivity tracking = (TrackingActivity) openModule(startApp(), "tracking");
        tracking.findViewById(R.id.volumetric_tab).performClick();
        waitFor(() -> tracking.findViewById(R.id.quantity) != null);
        ((EditText) tracking.findViewById(R.id.quantity)).setText("2");
        ((EditText) tracking.findViewById(R.id.length)).setText("30");
        ((EditText) tracking.findViewById(R.id.width)).setText(".");
        // A lone "." is turned into "0." in the field.
        assertEquals("0.", ((EditText) tracking.findViewById(R.id.width)).getText().toString());
        ((EditText) tracking.findViewById(R.id.width)).setText("20");
        ((EditText) tracking.findViewById(R.id.height)).setText("20");
        // Length × width × height over 5000, times quantity: 30 × 20 × 20 = 12000, / 5000 = 2.4
        // kg, × 2 = 4.80, shown to two decimals.
        assertEquals("4.80", ((TextView) tracking.findViewById(R.id.kg_value)).getText().toString());
    }
}
