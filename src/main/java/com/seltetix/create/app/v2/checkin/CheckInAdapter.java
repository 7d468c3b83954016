/*
 * Backs a ListView of check-in rewards kept in an in-memory list that only grows through addObject
 * and addObjects, each of which notifies the view. Each row shows a discount label, an HTML reward
 * description and a coupon image loaded by Glide. Row colors alternate using the app config. Image
 * size, margins and text size scale with the device height and width fields from
 * GenericBaseAdapter. Inflated rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CheckInAdapter extends GenericBaseAdapter
{

	/**
	 * Items are only appended, never removed or reordered, so positions stay stable.
	 */
	ArrayList<CheckInDetailModel> checkInList = new ArrayList<>();

	public CheckInAdapter(Context context)
	{
		super(context);
	}

	@Override
	public int getCount()
	{
		return checkInList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return checkInList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions; because the list only grows at the end, an item's id never changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// The item is read before the recycling branch, so position must be below getCount().
		CheckInDetailModel checkInDetailModel = checkInList.get(position);
		if (convertView == null)
		{

			// Sizing runs only when a row is first inflated, and recycled rows keep it. With
			// deviceHeight 1920 and deviceWidth 1080 the image is 153 px high (1920 * 0.08 =
			// 153.6, truncated), 194 px wide, with 19 px top and bottom margins.
			convertView = layoutInflater.inflate(R.layout.activity_check_in_adapter, null);
			holder = new ViewHolder();
			holder.discount_text_view = (ListingTitleTextView) convertView.findViewById(R.id.discount_text_view);
			holder.description_text_view = (DescriptionTextView) convertView.findViewById(R.id.description_text_view);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView1.getLayoutParams();

			layoutParams.height = (int) (deviceHeight * 0.08f);
			layoutParams.topMargin = (int) (deviceHeight * 0.01f);
			layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
			layoutParams.width = (int) (deviceWidth * 0.18f);
			holder.imageView1.setLayoutParams(layoutParams);


			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The minimum height is 10% of the device height, for example 192 px at 1920.
		convertView.setMinimumHeight((int) (deviceHeight * 0.1f));

		// Colors are reapplied on every bind because a recycled view may carry the other palette.
		// Position 0 is even and gets the odd-row colors, position 1 gets the even-row colors, and
		// so on.
		if (position % 2 != 0)
		{
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}
		else
		{
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		}

		// ViewUtility.determineTextSize receives a target of 3% of the device height, for example
		// 57 px at 1920 (57.6 truncated), and the result is applied in raw pixels.
		holder.discount_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.discount_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		holder.description_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.description_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));

		String discount = checkInDetailModel.getDiscountPercentage();
		// TextUtils.isEmpty runs first, so a missing discount is safe. Null, "" and "0" hide the
		// label.
		if (TextUtils.isEmpty(discount) || discount.contentEquals("0"))
		{
			holder.discount_text_view.setVisibility(View.GONE);
		}
		else
		{
			holder.discount_text_view.setVisibility(View.VISIBLE);
		}

		// The text is set even when the label is hidden; a null discount becomes "null%" through
		// string concatenation but stays hidden.
		holder.discount_text_view.setText(context.getString(R.string.discount) + " : " + discount + "%");
		holder.description_text_view.setText(Html.fromHtml(checkInDetailModel.getRewardDescription()));

		String url = checkInDetailModel.getDiscountCouponImage();
		// The coupon image loads into the holder's view on every bind, so a recycled row's old
		// image is replaced; the default image shows until the load finishes.
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.placeholder(R.drawable.default_image)
				.into(holder.imageView1);

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder
	{
		ListingTitleTextView discount_text_view;
		DescriptionTextView  description_text_view;
		ImageView            imageView1;

	}

	public void addObject(CheckInDetailModel object)
	{
		// Every single add notifies the adapter, so the list redraws once per item.
		checkInList.add(object);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<CheckInDetailModel> objectList)
	{
		// The whole batch is appended before a single notify; a null list throws from addAll.
		checkInList.addAll(objectList);
		notifyDataSetChanged();
	}
}
