/*
 * Button that applies the app typeface and, in two of its constructors, sizes its text from the
 * device height. The XML constructor (context, attrs) sets white, bold, centered text and gives
 * ViewUtility the normal and pressed drawables. The three-argument constructor uses a fixed 10sp
 * blue text. The code-only constructor uses the height-based size with green text.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class CreateAppButton extends Button {
     public CreateAppButton(Context context, AttributeSet attrs) {
          super(context, attrs);

          // The target is 4% of HomeSelectorActivity.deviceHeight, so 1920 px gives 76.8, cut to
          // 76 before determineTextSize. deviceHeight must be set before inflation, or the target
          // is 0.
          float tmpTextSize = HomeSelectorActivity.deviceHeight * 0.040000003f;
          int textSize = ViewUtility.determineTextSize(this.getTypeface(),
                  (int) tmpTextSize);
          // COMPLEX_UNIT_PX applies the computed value as raw pixels, with no sp scaling.
          setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
          setTextColor(0xFFFFFFFF);
          setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
          setGravity(Gravity.CENTER);

          // Set Button event Handler
          int normalRes = R.drawable.sumbit_button_simple;
          int pressedRes = R.drawable.submit_button_hover;
          int targetheight = 0;
          ViewUtility.setButton(this, normalRes, pressedRes, targetheight);
     }

     public CreateAppButton(Context context, AttributeSet attrs, int defStyle) {

          super(context, attrs, defStyle);
          // setTextSize(float) takes sp units, so this size ignores the device height.
          setTextSize(10);
          setTextColor(Color.BLUE);
          setTypeface(TypefaceUtil.getTypeFace());

     }
     
     public CreateAppButton(Context context) {
          super(context);

          float tmpTextSize = HomeSelectorActivity.deviceHeight * 0.040000003f;
          int textSize = ViewUtility.determineTextSize(this.getTypeface(), (int) tmpTextSize);
          setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
          // ARGB value: opaque green.
          setTextColor(0xFF00FF00);
          setTypeface(TypefaceUtil.getTypeFace());
     }
}
