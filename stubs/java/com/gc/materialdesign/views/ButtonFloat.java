// Stand-in for MaterialDesign's ButtonFloat, which no registry serves: a round floating button.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ButtonFloat extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A colour background from the layout becomes the circle's colour.
        Drawable background = getBackground();
        paint.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xFF1E88E5);
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
