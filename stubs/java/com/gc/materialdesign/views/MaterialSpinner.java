// Stand-in for the app's own MaterialSpinner in the MaterialDesign package, which no artifact holds: a Spinner that can show an error line.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {

    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence error;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        errorPaint.setColor(Color.RED);
        errorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** Shows the error under the selection; null clears it. */
    public void setError(CharSequence error) {
        CharSequence old = this.error;
        this.error = error;
        int line = (int) Math.ceil(errorPaint.getTextSize() * 1.25f);
        int bottom = getPaddingBottom() + (error != null ? line : 0) - (old != null ? line : 0);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }
}
