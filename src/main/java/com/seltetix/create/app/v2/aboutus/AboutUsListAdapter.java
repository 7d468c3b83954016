/*
 * Adapts a list of about-us entries to rows that show each entry's title and image. Rows are
 * inflated once and reused through a ViewHolder kept in the view tag. Sizes are scaled from the
 * device width and height held by the base adapter, and colors alternate by position using the app
 * config. Each image is loaded with Glide using the shared request options and a placeholder.
 */
package com.seltetix.create.app.v2.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AboutUsListAdapter extends GenericBaseAdapter {

	/**
	 * Only the reference is stored, so getCount and getItem read the caller's list as it currently
	 * stands.
	 */
	private ArrayList<AboutUsDetailModel> aboutUsList;

	public AboutUsListAdapter(Context context, ArrayList<AboutUsDetailModel> aboutUsList) {
		super(context);
		this.aboutUsList = aboutUsList;
	}

	public int getCount() {
		return aboutUsList.size();
	}

	public Object getItem(int position) {
		return aboutUsList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return position;
	}

	/**
	 * Caches the row's title and image views so recycled rows skip the view lookups.
	 */
	public static class ViewHolder {
		TextView childItem;
		ImageView child_image;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.submenu_layout, null);
			holder = new ViewHolder();
			holder.childItem = (TextView) view.findViewById(R.id.sub_menutextView);
			holder.child_image = (ImageView) view.findViewById(R.id.sub_menu_image_view);
			holder.childItem.setTypeface(TypefaceUtil.getTypeFace());
			// All sizing is a fraction of the screen: on a 1080 by 1920 screen the title gets 21
			// px of left padding and a text height target of 57 px. The image is 153 px tall and
			// 270 px wide, with 19 px top and bottom margins.
			holder.childItem.setPadding((int) (deviceWidth *0.02f), 0, 0, 0);
			holder.childItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.childItem.getTypeface(),(int)(deviceHeight * 0.030000001f)));
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.child_image.getLayoutParams();
			param.height = (int) (deviceHeight * 0.08f);
			param.topMargin = (int) (deviceHeight * 0.01f);
			param.bottomMargin = (int) (deviceHeight * 0.01f);
			param.width = (int) (deviceWidth * 0.25f);
			holder.child_image.setLayoutParams(param);
			view.setTag(holder);
		} else {
			holder = (AboutUsListAdapter.ViewHolder) view.getTag();
		}
		// Applied on every bind, fresh or reused, so each row is at least as tall as the image's
		// 8% of screen height.
		view.setMinimumHeight((int) (deviceHeight * 0.08f));
		final AboutUsDetailModel data = (AboutUsDetailModel) getItem(position);
		holder.childItem.setText(data.getTitle());
		
		try {
			// Position 0 is the first row, so even positions take the config's odd-row colors and
			// odd positions take the even-row colors.
			if(position % 2 == 0)
			{
			view.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.childItem.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			}
			else {
			view.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.childItem.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			}

		} catch (Exception e) {
			// A missing or unparseable config color is logged, and the row keeps whatever colors
			// it already had; the image below still loads.
			e.printStackTrace();
		}

		Glide.with(context)
				.load(data.getImages())
				.apply(requestOptions)
				.placeholder(R.drawable.default_image).into(holder.child_image);
		return view;
	}

}
