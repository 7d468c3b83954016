/*
 * Adapter for the live video list that binds SeparateDataModel rows exactly as
 * YouTubeCompleteVideoListAdapter does, using the same row layout and fields. It keeps a reference
 * to the list the caller passes in, not a copy. updateLiveVideoList changes that shared list in
 * place and then notifies the view. In getView, each bind resets every field, because row views
 * are reused through the ViewHolder tag.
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

public class YouTubeLiveVideoListAdapter extends GenericBaseAdapter {

	/**
	 * This is the caller's list, not a copy, so changes made here and by the caller affect each
	 * other. It must be non-null for getCount.
	 */
	private ArrayList<SeparateDataModel> mLiveVideoList;
	public YouTubeLiveVideoListAdapter(Context context,
			ArrayList<SeparateDataModel> liveVideoList) {
		super(context);
		mLiveVideoList = liveVideoList;
	}
	@Override
	public int getCount() {
		return mLiveVideoList.size();
	}
	@Override
	public Object getItem(int pos) {
		return mLiveVideoList.get(pos);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when none is offered for reuse. Otherwise the tagged holder is
		// taken back, which avoids repeated findViewById lookups.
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
		SeparateDataModel mTitles = mLiveVideoList.get(position);
		// An absent title is written as empty text, so a reused row does not keep the previous
		// title.
		if(!TextUtils.isEmpty(mTitles.getTitle()))
		holder.mVideotitleTV.setText(mTitles.getTitle());
		else holder.mVideotitleTV.setText("");
		// The description view collapses when there is no text. It is set VISIBLE again otherwise,
		// since a reused row may still be GONE from an earlier item.
		if(!TextUtils.isEmpty(mTitles.getDescription())){
			holder.mVideoDesTV.setVisibility(View.VISIBLE);
			holder.mVideoDesTV.setText(mTitles.getDescription());
		}else{
			holder.mVideoDesTV.setVisibility(View.GONE);
		}
		// The time text is cleared when absent and otherwise converted by
		// Utility.convertDateToServerFormat.
		if(!TextUtils.isEmpty(mTitles.getTime()))
		holder.mVideoTimeTV.setText(Utility.convertDateToServerFormat(mTitles.getTime()));
		else holder.mVideoTimeTV.setText("");
		// If there is no thumbnail URL, any pending Glide request on the reused ImageView is
		// cleared before the default image is set. This prevents an earlier row's image from
		// arriving afterwards.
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
	 * Replaces or extends the live video list and refreshes the view
	 *
	 * @param list
	 *            Videos to show
	 * @param isPullToRefresh
	 *            Whether the current list is replaced instead of extended
	 */
	public void updateLiveVideoList(ArrayList<SeparateDataModel> list,boolean isPullToRefresh)
	{
		// Nothing happens for a null list. For example, with 8 rows present, a refresh with 3
		// items leaves 3 rows, while a non-refresh update leaves 11.
		if (list != null)
		{
			if(isPullToRefresh){
				mLiveVideoList.clear();
				mLiveVideoList.addAll(list);
			}else {
				mLiveVideoList.addAll(list);
			}
			notifyDataSetChanged();
		}
	}
}
