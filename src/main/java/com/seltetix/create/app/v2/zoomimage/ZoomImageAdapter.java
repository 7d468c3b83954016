/*
 * Supplies pages for an image viewer from one shared list.
 */
package com.seltetix.create.app.v2.zoomimage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One zoomable page per image of the list.
 */
public class ZoomImageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ZoomImageModel> imageList;

    public ZoomImageAdapter(FragmentManager fm, ArrayList<ZoomImageModel> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the whole list plus its own index, so with four images page 2 receives
        // the list and 2.
        return ZoomImageViewFragment.newInstance(imageList, position);
    }

    @Override
    public int getCount() {
        // Page count follows the list's current size; imageList must not be null.
        return imageList.size();
    }
}
