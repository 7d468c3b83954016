/*
 * A horizontal progress bar that always runs indeterminate and whose color can be set at run time.
 */
package com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The running bar under a list while its next page loads.
 */
public class LoadingMoreView extends ProgressBar {

    public LoadingMoreView(Context context, AttributeSet attrs) {
        // The horizontal style goes in as the default style attribute, and setIndeterminate keeps
        // the bar moving without a progress value.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }

    public void setBarColor(int color) {
        // One color for every state, applied to the indeterminate drawable only.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
