package com.seltetix.create.app.v2.event;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Test;

public class EventsTest extends AppTest {

    /**
     * Opens the event at this position of the list, on the tab at this index.
     */
    private Activity openEvent(int position, int tab) {
        Activity list = openModule(startApp(), "events");
        waitFor(() -> list.findViewById(R.id.mEventListView) != null);
        ListView events = list.findViewById(R.id.mEventListView);
        assertEquals(3, events.getAdapter().getCount());
        shadowOf(events).performItemClick(position);
        Activity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.pager) != null
                && ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getAdapter() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabStrip)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        return detail;
    }

    private void rsvp(Activity detail, String name, String email) {
        ((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).setText(name);
        ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).setText(email);
        ((EditText) detail.findViewById(R.id.mAttendeePhoneEditText)).setText("91234567");
        detail.findViewById(R.id.EventSubmitButton).performClick();
        waitFor(() -> detail.findViewById(R.id.EventSubmitButton).isEnabled());
    }

    @Test
    public void rsvpBooksSeatsUntilTheServerHasNoneLeft() {
        Activity detail = openEvent(1, 2);
        assertEquals("Grooming Workshop", ((TextView) detail.findViewById(R.id.mEventTitleTextView)).getText().toString());

        detail.findViewById(R.id.EventSubmitButton).performClick();
        assertNotNull(((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).getError());

        rsvp(detail, "Ann", "ann@cats.example");
        waitFor(() -> dialogShows("Thank you, your seat is booked"));
        rsvp(detail, "Ben", "not-an-email");
        assertEquals("Please enter a valid email", ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).getError().toString());
        rsvp(detail, "Ben", "ben@cats.example");
        rsvp(detail, "Cat", "cat@cats.example");
        waitFor(() -> dialogShows("No seats are left for this event"));
    }

    @Test
    public void rsvpTabOfAPastEventSendsBackToAbout() {
        Activity detail = openEvent(2, 2);
        waitFor(() -> dialogShows("This event is already over"));
        Dialogs.ok();
        assertEquals(0, ((PagingControllerViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
    }
}
