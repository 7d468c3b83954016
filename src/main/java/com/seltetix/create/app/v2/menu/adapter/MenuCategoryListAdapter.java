/*
 * Turns a list of menu categories into list rows, each with an image loaded through Glide and a
 * name. Row colors alternate from the app config, and sizes derive from the device dimensions held
 * by the base class. The list is public and changes through the add and clear methods, each of
 * which notifies the view.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuCategoryListAdapter extends GenericBaseAdapter{


    /**
     * Public, so code that changes it directly must call notifyDataSetChanged itself.
     */
    public ArrayList<MenuCategoryModel> menuCategoryList = new ArrayList<>();

    public MenuCategoryListAdapter(Context activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return menuCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MenuCategoryModel menuCategoryModel = menuCategoryList.get(position);
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.menuCategoryNameTV = (ListingTitleTextView) convertView.findViewById(R.id.menu_category_name);
            viewHolder.menuCategoryImageView = (ImageView) convertView.findViewById(R.id.menu_category_image_view);
            // Sizing runs only when a row is inflated, and recycled rows keep it. With
            // deviceHeight 1920 and deviceWidth 1080, the image is 153 high and 194 wide, with 19
            // above and below.
            RelativeLayout.LayoutParams mProfileImageParams = (RelativeLayout.LayoutParams) viewHolder.menuCategoryImageView.getLayoutParams();
            mProfileImageParams.height = (int) (deviceHeight * 0.080f);
            mProfileImageParams.topMargin = (int) (deviceHeight * 0.010f);
            mProfileImageParams.bottomMargin = (int) (deviceHeight * 0.010f);
            mProfileImageParams.width = (int) (deviceWidth * 0.180f);
            viewHolder.menuCategoryImageView.setLayoutParams(mProfileImageParams);


            convertView.setTag(viewHolder);
        }
        else
        {
            // A reused row takes the holder stored at inflation, which spares repeat findViewById
            // lookups.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        convertView.setMinimumHeight((int) (deviceHeight * 0.080f));
        try {
            // Position 0, the first row, gets the Odd colors, and position 1 the Even ones. A bad
            // or null color string throws and is printed, leaving the colors the view already had,
            // which on a recycled view belong to another row.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.menuCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.menuCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Text size is fitted to a target height of 3% of deviceHeight, for example 57 for a
        // height of 1920, and applied in pixels.
        viewHolder.menuCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.menuCategoryNameTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        // The placeholder shows until the category image loads.
        Glide.with(context).load(menuCategoryModel.getItemImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(viewHolder.menuCategoryImageView);
        //id =0 for other products
        if(menuCategoryModel.getId()==0){
            viewHolder.menuCategoryNameTV.setText(context.getString(R.string.others));
        }else {
            viewHolder.menuCategoryNameTV.setText(menuCategoryModel.getItemName());
        }


        return convertView;
    }
    private class ViewHolder
    {
        ListingTitleTextView menuCategoryNameTV;
        ImageView menuCategoryImageView;
    }
    public void clearlist(){
        menuCategoryList.clear();
        notifyDataSetChanged();
    }

    public void addObject(MenuCategoryModel object){
        menuCategoryList.add(object);
        notifyDataSetChanged();
    }

    /**
     * Appends without removing, so call clearlist first to replace the contents; a null list
     * throws from addAll.
     */
    public void addObjects(ArrayList<MenuCategoryModel> listObjects){
        menuCategoryList.addAll(listObjects);
        notifyDataSetChanged();
    }
}
