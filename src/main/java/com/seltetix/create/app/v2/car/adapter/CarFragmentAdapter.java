package com.seltetix.create.app.v2.car.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.car.fragment.CarImageFragment;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Image pager of the car, real estate, menu and e-store detail screens: one CarImageFragment per
 * entry of CONTENT, which the callers size to their image list.
 */
public class CarFragmentAdapter extends FragmentStatePagerAdapter {

    public static String[] CONTENT;
    private ArrayList<ZoomImageModel> imageModelArrayList;

    public CarFragmentAdapter(FragmentManager fm, ArrayList<ZoomImageModel> imageModelArrayList) {
        super(fm);
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return CarImageFragment.newInstance(CONTENT[position], imageModelArrayList, position);
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }
}
