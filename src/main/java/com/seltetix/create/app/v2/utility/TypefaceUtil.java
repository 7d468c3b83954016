package com.seltetix.create.app.v2.utility;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.CreateAppApplication;

/**
 * The app's text font and the Font Awesome icon font, loaded once from the assets.
 */
public class TypefaceUtil {

    private static Typeface typeface, fontAwesomeTypeface;

    public static Typeface getTypeFace() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(CreateAppApplication.getInstance().getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }

    public static Typeface getFontAwesomeTypeFace() {
        if (fontAwesomeTypeface == null) {
            fontAwesomeTypeface = Typeface.createFromAsset(CreateAppApplication.getInstance().getAssets(), "fonts/fontawesome-webfont.ttf");
        }
        return fontAwesomeTypeface;
    }

    /**
     * Gives every text view under the group the app's font, leaving icon views as they are.
     */
    public static void setViewTypeFace(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewTypeFace((ViewGroup) child);
            } else if (child instanceof TextView && ((TextView) child).getTypeface() != fontAwesomeTypeface) {
                ((TextView) child).setTypeface(getTypeFace());
            }
        }
    }
}
