package com.seltetix.create.app.v2.calculator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only text that stays a number with at most digitsBeforeDot digits before the dot
 * and digitsAfterDot after it; any other edit is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final String pattern;

    public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
        pattern = "[0-9]{0," + digitsBeforeDot + "}(\\.[0-9]{0," + digitsAfterDot + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches(pattern) ? null : "";
    }
}
