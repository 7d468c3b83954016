/*
 * Shows an event's gallery images in a pager, taking the list from the hosting activity each time
 * the view is created, and shows an empty-state text when the list has no items.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventImagePagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;

import java.util.ArrayList;

public class EventGalleryFragment extends Fragment {
    private PagingControllerViewPager pager;
    private TextView empty_text_view;
    private static ArrayList<EventImageModel> imageUrls;
    private static final float BIG_SCALE = 1.0f;

    public static Fragment newInstance(Activity activity) {
        // Created with null arguments, because all the data comes from the activity.
        Fragment fragment = Fragment.instantiate(activity, EventGalleryFragment.class.getName(), null);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        // The host must be an EventDetailActivity or an EventsListActivity. The list is read only
        // here, so images the activity stores later show only after this view is recreated.
        if(getActivity() instanceof EventDetailActivity)
           imageUrls=((EventDetailActivity) getActivity()).getGalleryImages();
        else
         imageUrls=((EventsListActivity) getActivity()).getGalleryImages();
        setData();
        return view;
    }

    private void setData() {
        // A non-empty list gets a pager adapter. An empty list leaves the pager without an adapter
        // and shows the empty text instead.
        if (imageUrls.size() > 0) {
            System.out.println("imageUrls size::" + imageUrls.size());
            EventImagePagerAdapter eventImagePagerAdapter = new EventImagePagerAdapter(getActivity(), imageUrls);
            eventImagePagerAdapter.notifyDataSetChanged();
            pager.setAdapter(eventImagePagerAdapter);
        }
        if (imageUrls.isEmpty()) {
            empty_text_view.setVisibility(View.VISIBLE);
        }
    }



}
