// Stand-in for kanytu's ParallaxScrollView, which was never published: a ScrollView whose header moves at half the scroll speed.
package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

    private View parallaxView;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the view above the scrolled content, as its header. */
    public void setParallaxView(View view) {
        parallaxView = view;
        View content = getChildAt(0);
        removeView(content);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(view);
        column.addView(content);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallaxView != null) {
            parallaxView.setTranslationY(t / 2f);
        }
    }
}
