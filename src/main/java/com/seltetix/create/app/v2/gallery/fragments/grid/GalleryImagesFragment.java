/*
 * Shows a list of ZoomImageModel items in a two-column vertical staggered grid and opens
 * ShowGalleryImageActivity when a cell is tapped. newInstance keeps the list and layout id in
 * fields and also in the arguments Bundle. onCreateView reads the Bundle only when the field list
 * is null, then builds the grid in setUpGridAdapter. A tap reaches navigateToZoomImageScreen,
 * which hands the whole list to the zoom screen through its static setImageList and sends only the
 * tapped position in the Intent.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesFragment extends BaseFragment {

    /**
     * Holds the same list instance that the adapter and the zoom screen use; it is null after the
     * system recreates the fragment until onCreateView reads the arguments.
     */
    private ArrayList<ZoomImageModel> imageUrls;
    /**
     * Handed to the adapter, whose view holders size each cell by it ("2" or "3").
     */
    private String mGalleryLayoutId;

    /**
     * The list and layout id are stored as given, so the adapter and the zoom screen see this same
     * list; the arguments Bundle keeps them for a fragment that the system recreates.
     */
    public static Fragment newInstance(Activity args, ArrayList<ZoomImageModel> image, String mGalleryLayoutId) {

        GalleryImagesFragment galleryImagesFragment = new GalleryImagesFragment();
        galleryImagesFragment.imageUrls = image;
        galleryImagesFragment.mGalleryLayoutId =mGalleryLayoutId;
        Bundle arguments = new Bundle();
        arguments.putSerializable("imageUrls", image);
        arguments.putString("galleryLayoutId", mGalleryLayoutId);
        galleryImagesFragment.setArguments(arguments);
        return galleryImagesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A null parent means the root's layout_* attributes from the XML are not applied against
        // the container.
        View view = inflater.inflate(R.layout.image_gallery_fragment, null, false);
        // A fragment the system recreates comes through the no-argument constructor, so both
        // fields start null and must come back from the arguments Bundle.
        if (imageUrls == null) {
            imageUrls = (ArrayList<ZoomImageModel>) getArguments().getSerializable("imageUrls");
            mGalleryLayoutId = getArguments().getString("galleryLayoutId");
        }

        // Has to run after the fields are filled, because the adapter is built from them.
        setUpGridAdapter(view.findViewById(R.id.recycler_view));
        return view;
    }

    private void setUpGridAdapter(RecyclerView dynamicRecyclerView) {

        RecyclerView.LayoutManager mLayoutManager;
        final GalleryImagesGridAdapter gridAdapter = new GalleryImagesGridAdapter(getActivity(), imageUrls , mGalleryLayoutId);

        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // content changes need no full relayout.
        dynamicRecyclerView.setHasFixedSize(true);
        // Two vertical columns whose heights grow on their own, so cells of unequal height pack
        // without lining up in rows.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        dynamicRecyclerView.setLayoutManager(mLayoutManager);
        dynamicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dynamicRecyclerView.setLayoutManager(mLayoutManager);
        dynamicRecyclerView.setAdapter(gridAdapter);

        // Item click call
        dynamicRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), dynamicRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The position from RecyclerTouchListener is passed on unchanged and used as the
                // index into imageUrls.
                navigateToZoomImageScreen(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Each tap builds a fresh Intent; the zoom screen reads the list from its static field and the
     * start index from the "position" extra.
     */
    private void navigateToZoomImageScreen(View view, int imagePosition) {

        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle extras = new Bundle();
        // The list goes to the zoom screen through a static member rather than the Intent, so it
        // must be set before the activity starts.
        ShowGalleryImageActivity.setImageList(imageUrls);
        // The int is boxed to an Integer, and the zoom screen reads it under the key "position".
        extras.putSerializable("position", imagePosition);
        intent.putExtras(extras);
        startNewActivity(intent, view);
    }

    @Override
    public String getTitle() {
        // This fragment supplies no title.
        return null;
    }

}
