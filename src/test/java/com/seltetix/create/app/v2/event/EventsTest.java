/*
 * Exercises the events module: the list of three events, the detail screen with its tab strip,
 * RSVP booking and validation, past events, rotation, and the cases where the event cannot be
 * fetched or has been lost. openEvent opens the module and taps an event, then waits until the
 * detail's pager has an adapter before tapping a tab. rsvp fills the attendee form, submits it and
 * waits until submit is enabled again. Rotation is simulated by recreating the activity through
 * the controller that Robolectric keeps on its shadow.
 */
package com.seltetix.create.app.v2.event;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.Dialogs;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class EventsTest extends AppTest {

    /**
     * Opens the event at this position of the list, on the tab at this index.
     */
    private Activity openEvent(int position, int tab) {
        Activity list = openModule(startApp(), "events");
        // The list view appears only after the module has loaded, so the test waits for it before
        // reading the adapter.
        waitFor(() -> list.findViewById(R.id.mEventListView) != null);
        ListView events = list.findViewById(R.id.mEventListView);
        assertEquals(3, events.getAdapter().getCount());
        shadowOf(events).performItemClick(position);
        Activity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter() != null);
        // The tab views are the children of the first child of the tab strip, so tab is an index
        // among them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabStrip)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        return detail;
    }

    private void rsvp(Activity detail, String name, String email) {
        ((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).setText(name);
        ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).setText(email);
        ((EditText) detail.findViewById(R.id.mAttendeePhoneEditText)).setText("91234567");
        detail.findViewById(R.id.EventSubmitButton).performClick();
        // Waiting until submit is enabled again lets each request finish before the next booking
        // starts.
        waitFor(() -> detail.findViewById(R.id.EventSubmitButton).isEnabled());
    }

    @Test
    public void rsvpBooksSeatsUntilTheServerHasNoneLeft() {
        // Event 1 on tab 2 is the RSVP tab of Grooming Workshop.
        Activity detail = openEvent(1, 2);
        assertEquals("Grooming Workshop", ((TextView) detail.findViewById(R.id.mEventTitleTextView)).getText().toString());

        detail.findViewById(R.id.EventSubmitButton).performClick();
        // Submitting the empty form sets an error on the name field instead of booking.
        assertNotNull(((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).getError());

        // Ann and then Ben book a seat, and the third booking, Cat's, is answered with no seats
        // left.
        rsvp(detail, "Ann", "ann@cats.example");
        waitFor(() -> dialogShows("Thank you, your seat is booked"));
        // The bad email is rejected on the device with a field error, so Ben's second try is the
        // one that books.
        rsvp(detail, "Ben", "not-an-email");
        assertEquals("Please enter a valid email", ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).getError().toString());
        rsvp(detail, "Ben", "ben@cats.example");
        rsvp(detail, "Cat", "cat@cats.example");
        waitFor(() -> dialogShows("No seats are left for this event"));
    }

    @Test
    public void rsvpTabOfAPastEventSendsBackToAbout() {
        // Event 2 is already over: opening its RSVP tab shows a dialog, and after OK the pager is
        // back on item 0.
        Activity detail = openEvent(2, 2);
        waitFor(() -> dialogShows("This event is already over"));
        Dialogs.ok();
        assertEquals(0, ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void anOpenEventIsShownAgainAfterARotation() {
        Activity detail = openEvent(1, 3);
        // The controller is a private field of the shadow, read by reflection so the test can
        // recreate the same activity the way a rotation does.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(detail), "controller");
        controller.recreate();
        // recreate produces a new activity, so the checks that follow use controller.get() and not
        // the old reference.
        Activity again = controller.get();
        waitFor(() -> again.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) again.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("Grooming Workshop", ((TextView) again.findViewById(R.id.mEventTitleTextView)).getText().toString());
    }

    @Test
    public void theEventListIsShownAgainAfterARotation() {
        Activity list = openModule(startApp(), "events");
        waitFor(() -> list.findViewById(R.id.mEventListView) != null);
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(list), "controller");
        controller.recreate();
        Activity again = controller.get();
        waitFor(() -> again.findViewById(R.id.mEventListView) != null
                && ((ListView) again.findViewById(R.id.mEventListView)).getAdapter() != null);
    }

    @Test
    public void anEventThatCannotBeFetchedStillOpensItsTabs() {
        Activity home = startApp();
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if ("events".equals(module.getIdentifier())) {
                // With a child view id set, opening the module goes straight to a detail screen,
                // and the handler below makes every getChildViewMap request fail.
                module.setChildViewId("502");
            }
        }
        server.on("getChildViewMap", request -> {
            throw new IllegalStateException("offline");
        });
        Activity event = openModule(home, "events");
        waitFor(() -> event.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) event.findViewById(R.id.pager)).getAdapter() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) event.findViewById(R.id.tabStrip)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // The tabs are still built: the directions button appears on tab 3, while the RSVP submit
        // button stays disabled.
        tabs.getChildAt(3).performClick();
        waitFor(() -> event.findViewById(R.id.directionsButton) != null);
        assertFalse(event.findViewById(R.id.EventSubmitButton).isEnabled());
    }

    @Test
    public void theDetailRecreatedWithoutItsEventOpensTheList() {
        startApp();
        // The event is held in a static, which a recreation after the process died is without.
        EventDetailActivity.setEventDetail(null);
        // With no event, the activity finishes during setup and starts EventsListActivity, which
        // the shadow records as the next started activity.
        Activity detail = Robolectric.buildActivity(EventDetailActivity.class).setup().get();
        assertTrue(detail.isFinishing());
        assertEquals(EventsListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
