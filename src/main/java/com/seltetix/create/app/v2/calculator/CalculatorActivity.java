/*
 * Computes a fixed monthly payment from three text fields and shows it, with the app's currency,
 * in a result view. onCreate sizes buttons, fields and labels from the screen dimensions held by
 * the base activity, attaches input filters and wires the calculate and reset buttons to two
 * listener fields. The calculate listener first calls valid_data, which flags every empty field in
 * one pass, then parses the fields, multiplies the tip-percentage value by 12 and divides the
 * people value by 1200 before applying the annuity formula. The reset listener hides the keyboard
 * and clears all inputs, the result and any error markers.
 */
package com.seltetix.create.app.v2.calculator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;

public class CalculatorActivity extends ModuleBaseActivity
{

    /**
     * calculate_repayment_listener uses the total-amount field as the principal, the people field
     * as the yearly rate in percent and the tip-percentage field as the term in years; each is
     * parsed from text on every calculation.
     */
    private EditText calculator_total_amount_edit_text;
    private EditText calculator_no_people_edit_text;
    private EditText calculator_tip_percentage_edit_text;
    /**
     * Result view; until a calculation sets its text it shows a hint of the currency and 0.0, and
     * reset clears the text so that hint appears again.
     */
    private TextView calculator_each_person_pay_result;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setActionBar receives the layout resource, so the findViewById lookups below only find
        // their views after this call.
        setActionBar(false, R.layout.activity_calculator,"");
        Button calculate_repayment_button = (Button) findViewById(R.id.calculator_calculate_button);
        // Sizes are fractions of the screen: on a 2000 px tall device the 0.03 and 0.08 height
        // factors give 60 and 160 px.
        ViewUtility.setButtonDimension(calculate_repayment_button,(int) (deviceHeight * 0.03f),(int) (deviceWidth * 0.005f),(int) (deviceWidth * 0.005f),0,(int) (deviceHeight * 0.08f));
        Button reset_repayment_button = (Button) findViewById(R.id.calculator_reset_value_button);
        ViewUtility.setButtonDimension(reset_repayment_button,(int) (deviceHeight * 0.03f),(int) (deviceWidth * 0.005f),(int) (deviceWidth * 0.005f),0,(int) (deviceHeight * 0.08f));

        calculator_total_amount_edit_text = (EditText) findViewById(R.id.calculator_total_amount_edit_text);
        calculator_tip_percentage_edit_text = (EditText) findViewById(R.id.calculator_tip_percentage_edit_text);
        calculator_no_people_edit_text = (EditText)  findViewById(R.id.caclulator_no_people_edit_text);
        ViewUtility.setEditTextDimension(calculator_total_amount_edit_text,(int) (deviceHeight * 0.02f),0,0,0);
        ViewUtility.setEditTextDimension(calculator_tip_percentage_edit_text,(int) (deviceHeight * 0.02f),0,0,0);
        ViewUtility.setEditTextDimension(calculator_no_people_edit_text,(int) (deviceHeight * 0.02f),0,0,0);

        TextView calculator_each_person_pay = (TextView) findViewById(R.id.calculator_each_person_pay_text_view);
        calculator_each_person_pay_result = (TextView) findViewById(R.id.calculator_each_person_pay_result);
        TextView percentage_symbol = (TextView) findViewById(R.id.calculator_percent_symbol);

        calculator_each_person_pay.setTypeface(TypefaceUtil.getTypeFace());
        // ViewUtility computes a size for a target of 3% of the screen height in pixels, and
        // COMPLEX_UNIT_PX applies it as raw pixels so it is not scaled again.
        calculator_each_person_pay.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(calculator_each_person_pay.getTypeface(),(int)(deviceHeight * 0.030000001f)));
        calculator_each_person_pay.setHeight((int)(deviceHeight * 0.080000006f));

        calculator_each_person_pay_result.setTypeface(TypefaceUtil.getTypeFace(),Typeface.BOLD);
        calculator_each_person_pay_result.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(calculator_each_person_pay_result.getTypeface(),(int)(deviceHeight * 0.030000001f)));
        calculator_each_person_pay_result.setHeight((int)(deviceHeight * 0.089999996f));

        percentage_symbol.setTypeface(TypefaceUtil.getTypeFace());
        percentage_symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(percentage_symbol.getTypeface(),(int)(deviceHeight * 0.030000001f)));
        // setFilters replaces any filters declared in the layout, so each field ends up with only
        // its own DecimalDigitsInputFilter and that pair of limits.
        calculator_total_amount_edit_text.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(15,2)});
        calculator_tip_percentage_edit_text.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,2)});
        calculator_no_people_edit_text.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3,2)});
        calculator_each_person_pay_result = (TextView) findViewById(R.id.calculator_each_person_pay_result);
        // Concatenating the double 0.0 yields the text "0.0" after the currency.
        calculator_each_person_pay_result.setHint(globalSingleton.getCurrency() + " " + 0.0);
        TextView dollar_symbol = (TextView) findViewById(R.id.caclulator_dollar_symbol);
        dollar_symbol.setTypeface(TypefaceUtil.getTypeFace());
        dollar_symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(percentage_symbol.getTypeface(),(int)(deviceHeight * 0.030000001f)));
        dollar_symbol.setText(globalSingleton.getCurrency() + " ");

        TextView calculator_percent = (TextView) findViewById(R.id.caclulator_percent);
        calculator_percent.setTypeface(TypefaceUtil.getTypeFace());
        calculator_percent.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(percentage_symbol.getTypeface(),(int)(deviceHeight * 0.030000001f)));

        // The listener fields are initialised when the activity is constructed, so they are
        // already non-null here.
        calculate_repayment_button.setOnClickListener(calculate_repayment_listener);
        reset_repayment_button.setOnClickListener(reset_value_listener);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition right after finish makes the slide animation replace the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    public OnClickListener reset_value_listener = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // The window token of the amount field serves to close the soft keyboard whichever
            // field has focus.
            imm.hideSoftInputFromWindow(calculator_total_amount_edit_text.getWindowToken(), 0);
            calculator_total_amount_edit_text.setText("");
            calculator_no_people_edit_text.setText("");
            calculator_tip_percentage_edit_text.setText("");
            // Clearing the result text lets its currency hint show again.
            calculator_each_person_pay_result.setText("");

            // Removes error markers left by valid_data or by the zero-term check in the calculate
            // listener.
            calculator_total_amount_edit_text.setError(null);
            calculator_no_people_edit_text.setError(null);
            calculator_tip_percentage_edit_text.setError(null);
        }
    };
    public OnClickListener calculate_repayment_listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing is parsed unless all three fields have text; valid_data has already marked
            // each empty one.
            if (valid_data()) {
                double amount = Double.parseDouble(calculator_total_amount_edit_text.getText().toString().trim());
                double numberOfPayments  = Double.parseDouble(calculator_no_people_edit_text.getText().toString().trim());
                double termInYears = Double.parseDouble(calculator_tip_percentage_edit_text.getText().toString().trim());
                // A term of 0 would make the formula divide by 1 - p^0 = 0, so it is rejected with
                // the same message valid_data uses for an empty term field.
                if (termInYears == 0) {
                    calculator_tip_percentage_edit_text.setError(getString(R.string.loanTermsNonZero));
                    return;
                }
                // Years to months: a term of 2 becomes 24 payments.
                termInYears = 12 * termInYears;
                // Yearly percent to monthly fraction: 12 becomes 12 / 1200 = 0.01; the float
                // literal is widened, so the division is done in double.
                double intRate = numberOfPayments / 1200f;
                Double p = 1 + intRate;
                // Annuity formula A*r/(1-(1+r)^-n). Example: amount 1000, rate 12 and term 1 give
                // r=0.01 and n=12; 1.01^-12 is about 0.8874, so the payment is about 10/0.1126, or
                // 88.85.
                // Without interest the amount is simply spread over the months.
                double monthlyPayment = intRate == 0 ? amount / termInYears : amount * intRate / (1 - Math.pow(p, -termInYears));
                // "#.##" keeps at most two decimals and drops trailing zeros, so 88.8488 shows as
                // 88.85 and 50.0 as 50.
                DecimalFormat format = new DecimalFormat("#.##");
                String monthlyPaymentString = format.format(monthlyPayment);
                String currency = globalSingleton.getCurrency();
                calculator_each_person_pay_result.setText(currency+" " +monthlyPaymentString);
        }
        }
    };


    /**
     * Checks all three fields without stopping early so every empty one shows its error at once;
     * only emptiness after trimming is tested, not whether the text parses or is zero.
     */
    boolean valid_data()
    {
        boolean flag = true;
        if (TextUtils.isEmpty(calculator_total_amount_edit_text.getText().toString().trim())) {

            calculator_total_amount_edit_text.setError(getString(R.string.loanAmntNonZero));
            flag = false;
        }
        if(TextUtils.isEmpty(calculator_tip_percentage_edit_text.getText().toString().trim()))
        {
            calculator_tip_percentage_edit_text.setError(getString(R.string.loanTermsNonZero));
            flag = false;
        }
        if(TextUtils.isEmpty(calculator_no_people_edit_text.getText().toString().trim()))
        {
            calculator_no_people_edit_text.setError(getString(R.string.interstRateNonZero));
            flag = false;
        }



        return flag;
    }



}
