/*
 * Shows the posted fan wall comments for the current relation id in a ListView with
 * pull-to-refresh. onCreate wires up the views and makes the first request, and each swipe repeats
 * the same request through onRefresh. Replies arrive in onSuccess or onError, which both stop the
 * refresh indicator and hide the progress view. Only then do they choose between the list, the
 * empty-state text and an error dialog.
 */
package com.seltetix.create.app.v2.fanwall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class FanWallCommentsActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete, SwipeRefreshLayout.OnRefreshListener {

	private ListView commentListView;

	private TextView emptyTextView;

	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates activity_see_comments through the base class before the views below are looked
		// up.
		setActionBar(true, R.layout.activity_see_comments, "");
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		commentListView = (ListView) findViewById(R.id.listView1);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		getFanWallMessage();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getFanWallMessage() {

		HashMap<String, String> fanWallMsgRequestMap = new HashMap<String, String>();
		fanWallMsgRequestMap
				.put("application_id", ApiParameters
						.getAppId(FanWallCommentsActivity.this));

		// The relation id is passed as a separate argument, while the map holds only
		// application_id; this activity receives the reply as the OnComplete listener.
		ApiClient.ModuleManagement.getFanWallMessage(FanWallCommentsActivity.this, genericProgressDialog,
				fanWallMsgRequestMap,
				GlobalSingleton.currentlyRelationId,
				FanWallCommentsActivity.this);
	}

	@Override
	public void onSuccess(Object object) {
		setSwipeRefreshing(false);
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if (object != null && object instanceof CommentListModel) {

			try {
				CommentListModel commentList = (CommentListModel) object;

				if (commentList.getStatus().equalsIgnoreCase("1")) {

					// A success status with at least one comment builds a new CommentsAdapter over
					// the returned list on each load, replacing the previous one. Zero comments or
					// a status other than "1" show the empty text instead.
					if (commentList.getInfo().size() > 0) {

						CommentsAdapter commentsAdapter = new CommentsAdapter(
								FanWallCommentsActivity.this,
								commentList.getInfo());
						commentListView.setAdapter(commentsAdapter);
						commentListView.setVisibility(View.VISIBLE);
						emptyTextView.setVisibility(View.GONE);
					}

					else {

						commentListView.setVisibility(View.GONE);
						emptyTextView.setVisibility(View.VISIBLE);
					}
				} else {
					commentListView.setVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// Any exception, such as one from a null status or a null info list, ends in the
				// error dialog and leaves the list views as they were.
				ApiClient.showErrorDialog(FanWallCommentsActivity.this);
			}
		} else {

			ApiClient.showErrorDialog(FanWallCommentsActivity.this);
		}
	}

	@Override
	public void onError(RestError restError) {
		setSwipeRefreshing(false);
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(FanWallCommentsActivity.this);
	}

	@Override
	public void onRefresh() {
		getFanWallMessage();		

	}
	
	/**
	 * Changes the indicator only while it is spinning, so a reply to the first load from onCreate
	 * leaves it untouched; the null check covers a layout without the refresh view.
	 */
	private void setSwipeRefreshing(boolean isRefreshing) {
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(isRefreshing);
		}
	}
}
