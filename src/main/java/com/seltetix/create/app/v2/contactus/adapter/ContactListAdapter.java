/*
 * Adapter that renders contact rows with a logo loaded through Glide, an outlet name and an
 * address, all sized relative to the device's screen dimensions. Sizes are fixed once, when a row
 * is inflated, while colors, image and text are reset on each bind. It holds the caller's list by
 * reference, so items added to that list appear after notifyDataSetChanged.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

/**
 * Custom adapter for displaying an array of contactlist
 * 
 */
public class ContactListAdapter extends GenericBaseAdapter {
    /**
     * The same list object the caller passed in, until addObjects swaps it.
     */
    private ArrayList<ContactDetailModel> itemDetailsArrayList;

	public ContactListAdapter(Context context, ArrayList<ContactDetailModel> itemDetailsArrayList) {
		super(context);
		this.itemDetailsArrayList = itemDetailsArrayList;
	}

	/**
	 * Row views kept in the view's tag so a recycled row skips the lookups and the sizing.
	 */
	public static class ViewHolder {
		ListingTitleTextView outlet_name;
		DescriptionTextView address;
		ImageView mainimage;
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.contact_us_sub_category_list_adapter, null);
			holder = new ViewHolder();

			holder.outlet_name = (ListingTitleTextView) convertView.findViewById(R.id.title);
			holder.address = (DescriptionTextView) convertView.findViewById(R.id.description);
			holder.mainimage = (ImageView) convertView.findViewById(R.id.mainimage);

			// Text size is derived from a pixel height: 3.5% of deviceHeight for the name and 2.8%
			// for the address, passed through ViewUtility.determineTextSize with each view's
			// typeface. On a 1920 px screen these heights are 67 and 53 px after the int cast.
			holder.outlet_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.outlet_name.getTypeface(),
							(int) (deviceHeight * 0.035f)));
			holder.address.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.address.getTypeface(),
							(int) (deviceHeight * 0.028f)));
			// The logo's layout params must be RelativeLayout params or the cast fails. On a
			// 1080x1920 screen the logo is 270 px wide and 153 px high, with 19 px top and bottom
			// margins.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainimage
					.getLayoutParams();
			params.height = (int) (deviceHeight * 0.08f);
			params.topMargin = (int) (deviceHeight * 0.01f);
			params.bottomMargin = (int) (deviceHeight * 0.01f);
			params.width = (int) (deviceWidth * 0.25f);
			holder.mainimage.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the same 8% of deviceHeight as the logo height.
		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
		// As in the category list, even positions take the odd-row colors. They are reapplied on
		// every bind because recycled views change position.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.outlet_name.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
					.getGlobalOddRowTextColor().trim()));
		} else {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.outlet_name.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
					.getGlobalEvenRowTextColor().trim()));
		}
        String imageurl = itemDetailsArrayList.get(position).getOutletLogo();
        // Glide shows the placeholder while loading and applies the inherited requestOptions.
        // Loading into a recycled ImageView replaces any earlier request for that view, so a
        // reused row does not keep the previous row's logo.
        Glide.with(context).load(imageurl)
                .apply(requestOptions).placeholder(R.drawable.default_image)
                .into(holder.mainimage);
		holder.outlet_name.setText(itemDetailsArrayList.get(position).getOutletName());
		holder.address.setText(itemDetailsArrayList.get(position).getAddress());
		return convertView;
	}

	/**
	 * Replaces the list reference rather than copying the list, then refreshes the view. Later
	 * changes to the passed list show up after the next notifyDataSetChanged.
	 */
	public void addObjects(ArrayList<ContactDetailModel> list) {
		this.itemDetailsArrayList = list;
		notifyDataSetChanged();
	}
}
