/*
 * Tests the loan repayment and rental calculators through their fields and buttons. Each test
 * types values into the fields, taps calculate, and reads either the result text or the errors set
 * on the fields; reset is expected to empty fields and result. In the loan screen, the fields
 * whose ids mention total amount, people and tip hold loan amount, interest rate and loan term, as
 * their error messages show.
 */
package com.seltetix.create.app.v2.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;

public class CalculatorTest extends AppTest {

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void theLoanRepaymentIsMonthly() {
        Activity loan = openModule(startApp(), "calculator");
        field(loan, R.id.calculator_total_amount_edit_text).setText("1000");
        field(loan, R.id.caclulator_no_people_edit_text).setText("12");
        field(loan, R.id.calculator_tip_percentage_edit_text).setText("1");
        loan.findViewById(R.id.calculator_calculate_button).performClick();
        // The expected 88.85 matches the annuity formula for 1000 at 12% a year over 1 year: a
        // monthly rate of 0.01 over 12 months gives 10 / (1 - 1.01^-12), about 88.85.
        assertEquals("$ 88.85", text(loan, R.id.calculator_each_person_pay_result));

        loan.findViewById(R.id.calculator_reset_value_button).performClick();
        assertEquals("", text(loan, R.id.calculator_total_amount_edit_text));
        // After reset the empty fields are expected to give no result and an error on each field.
        loan.findViewById(R.id.calculator_calculate_button).performClick();
        assertEquals("", text(loan, R.id.calculator_each_person_pay_result));
        assertEquals(loan.getString(R.string.loanAmntNonZero), field(loan, R.id.calculator_total_amount_edit_text).getError().toString());
        assertEquals(loan.getString(R.string.interstRateNonZero), field(loan, R.id.caclulator_no_people_edit_text).getError().toString());
    }

    @Test
    public void aLoanWithoutInterestIsRepaidInEqualParts() {
        Activity loan = openModule(startApp(), "calculator");
        field(loan, R.id.calculator_total_amount_edit_text).setText("1200");
        field(loan, R.id.caclulator_no_people_edit_text).setText("0");
        field(loan, R.id.calculator_tip_percentage_edit_text).setText("1");
        loan.findViewById(R.id.calculator_calculate_button).performClick();
        // With zero interest the payment is a plain split: 1200 over a 1-year term of 12 months
        // gives 100, shown without decimals.
        assertEquals("$ 100", text(loan, R.id.calculator_each_person_pay_result));

        field(loan, R.id.calculator_tip_percentage_edit_text).setText("0");
        loan.findViewById(R.id.calculator_calculate_button).performClick();
        // A zero term is refused with its own error instead of dividing by zero months.
        assertEquals(loan.getString(R.string.loanTermsNonZero), field(loan, R.id.calculator_tip_percentage_edit_text).getError().toString());
    }

    @Test
    public void theFieldsTakeOnlyTheirDigits() {
        Activity loan = openModule(startApp(), "calculator");
        EditText rate = field(loan, R.id.caclulator_no_people_edit_text);
        // The rate field is expected to refuse input it cannot take: four whole digits leave it
        // empty, and a third decimal place is not appended to 4.56.
        rate.setText("1234");
        assertEquals("", rate.getText().toString());
        rate.setText("4.56");
        rate.append("7");
        assertEquals("4.56", rate.getText().toString());
    }

    @Test
    public void theRentalYieldIsThePriceOverAYearOfRent() {
        Activity rental = openModule(startApp(), "rentalcalculator");
        field(rental, R.id.monthlyrental).setText("1000");
        rental.findViewById(R.id.calculate).performClick();
        // With only the rent filled in, just the missing price is flagged and no result is shown.
        assertNotNull(field(rental, R.id.purchaseprice).getError());
        assertNull(field(rental, R.id.monthlyrental).getError());
        assertEquals("", text(rental, R.id.result));

        field(rental, R.id.purchaseprice).setText("120000");
        rental.findViewById(R.id.calculate).performClick();
        // Price 120000 and monthly rent 1000 are expected to give the result 1000.00.
        assertEquals("$ 1000.00", text(rental, R.id.result));
        rental.findViewById(R.id.resetbutton).performClick();
        assertEquals("", text(rental, R.id.result));
    }
}
