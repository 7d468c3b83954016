package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.views.PagerSlidingTabStrip;

/**
 * The tab strip of the food, news and live-video pagers; a tab title can be cut to a number of
 * characters.
 */
public class PagerSlidingTabStripFood extends PagerSlidingTabStrip {

    private int maxChar;

    public PagerSlidingTabStripFood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Titles longer than maxChar end in "..." after maxChar characters; 0 keeps them whole.
     */
    public void setMaxChar(int maxChar) {
        this.maxChar = maxChar;
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; maxChar > 0 && i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            if (tab.getText().length() > maxChar) {
                tab.setText(tab.getText().subSequence(0, maxChar) + "...");
            }
        }
    }
}
