/*
 * Backs an image pager with a list of EventImageModel. Each page is a new ImageView created on
 * demand, loaded by Glide from the item's image address, and removed when the pager drops it. The
 * list is held by reference, so the page count reads the caller's list.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;

import java.util.ArrayList;

/**
 * One page per event image.
 */
public class EventImagePagerAdapter extends GenericPagerAdapter {

    private ArrayList<EventImageModel> imageList;

    public EventImagePagerAdapter(Context context, ArrayList<EventImageModel> imageList) {
        super(context);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Caches both source and transformed images on disk, and shows default_image until loading
        // finishes.
        Glide.with(context)
                .load(imageList.get(position).getImage())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .placeholder(R.drawable.default_image).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
