/*
 * Turns property models into rows of a picture and a name, reusing the category row layout and its
 * view ids. PropertyListingActivity fills it through addObject, then reads its count and first
 * item to choose between the list and a single description.
 */
package com.seltetix.create.app.v2.realestate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;

import java.util.ArrayList;

/**
 * Backs the property list: each row shows the property's name and picture, with alternating configured colours.
 */
public class RealEstatePropertyAdapter extends GenericBaseAdapter {

    /**
     * Appended to by addObject and never cleared here, so a second batch adds to the first.
     */
    private ArrayList<RealEstatePropertyModel> list = new ArrayList<>();

    public RealEstatePropertyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealEstatePropertyModel model = list.get(position);
        ViewHolder holder;
        // Child views are found once per inflated row and kept in its tag; recycled rows read them
        // back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.real_estate_category_item_view, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.real_estate_category_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are at least a tenth of deviceHeight tall.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        // Even positions, including the first row, use the odd-row colours from the app config.
        // Colour strings are trimmed, and one that Color.parseColor cannot read throws
        // IllegalArgumentException.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        // Unlike the category adapter, the name is shown as given, with no id treated specially.
        holder.name.setText(model.getName());
        Glide.with(context).load(model.getImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.icon);
        return convertView;
    }

    public void addObject(ArrayList<RealEstatePropertyModel> object) {
        // notifyDataSetChanged makes an attached list redraw with the new rows.
        list.addAll(object);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
