/*
 * Tests the get-a-quote form: three spinners for service, origin and destination, the parcel
 * fields, and the rate or message shown in a dialog. open waits for the service spinner's adapter,
 * and select sets a position and waits until the spinner reports it. parcel fills in the weight
 * and a 30 x 20 x 20 size, then taps the quote button. The tests check a computed rate, an origin
 * and a route that are not served, the order of the form checks, and the input filtering on the
 * size fields.
 */
package com.seltetix.create.app.v2.get_a_quote;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GetAQuoteTest extends AppTest {

    private Activity open() {
        Activity quote = openModule(startApp(), "getaquote");
        waitFor(() -> quote.findViewById(R.id.service_spinner) != null
                && ((Spinner) quote.findViewById(R.id.service_spinner)).getAdapter() != null);
        return quote;
    }

    private static void select(Activity quote, int spinner, int position) {
        Spinner view = quote.findViewById(spinner);
        view.setSelection(position);
        // The selection may settle later, so the test waits for it before setting the next
        // spinner.
        waitFor(() -> view.getSelectedItemPosition() == position);
    }

    private static void parcel(Activity quote, String weight) {
        ((EditText) quote.findViewById(R.id.et_weight)).setText(weight);
        ((EditText) quote.findViewById(R.id.et_lenght)).setText("30");
        ((EditText) quote.findViewById(R.id.et_width)).setText("20");
        ((EditText) quote.findViewById(R.id.et_height)).setText("20");
        quote.findViewById(R.id.get_a_quote_button).performClick();
    }

    @Test
    public void theRateIsComputedFromTheStoredRates() {
        Activity quote = open();
        select(quote, R.id.service_spinner, 1);
        select(quote, R.id.origin_spinner, 1);
        select(quote, R.id.destination_spinner, 2);
        // Express to Malaysia: 15.00 + 4.20 a kg on the volumetric 30 x 20 x 20 / 5000 = 2.4 kg.
        parcel(quote, "2");
        waitFor(() -> dialogShows(quote.getString(R.string.currency_dialog) + " 25.08"));
    }

    @Test
    public void originsAndRoutesTheServerDoesNotServe() {
        Activity quote = open();
        // Origin 3 is not served: a contact dialog opens, and its OK button resets the origin to
        // position 0.
        select(quote, R.id.origin_spinner, 3);
        waitFor(() -> dialogShows(quote.getString(R.string.contact_dpex)));
        Dialog contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ((Spinner) quote.findViewById(R.id.origin_spinner)).getSelectedItemPosition() == 0);

        select(quote, R.id.origin_spinner, 1);
        select(quote, R.id.service_spinner, 2);
        // Service 2 with destination 4 is a route that is refused, and the refusal comes back as
        // the message below.
        select(quote, R.id.destination_spinner, 4);
        parcel(quote, "5");
        waitFor(() -> dialogShows("Economy does not go to Australia"));
    }

    @Test
    public void theFormIsCheckedInOrderBeforeSending() {
        Activity quote = open();
        // With nothing selected, the first check to fail is the service type, before the weight is
        // looked at.
        parcel(quote, "2");
        assertTrue(dialogShows(quote.getString(R.string.select_service_type)));
        select(quote, R.id.service_spinner, 1);
        select(quote, R.id.origin_spinner, 1);
        select(quote, R.id.destination_spinner, 2);
        EditText weight = quote.findViewById(R.id.et_weight);
        weight.setText("1234567");
        // A seven-digit weight is not accepted, so the field stays empty.
        assertEquals("", weight.getText().toString());
        // An empty weight with all three spinners set fails the weight check next.
        parcel(quote, "");
        assertTrue(dialogShows(quote.getString(R.string.enter_valid_weight)));
    }

    @Test
    public void aDigitTypedInsideASizeIsCheckedWhereItGoes() {
        EditText length = open().findViewById(R.id.et_lenght);
        length.setText("12.34");
        // Inserting 5 after the first digit gives 152.34, which is accepted, so the whole
        // resulting value is checked and not only the digit typed.
        length.getText().insert(1, "5");
        assertEquals("152.34", length.getText().toString());
    }
}
