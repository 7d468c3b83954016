/*
 * Renders each contact as a list row with its name and a call icon, colouring rows alternately
 * from the app config. Rows are recycled through a ViewHolder stored in the view tag, so fonts and
 * sizes are set once per inflated row. Colours and text are applied on every bind. The list is
 * held by reference, so clearlist and addObject change the caller's list too.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EssentialNumberAdapter extends GenericBaseAdapter {

	/**
	 * The same list object the caller passed in, not a copy.
	 */
	public ArrayList<EssentialNumberDetailModel> number_array;

	public EssentialNumberAdapter(Context context,
			ArrayList<EssentialNumberDetailModel> number_arraylist) {
		super(context);
		this.number_array = number_arraylist;

	}

	@Override
	public int getCount() {
		return number_array.size();

	}

	@Override
	public Object getItem(int position) {
		return number_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflation and setting up fonts and sizes happen only when there is no recycled view.
		if (convertView == null) {

			convertView = layoutInflater.inflate(
					R.layout.essential_number_item_layout, null);

			holder = new ViewHolder();
			holder.contact_name_text_view = (ListingTitleTextView) convertView
					.findViewById(R.id.contact_name_text_view);
			holder.callIconTV = (TextView) convertView
					.findViewById(R.id.call_now_number_button);
			holder.contact_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			holder.callIconTV.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

			// The target size is 3% of deviceHeight; for a height of 1920 that is 57.6, truncated
			// to 57 px before determineTextSize gets it.
			holder.contact_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                (ViewUtility.determineTextSize(
                                    holder.contact_name_text_view.getTypeface(),
                                    (int) (deviceHeight * 0.030000001F)
                            )));

                            holder.callIconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                (ViewUtility.determineTextSize(
                                    holder.callIconTV.getTypeface(),
                                    (int) (deviceHeight * 0.030000001F)
                            )));

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Minimum row height is 8% of deviceHeight; 1920 gives 153 px.
		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

		// Positions 0, 2, 4 get the "odd" colours, i.e. the first, third and fifth rows counting
		// from one. Colours are reset on every bind because a recycled view may come from a row of
		// the other parity.
		if (position % 2 == 0) { // odd row

			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));

			holder.contact_name_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));

			holder.callIconTV.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowTextColor().trim()));

		} else { // even row

			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowBarColor().trim()));

			holder.contact_name_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalEvenRowTextColor().trim()));
			holder.callIconTV.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

		}

		// Only the name is set per row; the call icon keeps the text from the layout.
		holder.contact_name_text_view.setText((number_array.get(position))
				.getContactName());

		return convertView;
	}

	/**
	 * Empties the shared list and redraws the list view.
	 */
	public void clearlist() {
		number_array.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the shared list and redraws.
	 */
	public void addObject(EssentialNumberDetailModel essentialLinkDetailModel) {
		number_array.add(essentialLinkDetailModel);
		notifyDataSetChanged();

	}

	/**
	 * Caches the two views found in a row so recycling skips findViewById.
	 */
	private class ViewHolder {
		ListingTitleTextView contact_name_text_view;
		TextView callIconTV;
	}
}
