/*
 * Shows each store's location text as a spinner row. The list given is kept as is and read on
 * every call.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;

import java.util.List;

/**
 * The stores of one city, for pickup.
 */
public class PickupLocationAdapter extends GenericBaseAdapter {

    private List<LocationModel.Store> stores;

    public PickupLocationAdapter(Activity activity, List<LocationModel.Store> stores) {
        super(activity);
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The built-in dropdown row layout is a bare TextView, so the row is cast and its text
            // set directly.
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(stores.get(position).getLocation());
        return convertView;
    }
}
