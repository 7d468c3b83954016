/*
 * Shows a pull-to-refresh list of live channel videos that loads more pages as the user scrolls to
 * the end. newInstance seeds the list, the channel info and the next-page token, and onCreateView
 * builds the views and listeners through initViews. A scroll to the last row or a pull to refresh
 * calls callLiveVideoListApi, which sends the stored token or an empty one. Its callback stores
 * the new token, updates the adapter, sets the empty-state label from the adapter's row count, and
 * clears the indicator that started the request. Tapping a row opens YouTubePlayerActivity with
 * the video's id, its title and the player settings from info.
 */
package com.seltetix.create.app.v2.yt_live_streaming.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubePlayerActivity;
import com.seltetix.create.app.v2.yt_live_streaming.adapters.YouTubeLiveVideoListAdapter;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LoadingMoreView;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubeLiveFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeContainer;
    private ListView mVideoList;
    private TextView mNoVideoTV;
    /**
     * Next-page token from the latest response; a null or empty value stops onScroll from
     * requesting pages, and onDestroy empties it.
     */
    private String mNextPageToken;
    /**
     * Rows handed to the adapter; when newInstance receives a list, that same object is kept here.
     */
    private ArrayList<SeparateDataModel> mLiveVideoList = new ArrayList<>();
    private YouTubeLiveVideoListAdapter youTubeLiveVideoListAdapter;
    private YouTubeLiveDataModel.Info info;
    /**
     * Guards onScroll so only one page request is started until a callback clears it.
     */
    private boolean isLoadingMore = false;
    private LoadingMoreView mPaginationProgressView;

    /**
     * Sets the fields directly on the new instance; a null list leaves the fresh empty list in
     * place.
     */
    public static Fragment newInstance(ArrayList<SeparateDataModel> mLiveVideoList,
                                       YouTubeLiveDataModel.Info info,String nextPageToken) {
        YouTubeLiveFragment fragment = new YouTubeLiveFragment();
        fragment.mLiveVideoList = new ArrayList<>();
        if (mLiveVideoList != null)
            fragment.mLiveVideoList = mLiveVideoList;
        fragment.info = info;
        fragment.mNextPageToken = nextPageToken;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_live, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the views and attaches the adapter to mLiveVideoList. It sets the empty-state label
     * from that list's starting size, then wires the scroll, item-click and refresh listeners.
     */
    private void initViews(View view) {
        mVideoList = view.findViewById(R.id.list_live);
        mNoVideoTV = view.findViewById(R.id.tv_no_data);
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mPaginationProgressView = view.findViewById(R.id.pagination_progress_view);

        // One configured tab color tints both the pagination bar and the refresh spinner;
        // Color.parseColor throws IllegalArgumentException for an unparseable string.
        int mColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        mPaginationProgressView.setBarColor(mColor);

        youTubeLiveVideoListAdapter = new YouTubeLiveVideoListAdapter(getActivity(), mLiveVideoList);
        mVideoList.setAdapter(youTubeLiveVideoListAdapter);

        mNoVideoTV.setTypeface(TypefaceUtil.getTypeFace());
        if (mLiveVideoList.size() > 0)
            mNoVideoTV.setVisibility(View.GONE);
        else
            mNoVideoTV.setVisibility(View.VISIBLE);

        mVideoList.setOnScrollListener(videoListScrollListener);
        mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The model of the tapped row is fetched through the adapter by position.
                SeparateDataModel separateDataModel = (SeparateDataModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                intent.putExtra("video_id", separateDataModel.getVideoId());
                intent.putExtra("video_title", separateDataModel.getTitle());
                // Without channel info, only the video id and title are passed to the player.
                if (info!=null){
                    intent.putExtra("developer_key",info.getDeveloperKey());
                    intent.putExtra("autoplay",info.getAutoplayLiveVideo());
                    intent.putExtra("autoplay_muted",info.getAutoplayMuted());
                    intent.putExtra("video_title_bar",info.getVideoTitleBar());
                    intent.putExtra("video_control",info.getVideoControl());
                }
                startNewActivity(intent);
            }
        });

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh with no info sends no request, so the spinner is stopped here.
                if (info != null)
                    callLiveVideoListApi(info, true);
                else
                    mSwipeContainer.setRefreshing(false);
            }
        });

        mSwipeContainer.setColorSchemeColors(mColor);
    }

    /**
     * Example: first visible row 8 plus 4 visible rows equals a total of 12, so the last row is
     * showing and, with a stored token, the next page is requested.
     */
    AbsListView.OnScrollListener videoListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
                             int visibleItemCount, final int totalItemCount) {
            // Load the next page once the last item becomes visible
            if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoadingMore) {
                if (!TextUtils.isEmpty(mNextPageToken)) {
                    showProgressBar();
                    // Set before the request so further onScroll calls at the bottom do not start
                    // a second request while this one is pending.
                    isLoadingMore = true;
                    callLiveVideoListApi(info, false);
                }
            }
        }
    };

    /**
     * Fetches one page of live videos; isSwipe true is a pull-to-refresh, false a next-page load
     * triggered by onScroll.
     */
    private void callLiveVideoListApi(YouTubeLiveDataModel.Info info, final boolean isSwipe) {
        // An empty token makes a refresh start from the first page; a page load continues from the
        // stored token.
        String mPToken = isSwipe ? "" : mNextPageToken;
        HashMap<String, String> params = ApiParameters.getYouTubeStreamMap(info.getDeveloperKey(), info.getChannelId(),
                "6", "live", mPToken);
        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), null, params, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) response;
                    // A response without a token leaves mNextPageToken empty or null, which ends
                    // paging in onScroll.
                    mNextPageToken = channelVideoListModel.getNextPageToken();
                    ArrayList<SeparateDataModel> videoLists = LiveStreamUtility.getVideoList(channelVideoListModel);
                    youTubeLiveVideoListAdapter.updateLiveVideoList(videoLists, isSwipe);
                    // The label's visibility reflects everything the adapter holds after the
                    // update.
                    if (youTubeLiveVideoListAdapter.getCount() > 0)
                        mNoVideoTV.setVisibility(View.GONE);
                    else
                        mNoVideoTV.setVisibility(View.VISIBLE);
                }

                // Runs even when response is null, so the spinner or the loading flag and bar are
                // reset after every success.
                if (isSwipe)
                    mSwipeContainer.setRefreshing(false);
                else {
                    isLoadingMore = false;
                    hideProgressBar();
                }
            }

            @Override
            public void onError(RestError error) {
                // Hidden for both request kinds. A failed page load clears the flag so that a
                // later scroll can retry it.
                hideProgressBar();
                if (isSwipe)
                    mSwipeContainer.setRefreshing(false);
                else
                    isLoadingMore = false;
                ApiClient.showErrorDialog(getActivity());
            }
        });
    }

    private void showProgressBar() {
        mPaginationProgressView.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mPaginationProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the onScroll token check fails, so no page request starts from this
        // instance.
        mNextPageToken = "";
    }

    /**
     * Returns null; no title is supplied here.
     */
    @Override
    public String getTitle() {
        return null;
    }

}
