/*
 * Turns each sub-category into a CategoryNewsFragment keyed by its id and uses the sub-category's
 * name as the page title; the page count follows the list size.
 */
package com.seltetix.create.app.v2.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.news.fragment.CategoryNewsFragment;
import com.seltetix.create.app.v2.news.model.NewsCategory;

import java.util.List;

/**
 * One page of news per sub-category.
 */
public class NewsSubCategoryAdapter extends FragmentStatePagerAdapter {

    private List<NewsCategory> categories;

    public NewsSubCategoryAdapter(FragmentManager fm, List<NewsCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the id is passed, and the state adapter may destroy and rebuild the page when the
        // user swipes away and back.
        return CategoryNewsFragment.newInstance(categories.get(position).getId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
