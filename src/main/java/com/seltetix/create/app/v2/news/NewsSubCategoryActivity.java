/*
 * Shows the news of one category, chosen by the "group_position" index into the global category
 * list. It shows one tab per child category starting at "child_position", or a single page of the
 * category itself when it has no children. The action bar title is the category name, and its
 * search callback opens SearchActivity with that category's id. When the category list is null or
 * empty, the title falls back to the generic news string, the tab strip is hidden and no adapter
 * is bound.
 */
package com.seltetix.create.app.v2.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.news.adapter.NewsSubCategoryAdapter;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * News Sub category list screen
 */
public class NewsSubCategoryActivity extends ModuleBaseActivity {
    private ViewPager subCategoryViewPager;
    private NewsSubCategoryAdapter subCategoryPagerAdapter;
    private int mPosition;
    private int mChildPosition;
    private PagerSlidingTabStripFood subCategoryTabStrip;
    protected GlobalSingleton globalSingleton;
    /**
     * The search action checks that categories exist before indexing with mPosition, and shows a
     * "no data" toast otherwise. The navigation action does nothing.
     */
    private NewsCallback newsCallback = new NewsCallback() {
        @Override
        public void searchCallback() {
            if (globalSingleton.getNewsModel().getNewsCategory().size() > 0) {
                String categoryId = globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getId();
                Intent intent = null;
                intent = new Intent(NewsSubCategoryActivity.this, SearchActivity.class);
                intent.putExtra("category_id", categoryId);
                startActivity(intent);

            } else {
                Toast.makeText(NewsSubCategoryActivity.this, getString(R.string.noDataAvailable), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void navigationCallback() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before the callback is passed to the action bar, because the callback reads this
        // field.
        globalSingleton = GlobalSingleton.getInstance();
        /*Get intent from the previous Activity */
        Intent intent = getIntent();
        // Both positions default to 0 when the extras are absent. NewsModuleActivity passes a
        // group index that already excludes its local Latest tab.
        mPosition = intent.getIntExtra("group_position", 0);
        mChildPosition = intent.getIntExtra("child_position", 0);
        /*Set the action bar and title */
        if (globalSingleton.getNewsModel().getNewsCategory() != null && globalSingleton.getNewsModel().getNewsCategory().size() > 0) {
            setActionBarNewsMenu(true, R.layout.news_subcategory, globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getName(),
                    newsCallback);
        } else {
            setActionBarNewsMenu(true, R.layout.news_subcategory, getString(R.string.news),
                    newsCallback);
        }
        subCategoryViewPager = (ViewPager) findViewById(R.id.subCategoryViewPager);
        subCategoryTabStrip = (PagerSlidingTabStripFood) findViewById(R.id.subCategoryTabStrip);
        subCategoryViewPager = (ViewPager) findViewById(R.id.subCategoryViewPager);
        if (globalSingleton.getNewsModel().getNewsCategory() == null || globalSingleton.getNewsModel().getNewsCategory().size() == 0) {
            subCategoryTabStrip.setVisibility(View.GONE);
            return;
        }
        // A category without children is wrapped in a one-element list, so the adapter shows its
        // own news as a single page with the tab strip hidden.
        if (globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getChildren().size() > 0) {
            setUpTabs();
        } else {
            subCategoryTabStrip.setVisibility(View.GONE);
            List<NewsCategory> newsCategories = new ArrayList<>();
            newsCategories.add(globalSingleton.getNewsModel().getNewsCategory().get(mPosition));
            subCategoryPagerAdapter = new NewsSubCategoryAdapter(getSupportFragmentManager(),
                    newsCategories);
            subCategoryViewPager.removeAllViewsInLayout();
            subCategoryViewPager.setAdapter(subCategoryPagerAdapter);
        }

    }

    /**
     * Setup tab layout with child array list
     */

    public void setUpTabs() {
        // Builds one page per child of the selected category. The pager moves to mChildPosition
        // after the adapter is set, since the pager has no pages before that. Tab labels are
        // capped at 20 characters. The text size is fitted from 3.5% of the device height, for
        // example 1920 × 0.035 = 67 pixels. The strip is attached last, after the pager has its
        // adapter.
        subCategoryTabStrip.setVisibility(View.VISIBLE);
        subCategoryViewPager.setOffscreenPageLimit(3);
        subCategoryViewPager.removeAllViews();
        subCategoryPagerAdapter = new NewsSubCategoryAdapter(getSupportFragmentManager(), globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getChildren());
        subCategoryViewPager.setAdapter(subCategoryPagerAdapter);
        final int tabTextColor = Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode());
        final int tabBackGroundColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        subCategoryViewPager.setCurrentItem(mChildPosition);
        subCategoryTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        subCategoryTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        subCategoryTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        subCategoryTabStrip.setIndicatorColor(tabTextColor);
        subCategoryTabStrip.setTabTextColor(tabTextColor);
        subCategoryTabStrip.setSelectedTabTextColor(tabTextColor);
        subCategoryTabStrip.setMaxChar(20);
        subCategoryTabStrip.setBackgroundColor(tabBackGroundColor);
        subCategoryTabStrip.setTextSize(ViewUtility.determineTextSize(subCategoryTabStrip.getTypeface(), (int) (deviceHeight * 0.035f)));
        subCategoryTabStrip.setViewPager(subCategoryViewPager);

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then also calls finish().
        super.onBackPressed();
        finish();

    }
}
