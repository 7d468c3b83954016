/*
 * Builds the fourth home-screen layout, choosing between the inherited fade-in image animation and
 * a cover-flow carousel of gallery images. The carousel is used only when there are at least two
 * images and the effect is not "fade in"; tapping a cover turns that gallery entry into an
 * AppModuleModel tag and passes it to the inherited moduleItemClick. With the "SLIDING" effect, a
 * runnable advances the carousel every 3.5 seconds; onResume starts it and onPause removes it.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.home.adapter.CoverFlowAdapter;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

public class HomeActivityType4Activity extends HomeBaseActivity {

	private FeatureCoverFlow mCoverFlow;
	private Handler handlerSliding;
	/**
	 * Assigned only when the carousel is built with the SLIDING effect; otherwise it stays null.
	 */
	private Runnable runnableSliding;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_4);

		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
		} else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
		}

		Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
		showFullPageAd();

		// Replaces the current thread's StrictMode policy with one that permits all operations, so
		// disk or network work on this thread is not flagged from here on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		settingTopBar();

		// The handler is created even when the gallery is empty, so onResume and onPause can refer
		// to it without depending on the gallery.
		handlerSliding = new Handler();
		if (globalSingleton.getGalleryList().size() > 0) {

			mCoverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);

			// A single image or the "fade in" effect hides the carousel and uses the inherited
			// animation instead.
			if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in") || globalSingleton.getGalleryList().size() == 1) {

				mCoverFlow.setVisibility(View.GONE);
				settingHomeImagesAnimations();

			} else {

				CoverFlowAdapter mAdapter = new CoverFlowAdapter(HomeActivityType4Activity.this);
				mAdapter.setData(globalSingleton.getGalleryList());

				// The coverflow library takes a reflection of at most half the cover's height.
				mCoverFlow.setReflectionHeight(0.5f);
				// Cover height is half the screen height, for example 960 px on a 1920 px screen.
				mCoverFlow.setCoverHeight((int) (deviceHeight * 0.5));

				mCoverFlow.setAdapter(mAdapter);
				mCoverFlow.computeScroll();
				mCoverFlow.scrollToPosition(0);

				mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

						// Rebuilds the module model from the gallery entry at the clicked index;
						// the child, e-store category and product ids are copied only when the
						// child id is non-empty.
						AppModuleModel moduleModel = new AppModuleModel();
						moduleModel.setIdentifier(globalSingleton.getGalleryList().get(index).getImageLinkedModuleIdentifier().trim());
						moduleModel.setRelationId(globalSingleton.getGalleryList().get(index).getImageLinkedModuleRelationId());
						moduleModel.setAppAccess(globalSingleton.getGalleryList().get(index).getImageLinkedModuleIdentifierAppAccess().trim());

						if (!TextUtils.isEmpty(globalSingleton.getGalleryList().get(index).getImageLinkedModuleChildId())) {
							moduleModel.setChildViewId(globalSingleton.getGalleryList().get(index).getImageLinkedModuleChildId().trim());
							moduleModel.setImageLinkedModuleEstoreCategoryId(globalSingleton.getGalleryList().get(index).getImageLinkedModuleEstoreCategoryId());
							moduleModel.setImageLinkedModuleEstoreProductId(globalSingleton.getGalleryList().get(index).getImageLinkedModuleEstoreProductId());
						}

						v.setTag(moduleModel);

						moduleItemClick(v);

					}
				});

				mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {

					@Override
					public void onScrolledToPosition(int position) {
					}

					@Override
					public void onScrolling() {
					}
				});

				// Three or more images use half-width covers; exactly two images use 90% width,
				// for example 972 px on a 1080 px screen.
				if (globalSingleton.getGalleryList().size() > 2) {
					mCoverFlow.setCoverWidth((int) (deviceWidth * 0.5));
				} else {
					mCoverFlow.setCoverWidth((int) (deviceWidth * 0.9));
				}

				if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {

					runnableSliding = new Runnable() {
						@Override
						public void run() {
							// Advances one cover and wraps to 0 after the last, so with 4 covers
							// position 3 goes to 0.
							int index = 0;
							if (mCoverFlow.getSelectedItemPosition() < (mCoverFlow.getAdapter().getCount() - 1)) {
								index = mCoverFlow.getSelectedItemPosition() + 1;
							}

							// The scroll offset is minus half of 60% of the screen width, less 10:
							// on a 1080 px screen, 648 × -0.5 = -324, giving -334.
							int newScrollPos = (int) ((int) (deviceWidth * 0.6) * -1 * 0.50f) - 10;

							mCoverFlow.scroll(newScrollPos);
							mCoverFlow.scrollToPosition(index);

							// Reposts itself, so sliding continues until onPause removes the
							// callback.
							handlerSliding.postDelayed(runnableSliding, 3500);
						}
					};

				}

			}

		}

		settingBottomBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Null checks come before the effect comparison, and at most one timer starts: "fade in"
		// posts the inherited runnable after 7 s, and "SLIDING" posts the carousel runnable after
		// 3.5 s.
		if (handler != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in")) {
			handler.postDelayed(runnable, 7000);
		} else if (handlerSliding != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
			handlerSliding.postDelayed(runnableSliding, 3500);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}

		// Both callbacks are removed regardless of which one onResume posted.
		if (handlerSliding != null) {
			handlerSliding.removeCallbacks(runnableSliding);
		}

	}

	@Override
	public void onBackPressed() {
		// Finishes directly without calling the superclass handler.
		finish();
	}

}
