/*
 * Feeds a ViewPager with one ProductViewFragment per category in a FoodCategoryModel, titled with
 * that category's name. Each page gets the whole model, its position (which selects its category)
 * and the ProductListFragment given to this adapter.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.ProductViewFragment;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;

/**
 * One product page per food category, titled with the category's name.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private Activity activity;
    private FoodCategoryModel model;
    private ProductListFragment productListFragment;

    public PagerAdapter(FragmentManager fragmentManager, Activity activity, FoodCategoryModel model, ProductListFragment productListFragment) {
        super(fragmentManager);
        this.activity = activity;
        this.model = model;
        this.productListFragment = productListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on every call, and FragmentStatePagerAdapter calls this again to
        // recreate a page it has removed. setVariables runs right after creation, so the page
        // knows its position before it is shown.
        ProductViewFragment fragment = (ProductViewFragment) ProductViewFragment.newInstance(activity, model);
        fragment.setVariables(position, productListFragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return model.getInfo().getCategory().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return model.getInfo().getCategory().get(position).getCategoryName();
    }
}
