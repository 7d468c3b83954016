/*
 * Backs a list view of car categories held in a public list. addObject appends to the list and
 * clearList empties it, and both notify the view. getView reuses rows through a ViewHolder tag and
 * sizes the icon from the device dimensions once per inflated row. On every bind it colours
 * alternating rows from the app config. Rows whose category id is 0 show the "others" string
 * instead of their name.
 */
package com.seltetix.create.app.v2.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class CarCategoryListAdapter extends GenericBaseAdapter {

    /**
     * getCount and getItem read this list directly. A position outside its range makes ArrayList
     * throw.
     */
    public ArrayList<CarCategoryDetailModel> carCategoryList = new ArrayList<>();

    public CarCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return carCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return carCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when items are added in front or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarCategoryDetailModel carCategoryDetailModel = carCategoryList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The holder and icon sizing are built only for newly inflated rows. Recycled rows
            // keep them through the tag.
            convertView = layoutInflater.inflate(R.layout.real_estate_category_item_view, null);
            holder = new ViewHolder();
            holder.real_estate_category_name = (ListingTitleTextView) convertView.findViewById(R.id.real_estate_category_name);
            holder.real_estate_category_icon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);
            // The loader animation shows until Glide replaces it with the placeholder or the
            // loaded image.
            holder.real_estate_category_icon.setImageResource(R.drawable.loader_animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.real_estate_category_icon.getLayoutParams();
            // Sizes come from the screen, not the layout. With deviceHeight 1920 the height is 153
            // (153.6 truncated) and each margin is 19. With deviceWidth 1080 the width is 216.
            layoutParams.height = (int) (deviceHeight * 0.08f);
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.leftMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.2f);
            holder.real_estate_category_icon.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The minimum height is 10% of the device height, so 192 for a 1920 screen, and it is
        // reapplied on every bind.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        try {
            // Even positions (0, 2, …) take the config's odd-row colours, so the first row counts
            // as row one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.real_estate_category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            }else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.real_estate_category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (carCategoryDetailModel.getCategoryId() == 0) {
            holder.real_estate_category_name.setText(context.getString(R.string.others));
        }else {
            holder.real_estate_category_name.setText(carCategoryDetailModel.getName());
        }
        // The image string is trimmed before Glide loads it. The placeholder shows while it loads
        // or if it fails.
        Glide.with(context).load(carCategoryDetailModel.getImage().toString().trim()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.real_estate_category_icon);

        return convertView;
    }

    private class ViewHolder {
        ListingTitleTextView real_estate_category_name;
        ImageView real_estate_category_icon;
    }

    /**
     * Empties the backing list and refreshes the view in one step, so the list never shows removed
     * rows.
     */
    public void clearList() {
        carCategoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to what is already there. Calling it twice with the same list shows every category
     * twice.
     */
    public void addObject(ArrayList<CarCategoryDetailModel> object) {
        carCategoryList.addAll(object);
        notifyDataSetChanged();
    }
}
