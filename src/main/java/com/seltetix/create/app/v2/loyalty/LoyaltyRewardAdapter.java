/*
 * Supplies a list-backed adapter that draws each StarDetail as a square star image. Items of type
 * 1 get the lit star and cannot be clicked, and all others get the dull star. Views are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;

import java.util.ArrayList;

public class LoyaltyRewardAdapter extends GenericBaseAdapter {
    /**
     * The caller's list is held by reference, so clearlist also empties the caller's list.
     */
    private ArrayList<StarDetail> deptList;

    public LoyaltyRewardAdapter(Context context, ArrayList<StarDetail> deptList) {
        super(context);
        this.deptList = deptList;
    }

    @Override
    public int getCount() {
        return deptList.size();
    }

    @Override
    public Object getItem(int position) {
        return deptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 stars are disabled, so they ignore clicks; every other type stays enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        if (deptList.get(position).getType() == 1) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StarDetail star_detail = deptList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Size is set only when a view is inflated, because a recycled view keeps its layout
            // params. The side is 12% of deviceWidth, for example 1080 × 0.12 = 129 px.
            convertView = layoutInflater.inflate(R.layout.star_image_view, null);
            viewHolder = new ViewHolder();

            viewHolder.star_image = (ImageView) convertView
                    .findViewById(R.id.star_image);
            RelativeLayout.LayoutParams star_params =  (RelativeLayout.LayoutParams) viewHolder.star_image.getLayoutParams();
            star_params.width = (int)(deviceWidth*0.12);
            star_params.height = (int)(deviceWidth*0.12);
            viewHolder.star_image.setLayoutParams(star_params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image is set on every bind because a recycled view may still show the other star.
        if(star_detail.getType() == 1) {
            viewHolder.star_image.setImageResource(R.drawable.twinkle_star);
        }else {
            viewHolder.star_image.setImageResource(R.drawable.dull_star);
        }
        return convertView;
    }

    /**
     * Empties the shared list and refreshes the bound view so that it shows no stars.
     */
    public void clearlist() {

        deptList.clear();
        notifyDataSetChanged();

    }

    private class ViewHolder {
        ImageView star_image;
    }

}
