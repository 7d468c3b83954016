/*
 * Binds each ZoomImageModel to a grid cell. onCreateViewHolder inflates images_grid, and
 * GridViewHolder sizes the image view by the layout id. onBindViewHolder then loads the image URL
 * with Glide or shows the default drawable. The list is read by index every time, so the caller's
 * changes appear only after the adapter is notified.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesGridAdapter extends RecyclerView.Adapter<GalleryImagesGridAdapter.GridViewHolder> {

    /**
     * The same list instance the fragment holds; it must be non-null, because getItemCount calls
     * size on it.
     */
    private ArrayList<ZoomImageModel> mImageUrls;
    private Context mContext;
    private String mGalleryLayoutId;

    public GalleryImagesGridAdapter( Context context, ArrayList<ZoomImageModel> imageModelArrayList, String mGalleryLayoutId ) {

        this.mContext = context;
        this.mImageUrls = imageModelArrayList;
        this.mGalleryLayoutId = mGalleryLayoutId;
    }

    @Override
    public GridViewHolder onCreateViewHolder( ViewGroup viewGroup, int i ) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_grid, viewGroup, false);
        return new GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder( GridViewHolder viewHolder, int i ) {

        ZoomImageModel imageModel = mImageUrls.get(i);

        // TextUtils.isEmpty is true for both null and "", so either case takes the
        // default-drawable branch.
        if (!TextUtils.isEmpty(imageModel.getImage())) {

            // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk,
            // so scrolling back avoids another fetch.
            RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(imageModel.getImage())
                    .apply(requestOptions)
                    .placeholder(R.drawable.default_image)
                    .into(viewHolder.galleryImagesIMG);
        }
        else {

            // A recycled holder may still show an earlier cell's picture, so the default drawable
            // is set explicitly here.
            viewHolder.galleryImagesIMG.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_image));
        }
    }

    @Override
    public int getItemCount() {

        return mImageUrls.size();
    }

    /**
     * Declared as an inner class so its constructor can read the adapter's mGalleryLayoutId.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView galleryImagesIMG;

        public GridViewHolder( View view ) {
            super(view);

            galleryImagesIMG = view.findViewById(R.id.img_gallery_image);

            // mGalleryLayoutId must be non-null, since a switch on a null String throws
            // NullPointerException; ids other than "2" and "3" keep the params from images_grid.
            switch (mGalleryLayoutId){

                case "2":

                    // Layout "2": the image takes the column width and its own height, so cell
                    // heights follow each picture's aspect ratio.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    galleryImagesIMG.setLayoutParams(param);
                    break;

                case "3":

                    // Layout "3": the height is half the device width in pixels, with integer
                    // division, so a width of 1080 gives 540. With two columns each cell is then
                    // about square, and CENTER_CROP fills it by cropping the overflow.
                    int deviceHalfWidth = HomeSelectorActivity.deviceWidth / 2;
                    param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, deviceHalfWidth);
                    galleryImagesIMG.setLayoutParams(param);
                    galleryImagesIMG.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }

        }
    }
}
