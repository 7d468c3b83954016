package com.seltetix.create.app.v2;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the app's view pagers: the inflater and the screen size in pixels.
 */
public abstract class GenericPagerAdapter extends PagerAdapter {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int deviceHeight, deviceWidth;

    public GenericPagerAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
