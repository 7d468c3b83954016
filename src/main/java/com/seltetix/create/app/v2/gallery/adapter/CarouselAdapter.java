/*
 * Supplies one ImageView per URL string for a gallery-style view and loads each image with Glide.
 * setData stores the caller's list itself, not a copy. As a result, clearList also empties the
 * list the caller passed in.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;

import java.util.ArrayList;

/*  This class is used to display images in carousel gallery.
    This adapter extends {@link BaseAdapter} */

public class CarouselAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private ArrayList<String> mData = new ArrayList<String>(0);

    public CarouselAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh ImageView.
        ImageView imageView = new ImageView(mContext);
        Log.v("UITEST", "position: " + position);

        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk;
        // default_image shows until loading finishes.
        RequestOptions requestOptions = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(mData.get(position))
                .apply(requestOptions)
                .placeholder(R.drawable.default_image).into(imageView);
        return imageView;
    }

    public void clearList() {
        mData.clear();
    }
}
