package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.news.fragment.NewsChildCategoryFragment;
import com.seltetix.create.app.v2.news.model.NewsCategory;

import java.util.ArrayList;

/**
 * One tab per category; a tab's page is the strip of that category's sub-categories.
 */
public class NewsCategoryAdapter extends FragmentPagerAdapter {

    private ArrayList<NewsCategory> categories;

    public NewsCategoryAdapter(FragmentManager fm, Context context, ArrayList<NewsCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Tab 0 is the local "Latest" entry, so tab positions are one ahead of the server list.
        return NewsChildCategoryFragment.newInstance(position - 1, categories.get(position).getChildren());
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
