/*
 * Tests the feedback form: the mood choice that reveals the form, the fields and visit date, and
 * the replies to a submission. send fills the fields, sets the visit date by calling onDateSet the
 * way the date picker would, and then submits. The tests cover one stored feedback per visit, a
 * future date combined with a bad email, and the picker opening over a typed date or an earlier
 * date.
 */
package com.seltetix.create.app.v2.feedback;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class FeedbackTest extends AppTest {

    private static EditText field(FeedbackActivity form, int id) {
        return form.findViewById(id);
    }

    private static void send(FeedbackActivity form, String email, Calendar visit) {
        field(form, R.id.name).setText("Ann Lee");
        field(form, R.id.email).setText(email);
        field(form, R.id.phone).setText("91234567");
        // The picker view is passed as null, and the month is Calendar's zero-based value, which
        // is how DatePickerDialog reports it.
        form.onDateSet(null, visit.get(Calendar.YEAR), visit.get(Calendar.MONTH), visit.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.submit).performClick();
    }

    @Test
    public void feedbackIsStoredOncePerVisit() {
        FeedbackActivity form = (FeedbackActivity) openModule(startApp(), "feedback");
        // The form stays hidden until a mood is chosen.
        assertEquals(View.GONE, form.findViewById(R.id.feedback_form_layout).getVisibility());
        ((RadioButton) form.findViewById(R.id.happyimage)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_form_layout).getVisibility());

        send(form, "ann@cats.example", Calendar.getInstance());
        waitFor(() -> dialogShows(form.getString(R.string.feedback_success_msg)));
        ok();
        // After OK the form is cleared, so the second send has to fill it in again.
        assertEquals("", field(form, R.id.name).getText().toString());

        // A second feedback for the same visit day is refused with the error message.
        send(form, "ann@cats.example", Calendar.getInstance());
        waitFor(() -> dialogShows(form.getString(R.string.feedback_error_msg)));
    }

    @Test
    public void aFutureVisitOrABadEmailIsRefused() {
        FeedbackActivity form = (FeedbackActivity) openModule(startApp(), "feedback");
        ((RadioButton) form.findViewById(R.id.sad)).setChecked(true);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Both checks run on one submit: the future date is cleared with a toast and a field
        // error, and the email "ann" gets the valid-email error.
        send(form, "ann", tomorrow);
        assertEquals(form.getString(R.string.futureDateFeedback), ShadowToast.getTextOfLatestToast());
        assertEquals("", field(form, R.id.date).getText().toString());
        assertNotNull(field(form, R.id.date).getError());
        assertEquals(form.getString(R.string.validEmailRequired), field(form, R.id.email).getError().toString());
    }

    @Test
    public void aDateTypedByHandStillOpensThePicker() {
        FeedbackActivity form = (FeedbackActivity) openModule(startApp(), "feedback");
        ((RadioButton) form.findViewById(R.id.happyimage)).setChecked(true);
        // Typed text that is not a date must not stop the picker from opening.
        field(form, R.id.date).setText("last Sunday");
        field(form, R.id.date).performClick();
        waitFor(() -> form.getFragmentManager().findFragmentByTag(FeedbackActivity.DATEPICKER_TAG) != null);
    }

    @Test
    public void thePickerStillReachesThisYearAfterAnEarlierYearWasPicked() {
        FeedbackActivity form = (FeedbackActivity) openModule(startApp(), "feedback");
        ((RadioButton) form.findViewById(R.id.happyimage)).setChecked(true);
        // An earlier date, 15 January 2020, is picked first; the reopened picker's max date must
        // still be later than now, so today can still be chosen.
        form.onDateSet(null, 2020, Calendar.JANUARY, 15);
        field(form, R.id.date).performClick();
        waitFor(() -> form.getFragmentManager().findFragmentByTag(FeedbackActivity.DATEPICKER_TAG) != null);
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag(FeedbackActivity.DATEPICKER_TAG);
        assertTrue(((DatePickerDialog) picker.getDialog()).getDatePicker().getMaxDate() > System.currentTimeMillis());
    }
}
