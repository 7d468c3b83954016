/*
 * Lists gallery categories as rows with an icon and a name, colored alternately from the global
 * app config. Rows are recycled through a ViewHolder stored in each view's tag. addObject appends
 * to the public categoryList and clearlist empties it, and both refresh the list.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

import java.util.ArrayList;

/*  This class is used to display gallery categories list in gallery category page
    This class extends {@link GenericBaseAdapter}
 */

public class GalleryCategoryAdapter extends GenericBaseAdapter {

    /**
     * Public and appended to without checks, so passing the same list to addObject twice shows
     * each category twice.
     */
    public ArrayList<GalleryCategoryModel> categoryList = new ArrayList<>();

    public GalleryCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup Parent) {
        final GalleryCategoryModel galleryCategoryView = categoryList.get(position);
        ViewHolder viewHolder;
        // Sizing is done only when a row is first inflated; recycled rows keep the layout params
        // set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.galleryCategoryNameTV = (TextView) convertView
                    .findViewById(R.id.menu_category_name);
            viewHolder.galleryCategoryImageView = (ImageView) convertView
                    .findViewById(R.id.menu_category_image_view);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.galleryCategoryImageView
                    .getLayoutParams();
            // On a 1920 x 1080 screen, these give an image height of 153, top and bottom margins
            // of 19, and a width of 237 pixels.
            imageLayoutParams.height = (int) (deviceHeight * .08f);
            imageLayoutParams.topMargin = (int) (deviceHeight * .01f);
            imageLayoutParams.bottomMargin = (int) (deviceHeight * .01f);
            imageLayoutParams.width = (int) (deviceWidth * .22f);
            viewHolder.galleryCategoryImageView
                    .setLayoutParams(imageLayoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
        try {
            // Positions count from zero, so position 0 gets the "odd" colors and position 1 the
            // "even" ones, as if rows were numbered from one.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalEvenRowBarColor().trim()));
                viewHolder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalEvenRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalOddRowBarColor().trim()));
                viewHolder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalOddRowTextColor().trim()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // ID 0 shows the localized "others" label instead of the model's name.
        if (galleryCategoryView.getCategoryId().intValue() == 0) {
            viewHolder.galleryCategoryNameTV.setText(context
                    .getString(R.string.others));
        } else {
            viewHolder.galleryCategoryNameTV.setText(galleryCategoryView
                    .getName());
        }
        // requestOptions comes from GenericBaseAdapter; default_image shows while the icon loads.
        Glide.with(context)
                .load(galleryCategoryView.getIcon())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image).into(viewHolder.galleryCategoryImageView);
        return convertView;
    }

    /**
     * Notifies right away so the list view empties at once.
     */
    public void clearlist() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    public void addObject(ArrayList<GalleryCategoryModel> models) {
        categoryList.addAll(models);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView galleryCategoryNameTV;
        ImageView galleryCategoryImageView;
    }
}
