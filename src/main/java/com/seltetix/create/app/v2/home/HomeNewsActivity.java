/*
 * Builds a news home screen with four parts: a featured-news pager and a breaking-news marquee
 * filled from the cached news model in `globalSingleton`, category tabs, and a latest-news list
 * fetched from the server. `onCreate` sets up ads, looks up the views in `init`, then builds
 * `mModel` with a synthetic "Latest" tab ahead of the cached categories before the top bar,
 * feature pager and tabs are configured. `onStart` refreshes the breaking-news strip each time the
 * screen becomes visible. `onResume` requests the latest list, and its callback hands the result
 * to `setData`. Tab positions in `mModel` are offset by one from the cached category list because
 * of the prepended tab.
 */
package com.seltetix.create.app.v2.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.CustomNewsViewPager;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.NewsSubCategoryActivity;
import com.seltetix.create.app.v2.news.SearchActivity;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.adapter.NewsCategoryAdapter;
import com.seltetix.create.app.v2.news.model.BreakingNews;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeNewsActivity extends HomeBaseActivity {

    private FrameLayout featureNewsImage;
    private ViewPager featureNewsPager;

    private NewsCategoryAdapter mPagerAdapter;

    private TextView emptyTextView;
    /**
     * Page number sent with every list request; it starts at 1 and nothing in this class changes
     * it.
     */
    private int pages = 1;

    private TextView mBreakingNewsTextView;
    private TextView mBreakingNewsIcon;
    private RelativeLayout mBreakingNewsLayout;

    private NewsCategoryList model;
    private FeatureNewsAdapter featureNewsAdapter;

    private ListView mRelatedNewsList;
    private CirclePageIndicator indicator;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;

    private int mTabTextColor;

    private PagerSlidingTabStripFood mPagerSlidingtabStrips;
    private ArrayList<NewsCategory> mModel;
    private CustomNewsViewPager newsViewPager;
    private TextView searchBar;
    private String tabTextColor;
    private RelativeLayout action_bar_page_slider;
    private ParallaxScrollView parallaxScrollView;
    private TextView moduleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news);
        // Ad service "1" selects the AdMob banner and "3" the InMobi banner; the StartApp banner
        // helper is called in every case.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();
        init();

        // The synthetic "Latest" tab always sits at index 0, so category tab N maps to index N - 1
        // of the cached category list, as `onPageSelected` relies on.
        mModel = new ArrayList<>();
        NewsCategory model = new NewsCategory();
        model.setName(getString(R.string.latest_tab_heading));
        model.setId("1");
        model.setCategoryImage("1");
        // An empty children list makes `onPageSelected` collapse the sub-pager for this tab and
        // open no sub-category screen.
        model.setChildren(new ArrayList<NewsCategory>());
        mModel.add(model);
        ArrayList<NewsCategory> list = globalSingleton.getNewsModel().getNewsCategory();
        mModel.addAll(list);
        setMoreModule();

        settingTopBar();
        setFeatureNews();

        setUpTabs();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in `onResume` rather than `onCreate` reloads the latest list every time the
        // user comes back, for example from the news detail screen.
        getNewsList("Latest");
    }

    /**
     * Must run before `setFeatureNews`, `setUpTabs` and `getNewsList`, which all dereference the
     * fields assigned here.
     */
    public void init() {
        mRelatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
        featureNewsImage = (FrameLayout) findViewById(R.id.featureNewsImage);
        featureNewsPager = (ViewPager) findViewById(R.id.pager);


        mBreakingNewsTextView = (TextView) findViewById(R.id.breakingNewsText);
        mBreakingNewsIcon = (TextView) findViewById(R.id.breakingNewsIcon);
        mBreakingNewsLayout = (RelativeLayout) findViewById(R.id.breakingNewsLayout);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        mPagerSlidingtabStrips = (PagerSlidingTabStripFood) findViewById(R.id.tabStripTwo);
        newsViewPager = (CustomNewsViewPager) findViewById(R.id.view_pager_news_home);
        searchBar = (TextView) findViewById(R.id.searchBar);
        searchBar.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        action_bar_page_slider = (RelativeLayout) findViewById(R.id.actionBar1);
        parallaxScrollView = (ParallaxScrollView) findViewById(R.id.parallex_scroll);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setMoreModule() {
        moduleIcon = (TextView) findViewById(R.id.moduleIcon);
        moduleIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // `Color.parseColor` throws on a malformed or missing colour string; the empty catch keeps
        // the icon's default colour instead of crashing.
        try {
            moduleIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }

        removeSettingModule();
        // The setting entry is appended after sorting, so it stays at the end of the module list
        // instead of being reordered.
        globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton.getAppModuleList()));

        if (GlobalSingleton.getInstance().isPrivate()) {
            AppModuleModel model = new AppModuleModel();
            model.setIdentifier("setting");
            model.setAppAccess("Public");
            model.setTitle(getString(R.string.settingsTitle));
            model.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
            globalSingleton.getAppModuleList().add(model);
        }

        moduleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "More" icon has no real module behind it, so a synthetic public module with
                // identifier "more" is passed to `myListener` from the base class.
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setIdentifier("more");
                appModuleModel.setAppAccess("Public");
                myListener(appModuleModel, false);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Glide's `clearDiskCache` must not run on the main thread, so it is started on a separate
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Glide.get(HomeNewsActivity.this).clearDiskCache();
            }
        }).start();
        globalSingleton.getGalleryList().clear();
        finish();
    }

    public void getNewsList(String type) {
        // Returns the feature pager to its first page whenever the list is reloaded.
        featureNewsPager.setCurrentItem(0);
        sp = SavedPreferences.getInstance();
        int appId = sp.getIntValue("app_id");
        ApiClient.NewsLayout.getNewsList(HomeNewsActivity.this, null, pages, type, appId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object obj) {

                // Only a `NewsCategoryList` result is used; null or any other type is ignored, and
                // the previously shown list stays as it was.
                if (obj != null) {
                    if (obj instanceof NewsCategoryList) {
                        model = (NewsCategoryList) obj;
                        setData(model);
                    }
                }

            }

            @Override
            public void onError(RestError restError) {
                // The error dialog leaves the activity open, so the rest of the home screen stays
                // usable.
                ApiClient.showErrorDialogWithoutFinish(HomeNewsActivity.this);

            }
        });

    }

    private void setData(NewsCategoryList newsList) {
        // A non-empty response replaces the adapter with a fresh one. An empty response only shows
        // the empty-text view, and any adapter set earlier stays attached.
        if (newsList.getInfo().size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(HomeNewsActivity.this, newsList.getInfo());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The item is read from the adapter, so the extras always match the row that
                    // was tapped.
                    LatestNews currentNews = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                    Intent newsDetailIntent = new Intent(HomeNewsActivity.this, NewsDetailActivity.class);
                    newsDetailIntent.putExtra("position", position);
                    newsDetailIntent.putExtra("category_id", currentNews.getCategoryId());
                    newsDetailIntent.putExtra("news_id", currentNews.getId());
                    // The relation id is passed through the static field rather than an extra, so
                    // it has to be set before `startActivity` for the detail screen to see it.
                    GlobalSingleton.currentlyRelationId = currentNews.getRelationId();
                    startActivity(newsDetailIntent);
                }

            });
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the cached latest-news list in order and keeps items whose `isFeatured` is "1",
     * ignoring case, stopping at five. For example, with featured items at indexes 1, 3, 4, 6, 8
     * and 9, the pager shows the first five and never reaches index 9.
     */
    private void setFeatureNews() {
        featureNewsPager.setOffscreenPageLimit(3);
        featureNewsPager.removeAllViews();
        ArrayList<LatestNews> tendingList = new ArrayList<>();

        int listSize = GlobalSingleton.getInstance().getNewsModel().getLatestNews().size();
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                LatestNews news = GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i);
                if (news.getIsFeatured().equalsIgnoreCase("1")) {
                    tendingList.add(GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i));
                    if (tendingList.size() == 5) {
                        break;
                    }
                }
            }
        } else {
            // Only an empty source list hides the pager itself. A non-empty list with no featured
            // items leaves the pager visible and relies on the check below to hide the whole
            // frame.
            featureNewsPager.setVisibility(View.GONE);
        }
        featureNewsAdapter = new FeatureNewsAdapter(getSupportFragmentManager(), tendingList, featureNewsImage);
        featureNewsPager.setAdapter(featureNewsAdapter);

        indicator.setViewPager(featureNewsPager);
        indicator.setFillColor(-1879021927);
        indicator.setStrokeColor(-2013265920);
        indicator.setUnselectedColor(-1);
        indicator.notifyDataSetChanged();
        // A single page needs no dots, so the indicator is hidden. With zero pages, the enclosing
        // feature frame is hidden instead.
        if (featureNewsAdapter.getCount() == 1) {
            indicator.setVisibility(View.GONE);
        }
        if (featureNewsAdapter.getCount() == 0) {
            featureNewsImage.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a single scrolling line from every breaking-news title, or hides the strip when there
     * are none.
     */
    private void setBreakingNews() {
        if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 0) {
            mBreakingNewsLayout.setVisibility(View.VISIBLE);
            mBreakingNewsLayout.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarBackgroundColor()));
            // The opacity setting is read as a fraction and scaled to 0–255. For example, "0.5"
            // gives 127.5, which the int cast truncates to 127.
            int val = (int) (255 * Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()));
            mBreakingNewsLayout.getBackground().setAlpha(val);
            // The strip height is 10% of the device height, for example 200 px on a 2000 px
            // screen.
            mBreakingNewsTextView.setHeight((int) (deviceHeight * 0.1F));
            mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
            mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            mBreakingNewsTextView.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            mBreakingNewsIcon.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            // A marquee TextView only scrolls while it is selected, which is why it is selected
            // here and kept unfocusable.
            mBreakingNewsTextView.setSelected(true);
            mBreakingNewsTextView.setEnabled(true);
            mBreakingNewsTextView.setFocusable(false);
            mBreakingNewsTextView.setGravity(Gravity.CENTER);
            mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            StringBuffer newsListString = new StringBuffer("");
            // Titles are joined with " | ", and the last one gets a trailing space. Titles A, B
            // and C give "A | B | C ". A lone title is used as is, with no separator.
            if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 1) {
                for (int i = 0, size = GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size(); i < size; i++) {
                    mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
                    if (i == size - 1) {
                        newsListString.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " ");
                    } else {
                        newsListString.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " | ");
                    }

                }
            } else {
                newsListString.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());

            }
            mBreakingNewsTextView.setText(newsListString.toString());

        } else {
            mBreakingNewsLayout.setVisibility(View.GONE);
        }
    }

    private void setUpTabs() {

        tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
        // `mTabTextColor` is parsed once and reused for the search bar, the indicator and both tab
        // text states.
        mTabTextColor = Color.parseColor(tabTextColor);

        newsViewPager.setPagingEnabled(false);
        newsViewPager.setOffscreenPageLimit(5);
        newsViewPager.removeAllViews();


        // The adapter receives `mModel`, so pager page positions line up with the indexes used in
        // `onPageSelected`.
        mPagerAdapter = new NewsCategoryAdapter(getSupportFragmentManager(), getApplicationContext(), mModel);
        newsViewPager.setAdapter(mPagerAdapter);


        int tabBgColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        searchBar.setTextColor(mTabTextColor);
        searchBar.setTextSize(18);
        searchBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent searchActivity = new Intent(HomeNewsActivity.this, SearchActivity.class);
                startActivity(searchActivity);

            }
        });
        searchBar.setBackgroundColor(tabBgColor);
        mPagerSlidingtabStrips.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingtabStrips.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingtabStrips.setIndicatorColor(mTabTextColor);
        mPagerSlidingtabStrips.setTabTextColor(mTabTextColor);
        mPagerSlidingtabStrips.setSelectedTabTextColor(mTabTextColor);

        mPagerSlidingtabStrips.setBackgroundColor(tabBgColor);
        action_bar_page_slider.setBackgroundColor(tabBgColor);
        newsViewPager.setBackgroundColor(tabBgColor);
        // Uses the same fraction-to-alpha scaling as the breaking-news strip.
        int val = (int) (255 * Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()));
        newsViewPager.getBackground().setAlpha(val);
        mPagerSlidingtabStrips.setTextSize(30);
        // The strip is attached after the adapter is set, so it can build one tab per `mModel`
        // entry.
        mPagerSlidingtabStrips.setViewPager(newsViewPager);
        mPagerSlidingtabStrips.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // A tab with sub-categories gets a pager height of 6.5% of the device height (130
                // px on a 2000 px screen) to show its children.
                if (mModel.get(position).getChildren() != null && mModel.get(position).getChildren().size() > 0) {
                    lp.height = (int) (deviceHeight * 0.065f);
                    newsViewPager.setLayoutParams(lp);
                } else {
                    // A tab without sub-categories collapses the pager to zero height. Any such
                    // tab other than the synthetic "Latest" one opens the sub-category screen
                    // instead.
                    lp.height = 0;
                    newsViewPager.setLayoutParams(lp);
                    if (position != 0) {
                        Intent newsSubCategoryActivity = new Intent(HomeNewsActivity.this, NewsSubCategoryActivity.class);
                        // `position - 1` undoes the offset added by the "Latest" tab, so the group
                        // index points into the cached category list.
                        newsSubCategoryActivity.putExtra("group_position", position - 1);
                        newsSubCategoryActivity.putExtra("child_position", 0);
                        startActivity(newsSubCategoryActivity);

                    }
                }
            }


        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in `onStart` re-applies breaking news whenever the activity becomes visible
        // again, not only on first creation.
        setBreakingNews();
    }

}
