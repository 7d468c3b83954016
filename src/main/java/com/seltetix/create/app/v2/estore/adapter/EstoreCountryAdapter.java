/*
 * Adapts the shipping countries to a spinner by adding each name in list order, so spinner
 * position i matches countries.get(i). Closed items use the platform simple spinner layout and the
 * open list uses its dropdown layout.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.seltetix.create.app.v2.estore.model.WeightShippingModel.SelectedCountry;

import java.util.ArrayList;

/**
 * The countries the store ships to, by name, for the country spinners.
 */
public class EstoreCountryAdapter extends ArrayAdapter<String> {

    public EstoreCountryAdapter(Activity activity, ArrayList<SelectedCountry> countries) {
        super(activity, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (SelectedCountry country : countries) {
            add(country.getCountryName());
        }
    }
}
