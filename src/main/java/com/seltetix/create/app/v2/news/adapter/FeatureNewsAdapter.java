/*
 * Creates one FeatureNewsFragment per story, built on demand from its position. Because this is a
 * FragmentStatePagerAdapter, off-screen pages may be destroyed and later rebuilt from their
 * arguments.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.news.fragment.FeatureNewsFragment;
import com.seltetix.create.app.v2.news.model.LatestNews;

import java.util.ArrayList;

/**
 * The featured stories, one page each. The pages fill the pager, which fills the feature frame.
 */
public class FeatureNewsAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so the caller's list decides getCount and the pages; the pager only
     * notices changes after notifyDataSetChanged.
     */
    private ArrayList<LatestNews> newsList;

    public FeatureNewsAdapter(FragmentManager fm, ArrayList<LatestNews> newsList) {
        super(fm);
        this.newsList = newsList;
    }

    public FeatureNewsAdapter(FragmentManager fm, ArrayList<LatestNews> newsList, FrameLayout featureFrame) {
        this(fm, newsList);
    }

    @Override
    public Fragment getItem(int position) {
        return FeatureNewsFragment.newInstance(newsList.get(position));
    }

    @Override
    public int getCount() {
        return newsList.size();
    }
}
