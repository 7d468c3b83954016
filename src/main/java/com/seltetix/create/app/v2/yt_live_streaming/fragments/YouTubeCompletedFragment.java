/*
 * Shows a pull-to-refresh list of completed channel videos that loads more pages as the user
 * scrolls to the end. newInstance seeds the list, the channel info and the next-page token, and
 * onCreateView then builds the views and listeners through initViews. Scrolling to the last row
 * and pulling to refresh both go through callCompletedVideoListApi. It sends either the stored
 * page token or an empty one, and in its callback stores the returned token, updates the adapter
 * and the empty-state label, and clears whichever loading indicator started the request. Tapping a
 * row opens YouTubePlayerActivity with that video's id and title, plus the player settings from
 * info.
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
import com.seltetix.create.app.v2.yt_live_streaming.adapters.YouTubeCompleteVideoListAdapter;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LoadingMoreView;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubeCompletedFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeContainer;
    private ListView mVideoList;
    private TextView mNoVideoTV;
    /**
     * Rows shown by the adapter; newInstance replaces it with the caller's list object itself when
     * one is passed, so the caller and this fragment hold the same list.
     */
    private ArrayList<SeparateDataModel> mCompleteVideoList = new ArrayList<>();
    private YouTubeCompleteVideoListAdapter youTubeCompleteVideoListAdapter;
    private YouTubeLiveDataModel.Info info;
    /**
     * Token for the next page from the last response; when it is null or empty, onScroll requests
     * no more pages, and onDestroy empties it.
     */
    private String mNextPageToken;
    /**
     * True while a page request is in flight; onScroll sets it and both callbacks clear it for
     * page loads, so onScroll starts at most one page request at a time.
     */
    private boolean isLoadingMore = false;
    private LoadingMoreView mPaginationProgressView;

    /**
     * Sets the fields directly on the new instance; a null list leaves the fresh empty list in
     * place.
     */
    public static Fragment newInstance(ArrayList<SeparateDataModel> mCompleteVideoList,
                                       YouTubeLiveDataModel.Info info,String nextPageToken) {
        YouTubeCompletedFragment fragment = new YouTubeCompletedFragment();
        fragment.mCompleteVideoList = new ArrayList<>();
        if (mCompleteVideoList != null)
            fragment.mCompleteVideoList = mCompleteVideoList;
        fragment.info = info;
        fragment.mNextPageToken = nextPageToken;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_completed, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the views and attaches the adapter to mCompleteVideoList. It sets the empty-state
     * label from that list's initial size, then wires the scroll, item-click and refresh
     * listeners.
     */
    private void initViews(View view) {
        mVideoList = view.findViewById(R.id.list_completed);
        mNoVideoTV = view.findViewById(R.id.tv_no_data);
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mPaginationProgressView = view.findViewById(R.id.pagination_progress_view);

        // The configured tab color tints both the pagination bar and the refresh spinner;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int mColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        mPaginationProgressView.setBarColor(mColor);

        youTubeCompleteVideoListAdapter = new YouTubeCompleteVideoListAdapter(getActivity(), mCompleteVideoList);
        mVideoList.setAdapter(youTubeCompleteVideoListAdapter);

        mNoVideoTV.setTypeface(TypefaceUtil.getTypeFace());
        if (mCompleteVideoList.size() > 0)
            mNoVideoTV.setVisibility(View.GONE);
        else
            mNoVideoTV.setVisibility(View.VISIBLE);

        mVideoList.setOnScrollListener(videoListScrollListener);
        mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The row's model is read back through the adapter at the tapped position.
                SeparateDataModel separateDataModel = (SeparateDataModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                intent.putExtra("video_id", separateDataModel.getVideoId());
                intent.putExtra("video_title", separateDataModel.getTitle());
                // Player settings are added only when channel info was supplied; otherwise the
                // player gets just the id and title.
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
                // A refresh with no info makes no request, so the spinner is stopped here.
                if (info != null)
                    callCompletedVideoListApi(info, true);
                else
                    mSwipeContainer.setRefreshing(false);
            }
        });

        mSwipeContainer.setColorSchemeColors(mColor);
    }

    /**
     * Created as a field initializer, so it already exists when initViews attaches it to the list.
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
                // Example: with first visible row 4 and 6 rows visible, 4 + 6 equals a total of
                // 10, so the last row is on screen and a page load starts if a token is stored.
                if (!TextUtils.isEmpty(mNextPageToken)) {
                    showProgressBar();
                    // The flag is set before the request so that repeated onScroll calls at the
                    // bottom do not start duplicate page requests until the request completes.
                    isLoadingMore = true;
                    callCompletedVideoListApi(info, false);
                }
            }
        }
    };

    /**
     * Requests one page of completed videos and applies the result; isSwipe true marks a
     * pull-to-refresh, false a next-page load from onScroll.
     */
    private void callCompletedVideoListApi(YouTubeLiveDataModel.Info info, final boolean isSwipe) {
        // A refresh sends an empty token so the request starts from the first page; a page load
        // sends the token stored from the previous response.
        String mPToken = isSwipe ? "" : mNextPageToken;
        HashMap<String, String> params = ApiParameters.getYouTubeStreamMap(info.getDeveloperKey(),
                info.getChannelId(), "6", "completed", mPToken);
        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), null, params, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) response;
                    // The token is stored before the rows are applied; if the response has none,
                    // onScroll stops requesting pages.
                    mNextPageToken = channelVideoListModel.getNextPageToken();
                    ArrayList<SeparateDataModel> videoLists = LiveStreamUtility.getVideoList(channelVideoListModel);
                    // The empty-state label follows the page just received on a refresh, and
                    // also the rows already held by the adapter when a page is appended.
                    if (videoLists.size() > 0 || (!isSwipe && youTubeCompleteVideoListAdapter.getCount() > 0))
                        mNoVideoTV.setVisibility(View.GONE);
                    else
                        mNoVideoTV.setVisibility(View.VISIBLE);
                    youTubeCompleteVideoListAdapter.updateCompleteVideoList(videoLists, isSwipe);
                }

                // Runs even when response is null, so the indicator that started this request is
                // cleared on every success.
                if (isSwipe)
                    mSwipeContainer.setRefreshing(false);
                else {
                    isLoadingMore = false;
                    hideProgressBar();
                }
            }

            @Override
            public void onError(RestError error) {
                // Clearing the flag after a failed page load lets the next scroll to the bottom
                // retry with the same stored token.
                if (!isSwipe)
                    isLoadingMore = false;
                // The pagination bar is hidden for both kinds of request before the error dialog
                // is shown.
                hideProgressBar();
                if (isSwipe)
                    mSwipeContainer.setRefreshing(false);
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
        // Emptying the token makes the onScroll check fail, so no further page request starts from
        // this instance.
        mNextPageToken = "";
    }

    /**
     * Returns null; this fragment supplies no title.
     */
    @Override
    public String getTitle() {
        return null;
    }

}
