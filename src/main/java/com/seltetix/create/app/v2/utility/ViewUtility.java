package com.seltetix.create.app.v2.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * Sizes and backgrounds for views, scaled by the callers to the screen size in pixels.
 */
public class ViewUtility {

    /**
     * The largest text size in pixels at which a line of text in this typeface is no taller than
     * the given height in pixels.
     */
    public static int determineTextSize(Typeface typeface, int height) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        int size = height;
        paint.setTextSize(size);
        while (size > 1 && paint.descent() - paint.ascent() > height) {
            size--;
            paint.setTextSize(size);
        }
        return size;
    }

    /**
     * A background that shows pressedRes while pressed and normalRes otherwise, and an icon at the
     * start when iconRes is not 0.
     */
    public static void setButton(Button button, int normalRes, int pressedRes, int iconRes) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(button.getContext(), pressedRes));
        background.addState(new int[]{}, ContextCompat.getDrawable(button.getContext(), normalRes));
        button.setBackground(background);
        if (iconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }

    /**
     * Margins in pixels, and the height when it is above 0.
     */
    public static void setButtonDimension(Button button, int top, int left, int right, int bottom, int height) {
        setMargins(button, top, left, right, bottom, height);
    }

    public static void setEditTextDimension(EditText editText, int top, int left, int right, int bottom) {
        setMargins(editText, top, left, right, bottom, 0);
    }

    public static void setLayoutDimension(View view, int top, int left, int right, int bottom) {
        setMargins(view, top, left, right, bottom, 0);
    }

    private static void setMargins(View view, int top, int left, int right, int bottom, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        if (height > 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void showDoneButtonInKeyboard(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
