/*
 * Backs a list of YouTube categories. It wraps the list given to the constructor, shows each
 * category's name in a recycled row, and takes new rows through addObjects. Row colors alternate
 * by position using colors from the app config. A category with id 0 is labeled with the "others"
 * string instead of its name.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

import java.util.ArrayList;

public class YouTubeCategoryListAdapter extends GenericBaseAdapter {

    private ArrayList<CategoryModel> youTubeCategoryList;

    public YouTubeCategoryListAdapter(Context context, ArrayList<CategoryModel> youTubeCategoryList) {
        super(context);
        // The list is stored by reference, so the caller's list and addObjects work on the same
        // object.
        this.youTubeCategoryList = youTubeCategoryList;
    }

    @Override
    public int getCount() {
        return youTubeCategoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return youTubeCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so an id only matches its item while the list keeps its order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means no row is available for reuse. The holder is stored as the tag
        // so that reused rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_us_adapter, null);
            viewHolder = new ViewHolder();

            viewHolder.categoryNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are at least 9% of deviceHeight. For a height of 2000 that is (int) 180.0 = 180
        // pixels.
        int height = (int) (deviceHeight * 0.09F);
        convertView.setMinimumHeight(height);

        // Position 1, the second row, takes the config's even-row colors, and position 0 takes the
        // odd-row ones. trim strips surrounding spaces from the configured color strings before
        // Color.parseColor reads them.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            viewHolder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            viewHolder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        }

        // Id 0 shows the localized "others" label instead of the name from the server.
        if (youTubeCategoryList.get(position).getCategoryId() == 0) {
            viewHolder.categoryNameTextView.setText(context.getString(R.string.others));
        } else {
            viewHolder.categoryNameTextView.setText(youTubeCategoryList.get(position).getCategoryName());
        }

        return convertView;
    }

    public void addObjects(ArrayList<CategoryModel> informationModelArrayList) {
        // New items are appended after the existing ones with no duplicate check, and the list is
        // then refreshed.
        youTubeCategoryList.addAll(informationModelArrayList);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ListingTitleTextView categoryNameTextView;
    }

}
