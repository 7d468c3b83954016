/*
 * Turns a list of menu products into list rows showing an image, a name and an optional price
 * prefixed by the app currency. Image and text sizes come from the device dimensions in the base
 * class, and colors alternate per row from the app config. The public list changes through add and
 * clear methods that notify the view.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuProductListAdapter extends GenericBaseAdapter{


    /**
     * Public, so direct changes need a separate notifyDataSetChanged call.
     */
    public ArrayList<MenuProductModel> menuProductList = new ArrayList<>();

    public MenuProductListAdapter(Context activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return menuProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MenuProductModel menuProductModel = menuProductList.get(position);
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.menu_product_item, null);
            viewHolder = new ViewHolder();
            viewHolder.menuProductNameTV = (ListingTitleTextView) convertView.findViewById(R.id.menu_product_name);
            viewHolder.menuProductPriceTV = (DescriptionTextView) convertView.findViewById(R.id.menu_product_price);
            viewHolder.menuProductImageView = (ImageView) convertView.findViewById(R.id.menu_product_image_view);
            // Applied only on inflation. For deviceHeight 1920 and deviceWidth 1080, the image is
            // 153 high and 194 wide with 19 margin above and below, and the row is at least 153
            // high.
            RelativeLayout.LayoutParams mProfileImageParams = (RelativeLayout.LayoutParams) viewHolder.menuProductImageView.getLayoutParams();
            mProfileImageParams.height = (int) (deviceHeight * 0.080f);
            mProfileImageParams.topMargin = (int) (deviceHeight * 0.010f);
            mProfileImageParams.bottomMargin = (int) (deviceHeight * 0.010f);
            mProfileImageParams.width = (int) (deviceWidth * 0.180f);
            viewHolder.menuProductImageView.setLayoutParams(mProfileImageParams);


            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled row reuses its holder instead of looking its views up again.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        convertView.setMinimumHeight((int) (deviceHeight * 0.080f));
        try {
            // Even positions use the Odd colors because position 0 is the first row; the name and
            // price share one text color. Parse failures are printed and leave the colors already
            // on the view.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.menuProductNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                viewHolder.menuProductPriceTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.menuProductNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                viewHolder.menuProductPriceTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Both texts are fitted to a target of 3% of deviceHeight, 57 for 1920, and set in pixels.
        viewHolder.menuProductNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.menuProductNameTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        viewHolder.menuProductPriceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.menuProductPriceTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        viewHolder.menuProductNameTV.setText(menuProductModel.getProductName());
        Glide.with(context).load(menuProductModel.getImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(viewHolder.menuProductImageView);
        // A null or empty price hides the price view, and INVISIBLE keeps its space in the layout.
        // Otherwise currency and price are joined by a space, so "$" and "4.50" show "$ 4.50".
        // Visibility is set on both branches because a recycled view may carry the other state.
        if(!TextUtils.isEmpty(menuProductModel.getPrice())){
            viewHolder.menuProductPriceTV.setVisibility(View.VISIBLE);
            viewHolder.menuProductPriceTV.setText(globalSingleton.getCurrency()+" " +menuProductModel.getPrice());
        }else {
            viewHolder.menuProductPriceTV.setVisibility(View.INVISIBLE);
        }



        return convertView;
    }
    private class ViewHolder
    {
        ListingTitleTextView menuProductNameTV;
        DescriptionTextView menuProductPriceTV;
        ImageView menuProductImageView;
    }
    public void clearlist(){
        menuProductList.clear();
        notifyDataSetChanged();
    }

    public void addObject(MenuProductModel object){
        menuProductList.add(object);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing items, so clearlist must come first to replace them; a null list
     * throws from addAll.
     */
    public void addObjects(ArrayList<MenuProductModel> listObjects){
        menuProductList.addAll(listObjects);
        notifyDataSetChanged();
    }
}
