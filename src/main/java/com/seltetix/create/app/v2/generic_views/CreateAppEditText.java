package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * A form field in the app's font, its text sized to 3% of the device height in pixels.
 */
public class CreateAppEditText extends EditText {

    public CreateAppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeFace());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (getResources().getDisplayMetrics().heightPixels * 0.030000001f)));
    }

    /**
     * Margins in pixels, as ViewUtility.setEditTextDimension.
     */
    public static void setEditTextDimension(EditText editText, int top, int left, int right, int bottom) {
        ViewUtility.setEditTextDimension(editText, top, left, right, bottom);
    }
}
