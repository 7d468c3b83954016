/*
 * List adapter that shows video entries (title, description, time and thumbnail) from a list of
 * SeparateDataModel shared with the caller. The caller's list is kept by reference.
 * updateCompleteVideoList clears or appends to that same list and then notifies the list view, so
 * the caller sees the changes too. getView recycles row views through a ViewHolder tag and
 * rewrites every field on each call, so a reused row never shows values from its previous item.
 */
package com.seltetix.create.app.v2.yt_live_streaming.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;

import java.util.ArrayList;

public class YouTubeCompleteVideoListAdapter extends GenericBaseAdapter {

	/**
	 * This is the caller's own list instance. It must be non-null, because getCount reads its size
	 * directly.
	 */
	private ArrayList<SeparateDataModel> mCompleteVideoList;
	public YouTubeCompleteVideoListAdapter(Context context,
			ArrayList<SeparateDataModel> completeVideoList) {
		super(context);
		mCompleteVideoList = completeVideoList;
	}
	@Override
	public int getCount() {
		return mCompleteVideoList.size();
	}
	@Override
	public Object getItem(int pos) {
		return mCompleteVideoList.get(pos);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view. The holder is stored as the
		// view's tag, so findViewById runs once per row view rather than once per bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.channel_video_list_item,
					null);
						holder = new ViewHolder();
			holder.mThumbImageView = (ImageView) convertView
					.findViewById(R.id.img_thumbnail);
			holder.mVideotitleTV = (TextView) convertView
					.findViewById(R.id.tv_video_title);
			holder.mVideoDesTV = (TextView) convertView
					.findViewById(R.id.tv_video_description);
			holder.mVideoTimeTV = (TextView) convertView
					.findViewById(R.id.tv_video_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SeparateDataModel mTitles = mCompleteVideoList.get(position);
		// The title is set to empty text when missing because a recycled row would otherwise keep
		// the previous item's title.
		if(!TextUtils.isEmpty(mTitles.getTitle()))
		holder.mVideotitleTV.setText(mTitles.getTitle());
		else
		holder.mVideotitleTV.setText("");
		// A missing description hides the view with GONE so the row collapses. The other branch
		// has to set VISIBLE again because a recycled row may still be GONE.
		if(!TextUtils.isEmpty(mTitles.getDescription())){
			holder.mVideoDesTV.setVisibility(View.VISIBLE);
			holder.mVideoDesTV.setText(mTitles.getDescription());
		}else{
			holder.mVideoDesTV.setVisibility(View.GONE);
		}
		// When present, the time is passed through Utility.convertDateToServerFormat before
		// display. When absent, it is blanked for the same recycling reason as the title.
		if(!TextUtils.isEmpty(mTitles.getTime()))
			holder.mVideoTimeTV.setText(Utility.convertDateToServerFormat(mTitles.getTime()));
		else
			holder.mVideoTimeTV.setText("");
		// Glide loads the thumbnail with a placeholder. Without a URL, clear cancels any pending
		// load on this recycled ImageView, so a late image from a previous item cannot replace the
		// default drawable.
		if (!TextUtils.isEmpty(mTitles.getThumbUrl()))
			Glide.with(context).load(mTitles.getThumbUrl()).apply(requestOptions)
					.placeholder(R.drawable.default_image)
					.into(holder.mThumbImageView);
		else {
			Glide.with(context).clear(holder.mThumbImageView);
			holder.mThumbImageView.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}
	private class ViewHolder {
		ImageView mThumbImageView;
		TextView mVideotitleTV, mVideoDesTV, mVideoTimeTV;
	}

	/**
	 * Replaces or extends the video list and refreshes the view
	 *
	 * @param list
	 *            Videos to show
	 * @param isPullToRefresh
	 *            Whether the current list is replaced instead of extended
	 */
	public void updateCompleteVideoList(ArrayList<SeparateDataModel> list,boolean isPullToRefresh)
	{
		// A null list is ignored and no refresh happens. With 20 rows shown, a refresh with 5
		// items leaves 5 rows, while a plain update leaves 25.
		if (list != null)
		{
			if(isPullToRefresh){
				mCompleteVideoList.clear();
				mCompleteVideoList.addAll(list);
			}else {
				mCompleteVideoList.addAll(list);
			}
			notifyDataSetChanged();
		}
	}
}
