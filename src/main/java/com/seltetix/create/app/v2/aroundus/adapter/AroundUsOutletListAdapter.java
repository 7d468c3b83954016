/*
 * Shows the outlet name of each AroundUsOutletDetailModel, one per row, in the same row layout the
 * category list uses. getView reuses recycled rows through a ViewHolder tag and sets the name on
 * every call. It also colours rows alternately from the app config in the inherited
 * globalSingleton. clearList empties the list and tells the attached view to redraw with no rows.
 */
package com.seltetix.create.app.v2.aroundus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsOutletListAdapter extends GenericBaseAdapter {


    private class ViewHolder {
        ListingTitleTextView around_us_category_text_view;
    }

    /**
     * The constructor stores the caller's list itself, so clearList also empties the list the
     * caller passed in.
     */
    public ArrayList<AroundUsOutletDetailModel> aroundUsOutletList;

    public AroundUsOutletListAdapter(Context context, ArrayList<AroundUsOutletDetailModel>
            aroundUsOutletList) {
        super(context);
        this.aroundUsOutletList = aroundUsOutletList;
    }

    @Override
    public int getCount() {
        return aroundUsOutletList.size();
    }

    @Override
    public Object getItem(int position) {
        return aroundUsOutletList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        AroundUsOutletDetailModel aroundUsOutletDetailModel = aroundUsOutletList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout
                    .activity_around_us_category_list_adapter, null);

            viewHolder = new ViewHolder();
            viewHolder.around_us_category_text_view = (ListingTitleTextView) convertView.findViewById(R.id
                    .around_us_category_text_view);
            viewHolder.around_us_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
            // Outlet labels get a larger box than category labels: 3.8% of deviceHeight. For
            // example, 1920 gives (int) 72.96 = 72.
            viewHolder.around_us_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize
                    (viewHolder.around_us_category_text_view.getTypeface(), (int) (0.038f * deviceHeight)));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Minimum row height is 8% of deviceHeight and is reapplied on each call, whether the row
        // is new or recycled.
        convertView.setMinimumHeight((int) (deviceHeight * 0.080f));


        viewHolder.around_us_category_text_view.setText(aroundUsOutletDetailModel.getOutletName());


        try {
            // Position 0 and every other even position use the odd-row colours. A null or
            // unparsable colour is caught and only logged, so the row keeps its earlier colours.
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

    /**
     * Calling notifyDataSetChanged after the clear makes getCount return 0 to the list view, so no
     * rows are drawn.
     */
    public void clearList() {
        aroundUsOutletList.clear();
        notifyDataSetChanged();
    }
}
