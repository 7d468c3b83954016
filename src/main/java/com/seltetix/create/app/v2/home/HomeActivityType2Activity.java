/*
 * Builds the home screen from activity_home_2, chooses a banner ad by the ad service code and runs
 * the shared home setup from HomeBaseActivity. The inherited runnable is posted two seconds after
 * each resume and removed on pause. Pressing Back clears Glide's disk cache on a background thread
 * and finishes the activity.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivityType2Activity extends HomeBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_2);
		// Code "1" uses the adMobView view and "3" the containerForAdView container; other codes
		// add neither banner.
		if (globalSingleton.getAdService().equals(
				"1")) {
			Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView),this);
		} else if (globalSingleton.getAdService().equals(
				"3")) {
			Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView),this);
		}
		Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner)findViewById(R.id.startAppBanner));
		showFullPageAd();
		settingHomeImagesAnimations();
		settingTopBar();
		settingBottomBar();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != handler) {
			handler.postDelayed(runnable, 2000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != handler) {
			// Removing the callback here means the runnable cannot fire while the screen is
			// paused.
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread because Glide's disk cache must not be cleared on the
				// main thread.
				Glide.get(HomeActivityType2Activity.this).clearDiskCache();
			}
		});
		thread.start();
		finish();
	}

}
