/*
 * Supplies the pages of the home gallery from the gallery list, read once from GlobalSingleton at
 * construction. Each page is a new ImageView that Glide fills with disk caching of all variants.
 * The view is added to the container and returned as the page object; isViewFromObject matches it
 * by identity and destroyItem removes it. Pages with a linked module carry that module as the
 * view's tag and send taps to BaseActivity.moduleItemClick.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.GalleryModel;

import java.util.ArrayList;

/**
 * The home gallery. One page more than the images repeats the first image, so the pager can jump
 * from it back to page 0 unseen and the gallery loops. An image linked to a module opens it.
 */
public class HomeImagePagerAdapter extends GenericPagerAdapter {

    private final ArrayList<GalleryModel> galleryList;

    public HomeImagePagerAdapter(Context context) {
        super(context);
        galleryList = GlobalSingleton.getInstance().getGalleryList();
    }

    @Override
    public int getCount() {
        // With 3 images there are 4 pages. An empty list gives 0 pages, so instantiateItem never
        // takes a modulo by zero.
        return galleryList.isEmpty() ? 0 : galleryList.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps the extra last page back to the first image: with 3 images, page 3 shows
        // image 0.
        GalleryModel gallery = galleryList.get(position % galleryList.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(gallery.getImage())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .placeholder(R.drawable.default_image)
                .into(imageView);
        if (!TextUtils.isEmpty(gallery.getImageLinkedModuleIdentifier())) {
            // The identifier and child id are trimmed, and the child id is set only when it is
            // non-empty.
            AppModuleModel module = new AppModuleModel();
            module.setIdentifier(gallery.getImageLinkedModuleIdentifier().trim());
            module.setRelationId(gallery.getImageLinkedModuleRelationId());
            module.setAppAccess(gallery.getImageLinkedModuleIdentifierAppAccess());
            if (!TextUtils.isEmpty(gallery.getImageLinkedModuleChildId())) {
                module.setChildViewId(gallery.getImageLinkedModuleChildId().trim());
            }
            imageView.setTag(module);
            // The click casts the context to BaseActivity, so this adapter has to be built with
            // one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).moduleItemClick(v);
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
