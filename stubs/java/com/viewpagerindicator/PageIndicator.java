// Stand-in for ViewPagerIndicator's PageIndicator, whose served apklib is built on the old support ViewPager.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void notifyDataSetChanged();
}
