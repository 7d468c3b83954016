/*
 * Tests the appointment form: booking an outlet slot, refusing the same slot a second time,
 * rejecting past dates and times, and flagging bad fields on submit. open starts the module and
 * waits until the outlet spinner has an adapter, because the outlets load after the screen
 * appears. book fills name, email and contact, then feeds date and time straight into the
 * activity's picker callbacks instead of opening the picker dialogs, and taps submit. Outcomes are
 * read from dialog texts and from the errors set on the form's fields.
 */
package com.seltetix.create.app.v2.appointment;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.Spinner;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class AppointmentTest extends AppTest {

    private AppointmentActivity open() {
        AppointmentActivity form = (AppointmentActivity) openModule(startApp(), "appointment");
        // Waiting on the adapter keeps later setSelection calls from running before the outlets
        // exist.
        waitFor(() -> ((Spinner) form.findViewById(R.id.location_edit_text)).getAdapter() != null);
        return form;
    }

    private static EditText field(AppointmentActivity form, int id) {
        return form.findViewById(id);
    }

    private void book(AppointmentActivity form, Calendar day) {
        field(form, R.id.name).setText("Ann Lee");
        field(form, R.id.email).setText("ann@cats.example");
        field(form, R.id.contact).setText("91234567");
        // Calendar months are zero-based, and onDateSet takes them in that form, so the value goes
        // in unchanged.
        form.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        form.onTimeSet(null, 10, 30);
        form.findViewById(R.id.Submitbutton).performClick();
    }

    @Test
    public void bookingIsStoredAndTheSlotCannotBeTakenTwice() {
        AppointmentActivity form = open();
        Spinner outlets = form.findViewById(R.id.location_edit_text);
        // The hint, then the two outlets that take appointments.
        assertEquals(3, outlets.getAdapter().getCount());
        // Position 2 is the second outlet, since position 0 is the hint.
        outlets.setSelection(2);
        waitFor(() -> outlets.getSelectedItemPosition() == 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        book(form, tomorrow);
        waitFor(() -> dialogShows(form.getString(R.string.appointment_success)));
        ok();
        // An empty name field shows that the form clears after a successful booking.
        assertEquals("", field(form, R.id.name).getText().toString());

        // The outlet is selected again after the clear, so the second booking targets the same
        // outlet and slot.
        outlets.setSelection(2);
        waitFor(() -> outlets.getSelectedItemPosition() == 2);
        book(form, tomorrow);
        waitFor(() -> dialogShows("Cat Shop Tampines is already booked at that time. Please choose another time."));
    }

    @Test
    public void pastDatesAndTimesAreRejected() {
        AppointmentActivity form = open();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        form.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("", field(form, R.id.date).getText().toString());
        assertEquals(form.getString(R.string.validDateRequired), field(form, R.id.date).getError().toString());

        // Moving yesterday forward one day gives today, so 00:00 has already passed and the time
        // must be refused.
        day.add(Calendar.DAY_OF_MONTH, 1);
        form.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        form.onTimeSet(null, 0, 0);
        assertEquals("", field(form, R.id.time).getText().toString());
        assertEquals(form.getString(R.string.validTimeRequired), field(form, R.id.time).getError().toString());
    }

    @Test
    public void pastTimesAreRejectedInAnyLanguage() {
        AppointmentActivity form = open();
        Locale before = Locale.getDefault();
        // Under a Korean default locale the time is picked first and the date second, so the check
        // that the time lies in the past cannot depend on English-formatted text.
        Locale.setDefault(Locale.KOREA);
        try {
            Calendar today = Calendar.getInstance();
            form.onTimeSet(null, 0, 0);
            form.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // Choosing today after a 00:00 time is expected to clear the time field that was
            // already set.
            assertEquals("", field(form, R.id.time).getText().toString());
            form.onTimeSet(null, 0, 0);
            assertEquals(form.getString(R.string.validTimeRequired), field(form, R.id.time).getError().toString());
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails,
            // keeping other tests unaffected.
            Locale.setDefault(before);
        }
    }

    @Test
    public void missingDetailsAreFlaggedBeforeSending() {
        AppointmentActivity form = open();
        // Two digits are too short for a phone number, while name, email, date and time stay
        // empty, so every field should carry an error.
        field(form, R.id.contact).setText("12");
        form.findViewById(R.id.Submitbutton).performClick();
        assertNotNull(field(form, R.id.name).getError());
        assertEquals(form.getString(R.string.validEmailRequired), field(form, R.id.email).getError().toString());
        assertEquals(form.getString(R.string.phone_number_invalid), field(form, R.id.contact).getError().toString());
        assertNotNull(field(form, R.id.date).getError());
        assertNotNull(field(form, R.id.time).getError());
    }
}
