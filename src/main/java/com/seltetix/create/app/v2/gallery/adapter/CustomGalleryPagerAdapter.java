/*
 * Builds swipeable full-image pages from a list of ZoomImageModel. Each page is inflated from
 * R.layout.mf, its image is loaded with Glide, and it gets a styled caption bar when a caption
 * exists. instantiateItem adds the page to the container and returns it as the page's key.
 * isViewFromObject and destroyItem cast that key to RelativeLayout, so the layout's root must be a
 * RelativeLayout or those casts throw.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/*  This class is doing swipe functionality for images in gallery category images.
    This class extends {@link GenericPagerAdapter}
 */

public class CustomGalleryPagerAdapter extends GenericPagerAdapter {

    /**
     * Held by reference; getCount reads its current size, so changes made to it elsewhere change
     * the page count.
     */
    private ArrayList<ZoomImageModel> imageList;

    public CustomGalleryPagerAdapter(Context context, ArrayList<ZoomImageModel> imageList) {
        super(context);

        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        // The key object is the page view itself, so a page matches only its own view.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.mf, container,
                false);
        ImageView imageView = (ImageView) itemView
                .findViewById(com.gc.materialdesign.R.id.content);
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);;
        Glide.with(context)
                .load(imageList.get(position).getImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image).into(imageView);
        TextView captionView = (TextView) itemView
                .findViewById(R.id.captiontext);
        String caption = imageList.get(position).getCaption();
        // A null or empty caption hides the bar. A caption of only spaces still passes this check
        // and shows as an empty bar after trim.
        if (caption != null && !caption.equals("")) {
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(imageList.get(position).getCaption().trim());
            captionView.setBackgroundColor(context.getResources().getColor(
                    R.color.gray));
            // Makes the gray background translucent, using the alpha value from the integer
            // resource.
            captionView.getBackground().setAlpha(
                    context.getResources().getInteger(R.integer.alpha_value));
            captionView.setTextColor(context.getResources().getColor(
                    R.color.white));
            captionView.setSelected(true);
            captionView.setEnabled(true);
            captionView.setFocusable(false);
            captionView.setTypeface(TypefaceUtil.getTypeFace());
            // The target text height is 4% of the device height; on a 1920-pixel-tall screen,
            // (int)(1920 * 0.04f) = 76 pixels. The size is set in pixels.
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(captionView.getTypeface(),
                    (int) (deviceHeight * .04f)));
        } else {
            captionView.setText("");
            captionView.setVisibility(View.GONE);
        }
        // The pager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that the pager has dropped from its kept range.
        container.removeView((RelativeLayout) object);
    }
}
