/*
 * Lists one city's delivery locations as spinner rows, each showing the location text.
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
 * The delivery locations of one city.
 */
public class LocationAdapter extends GenericBaseAdapter {

    private ArrayList<LocationModel.Location> locations;

    public LocationAdapter(Activity activity, LocationModel.Info city) {
        super(activity);
        // A city whose locations are null gets an empty list, so getCount returns 0 and the
        // spinner shows nothing rather than failing. Otherwise the city's own list is used
        // directly.
        this.locations = city.getLocations() == null ? new ArrayList<LocationModel.Location>() : city.getLocations();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The built-in dropdown row is a single TextView, so it is cast and its text set
            // directly.
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(locations.get(position).getLocation());
        return convertView;
    }
}
