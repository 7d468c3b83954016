/*
 * Builds a paged grid home screen. After the ads, private apps get a public "setting" module
 * appended to the shared module list. Every module title is then copied into the static
 * HomeLayoutPagerAdapter.CONTENT array, and the modules are split into pages of nine, each wrapped
 * in a ButtonWrapper. The pages feed a HomeLayoutPagerAdapter on a ViewPager, with a circle
 * indicator shown only when there is more than one page.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.home.adapter.HomeLayoutPagerAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class HomeActivityType6Activity extends HomeBaseActivity {

    /**
     * Public fields hold the pager, its adapter and its indicator once onCreate has run; all are
     * null before then.
     */
    public HomeLayoutPagerAdapter mAdapter;

    public ViewPager mPager;

    public PageIndicator mIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_6);
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), HomeActivityType6Activity.this);
        } else if (globalSingleton.getAdService().equals("3")) {
            final RelativeLayout containerView = (RelativeLayout) findViewById(R.id.containerForAdView);
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, containerView, HomeActivityType6Activity.this);
        }
        Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, startAppBanner);
        showFullPageAd();
        // For private apps a public "setting" module is added to the shared module list.
        removeSettingModule();
        // The module is appended at the end, so on private apps it lands on the last page and
        // counts toward CONTENT and the page count.
        if (GlobalSingleton.getInstance().isPrivate()) {
            AppModuleModel module = new AppModuleModel();
            module.setIdentifier("setting");
            module.setAppAccess("Public");
            module.setTitle(getString(R.string.settingsTitle));
            module.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
            globalSingleton.getAppModuleList().add(module);
        }
        // CONTENT is static, so each run replaces it with the titles of the current module list;
        // the "" + turns a null title into the text "null".
        HomeLayoutPagerAdapter.CONTENT = new String[globalSingleton.getAppModuleList().size()];
        for (int i = 0; i < globalSingleton.getAppModuleList().size(); i++) {
            AppModuleModel moduleModel = globalSingleton.getAppModuleList().get(i);
            HomeLayoutPagerAdapter.CONTENT[i] = "" + moduleModel.getTitle();
        }
        // Nine modules per page
        int pagecount = HomeLayoutPagerAdapter.CONTENT.length / 9;
        // Rounds up: 10 modules give 10 / 9 = 1 with remainder 1, so 2 pages; 0 modules give 0
        // pages and an empty pager.
        if (HomeLayoutPagerAdapter.CONTENT.length % 9 != 0) {
            pagecount++;
        }
        int appModuleCount = 0;
        ArrayList<ButtonWrapper> pagelist = new ArrayList<>();
        for (int i = 0; i < pagecount; i++) {
            ButtonWrapper buttonWrapper = new ButtonWrapper();
            ArrayList<AppModuleModel> arrayList = new ArrayList<>();
            // appModuleCount carries over between pages and each page stops at 9 * (i + 1). With
            // 10 modules, page 0 takes indices 0 to 8 and page 1 takes index 9 alone.
            for (int j = appModuleCount; j < 9 * (i + 1) && appModuleCount < globalSingleton.getAppModuleList().size(); j++) {
                arrayList.add(globalSingleton.getAppModuleList().get(appModuleCount++));
            }
            buttonWrapper.setModuleList(arrayList);
            pagelist.add(buttonWrapper);
        }
        mAdapter = new HomeLayoutPagerAdapter(getSupportFragmentManager(), pagelist);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;
        // Transparent background, grey page dots and outline, and a semi-transparent blue dot for
        // the selected page.
        indicator.setBackgroundColor(0x00000000);
        indicator.setPageColor(0xFFCCCCCC);//Unselected color
        indicator.setFillColor(0x880000FF);//Selected color
        indicator.setStrokeColor(0xFFCCCCCC);
        // With a single page there is nothing to switch between, so the indicator is hidden.
        if (pagelist.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        settingTopBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
