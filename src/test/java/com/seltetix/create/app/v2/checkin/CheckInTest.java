/*
 * Drives the check-in module against the stub server: each test starts the app, opens the
 * "checkin" module, picks a reward from its list, and then checks in, redeems, recreates or shares
 * from that reward's detail screen. The helpers chain the screens in order: openReward waits for
 * the list's adapter before clicking, checkIn taps the detail's button and then the location
 * screen's, and next picks up the screen each step opened. firstRewardDiscount and the one-reward
 * test wrap the server's existing getCheckInList handler, so the sample answer is edited rather
 * than replaced.
 */
package com.seltetix.create.app.v2.checkin;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import server.StubServer;

public class CheckInTest extends AppTest {

    private Activity openReward(Activity list, int position) {
        // The list only fills once the server answers, so the click waits for both the view and
        // its adapter before clicking a row by position.
        waitFor(() -> list.findViewById(R.id.listView1) != null && ((ListView) list.findViewById(R.id.listView1)).getAdapter() != null);
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(position);
        Activity detail = next(list);
        // The detail counts as open once its progress view exists, because progress reads that
        // view.
        waitFor(() -> detail.findViewById(R.id.imagemain) != null);
        return detail;
    }

    /**
     * The progress view reads check-ins over the reward's limit, e.g. "0/3" for a fresh reward of
     * three visits.
     */
    private static String progress(Activity detail) {
        return ((TextView) detail.findViewById(R.id.imagemain)).getText().toString();
    }

    /**
     * Checks in from the reward's detail; gives the location screen.
     */
    private Activity checkIn(Activity detail) {
        detail.findViewById(R.id.checkin).performClick();
        Activity location = next(detail);
        // The detail's button opens the location screen, and that screen's own check-in button
        // sends the check-in; callers take next of the returned screen to reach the refreshed
        // detail.
        location.findViewById(R.id.checkin).performClick();
        return location;
    }

    /**
     * Answers the reward list with the first reward's discount set to DISCOUNT (null: left out).
     */
    private void firstRewardDiscount(String discount) {
        // The sample handler is fetched before on replaces it, so the wrapper can still call it
        // and only edit its answer.
        StubServer.Handler rewards = server.handler("getCheckInList");
        server.on("getCheckInList", request -> {
            JsonObject answer = (JsonObject) rewards.handle(request);
            JsonObject first = answer.getAsJsonArray("info").get(0).getAsJsonObject();
            // Removing first is what makes null mean the field is absent, rather than left at the
            // sample's value.
            first.remove("discountPercentage");
            if (discount != null) {
                first.addProperty("discountPercentage", discount);
            }
            return answer;
        });
    }

    private static String description(Activity detail) {
        // The description is loaded into the WebView as HTML data, so the shadow's last loaded
        // data is the markup the screen built.
        return shadowOf((WebView) detail.findViewById(R.id.textview1)).getLastLoadData().data;
    }

    @Test
    public void checksInUpToTheLimitThenRedeems() {
        Activity list = openModule(startApp(), "checkin");
        Activity detail = openReward(list, 0);
        assertEquals("0/3", progress(detail));

        // The screen after the location screen is the refreshed detail, now at 1/3.
        detail = next(checkIn(detail));
        assertEquals("1/3", progress(detail));
        // The count is the server's: the list opened again shows it.
        detail.onBackPressed();
        // Back from the detail gives the list again, and reopening row 0 fetches the count afresh.
        detail = openReward(next(detail), 0);
        assertEquals("1/3", progress(detail));

        // Two more check-ins, innermost first, bring the reward to 3/3, where the button turns
        // into the redeem button.
        detail = next(checkIn(next(checkIn(detail))));
        Button button = detail.findViewById(R.id.checkin);
        assertEquals("Reedeem", button.getText().toString());
        button.performClick();
        // Redeeming asks for confirmation first; the positive button sends it, after which the
        // count resets to 0/3 and the button reads Check in again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogShows("Your reward is redeemed"));
        assertEquals("0/3", progress(detail));
        assertEquals("Check in", button.getText().toString());
    }

    @Test
    public void aRewardWithoutDiscountShowsItsDescriptionAlone() {
        Activity home = startApp();
        firstRewardDiscount(null);
        Activity detail = openReward(openModule(home, "checkin"), 0);
        assertEquals("0/3", progress(detail));
        // With no discount field, the description is the reward's text alone, wrapped in one
        // paragraph.
        assertEquals("<p>Check in on 3 visits and get 10 percent off your next grooming.</p>", description(detail));
    }

    @Test
    public void aRedeemWithAnEmptyDiscountShowsTheDescriptionAlone() {
        Activity home = startApp();
        // An empty discount is tested apart from a missing one: after the redeem, the description
        // must still carry no discount text.
        firstRewardDiscount("");
        Activity detail = openReward(openModule(home, "checkin"), 0);
        // Three check-ins take the reward from 0/3 to 3/3 before the redeem tap.
        detail = next(checkIn(next(checkIn(next(checkIn(detail))))));
        detail.findViewById(R.id.checkin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogShows("Your reward is redeemed"));
        assertEquals("<p>Check in on 3 visits and get 10 percent off your next grooming.</p>", description(detail));
    }

    @Test
    public void aTurnedRewardShowsItsProgressAgain() {
        Activity detail = openReward(openModule(startApp(), "checkin"), 0);
        // Robolectric keeps the activity's controller in a private shadow field; reading it by
        // reflection lets the test recreate the activity as a configuration change would.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(detail), "controller");
        Activity turned = controller.recreate().get();
        // Also waits for non-empty progress, since the recreated view may exist before its count
        // is filled in.
        waitFor(() -> turned.findViewById(R.id.imagemain) != null && progress(turned).length() > 0);
        assertEquals("0/3", progress(turned));
    }

    @Test
    public void backFromARewardReopensTheListAfterAOneRewardList() {
        Activity home = startApp();
        // A check-in with one reward shows it at once: the server answers only the sample's first.
        StubServer.Handler rewards = server.handler("getCheckInList");
        server.on("getCheckInList", request -> {
            JsonObject answer = (JsonObject) rewards.handle(request);
            // Removing index 1 leaves only the first reward, so the module opens that reward's
            // detail directly instead of the list.
            answer.getAsJsonArray("info").remove(1);
            return answer;
        });
        Activity one = openModule(home, "checkin");
        waitFor(() -> one.findViewById(R.id.imagemain) != null);
        one.onBackPressed();
        // The original handler is restored before reopening, so the list is full again and back
        // from a reward chosen in it must land on CheckInListActivity.
        server.on("getCheckInList", rewards);
        Activity detail = openReward(openModule(home, "checkin"), 0);
        detail.onBackPressed();
        assertEquals(CheckInListActivity.class, next(detail).getClass());
    }

    @Test
    public void aSecondCheckInWithinTheWaitIsNotAllowed() {
        // The reward at position 1 has a limit of five, so one check-in shows 1/5.
        Activity detail = openReward(openModule(startApp(), "checkin"), 1);
        detail = next(checkIn(detail));
        assertEquals("1/5", progress(detail));
        // A second check-in straight away is refused with a dialog, and the location screen stays
        // open rather than finishing.
        Activity location = checkIn(detail);
        waitFor(() -> dialogShows("This is not allowed now, please try again later"));
        assertEquals(false, location.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sharesByEmailFacebookOrTwitter() throws Exception {
        Activity detail = openReward(openModule(startApp(), "checkin"), 0);
        // The share callback is private to the fragment, so reflection opens it and the test can
        // hand it a Facebook result directly.
        Field shareCallback = CheckinDetailFragment.class.getDeclaredField("shareCallback");
        shareCallback.setAccessible(true);
        // The detail hosts the CheckinDetailFragment in fragment_container, and the field is read
        // from that instance.
        Object fragment = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        share(detail, R.id.email);
        // The email share starts a chooser, so the email intent itself is the EXTRA_INTENT inside
        // the started one.
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A reward for checking in", email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        share(detail, R.id.facebook);
        assertEquals("com.facebook.FacebookActivity", shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Facebook can't answer here: the share callback gets the result Facebook gives for a post.
        ((FacebookCallback<Sharer.Result>) shareCallback.get(fragment)).onSuccess(new Sharer.Result("1015"));
        assertEquals("Shared successfully (post 1015)", ShadowToast.getTextOfLatestToast());

        share(detail, R.id.twitter);
        // The Twitter share is expected to end in the app's twitter_error toast, and the toast is
        // awaited because it can come later.
        waitFor(() -> detail.getString(R.string.twitter_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void share(Activity detail, int channel) {
        detail.findViewById(R.id.share).performClick();
        // Each share tap opens a picker dialog; channel is the id of its email, facebook or
        // twitter view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(channel).performClick();
    }
}
