/*
 * Supplies a list of plain strings to a spinner-style view, one spinner_item row per string.
 * getView reuses a recycled row when it is given one and finds that row's TextView through a
 * holder kept in the row's tag, so the lookup runs once for each inflated row.
 */
package com.seltetix.create.app.v2.get_a_quote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;

import java.util.List;

public class DestinationAdapter extends GenericBaseAdapter {

	/**
	 * Held by reference, not copied, so count, items and row text are read from the live list on
	 * each call.
	 */
	private List<String> destinationList;
	
	public DestinationAdapter(Context context, List<String> destinationList) {
		super(context);
		this.destinationList = destinationList;
		// Sets the inflater field that getView uses; the field is inherited, not declared here.
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return destinationList.size();
	}

	@Override
	public Object getItem(int position) {
		return destinationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids stay stable only while the list order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DestinationAdapter.ViewHolder viewHolder;
		View view;
		// A null convertView means there is no row to reuse: a row is inflated and its holder
		// stored as the tag, which the else branch reads back on later calls.
		if (convertView == null) {
			viewHolder = new DestinationAdapter.ViewHolder();
			view = layoutInflater.inflate(R.layout.spinner_item, null);
			viewHolder.spinnertext = (TextView) view.findViewById(R.id.quoteSpinnerText);
			view.setTag(viewHolder);
		} else {
			viewHolder = (DestinationAdapter.ViewHolder) convertView.getTag();
			view = convertView;
		}
		viewHolder.spinnertext.setText(destinationList.get(position));
		return view;
	}

	class ViewHolder {
		TextView spinnertext;
	}

}
