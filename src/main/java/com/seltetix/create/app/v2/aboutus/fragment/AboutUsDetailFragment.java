/*
 * Shows one about-us entry as HTML in a WebView under a parallax header image. Its mode is chosen
 * in onCreateView. With a description and image passed in the arguments, it renders them at once.
 * With a non-empty id other than "0", it requests the child view map and renders after onSuccess
 * turns the response into a detail model. Both paths end in setData, which reads the description
 * and imagePath fields, so those must be set first. The WebView is paused and resumed along with
 * the fragment's lifecycle.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class AboutUsDetailFragment extends BaseFragment implements ApiInterface.OnComplete{

	/**
	 * Argument keys; the image key differs from the "image" intent extra that the activity reads.
	 */
	public static final String ABOUT_US_DESCRIPTION_KEY= "description";
	public static final String ABOUT_US_IMAGE_KEY= "image_path";
	private WebView detailWebView;
	private ImageView aboutUsImageView;
	private String description, imagePath;
	private String moduleViewId;
	
	/**
	 * Direct mode with supplied content; the activity parameter is not used.
	 */
	public static Fragment newInstance(Activity context, String description, String imagePath) {
		Bundle bundle = new Bundle();
		bundle.putString(ABOUT_US_DESCRIPTION_KEY, description);
		bundle.putString(ABOUT_US_IMAGE_KEY, imagePath);
		AboutUsDetailFragment fragment = new AboutUsDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * The id travels in the arguments bundle. onCreateView uses it to choose fetch mode
	 * over the arguments.
	 */
	public static Fragment newInstance(Activity context, String moduleViewId) {
		Bundle bundle = new Bundle();
		bundle.putString(MODULE_VIEW_ID_KEY, moduleViewId);
		AboutUsDetailFragment fragment = new AboutUsDetailFragment();
		// Also kept on the instance, which onCreateView uses as the fallback when the arguments
		// carry no id.
		fragment.moduleViewId = moduleViewId;
		fragment.setArguments(bundle);
		return fragment;
	}

	private static final String MODULE_VIEW_ID_KEY = "module_view_id";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_about_us_detail, null);
		// Ad service "1" calls the AdMob banner helper and "3" the InMobi one; any other value
		// shows neither banner.
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInFragment(globalSingleton, view, getActivity());
		}
		else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInFragment(globalSingleton, view, getActivity());
		}
		Utility.showHideStartAdBanner(globalSingleton, view);
		if(getArguments() != null){
			description = getArguments().getString(ABOUT_US_DESCRIPTION_KEY);
			imagePath = getArguments().getString(ABOUT_US_IMAGE_KEY);
			// Reading with the field as the default keeps the id given to newInstance. In direct
			// mode no id was ever set, so it stays null, and that selects setData below.
			moduleViewId = getArguments().getString(MODULE_VIEW_ID_KEY, moduleViewId);
		}
		// The measured screen size drives the header: a 1920 px tall screen gives a 710 px image
		// (37%) spanning the full width.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		detailWebView = (WebView) view.findViewById(R.id.webView1);
		aboutUsImageView = (ImageView) view.findViewById(R.id.loadImage);
		// setData installs its own client before showing content, so this one applies only while
		// fetch mode waits for the response.
		detailWebView.setWebViewClient(new com.seltetix.create.app.v2.utility.WebViewClient(getActivity(),progressBar1));
		detailWebView.setBackgroundColor(Color.TRANSPARENT);
		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.getSettings().setDomStorageEnabled(true);
		android.widget.RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) aboutUsImageView.getLayoutParams();
		param.height = (int) (deviceHeight * 0.37f);
		param.width = deviceWidth;
		aboutUsImageView.setLayoutParams(param);

		ParallaxScrollView parallaxView = (ParallaxScrollView) view.findViewById(R.id.aboutUsParallaxScrollView);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.about_us_detail_relative_layout);
		// The image is detached from its layout so the parallax scroll view can host it as the
		// moving header; an Android view cannot have two parents.
		layout.removeView(aboutUsImageView);
		parallaxView.setParallaxView(aboutUsImageView);
		
		// Same rule as the activity: an empty or "0" id means the content arrived in the
		// arguments.
		if(TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")){
			setData();
		}else{
			setProgressDialog();
			getAboutUsDetail();
		}
		return view;
	}

	@Override
	public String getTitle() {
		return null;
	}

	private void setData(){

		// The HTML is loaded as text with a null base URL; links the user taps go through the
		// handler below instead of opening inside the WebView.
		detailWebView.loadDataWithBaseURL(null, description.trim(), "text/html; charset=utf-8", "UTF-8", null);
		detailWebView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				String colorCode = globalSingleton.getAppConfigModel().getTabColorCode();
				CustomTabActivityHelper.openCustomTab(
						getActivity(), colorCode, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {

							@Override
							public void openUri(Activity activity, Uri uri) {
								Intent i = new Intent(Intent.ACTION_VIEW, uri);
								activity.startActivity(i);
							}
						});

				return true;
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		
		// With no image path the header is hidden and gets no click handler.
		if(TextUtils.isEmpty(imagePath))
			aboutUsImageView.setVisibility(View.GONE);
		else{
			setImageOnPagerImageView(aboutUsImageView, imagePath);
			aboutUsImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
					Bundle extras = new Bundle();

					// The gallery receives a one-item list through a static setter and starts at
					// index 0.
					ArrayList<ZoomImageModel> list = new ArrayList<ZoomImageModel>();
					final ZoomImageModel model = new ZoomImageModel();
					model.setImage(imagePath);
					list.add(model);
					ShowGalleryImageActivity.setImageList(list);
					int currentIndex = 0;
					extras.putSerializable("position", currentIndex);
					intent.putExtras(extras);
					startNewActivity(intent,aboutUsImageView);
				}
			});
		}
	}
	
	
	private void getAboutUsDetail(){
		progressBar1.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement.getChildViewMap(getActivity(),progressBar1 , ApiParameters.getChildViewMap(getActivity(),moduleViewId), this);
	}

	@Override
	public void onSuccess(Object object) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if(object != null && object instanceof ModuleViewModel){
			ModuleViewModel moduleViewModel = (ModuleViewModel)object;
			// Gson leaves the untyped info as a LinkedTreeMap, so it is turned back into JSON and
			// parsed again to get a typed detail model.
			LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>)moduleViewModel.getInfo();

			Gson gson = new Gson();
			AboutUsDetailModel model = gson.fromJson(gson.toJsonTree(map).getAsJsonObject().toString(),AboutUsDetailModel.class);
			if(model != null){
				// The fields are filled before setData because setData reads them rather than
				// taking parameters.
				description = model.getDescription();
				imagePath = model.getImages();
				setScreenTitle(model.getTitle());
				setData();
			}else{
				ApiClient.showErrorDialog(getActivity());
			}
		}
	}

	@Override
	public void onError(RestError e) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// detailWebView is null until onCreateView has run, hence the null check in every
		// lifecycle hook.
		if (detailWebView != null) {
			detailWebView.onPause();
		}
	}

	@Override
	public void onPause() {
		// Pausing in both onPause and onStop, and resuming in both onStart and onResume, keeps the
		// WebView paused whenever the fragment is not in the foreground.
		super.onPause();
		if (detailWebView!= null) {
			detailWebView.onPause();
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailWebView != null) {
			detailWebView.onResume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (detailWebView != null) {
			detailWebView.onResume();
			}
	}
}
