/*
 * Tests the table reservation form, whose fields, outlet picker and date and time checks decide
 * what is sent to the server. The fill helper chooses an outlet from the picker dialog, types the
 * contact fields and sets the date and time through the activity's own picker callbacks. It sets
 * them for tomorrow at 19:30 so that the time is never in the past. The tests then cover booking
 * until an outlet has too few seats, per-field validation, and a time that has become past once
 * the date moves to today.
 */
package com.seltetix.create.app.v2.reservation;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ReservationTest extends AppTest {

    private static EditText field(ReservationActivity form, int id) {
        return form.findViewById(id);
    }

    /**
     * Fills the form for the outlet at this position of the outlet list, tomorrow at 19:30.
     */
    private void fill(ReservationActivity form, int outlet, String people) {
        // The outlet list may not have loaded yet, so the field is clicked again on each check of
        // the wait until the latest dialog contains the outlet list.
        waitFor(() -> {
            field(form, R.id.location_edit_text).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.oultet_list_view) != null;
        });
        Dialog outlets = ShadowDialog.getLatestDialog();
        shadowOf((ListView) outlets.findViewById(R.id.oultet_list_view)).performItemClick(outlet);
        field(form, R.id.reservation_name_edit_text).setText("Ann Lee");
        field(form, R.id.reservation_email_edit_text).setText("ann@cats.example");
        field(form, R.id.reservation_phone_edit_text).setText("91234567");
        field(form, R.id.reservation_no_of_people_edit_text).setText(people);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The DatePicker and TimePicker listener methods are called with a null picker instead of
        // opening the dialogs. The month comes from Calendar, counting from 0, which is the same
        // base that onDateSet receives.
        form.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.onTimeSet(null, 19, 30);
    }

    /**
     * A booking for 6 at outlet 1 succeeds, and pressing OK empties the form. The same slot then
     * has only 2 seats left, so a booking for 3 is refused with a message naming that count.
     */
    @Test
    public void tablesAreBookedUntilTheOutletIsFull() {
        ReservationActivity form = (ReservationActivity) openModule(startApp(), "reservation");
        fill(form, 1, "6");
        assertEquals("Purr Cafe Tampines", field(form, R.id.location_edit_text).getText().toString());
        form.findViewById(R.id.reservation_submit_button).performClick();
        waitFor(() -> dialogShows(form.getString(R.string.reservation_success)));
        ok();
        assertEquals("", field(form, R.id.location_edit_text).getText().toString());

        fill(form, 1, "3");
        form.findViewById(R.id.reservation_submit_button).performClick();
        waitFor(() -> dialogShows("Only 2 seats are left at Purr Cafe Tampines at that time"));
    }

    @Test
    public void theFormIsCheckedBeforeSending() {
        ReservationActivity form = (ReservationActivity) openModule(startApp(), "reservation");
        // Zero people and a two-digit phone number are each flagged on their own field, and both
        // errors are set by a single submit.
        fill(form, 0, "0");
        field(form, R.id.reservation_phone_edit_text).setText("12");
        form.findViewById(R.id.reservation_submit_button).performClick();
        assertEquals(form.getString(R.string.numPeopleGreaterThnZero), field(form, R.id.reservation_no_of_people_edit_text).getError().toString());
        assertEquals(form.getString(R.string.phone_number_invalid), field(form, R.id.reservation_phone_edit_text).getError().toString());

        // A date in the past sets validDateRequired on the date view. Dismissing the dialog with
        // ok() clears the date text.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        form.onDateSet(null, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        assertEquals(form.getString(R.string.validDateRequired), field(form, R.id.reservaion_date_text_view).getError().toString());
        ok();
        assertEquals("", field(form, R.id.reservaion_date_text_view).getText().toString());
    }

    /**
     * The time 00:01 is set while tomorrow is the date, where it is valid. Moving the date to
     * today turns it into a past time, which is expected to set validTimeRequired and clear the
     * time.
     */
    @Test
    public void aTimeAlreadyPastIsRefusedWhenTheDateMovesToToday() {
        ReservationActivity form = (ReservationActivity) openModule(startApp(), "reservation");
        fill(form, 0, "2");
        form.onTimeSet(null, 0, 1);
        Calendar today = Calendar.getInstance();
        form.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(form.getString(R.string.validTimeRequired), field(form, R.id.reservation_time_text_view).getError().toString());
        ok();
        assertEquals("", field(form, R.id.reservation_time_text_view).getText().toString());
    }
}
