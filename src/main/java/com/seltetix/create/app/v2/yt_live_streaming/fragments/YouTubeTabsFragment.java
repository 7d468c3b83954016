/*
 * Builds a two-tab pager of YouTube videos, one tab for live streams and one for completed ones,
 * after a chain of three network calls. onCreateView reads the tab titles, styles the tab strip in
 * initViews, then starts callLiveStreamDataApi. Its info supplies the developer key and channel id
 * used by callLiveVideoListApi and then callCompletedVideoListApi, and each of these starts only
 * after the previous one succeeds. Both lists wait in fields so the last step can hand them to
 * YouTubePagerAdapter together. When any success callback gets a null model, or the first one gets
 * no info, setViewPager builds the pager from whatever the fields hold; any error cancels the
 * dialog and shows an error dialog without building the pager.
 */
package com.seltetix.create.app.v2.yt_live_streaming.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.yt_live_streaming.adapters.YouTubePagerAdapter;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * display 2 tabs Live and Complete video List Fragment
 */

public class YouTubeTabsFragment extends BaseFragment {

    private ViewPager mViewPager;

    private PagerSlidingTabStripFood mPagerSlidingTabStrip;

    private YouTubePagerAdapter mYouTubePagerAdapter;

    /**
     * Titles from the pager_items string array; the array and its length both go to every adapter
     * built here.
     */
    private CharSequence[] mTabTitles;

    /**
     * Both start empty in initViews so setViewPager can build the pager even when no list call has
     * succeeded. Each is replaced, not appended to, when its call returns.
     */
    private ArrayList<SeparateDataModel> mLiveVideoList;
    private ArrayList<SeparateDataModel> mCompleteVideoList;


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.fragment_youtube_tabs, container, false);

        // get pager tab items from string
        mTabTitles = getResources().getStringArray(R.array.pager_items);
        // initViews must run before the request starts, because every callback path uses
        // mViewPager, the tab strip and the two lists that it sets up.
        initViews(fragView);
        callLiveStreamDataApi();

        return fragView;
    }


    /**
     * init all view
     *
     * @param view - parent fragment view reference
     */
    private void initViews(View view) {

        mLiveVideoList = new ArrayList<>();
        mCompleteVideoList = new ArrayList<>();

        // Both colours come from the app configuration as colour strings, and Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse, so the view is never
        // created.
        int textColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());
        int tabColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStripFood) view.findViewById(R.id.slidingTabs);

        // setting custom font type
        mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);

        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        // The indicator and both tab text colours share textColor, so the selected tab is marked
        // by the indicator rather than by a colour change.
        mPagerSlidingTabStrip.setIndicatorColor(textColor);
        mPagerSlidingTabStrip.setTabTextColor(textColor);
        mPagerSlidingTabStrip.setSelectedTabTextColor(textColor);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setBackgroundColor(tabColor);

        // Set text size as per the device height
        float height = deviceHeight * 0.035f;
        mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) height));

    }


    /**
     * Call Live Stream Data to get live Api
     */
    private void callLiveStreamDataApi() {

        setProgressDialog();

        // progressBar1 is handed to all three requests and cancelled once per chain, on success,
        // on the fallback path or on error, so it stays open across the nested calls.
        ApiClient.ModuleManagement.getLiveStreamingData(getActivity(), progressBar1, ApiParameters.getAppId(getActivity()), GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                // Returns early when the fragment is no longer attached, because getActivity and
                // getChildFragmentManager, used further down the chain, need an attached fragment.
                if (!isAdded()) {
                    return;
                }

                if (model != null) {

                    YouTubeLiveDataModel youTubeLiveDataModel = (YouTubeLiveDataModel) model;

                    YouTubeLiveDataModel.Info info = youTubeLiveDataModel.getInfo();

                    // Without info there is no developer key or channel id, so both video list
                    // calls are skipped and both tabs show empty lists.
                    if (info != null) {

                        callLiveVideoListApi(info);
                    } else {

                        progressBar1.cancel();
                        setViewPager();
                    }

                } else {
                    progressBar1.cancel();
                    setViewPager();
                }
            }

            @Override
            public void onError(RestError error) {
                if (!isAdded()) {
                    return;
                }

                progressBar1.cancel();

                ApiClient.showErrorDialog(getActivity());

            }
        });
    }


    /**
     * Call Live Video List Api
     */
    private void callLiveVideoListApi(final YouTubeLiveDataModel.Info info) {

        // This differs from the completed request only in the "live" value; the "6" and the empty
        // string are passed to ApiParameters.getYouTubeStreamMap as they stand.
        HashMap<String, String> map = ApiParameters.getYouTubeStreamMap(info.getDeveloperKey(), info.getChannelId(), "6", "live", "");

        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                if (!isAdded()) {
                    return;
                }
                if (model != null) {

                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) model;

                    // The live list is kept in the field because the adapter is built only after
                    // the completed call returns; the live response's page token is not read.
                    mLiveVideoList = LiveStreamUtility.getVideoList(channelVideoListModel);

                    // Chaining here means the completed list is requested only after the live one
                    // succeeds; if the live call errors, the completed call never starts.
                    callCompletedVideoListApi(info);

                } else {
                    progressBar1.cancel();
                    setViewPager();
                }
            }

            @Override
            public void onError(RestError error) {
                if (!isAdded()) {
                    return;
                }

                progressBar1.cancel();

                ApiClient.showErrorDialog(getActivity());

            }
        });

    }


    /**
     * Call Completed Video List Api
     */
    private void callCompletedVideoListApi(final YouTubeLiveDataModel.Info info) {

        HashMap<String, String> map = ApiParameters.getYouTubeStreamMap(info.getDeveloperKey(), info.getChannelId(), "6", "completed", "");

        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                if (!isAdded()) {
                    return;
                }
                if (model != null) {

                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) model;

                    mCompleteVideoList = LiveStreamUtility.getVideoList(channelVideoListModel);

                    // Only the completed list's nextPageToken reaches the adapter; setViewPager
                    // passes an empty string instead.
                    String nextPageToken = channelVideoListModel.getNextPageToken();

                    // info is non-null on this path, unlike in setViewPager, which passes null.
                    mYouTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager(), info, mLiveVideoList, mCompleteVideoList, mTabTitles, mTabTitles.length, nextPageToken);
                    mViewPager.setAdapter(mYouTubePagerAdapter);

                    mPagerSlidingTabStrip.setViewPager(mViewPager);

                } else {
                    setViewPager();
                }

                // This sits after both branches, so the dialog closes whether or not the model was
                // null.
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError error) {
                if (!isAdded()) {
                    return;
                }

                progressBar1.cancel();

                ApiClient.showErrorDialog(getActivity());

            }
        });

    }

    /**
     * Fallback adapter with null info, an empty page token and the current list fields. On the
     * first fallback both tabs are empty. After a successful live call followed by a null
     * completed model, the live tab keeps its videos.
     */
    private void setViewPager() {
        mYouTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager(), null, mLiveVideoList, mCompleteVideoList, mTabTitles, mTabTitles.length, "");
        mViewPager.setAdapter(mYouTubePagerAdapter);

        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }
}
