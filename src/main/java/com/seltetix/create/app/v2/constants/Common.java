package com.seltetix.create.app.v2.constants;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of the values users type into forms.
 */
public class Common {

    public static boolean isValidData(String data) {
        return data != null && !TextUtils.isEmpty(data.trim());
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 6 to 15 digits, with an optional leading "+".
     */
    public static boolean isValidContactNumber(String number) {
        return number != null && number.trim().matches("\\+?[0-9]{6,15}");
    }
}
