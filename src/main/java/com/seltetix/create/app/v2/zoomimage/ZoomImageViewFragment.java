/*
 * Shows one image from ShowGalleryImageActivity.imageArrayList, chosen by the index in its
 * arguments, in a pinch-zoom ImageViewTouch, with an optional caption. onCreateView only looks up
 * the views, and onActivityCreated then reads the static list, fills the caption and loads the
 * image. The image URL is fetched as a Bitmap through Glide. Its listener hides the progress bar
 * on failure, or shows the bitmap fitted to the screen once it is ready.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.create.app.asia.cat_shop.R;
import com.google.android.gms.internal.zzahn;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.utility.ViewUtility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class ZoomImageViewFragment extends BaseFragment {
    public static final String KEY_MEDIA = "media";
    /**
     * Argument key that onActivityCreated reads with getSerializable and casts to Integer.
     */
    public static final String KEY_POSITION = "position";

    private ImageViewTouch mainImage;
    private ProgressBar imageProgressBar;

    private TextView captionTitleTV;

    public static Fragment newInstance(ArrayList<ZoomImageModel> imageArrayList, int currentPage) {
        final Bundle args = new Bundle();
        // Only the index goes into the bundle; the image is looked up later in
        // ShowGalleryImageActivity.imageArrayList, so that list must still hold the same items
        // when the view is built.
        args.putSerializable(KEY_POSITION, currentPage);
        final ZoomImageViewFragment fragment = new ZoomImageViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_zoom_image, null);
        mainImage = (ImageViewTouch) view.findViewById(R.id.loadImage);
        captionTitleTV = (TextView) view.findViewById(R.id.captionTitleTV);
        imageProgressBar = (ProgressBar) view.findViewById(R.id.imageProgressBar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup runs here, after onCreateView has bound the views; args is null only when the
        // fragment was created without newInstance.
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<ZoomImageModel> imageList = ShowGalleryImageActivity.imageArrayList;
            int position = (Integer) args.getSerializable(KEY_POSITION);
            // Any index outside 0 to size minus one also takes this branch; for example, index 3
            // on a list of three images.
            if (imageList == null || position < 0 || position >= imageList.size()) {
                // The static list can be empty when the fragment is restored after the process
                // was recreated; there is nothing to show then.
                imageProgressBar.setVisibility(View.GONE);
                captionTitleTV.setVisibility(View.GONE);
                return;
            }

            String captionTitle = imageList.get(position).getCaption();
            // The caption is shown only when it is non-empty. Its size is picked for 3.5% of
            // deviceHeight and applied in raw pixels; 1280 pixels gives 44.8, cast to 44.
            if(captionTitle!=null && !TextUtils.isEmpty(captionTitle)){
                captionTitleTV.setText(captionTitle);
                captionTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(captionTitleTV.getTypeface(),(int)(deviceHeight*0.035f)));
                captionTitleTV.setVisibility(View.VISIBLE);
            }else{
                captionTitleTV.setVisibility(View.GONE);
            }
            String imageUrl = imageList.get(position).getImage();

            // apply(requestOptions) adds the shared request options, and submit() starts the load
            // without a view target. The bitmap therefore reaches mainImage only through
            // onResourceReady below.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            imageProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its usual failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap bitmap, Object model, final Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The views are changed inside the Runnable handed to
                            // zzahn.runOnUiThread. The progress bar is hidden even when the bitmap
                            // is null.
                            zzahn.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageProgressBar.setVisibility(View.GONE);
                                    if (bitmap != null) {
                                        mainImage.setImageBitmap(bitmap);
                                        // FIT_TO_SCREEN scales the bitmap to fit the view, so
                                        // zooming starts from the whole picture.
                                        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                                    }
                                }
                            });
                            return false;
                        }
                    }).apply(requestOptions).submit();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
