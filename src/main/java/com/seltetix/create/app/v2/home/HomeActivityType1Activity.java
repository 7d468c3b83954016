/*
 * Builds the home screen from activity_home_1, or from activity_home_9 when the layout id is "9".
 * It then picks a banner ad by the ad service code and runs the shared home setup from
 * HomeBaseActivity. The inherited runnable is posted two seconds after each resume and removed on
 * pause, so it fires only while the screen is in front. Pressing Back clears Glide's disk cache on
 * a background thread and finishes the activity.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivityType1Activity extends HomeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match ignores case, and any id other than "9" gets activity_home_1.
        if(globalSingleton.getAppConfigModel().getLayoutId().equalsIgnoreCase("9")){
            setContentView(R.layout.activity_home_9);
        }else {
            setContentView(R.layout.activity_home_1);
        }
        // Code "1" uses the adMobView view and "3" the containerForAdView container; any other
        // code adds neither banner, and the Banner view is handled separately below.
        if (globalSingleton.getAdService().equals(
                "1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView),this);
        } else if (globalSingleton.getAdService().equals(
                "3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView),this);
        }
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();
        settingTopBar();
        settingBottomBar();
        settingHomeImagesAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != handler) {
            // Gives a two-second delay on every resume; the matching removal in onPause stops a
            // pending run.
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache to run off the main thread, and finish does not
                // wait for it.
                Glide.get(HomeActivityType1Activity.this).clearDiskCache();
            }
        });
        thread.start();
        finish();
    }
}
