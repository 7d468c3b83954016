/*
 * Fills a list view with one text label per AroundUsCategoryModel, showing either the model's name
 * or a localized others label. getView inflates a row once for each new view and caches its label
 * in a ViewHolder stored as the view's tag. On every call it then sets the label and alternating
 * row colours from the app config in the inherited globalSingleton. Row height and text size scale
 * with the inherited deviceHeight.
 */
package com.seltetix.create.app.v2.aroundus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsCategoryListAdapter extends GenericBaseAdapter {


    /**
     * Stored as each inflated row's tag, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        ListingTitleTextView around_us_category_text_view;
    }

    /**
     * Kept by reference rather than copied, so later edits to the caller's list change what the
     * adapter reports.
     */
    public ArrayList<AroundUsCategoryModel> aroundUsDetailsArrayList;


    public AroundUsCategoryListAdapter(Context context, ArrayList<AroundUsCategoryModel>
            aroundUsDetailsArrayList) {
        super(context);
        this.aroundUsDetailsArrayList = aroundUsDetailsArrayList;
    }


    @Override
    public int getCount() {
        return aroundUsDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return aroundUsDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        AroundUsCategoryModel aroundUsCategoryModel = aroundUsDetailsArrayList.get(position);

        // Typeface and text size are set only on first inflation because they are the same for
        // every row, and a recycled view keeps them.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout
                    .activity_around_us_category_list_adapter, null);

            viewHolder = new ViewHolder();
            viewHolder.around_us_category_text_view = (ListingTitleTextView) convertView.findViewById(R.id
                    .around_us_category_text_view);
            viewHolder.around_us_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
            // The text box is 3% of deviceHeight. For example, 1920 gives (int) 57.6 = 57, which
            // is passed to determineTextSize.
            viewHolder.around_us_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize
                    (viewHolder.around_us_category_text_view.getTypeface(), (int) (0.030000001f * deviceHeight)));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every call. For example, deviceHeight 1920 gives a minimum of (int) 153.6 =
        // 153.
        convertView.setMinimumHeight((int) (deviceHeight * 0.080f));


        // Id 0 marks the catch-all category
        if (aroundUsCategoryModel.getId() == 0){
            viewHolder.around_us_category_text_view.setText(context.getString(R.string.others));
        }else{
            viewHolder.around_us_category_text_view.setText(aroundUsCategoryModel.getName());
        }

        try {
            // Positions 0, 2, 4 (the first, third and fifth rows) take the odd-row colours. A null
            // or unparsable colour string lands in the catch, and the row keeps whatever colours
            // it already had.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalOddRowBarColor().trim()));
                viewHolder.around_us_category_text_view.setTextColor(Color.parseColor
                        (globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalEvenRowBarColor().trim()));
                viewHolder.around_us_category_text_view.setTextColor(Color.parseColor
                        (globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
