/*
 * Shows each city's name as a spinner row. The list passed in is the one read on every later call;
 * no copy is made.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;

import java.util.ArrayList;

/**
 * The cities of the delivery and pickup spinners.
 */
public class CityAdapter extends GenericBaseAdapter {

    private ArrayList<LocationModel.Info> cities;

    public CityAdapter(Activity activity, ArrayList<LocationModel.Info> cities) {
        super(activity);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's dropdown row layout has a TextView as its root, which is why the
            // whole row is cast and given the name.
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(cities.get(position).getName());
        return convertView;
    }
}
