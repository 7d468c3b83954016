/*
 * Feeds gallery images to a cover flow. Each item is an inflated cover view, and Glide loads the
 * gallery model's image into its image view with the shared request options and a default
 * placeholder. The list starts empty, and setData replaces it as a whole.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.wrapper.GalleryModel;

import java.util.ArrayList;

/**
 * The home gallery images as covers of home layout 4's cover flow.
 */
public class CoverFlowAdapter extends GenericBaseAdapter {

    private ArrayList<GalleryModel> galleryList = new ArrayList<>();

    public CoverFlowAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the caller's list reference and triggers no refresh, so the count and views change
     * only when the widget next asks for them.
     */
    public void setData(ArrayList<GalleryModel> galleryList) {
        this.galleryList = galleryList;
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.home_cover_flow_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.cover_flow_image);
        Glide.with(context)
                .load(galleryList.get(position).getImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image)
                .into(imageView);
        return convertView;
    }
}
