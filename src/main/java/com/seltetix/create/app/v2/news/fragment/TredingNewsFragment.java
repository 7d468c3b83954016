/*
 * Shows a trending-news screen. onCreateView binds the views and at once requests the "Trending"
 * list; the success callback stores the result in model and hands it to setData. setData fills the
 * scrolling list and, through setFeatureNews, a paged carousel of up to five featured items, and a
 * tap on a list row opens NewsDetailActivity. Separately, onStart builds the breaking-news marquee
 * from globalSingleton's news model, and onResume turns the carousel back to its first page. Every
 * later callback uses the views bound in onCreateView, so the view must exist before they run.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.BreakingNews;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TredingNewsFragment extends BaseFragment {

	private FrameLayout featureNewsImage;
	private TextView emptyTextView,mBreakingNewsTextView,mBreakingNewsIcon;
	private ListView mRelatedNewsList;
	/**
	 * Page number sent with each list request; nothing in this fragment changes it from 1.
	 */
	private int page=1;
	/**
	 * Last successful list response, kept after setData has used it.
	 */
	private NewsCategoryList model;
	private FeatureNewsAdapter featureNewsAdapter;
	private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
	private ViewPager featureNewsPager;
	private CirclePageIndicator indicator;
	private RelativeLayout mBreakingNewsLayout;

	public static TredingNewsFragment newInstance(Activity activity) {
		TredingNewsFragment fragment = new TredingNewsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view =  inflater.inflate(R.layout.news_list_layout, container , false);


		featureNewsImage = (FrameLayout) view.findViewById(R.id.featureNewsImage);
		mRelatedNewsList = (ListView) view.findViewById(R.id.relatedNewsList);
		featureNewsPager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mBreakingNewsTextView = (TextView) view.findViewById(R.id.breakingNewsText);
		mBreakingNewsIcon = (TextView) view.findViewById(R.id.breakingNewsIcon);
		mBreakingNewsLayout = (RelativeLayout) view.findViewById(R.id.breakingNewsLayout);
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
		mRelatedNewsList.setFocusable(false);
		mRelatedNewsList.setFocusableInTouchMode(false);
		// The request starts before the view is returned, and its callback writes into the views
		// just bound above.
		getNewsList("Trending");

		return view;
	}

	public void getNewsList(String type) {
		// Each reload starts the carousel back on its first page.
		featureNewsPager.setCurrentItem(0);
		setProgressDialog();
		// The stored app id is read on every call and sent with the request.
		int i = SavedPreferences.getInstance().getIntValue("app_id");
		ApiClient.NewsLayout.getNewsList(getActivity(), progressBar1, page, type,i, new ApiInterface.OnComplete() {

			@Override
			public void onSuccess(Object resultobj) {
				progressBar1.setProgressVisibility(View.GONE);
				// A result of any other type is ignored and the screen stays as it was, with only
				// the progress bar hidden.
				if (resultobj != null && resultobj instanceof NewsCategoryList) {
						model = (NewsCategoryList)resultobj;

						setData(model);
					}
				}


			@Override
			public void onError(RestError restError) {
				ApiClient.showErrorDialogWithoutFinish(getActivity());
			}
		});
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void setData(NewsCategoryList model) {
		// A non-empty list hides the empty text, builds the carousel and list, and sizes the list
		// with Utility after the adapter is set. An empty list shows the empty text and hides the
		// carousel instead.
		if(model.getInfo().size() > 0){
			emptyTextView.setVisibility(View.GONE);
			setFeatureNews(model);
			latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(getActivity(), model.getInfo());
			mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
			Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
		} else {
			emptyTextView.setVisibility(View.VISIBLE);
			featureNewsPager.setVisibility(View.GONE);
		}
		mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is looked up in the list adapter, and that item's category
				// id and news id are passed to the detail screen.
				LatestNews item = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
				Intent i = new Intent(getActivity(), NewsDetailActivity.class);
				i.putExtra("category_id", item.getCategoryId());
				i.putExtra("news_id", item.getId());
				startNewActivity(i);
			}
		});

	}

	private void setFeatureNews(NewsCategoryList model) {

		featureNewsPager.setVisibility(View.VISIBLE);
		featureNewsPager.setOffscreenPageLimit(3);
		// Clears pages left by an earlier adapter before the new one is attached.
		featureNewsPager.removeAllViews();
		ArrayList<LatestNews> models = new ArrayList<>();
		// collect at most 5 featured items for the pager
		for (int i = 0;i<model.getInfo().size();i++){
			LatestNews latestFeaturedList= model.getInfo().get(i);
			if (latestFeaturedList.getIsFeatured().equalsIgnoreCase("1")){
				models.add(model.getInfo().get(i));
				// Items are scanned in list order and only those whose featured flag equals "1"
				// (ignoring case) are kept. For example, with featured items at positions 1, 3, 4,
				// 6, 7 and 9, the first five are kept and position 9 is never reached.
				if (models.size()==5)
					break;
			}
		}

		featureNewsAdapter = new FeatureNewsAdapter(getChildFragmentManager(),
				models);
		featureNewsPager.setAdapter(featureNewsAdapter);
		indicator.setViewPager(featureNewsPager);
		indicator.setFillColor(0x90006699);
		indicator.setStrokeColor(0x88000000);
		indicator.setUnselectedColor(Color.WHITE);
		indicator.notifyDataSetChanged();
		// With one page there is nothing to switch between, so the dots are hidden.
		if (featureNewsAdapter.getCount() == 1) {
			indicator.setVisibility(View.GONE);
		}
		// With no featured items, the whole carousel frame is hidden.
		if (featureNewsAdapter.getCount() == 0) {
			featureNewsImage.setVisibility(View.GONE);
		}

	}


	// Method to set BreakingNews text
	private void setBreakingNews() {	// set breaking news if it contains elements
		if (globalSingleton.getNewsModel().getBreakingNews().size() > 0) {
			mBreakingNewsLayout.setVisibility(View.VISIBLE);

			mBreakingNewsLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
			// The opacity string is a fraction of full alpha: "0.5" gives 255 × 0.5 = 127.5, cast
			// down to 127. It must follow setBackgroundColor, because it changes the drawable that
			// call just set.
			mBreakingNewsLayout.getBackground().setAlpha((int) ((255 * Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()))));

			// set Breaking News TextView height to 10% of the screen, and the typefaces of text and icon

			mBreakingNewsTextView.setHeight((int) (deviceHeight * .10f));
			mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
			mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

			//set Breaking News TextView color
			mBreakingNewsTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
			mBreakingNewsIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
			// A MARQUEE TextView only scrolls while it is selected.
			mBreakingNewsTextView.setSelected(true);
			mBreakingNewsTextView.setEnabled(true);
			mBreakingNewsTextView.setFocusable(false);

			// set Breaking News Text Alignment in the Center
			mBreakingNewsTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			// set Breaking News Text Ellipsize MARQUEE
			mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

			StringBuffer stringBuffer = new StringBuffer("");
			// Several titles are joined with " | ", and the last one gets a trailing space: A, B,
			// C become "A | B | C ". A single title is used as it is.
			if (globalSingleton.getNewsModel().getBreakingNews().size() > 1) {
				for (int i = 0; i <= globalSingleton.getNewsModel().getBreakingNews().size() - 1; i++) {
					mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
					if (i != globalSingleton.getNewsModel().getBreakingNews().size() - 1) {
						stringBuffer.append(globalSingleton.getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " | ");
					} else {
						stringBuffer.append(globalSingleton.getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " ");
					}
				}
			} else {
				stringBuffer.append(globalSingleton.getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
			}
			mBreakingNewsTextView.setText(stringBuffer.toString());
		} else {

			mBreakingNewsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen shows the first featured item again.
		featureNewsPager.setCurrentItem(0);
	}

	@Override
	public void onStart() {
		super.onStart();
		//set breaking news

		setBreakingNews();
	}
	@Override
	public String getTitle() {
		// No title is supplied for this fragment.
		return null;
	}
}
