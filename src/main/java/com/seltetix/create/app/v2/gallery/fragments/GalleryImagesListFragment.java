/*
 * Fetches the gallery images for one category and shows them either in a paging view or, for grid
 * layouts, by adding a separate grid fragment. onCreateView reads the category id from the
 * arguments and starts the request, and onSuccess or onError on this same object receives the
 * result. For pager layouts, applyAnimationOnPager may install a page transformer, a custom
 * scroller and a runnable that advances the page through the shared handler. onResume reposts that
 * runnable and onPause removes it, so auto-advance runs only while the fragment is resumed and
 * data has loaded.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.CustomGalleryPagerAdapter;
import com.seltetix.create.app.v2.gallery.fragments.grid.GalleryImagesFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryImagesListFragment extends BaseFragment implements ApiInterface.OnComplete {
    /**
     * Holds the layout id string copied from the response in the pager case; applyAnimationOnPager
     * treats "1" or "true" as slideshow mode.
     */
    public String isSlideShow;
    public CustomGalleryPagerAdapter galleryPagerAdapter;
    public PagingControllerViewPager pager;
    private TextView emptyTextView;
    private String categoryId;
    /**
     * One handler carries every post and removal of the auto-advance runnable, so removeCallbacks
     * on it cancels whatever tick is pending.
     */
    private final Handler handler = new Handler();
    /**
     * Stays empty until a response arrives, which keeps the equalsIgnoreCase check in onResume
     * from running on null before load.
     */
    private String galleryLayoutId = "";
    /**
     * Null until applyAnimationOnPager builds it for layout "4" or "1"; onResume reposts only when
     * it is set.
     */
    private Runnable runnable;
    private ArrayList<ZoomImageModel> imageUrls;

    /**
     * The category id travels in the argument bundle under "category_id" so it is kept when the
     * fragment is recreated; onCreateView reads it back with the same key.
     */
    public static Fragment newInstance(Context context, String categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        return Fragment.instantiate(context, GalleryImagesListFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        // getting data from arguments
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }
        pager = view.findViewById(R.id.pager);
        emptyTextView = view.findViewById(R.id.empty_text_view);
        // The request is issued on every view creation, so recreating the view fetches the gallery
        // again.
        getGalleryImages();
        return view;
    }

    private void getGalleryImages() {
        setProgressDialog();
        // progressBar1 is handed to the client, and this fragment is passed as the completion
        // callback.
        HashMap<String, String> params = ApiParameters.getImageGalleryMap(getActivity(), categoryId);
        ApiClient.ModuleManagement.getImageGallery(getActivity(), progressBar1, params, this);
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // Cancels any pending auto-advance tick before the runnable may be replaced below.
        handler.removeCallbacks(runnable);
        if (object != null && object instanceof GalleryImageListModel) {
            try {
                GalleryImageListModel mainModel = (GalleryImageListModel) object;
                galleryLayoutId = mainModel.getInfo().getGalleryLayout();

                imageUrls = mainModel.getInfo().getGallery();
                // Layout ids "0", "1" and "4" use the pager, and "2" and "3" hand off to the grid
                // fragment. Any other id matches no case, so nothing is shown and the empty text
                // stays hidden.
                switch (galleryLayoutId) {
                    case "0":
                    case "1":
                    case "4":
                        // 1 - Slideshow
                        // 4 - Fade-in
                        isSlideShow = galleryLayoutId;
                        if (imageUrls != null && imageUrls.size() > 0) {
                            galleryPagerAdapter = new CustomGalleryPagerAdapter(getActivity(), imageUrls);
                            pager.setAdapter(galleryPagerAdapter);
                            pager.setCurrentItem(0);
                            // Keeps three pages on each side of the current one attached.
                            pager.setOffscreenPageLimit(3);
                            pager.setPageMargin(0);

                            // A single image gets no transformer or auto-advance. For "0",
                            // applyAnimationOnPager matches none of its branches, so the pager
                            // stays static.
                            if (imageUrls.size() > 1) applyAnimationOnPager();
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Grid layouts delegate to GalleryImagesFragment, added into the host's
                    // fragment_container; the cast requires the host to be a ModuleBaseActivity.
                    case "2":
                    case "3":
                        // grid layouts
                        if (imageUrls != null && imageUrls.size() > 0) {
                            ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container,
                                    GalleryImagesFragment.newInstance(getActivity(), imageUrls, galleryLayoutId));
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception ex) {
                // Any exception while reading the model, such as a missing info block, ends in the
                // same error dialog as a failed request.
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError mRestError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    /**
     * Method to apply animations on pager.
     */
    private void applyAnimationOnPager() {

        // The page listener is attached only in slideshow mode, so layout "4" never gets it.
        if (isSlideShow.equals("1") || isSlideShow.equals("true")) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int pos = pager.getCurrentItem();

                @Override
                public void onPageSelected(final int position) {
                    if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // When the scrolled position equals the image count, the pager jumps back to
                    // the first page without animation.
                    if (arg0 == imageUrls.size()) {
                        pager.setCurrentItem(0, false);
                    } else {
                        // Under the global SLIDING effect, each scroll callback posts the runnable
                        // again with a 3500 ms delay, while onPageSelected clears pending posts.
                        if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                            pos += 1;
                            handler.postDelayed(runnable, 3500);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

        if (galleryLayoutId.equalsIgnoreCase("4")) {
            // Swiping is turned off for the fade layout, so pages change only through the runnable
            // below.
            pager.setPagingEnabled(false);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {

                // 3 × 0.25 = 0.75, the smallest scale a page reaches, at position 1.
                private static final float MIN_SCALE = 3 * 0.25f;

                @Override
                public void transformPage(final View page, float position) {

                    // Shifts each page by three widths against its offset; for example, position 1
                    // gives -3 × width. The [-1,0] branch resets this to 0, so the current page
                    // stays in place.
                    page.setTranslationX(page.getWidth() * 3 * -position);
                    if (position < -1) { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        Animation fadeIn = new AlphaAnimation(position, 1);
                        // Each branch attaches a 3500 ms alpha animation that starts from the
                        // position value; when it ends, a 3500 ms fade from 1 to 0 replaces it on
                        // the page.
                        fadeIn.setDuration(3500);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {


                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeOut = new AlphaAnimation(1, 0);
                                fadeOut.setDuration(3500);


                                page.setAnimation(fadeOut);


                            }
                        });
                        page.setAnimation(fadeIn);

                    } else if (position <= 0) { // [-1,0]
                        // Use the default slide transition when moving to the
                        // left page
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                        Animation fadeIn = new AlphaAnimation(position, 1);
                        fadeIn.setDuration(3500);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {


                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeOut = new AlphaAnimation(1, 0);
                                fadeOut.setDuration(3500);


                                page.setAnimation(fadeOut);


                            }
                        });
                        page.setAnimation(fadeIn);
                    } else if (position <= 1) { // (0,1]
                        // Fade the page out.
                        Animation fadeIn = new AlphaAnimation(position, 1 - position);
                        // Scale falls linearly from 1 at position 0 to MIN_SCALE at 1; at position
                        // 0.5 it is 0.75 + 0.25 × 0.5 = 0.875.
                        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);
                        fadeIn.setDuration(3500);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {


                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeOut = new AlphaAnimation(1, 0);
                                fadeOut.setDuration(3500);


                                page.setAnimation(fadeOut);


                            }
                        });
                        page.setAnimation(fadeIn);
                    } else { // (1,+Infinity]
                        // This page is way off-screen to the right.

                        Animation fadeIn = new AlphaAnimation(position, 1);
                        fadeIn.setDuration(3500);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {


                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeOut = new AlphaAnimation(1, 0);
                                fadeOut.setDuration(3500);


                                page.setAnimation(fadeOut);


                            }
                        });
                        page.setAnimation(fadeIn);
                    }

                }
            });

            /**
             * Here we are handling runnable in HANDLER for satisfying functionality of auto-sliding images of ViewPager
             */
            runnable = new Runnable() {
                @Override
                public void run() {

                    int current = pager.getCurrentItem();
                    System.out.println("Position in handler:" + current);
                    // Wraps to the first page after the last: with 3 pages the sequence is 0, 1,
                    // 2, 0, each switch made without a scroll animation.
                    if (current >= (pager.getAdapter().getCount() - 1)) {
                        System.out.println("in if");

                        pager.setCurrentItem(0, false);
                    } else {
                        System.out.println("in else");
                        current += 1;
                        pager.setCurrentItem(current, false);
                    }

                    // The runnable reposts itself every 7000 ms, so one post keeps the cycle going
                    // until removeCallbacks is called.
                    handler.postDelayed(runnable, 7000);

                }
            };

            // Starts the first tick; 7000 ms matches the delay onResume uses for layout "4".
            handler.postDelayed(runnable, 7000);

        } else if (galleryLayoutId.equalsIgnoreCase("1")) {

            try {
                Field mScroller;
                // Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller, so
                // animated setCurrentItem calls scroll through that instance.
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                System.out.println("mScroller:" + mScroller);
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());
                // Paging is enabled only if the new scroller reports itself finished at this
                // point.
                if (scroller.isFinished()) {
                    pager.setPagingEnabled(true);
                } else {
                    pager.setPagingEnabled(false);
                }
                mScroller.set(pager, scroller);
            } catch (NoSuchFieldException e) {
                // If the field lookup or assignment fails, the pager keeps its own scroller, and
                // the runnable below is still created and posted.
                e.printStackTrace();
                System.out.println("mScroller:exception");
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            /**
             * Here we are handling runnable in HANDLER for satisfying functionality of auto-sliding images of ViewPager
             */

            runnable = new Runnable() {

                @Override
                public void run() {
                    int current = pager.getCurrentItem();
                    if (current >= (pager.getAdapter().getCount() - 1)) {
                        System.out.println("in if");

                        // Unlike layout "4", this layout wraps and advances with smooth scrolling,
                        // every 3500 ms.
                        pager.setCurrentItem(0, true);
                    } else {
                        System.out.println("in else");
                        pager.setCurrentItem(current + 1, true);
                    }
                    handler.postDelayed(runnable, 3500);

                }
            };

            handler.postDelayed(runnable, 3500);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (runnable != null) {
            // The delay is 7000 ms for layout "4" and 3500 ms otherwise, matching each runnable's
            // own repost interval.
            handler.postDelayed(runnable, galleryLayoutId.equalsIgnoreCase("4") ? 7000 : 3500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing the runnable breaks its self-reposting chain while paused; onResume starts
            // it again.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
