/*
 * Tests loyalty cards: stamping with a secret code, redeeming a full card, and how the card and
 * the list behave across a recreate, a server change and a second device. openCard waits for the
 * reward list, taps a row and waits for the card's star grid. stamps counts lit stars, and stamp
 * taps the next dull star and submits a code through the dialog. The stamp count comes from the
 * server, so a card opened again shows the stamps already given.
 */
package com.seltetix.create.app.v2.loyalty;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonArray;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

public class LoyaltyTest extends AppTest {

    /**
     * Runs before each test, so every test starts with phone-state permission granted.
     */
    @Before
    public void allowPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Both waits are needed because the list and the grid each fill only after their load.
     */
    private Activity openCard(Activity list, int position) {
        waitFor(() -> ((ListView) list.findViewById(R.id.listView1)).getAdapter() != null);
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(position);
        Activity card = next(list);
        waitFor(() -> ((GridView) card.findViewById(R.id.gridView1)).getAdapter() != null);
        return card;
    }

    /**
     * The sum equals the lit count only if each star's type is 1 when lit and 0 when dull. For
     * example, types 1, 1, 0, 0, 0 give 2.
     */
    private static int stamps(Activity card) {
        GridView stars = card.findViewById(R.id.gridView1);
        int lit = 0;
        for (int i = 0; i < stars.getAdapter().getCount(); i++) {
            lit += ((StarDetail) stars.getAdapter().getItem(i)).getType();
        }
        return lit;
    }

    /**
     * Taps the first dull star and gives the secret code.
     */
    private static void stamp(Activity card, String code) {
        // With lit stars first, the lit count is also the position of the first dull star: with
        // two lit, position 2 is tapped.
        shadowOf((GridView) card.findViewById(R.id.gridView1)).performItemClick(stamps(card));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void stampsWithTheSecretCodeThenRedeemsTheFullCard() {
        Activity home = startApp();
        Activity card = openCard(openModule(home, "loyalty"), 0);
        assertEquals(5, ((GridView) card.findViewById(R.id.gridView1)).getAdapter().getCount());

        // A wrong code shows an error and lights no star.
        stamp(card, "WRONG");
        waitFor(() -> dialogShows("The secret code is wrong"));
        stamp(card, "MEOW42");
        waitFor(() -> stamps(card) == 1);
        stamp(card, "MEOW42");
        waitFor(() -> stamps(card) == 2);
        // The stamps are the server's: the card opened again from the list shows them.
        Activity again = openCard(openModule(home, "loyalty"), 0);
        assertEquals(2, stamps(again));

        // Stamps 3 to 5 fill the five-star card. i is copied into count because the lambda needs
        // an effectively final value.
        for (int i = 3; i <= 5; i++) {
            stamp(again, "MEOW42");
            int count = i;
            waitFor(() -> stamps(again) == count);
        }
        assertEquals(true, again.findViewById(R.id.redeem_button).isEnabled());
        again.findViewById(R.id.redeem_button).performClick();
        // Confirming the redeem dialog empties the card and disables the button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogShows("Your reward is redeemed"));
        assertEquals(0, stamps(again));
        assertEquals(false, again.findViewById(R.id.redeem_button).isEnabled());
    }

    @Test
    public void aCardKeepsItsRewardWhenTheScreenTurns() {
        Activity card = openCard(openModule(startApp(), "loyalty"), 0);
        // The activity's controller is read from its shadow by reflection, so the test can
        // recreate the activity as a rotation would.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(card), "controller");
        Activity turned = controller.recreate().get();
        waitFor(() -> ((GridView) turned.findViewById(R.id.gridView1)).getAdapter() != null);
        assertEquals(5, ((GridView) turned.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void aListEmptiedOnTheServerShowsNoRewardsWhenTheScreenComesBack() {
        Activity home = startApp();
        ActivityController<LoyaltyRewardListActivity> screen = Robolectric.buildActivity(LoyaltyRewardListActivity.class, openModule(home, "loyalty").getIntent()).setup();
        ListView list = screen.get().findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null);
        // The list reply is replaced only after the first load, so only the reload on the way back
        // sees an empty list.
        server.on("getQRListing", request -> StubServer.ok(new JsonArray()));
        // Passing through stop and restart makes the screen load its list again.
        screen.pause().stop().restart().resume();
        waitFor(() -> screen.get().findViewById(R.id.empty_text_view).getVisibility() == View.VISIBLE);
        // An empty reply leaves the list with no adapter, and the empty text shows instead.
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void aSecondStampWithinTheWaitIsNotAllowedOnTheSameDevice() {
        Activity home = startApp();
        Activity card = openCard(openModule(home, "loyalty"), 1);
        stamp(card, "PURR7");
        waitFor(() -> stamps(card) == 1);
        stamp(card, "PURR7");
        // A second stamp with the same code on the same device is refused, and the count stays at
        // 1.
        waitFor(() -> dialogShows("This is not allowed now, please try again later"));
        assertEquals(1, stamps(card));

        // Changing the secure ANDROID_ID makes the app act as another phone: card 1 then shows no
        // stamps and accepts one.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        Activity other = openCard(openModule(home, "loyalty"), 1);
        assertEquals(0, stamps(other));
        stamp(other, "PURR7");
        waitFor(() -> stamps(other) == 1);
    }
}
