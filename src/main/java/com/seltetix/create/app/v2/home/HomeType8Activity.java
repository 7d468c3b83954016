/*
 * Shows a home layout whose extra modules sit in a right-side drawer that takes 70% of the screen
 * width, over a tinted background image. `onCreate` sets up ads, sizes the drawer and its
 * background layers, and runs the base-class top bar, image animation and bottom bar setup. It
 * then enables the drawer only when there are more than five modules, locking it closed and hiding
 * its toggle icon otherwise. The inherited handler's runnable is posted on resume and removed on
 * pause, so it only runs while the screen is in the foreground.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class HomeType8Activity extends HomeBaseActivity {

    private DrawerLayout drawerLayout;
    private ListView mDrawerList;
    private TextView navigationIcon;
    private ImageView moreLayout, moreColorIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_8);
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ViewGroup.LayoutParams params = mDrawerList.getLayoutParams();
        // The drawer takes 70% of the screen width, for example 756 px on a 1080 px screen; both
        // background image views below use the same factor so they line up with it.
        params.width = (int) (deviceWidth * 0.7);
        mDrawerList.setLayoutParams(params);
        mDrawerList.requestLayout();

        // Created empty before the base-class setup calls. The drawer adapter and the item click
        // listener both read from this same list by position.
        _drawerList = new ArrayList<>();
        navigationIcon = (TextView) findViewById(R.id.navigationIcon);
        navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        //layout for slide menu
        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
        lp.width = (int) (deviceWidth * 0.7f);
        moreLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
        lp1.width = (int) (deviceWidth * 0.7f);
        moreColorIV.setLayoutParams(lp1);
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The tab opacity setting is read as a fraction and scaled to 0–255. For example, "0.8"
        // gives 204.
        int val = (int) (255 * Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
        moreColorIV.getBackground().setAlpha(val);

        // Caches the tab background image on disk and shows the default image while it loads.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        moreLayout.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this)
                .load(globalSingleton.getAppConfigModel().getTabBackgroundImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image)
                .into(moreLayout);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is attached at the end edge, so the same icon toggles it open or
                // closed from that side.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        try {
            // A malformed colour string would make `parseColor` throw; the empty catch keeps the
            // icon's default colour.
            navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }
        settingTopBar();
        settingHomeImagesAnimations();
        settingBottomBar();

        // More than five modules enables the drawer. With five or fewer, it is locked closed so it
        // cannot be swiped open, and its toggle icon is hidden.
        if (globalSingleton.getAppModuleList().size() > 5) {

            drawerEightAdapter = new HomeEightAdapter(HomeType8Activity.this, _drawerList, deviceHeight);
            mDrawerList.setAdapter(drawerEightAdapter);
            mDrawerList.setOnItemClickListener(drawer_item_listener);
            navigationIcon.setVisibility(View.VISIBLE);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            navigationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * listener for item of drawer
     */
    AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes `_drawerList` directly, which is only correct because the
            // drawer adapter is built on that same list.
            AppModuleModel model = _drawerList.get(position);
            myListener(model, false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            // The runnable is re-posted with a 2000 ms delay each time the screen resumes. The
            // null check covers the case where the base class never created the handler.
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing the callbacks here stops the runnable from firing while the activity is
            // paused.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Glide disk cache is cleared on a separate thread because `clearDiskCache` cannot run
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Glide.get(HomeType8Activity.this).clearDiskCache();
            }
        }).start();

        finish();
    }
}
