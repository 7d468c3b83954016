/*
 * Feeds DestinationResponse.Service objects to a spinner-style view and shows each service's name
 * in a spinner_item row. Rows are recycled through a holder kept in the view tag. getItem returns
 * the whole Service object, while the row shows only its name.
 */
package com.seltetix.create.app.v2.get_a_quote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;

import java.util.List;

public class ServiceAdapter extends GenericBaseAdapter {

	/**
	 * Kept by reference, so getCount, getItem and getView all read the current contents.
	 */
	private List<DestinationResponse.Service> serviceList;

	public ServiceAdapter(Context context,
						  List<DestinationResponse.Service> serviceList) {
		super(context);
		this.serviceList = serviceList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions; for example, the third service has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceAdapter.ViewHolder viewHolder;
		View view;
		// Only a newly inflated row gets a holder, so a reused row must carry the tag that was set
		// here.
		if (convertView == null) {
			viewHolder = new ServiceAdapter.ViewHolder();
			view = layoutInflater.inflate(R.layout.spinner_item, null);
			viewHolder.spinnertext = (TextView) view.findViewById(R.id.quoteSpinnerText);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ServiceAdapter.ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Only the name is drawn; the rest of the Service stays reachable through getItem.
		viewHolder.spinnertext.setText(serviceList.get(position).getServiceName());
		return view;
	}

	class ViewHolder {
		TextView spinnertext;
	}

}
