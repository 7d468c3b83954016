/*
 * Builds the news home screen: a pager of up to five featured stories, a scrolling bar of breaking
 * news titles, a row of category tabs and a list of news fetched from the server. onCreate puts a
 * local "Latest" category in front of the categories held in the global singleton and binds the
 * views in init(). It then fills the featured pager, the breaking bar and the tabs from data
 * already loaded in the singleton. Every onResume asks the server for the "Latest" list, and
 * setData puts the result into the list view. Selecting a tab resizes the category pager, and for
 * a category without children other than the first tab it opens NewsSubCategoryActivity with the
 * index shifted down by one.
 */
package com.seltetix.create.app.v2.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.adapter.NewsCategoryAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * News Module Home Screen
 */
public class NewsModuleActivity extends ModuleBaseActivity {
    private RelativeLayout action_bar_page_slider;
    private FrameLayout featureNewsImage;
    private NewsCategoryList model;
    private ViewPager featureNewsPager;
    private FeatureNewsAdapter featureNewsAdapter;
    private CirclePageIndicator indicator;
    private RelativeLayout mBreakingNewsLayout;
    private TextView mBreakingNewsTextView, mBreakingNewsIcon;
    private PagerSlidingTabStripFood mPagerSlidingtabStrips;
    private CustomNewsViewPager newsViewPager;
    private NewsCategoryAdapter mPagerAdapter;
    private int mTabTextColor;
    private String tabTextColor;
    private TextView searchBar;
    /*Current page number of listview list*/
    private int page = 1;
    private TextView emptyTextView;
    /*Category array list*/
    private ArrayList<NewsCategory> mModel;
    private ListView mRelatedNewsList;
    private SavedPreferences sp;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Leave full screen mode*/
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*Set action bar title*/
        setActionBarNewsMenu(false, R.layout.activity_news_module, getString(R.string.news), null);
        /*Show ADmob Ad or Start app or In-mobi*/
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        /*Category with News drop down adapter*/
        mModel = new ArrayList<>();
        // Local first tab for latest news, given an empty children list so onPageSelected treats
        // it as childless. Because it sits at index 0, server category i appears at tab i+1, which
        // is why the tab listener subtracts one before opening a sub category.
        NewsCategory newsCategory = new NewsCategory();
        newsCategory.setName(getString(R.string.latest_tab_heading));
        newsCategory.setId("1");
        newsCategory.setCategoryImage("1");
        newsCategory.setChildren(new ArrayList<NewsCategory>());
        mModel.add(newsCategory);
        mModel.addAll(globalSingleton.getNewsModel().getNewsCategory());
        /*Initialize the design*/
        init();
        /*Set Feature news */
        setFeatureNews();
        /*Set Breaking news*/
        setBreakingNews();
        /*Setup news with category action bar menu */
        setUpTabs();
    }

    /**
     * Looks up every view field used later, so it must run before setFeatureNews, setBreakingNews
     * and setUpTabs. The featured frame is sized to one third of the device height, for example
     * 1920 / 3 = 640 pixels.
     */
    public void init() {
        mRelatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
        featureNewsImage = (FrameLayout) findViewById(R.id.featureNewsImage);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(deviceWidth, deviceHeight / 3);
        featureNewsImage.setLayoutParams(params);
        featureNewsPager = (ViewPager) findViewById(R.id.pager);
        mBreakingNewsTextView = (TextView) findViewById(R.id.breakingNewsText);
        mBreakingNewsIcon = (TextView) findViewById(R.id.breakingNewsIcon);
        mBreakingNewsLayout = (RelativeLayout) findViewById(R.id.breakingNewsLayout);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        mPagerSlidingtabStrips = (PagerSlidingTabStripFood) findViewById(R.id.tabStrip);
        newsViewPager = (CustomNewsViewPager) findViewById(R.id.view_pager_news);
        searchBar = (TextView) findViewById(R.id.searchBar);
        searchBar.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        action_bar_page_slider = (RelativeLayout) findViewById(R.id.actionBar1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Get the news list from server and fill into adapter
     *
     * @param categoryId news category id
     */
    public void getNewsList(String categoryId) {
        // Scrolls the featured pager back to its first page and shows the progress dialog before
        // the request. The request sends the current page field together with the app id stored in
        // preferences.
        featureNewsPager.setCurrentItem(0);
        setProgressDialog(true);
        /*Shared preference for get the app id*/
        sp = SavedPreferences.getInstance();
        int appId = sp.getIntValue("app_id");

        ApiClient.NewsLayout.getNewsList(NewsModuleActivity.this, genericProgressDialog, page, categoryId, appId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                genericProgressDialog.setProgressVisibility(View.GONE);
                // Results of any other type are ignored, which leaves the list as it was.
                if (result != null && result instanceof NewsCategoryList) {
                    model = (NewsCategoryList) result;
                    /*Set news category then fill into the adapter */
                    setData(model);
                }
            }

            @Override
            public void onError(RestError restError) {
                // On failure an error dialog is shown, but the activity stays open.
                ApiClient.showErrorDialogWithoutFinish(NewsModuleActivity.this);
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Set the latest trending news from server into adapter
     */
    private void setData(final NewsCategoryList model) {
        // A non-empty result replaces the list adapter on each call. An empty result hides nothing
        // and keeps the previous adapter, showing only the empty message above it.
        int size = model.getInfo().size();
        if (size > 0) {
            emptyTextView.setVisibility(View.GONE);
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(this, model.getInfo());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            /*Set the list view height based on the children */
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail screen receives the row position along with the category id and
                    // news id of the tapped item.
                    LatestNews news = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                    // Launch new Activity on selecting single List Item
                    Intent i = new Intent(NewsModuleActivity.this, NewsDetailActivity.class);
                    // Sending data to another Activity
                    i.putExtra("position", position);
                    i.putExtra("category_id", news.getCategoryId());
                    i.putExtra("news_id", news.getId());
                    startActivity(i);
                }
            });
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the feature news to pager and fill into featurednews adapter
     */
    private void setFeatureNews() {
        // Scans the latest news in order and keeps items whose featured flag is "1", stopping at
        // five. For example, with featured items at indices 0, 2, 3, 7, 8 and 9, it keeps the
        // first five and never reaches 9.
        featureNewsPager.setOffscreenPageLimit(3);
        featureNewsPager.removeAllViews();
        ArrayList<LatestNews> newsList = new ArrayList<>();
        int size = GlobalSingleton.getInstance().getNewsModel().getLatestNews().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i).getIsFeatured().equalsIgnoreCase("1")) {
                    newsList.add(GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i));
                    if (newsList.size() == 5) {
                        break;
                    }
                }
            }

        } else {
            // With no latest news the pager is hidden, but an adapter with an empty list is still
            // attached below.
            featureNewsPager.setVisibility(View.GONE);
        }
        featureNewsAdapter = new FeatureNewsAdapter(getSupportFragmentManager(), newsList, featureNewsImage);
        featureNewsPager.setAdapter(featureNewsAdapter);
        indicator.setViewPager(featureNewsPager);
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xffffffff);
        indicator.notifyDataSetChanged();
        // One page needs no dots, so the indicator is hidden. With zero pages, which also covers
        // latest news that has no featured items, the whole featured frame is hidden.
        if (featureNewsAdapter.getCount() == 1) {
            indicator.setVisibility(View.GONE);
        }
        if (featureNewsAdapter.getCount() == 0) {
            featureNewsImage.setVisibility(View.GONE);
        }

    }

    /**
     * Display the breaking news here
     */
    private void setBreakingNews() {
        // Shows the bar only when breaking news exists and hides the layout otherwise. Colours
        // come from the app configuration. Alpha is the opacity string times 255, so "0.5" gives
        // 127. The text height is one tenth of the device height.
        if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 0) {
            mBreakingNewsLayout.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarBackgroundColor()));
            mBreakingNewsLayout.getBackground().setAlpha((int) (Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()) * 255));
            mBreakingNewsTextView.setHeight((int) (deviceHeight * 0.1f));
            mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
            mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            mBreakingNewsTextView.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            mBreakingNewsIcon.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            // A TextView with marquee ellipsizing only scrolls while it is selected.
            mBreakingNewsTextView.setSelected(true);
            mBreakingNewsTextView.setEnabled(true);
            mBreakingNewsTextView.setFocusable(false);
            mBreakingNewsTextView.setGravity(Gravity.CENTER);
            mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // The titles are joined after a run of leading spaces. Every title except the last is
            // followed by " | ", and the last by a single space, so A, B, C gives the spaces plus
            // "A | B | C ". A single item is appended bare, with no trailing space.
            StringBuffer string = new StringBuffer("                       ");
            if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 1) {
                int breakingItemcount = GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size();
                for (int i = 0; i < breakingItemcount; i++) {
                    // The titles keep the text typeface; the icon typeface is only for
                    // mBreakingNewsIcon.
                    mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
                    if (i != breakingItemcount - 1) {
                        string.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle()
                                + " | ");
                    } else {
                        string.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle()
                                + " ");
                    }
                }
            } else {
                string.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
            }
            mBreakingNewsTextView.setText(string.toString());
        } else
            mBreakingNewsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, passing the string
        // "Latest" as the category.
        getNewsList("Latest");
    }

    /**
     * Fill the category item with dropdown and menu list id
     */
    private void setUpTabs() {
        // Colours the search button, tab strip, action bar and category pager with the configured
        // tab colours. The pager's background alpha uses the same opacity value as the breaking
        // bar. Paging is switched off on the custom pager, and the tab strip is attached to it
        // after the adapter is set.
        tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
        mTabTextColor = Color.parseColor(tabTextColor);
        newsViewPager.setPagingEnabled(false);
        newsViewPager.setOffscreenPageLimit(3);
        newsViewPager.removeAllViews();
        mPagerAdapter = new NewsCategoryAdapter(getSupportFragmentManager(), getApplicationContext(), mModel);
        // Bind the tabs to the ViewPager
        newsViewPager.setAdapter(mPagerAdapter);
        final int tabBackGroundColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        searchBar.setTextColor(mTabTextColor);
        searchBar.setTextSize(18);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsModuleActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        searchBar.setBackgroundColor(tabBackGroundColor);
        mPagerSlidingtabStrips.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingtabStrips.setUnderlineColor(getResources().getColor(R.color.transparent));

        mPagerSlidingtabStrips.setIndicatorColor(mTabTextColor);
        mPagerSlidingtabStrips.setTabTextColor(mTabTextColor);
        mPagerSlidingtabStrips.setSelectedTabTextColor(mTabTextColor);
        mPagerSlidingtabStrips.setBackgroundColor(tabBackGroundColor);
        action_bar_page_slider.setBackgroundColor(tabBackGroundColor);
        newsViewPager.setBackgroundColor(tabBackGroundColor);
        newsViewPager.getBackground().setAlpha((int) (Float.parseFloat(GlobalSingleton.getInstance().
                getAppConfigModel().getPromotionBackgroundOpacity()) * 255));

        mPagerSlidingtabStrips.setTextSize(30);
        // Attach the tab strip to the ViewPager
        mPagerSlidingtabStrips.setViewPager(newsViewPager);
        mPagerSlidingtabStrips.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A category with children opens the pager strip to 6.5% of the device height, for
                // example 1920 × 0.065 = 124 pixels. Otherwise the strip collapses to zero height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (mModel.get(position).getChildren() != null && mModel.get(position).getChildren().size() > 0) {
                    params.height = (int) (deviceHeight * 0.065f);
                    newsViewPager.setLayoutParams(params);
                } else {
                    params.height = 0;
                    newsViewPager.setLayoutParams(params);
                    // Tab 0 is the local Latest tab and never starts the sub category screen.
                    // Other childless tabs pass position - 1, which maps tab 3 to index 2 of the
                    // singleton's category list, and start at child 0.
                    if (position != 0) {
                        Intent intent = new Intent(NewsModuleActivity.this, NewsSubCategoryActivity.class);
                        intent.putExtra("group_position", position - 1);
                        intent.putExtra("child_position", 0);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

    }


}
