package com.seltetix.create.app.v2.restaurant.activity;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCategoryListFragment;

/**
 * The food ordering module's screen: categories, products, my order, checkout and order history
 * are fragments added one over the other in its container.
 */
public class FoodCategoryActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFoodOrderModuleActionBar(true, R.layout.activity_food_category, "");
        addFragment(R.id.fragment_container, FoodCategoryListFragment.newInstance(this));
    }

    /**
     * Back returns to the fragment underneath, and closes the module from the categories.
     */
    @Override
    public void onBackPressed() {
        if (!popScreen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        setFoodOrderHistoryVisibility(null);
        setFoodOrderHomeVisibility(null);
        super.onDestroy();
    }
}
