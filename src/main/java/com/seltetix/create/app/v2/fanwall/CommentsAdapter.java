/*
 * Feeds a list of comment records into a ListView, one row per record, each built from
 * comment_row_layout. getView inflates a row only when no recycled view is given and caches the
 * row's child views in a ViewHolder tag. On every call it then restyles the row with alternating
 * colours from the app config and fills in the date, the message, the "by" name line and the user
 * picture. The list passed to the constructor is kept by reference and read by position, so its
 * size and order define the rows.
 */
package com.seltetix.create.app.v2.fanwall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class CommentsAdapter extends GenericBaseAdapter {

	/**
	 * Assigned as given, not copied; getCount, getItem and getView all index into it, so changing
	 * the list elsewhere changes the rows shown.
	 */
	ArrayList<CommentDetailModel> itemDetailsArrayList;

	public CommentsAdapter(Context context,
			ArrayList<CommentDetailModel> itemDetailsArrayList) {
		super(context);
		this.itemDetailsArrayList = itemDetailsArrayList;
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the slot rather than the comment if the
	 * list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			final ViewGroup parent) {

		final ViewHolder holder;

		// Only fresh rows are inflated and sized here; a recycled view already carries its
		// ViewHolder tag and its image size.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.comment_row_layout,
					null);

			holder = new ViewHolder();
			holder.description = (ListingTitleTextView) convertView
					.findViewById(R.id.description);
			holder.date = (DescriptionTextView) convertView
					.findViewById(R.id.date);
			holder.nameTextView = (DescriptionTextView) convertView
					.findViewById(R.id.name_text_view);
			holder.commentUserImage = (ImageView) convertView
					.findViewById(R.id.comment_user_image);

			/** Square user image sized relative to the screen height **/
			RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.commentUserImage
					.getLayoutParams();

			// Both sides are 12% of the screen height, so the picture stays square; for example,
			// 1920 px gives 230 px.
			imageLayoutParams.height = (int) (deviceHeight * .12f);
			imageLayoutParams.width = (int) (deviceHeight * .12f);

			holder.commentUserImage.setLayoutParams(imageLayoutParams);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		try {

			// Positions 0, 2, 4 and so on (the first, third and fifth rows) take the config's
			// odd-row colours, and the others take the even-row colours. The colours are reapplied
			// on every call because a recycled view keeps the colours of the row it last showed.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.description.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
				holder.nameTextView.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
				holder.date
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalOddRowTextColor()
								.trim()));

			} else {
				convertView.setBackgroundColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowBarColor().trim()));
				holder.description.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowTextColor().trim()));
				holder.nameTextView.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowTextColor().trim()));
				holder.date.setTextColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalEvenRowTextColor()
						.trim()));
			}
		} catch (Exception e) {
			// A missing or unparsable colour string is only logged; any colours set before the
			// failing call stay, and the text and picture below are still filled in.
			e.printStackTrace();
		}
		holder.date.setText(itemDetailsArrayList.get(position).getDate());

		holder.description.setText(itemDetailsArrayList.get(position)
				.getMessage());
		// The name line is the localized "by" string, a space, then the commenter's name.
		holder.nameTextView.setText(context.getResources().getString(
				R.string.by)
				+ " " + itemDetailsArrayList.get(position).getName());

		((RequestBuilder) Glide.with(context)
				.load(itemDetailsArrayList.get(position).getImageLink())
				.apply(requestOptions)
				.placeholder(R.drawable.default_image))
				.into(holder.commentUserImage);
		// The picture is requested from Glide with the inherited requestOptions, and default_image
		// is shown until it loads; the row is returned without waiting for the load.
		return convertView;
	}

	/**
	 * Holds the four child views of a row so that recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {

		DescriptionTextView date;

		ListingTitleTextView description;

		DescriptionTextView nameTextView;

		ImageView commentUserImage;

	}
}
