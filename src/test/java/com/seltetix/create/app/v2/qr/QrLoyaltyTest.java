/*
 * Tests the QR loyalty card, a grid of star cells that fills with one stamp for each accepted
 * scan. Scans are simulated by catching the app's request to the ZXing scanner and returning the
 * read text as that scanner's result. Stamp counts come from the server, so a card opened again
 * shows the same stamps. Tests cover a wrong code, filling and redeeming the card, and a second
 * scan refused within the waiting time.
 */
package com.seltetix.create.app.v2.qr;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.create.app.asia.cat_shop.R;
import com.google.zxing.client.android.Intents;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QrLoyaltyTest extends AppTest {

    /**
     * Phone state, camera and storage are granted up front, so no permission prompt stands between
     * a click and the scan request.
     */
    @Before
    public void allowPhoneStateAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the card once its grid has at least one cell, which means the server's card has
     * arrived.
     */
    private static Activity shown(Activity card) {
        waitFor(() -> ((GridView) card.findViewById(R.id.gridView2)).getAdapter().getCount() > 0);
        return card;
    }

    /**
     * Adds up the type of every StarDetail in the grid, and the tests read that sum as the number
     * of stamps given. A 3-cell card with two cells of type 1 gives 2.
     */
    private static int stamps(Activity card) {
        GridView stars = card.findViewById(R.id.gridView2);
        int lit = 0;
        for (int i = 0; i < stars.getAdapter().getCount(); i++) {
            lit += ((StarDetail) stars.getAdapter().getItem(i)).getType();
        }
        return lit;
    }

    /**
     * Starts a scan and hands the app the text the scanner app read, as that app answers.
     */
    private static void scan(Activity card, String text) {
        card.findViewById(R.id.reward_qr_button).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(card).getNextStartedActivityForResult();
        // The button must ask for the ZXing scan action, or the faked answer below would go to
        // some other request.
        assertEquals(Intents.Scan.ACTION, scanner.intent.getAction());
        shadowOf(card).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
    }

    @Test
    public void scansTheCodeForStampsThenRedeemsTheFullCard() {
        Activity home = startApp();
        Activity first = shown(openModule(home, "qrloyalty"));
        // The card has 3 cells, so three accepted scans fill it.
        assertEquals(3, ((GridView) first.findViewById(R.id.gridView2)).getAdapter().getCount());

        scan(first, "some other code");
        waitFor(() -> dialogShows("The secret code is wrong"));
        scan(first, "CATSHOP-QR-1");
        waitFor(() -> stamps(first) == 1);
        // The stamps are the server's: the card opened again from home (by its child view id) shows them.
        Activity card = shown(openModule(home, "qrloyalty"));
        assertEquals(1, stamps(card));
        for (int i = 2; i <= 3; i++) {
            scan(card, "CATSHOP-QR-1");
            // Copied into a local that is never reassigned, because the lambda cannot capture the
            // loop variable i.
            int count = i;
            waitFor(() -> stamps(card) == count);
        }
        // A full card hides the scan button. After the redeem is confirmed, the stamps drop to 0
        // and the button shows again.
        assertEquals(View.GONE, card.findViewById(R.id.reward_qr_button).getVisibility());
        card.findViewById(R.id.redeem_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogShows("You earned your reward"));
        assertEquals(0, stamps(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.reward_qr_button).getVisibility());
    }

    @Test
    public void aSecondScanWithinTheWaitIsNotAllowed() {
        Activity home = startApp();
        // The relation id and module_view_id "2" are set by hand so that this card comes straight
        // from its own intent instead of from the home screen.
        GlobalSingleton.currentlyRelationId = "24";
        Intent daily = new Intent(home, QrLoyaltyRewardActivity.class).putExtra("module_view_id", "2");
        Activity card = shown(Robolectric.buildActivity(QrLoyaltyRewardActivity.class, daily).setup().get());
        scan(card, "CATSHOP-QR-2");
        waitFor(() -> stamps(card) == 1);
        scan(card, "CATSHOP-QR-2");
        // The refused scan only shows a toast, so the wait reads the latest toast text; the stamp
        // count must stay at 1.
        waitFor(() -> "This is not allowed now, please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stamps(card));
    }
}
