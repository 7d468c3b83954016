/*
 * Backs a list view of cars held in a public list that addObject extends. getView reuses rows
 * through a ViewHolder tag, and once per inflated row it fixes the fonts, text sizes and image
 * size from the device dimensions. On every bind it sets the alternating row colours from the app
 * config, the price, the "brand - model" name and the Glide-loaded image. The activities that own
 * this adapter also use its count to choose between the list and the detail screen.
 */
package com.seltetix.create.app.v2.car.adapter;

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
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CarListAdapter extends GenericBaseAdapter {

    /**
     * getCount and getItem read this list directly, so its size decides how many rows the view
     * asks for.
     */
    public ArrayList<CarListDetailModel> carList = new ArrayList<>();

    public CarListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not identify a car once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarListDetailModel carListDetailModel = carList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Fonts, text sizes and image sizes are set only when a row is inflated. Recycled rows
            // keep them.
            convertView = layoutInflater.inflate(R.layout.car_item_view, null);
            holder = new ViewHolder();
            holder.car_name_text_view = (ListingTitleTextView) convertView.findViewById(R.id.car_name_text_view);
            holder.car_price_text_view = (DescriptionTextView) convertView.findViewById(R.id.car_price_text_view);
            holder.car_image_view = (ImageView) convertView.findViewById(R.id.car_image_view);

            holder.car_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.car_name_text_view.getTypeface(), (int) (deviceHeight * 0.035f)));
            holder.car_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
            holder.car_price_text_view.setTypeface(TypefaceUtil.getTypeFace());
            // The price size targets 2.5% of the device height, 48 px on a 1920 screen. Unlike the
            // name, it is computed after the shared typeface has been applied.
            holder.car_price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.car_price_text_view.getTypeface(), (int) (deviceHeight * 0.025f)));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.car_image_view.getLayoutParams();
            // With deviceHeight 1920 and deviceWidth 1080 the image is 216 wide and 153 high, with
            // 19 px margins on the top, bottom and left.
            layoutParams.height = (int) (deviceHeight * 0.08f);
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.leftMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.2f);
            holder.car_image_view.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The minimum height is 10% of the device height and is reapplied on every bind, for
        // recycled rows too.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        try {
            // Position 0 and other even positions use the config's odd-row colours for the
            // background and for both texts.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.car_price_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                holder.car_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            }else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.car_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                holder.car_price_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The price is shown exactly as the model holds it.
        holder.car_price_text_view.setText(carListDetailModel.getAskingPrice());
        holder.car_name_text_view.setText(carListDetailModel.getCarBrand() + " - " + carListDetailModel.getModel());

        // Unlike the category adapter, the image value is passed to Glide untrimmed. The default
        // image shows while it loads.
        Glide.with(context).load(carListDetailModel.getImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.car_image_view);

        return convertView;
    }

    private class ViewHolder {
        ListingTitleTextView car_name_text_view;
        DescriptionTextView car_price_text_view;
        ImageView car_image_view;
    }

    /**
     * Appends and refreshes. There is no clear method, so each call adds to the rows already
     * there.
     */
    public void addObject(ArrayList<CarListDetailModel> object) {
        carList.addAll(object);
        notifyDataSetChanged();
    }
}
