package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * The secondary text of a list row or detail screen, in the app's font, sized to 2.5% of the device height in pixels.
 */
public class DescriptionTextView extends TextView {

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeFace());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (getResources().getDisplayMetrics().heightPixels * 0.025f)));
    }
}
