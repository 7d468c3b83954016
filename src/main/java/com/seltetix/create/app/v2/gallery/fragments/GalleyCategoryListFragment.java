/*
 * Lists gallery categories through an adapter owned by the host activity and opens the image list
 * for the tapped category. The host must be a GalleryCategoryListActivity, because onCreateView
 * casts to it to get the adapter. A tap starts GalleryImageListActivity with the category id and a
 * display name as extras.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.gallery.GalleryImageListActivity;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

public class GalleyCategoryListFragment extends BaseFragment {
    private TextView emptyTextView;
    private GalleryCategoryAdapter galleryCategoryAdapter;
    /* GalleryCategory Item click listener */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GalleryCategoryModel galleryCategoryModel = (GalleryCategoryModel) galleryCategoryAdapter.getItem(position);
            // The numeric id is converted and sent as a string extra under "category_id".
            String selectedCategoryID = galleryCategoryModel.getCategoryId().toString();
            Intent intent = new Intent(getActivity(), GalleryImageListActivity.class);
            intent.putExtra("category_id", selectedCategoryID);
            // Category id 0 is labelled with the localized "others" string instead of the model's
            // name.
            if (galleryCategoryModel.getCategoryId() == 0) {
                intent.putExtra("category_name", getString(R.string.others));
            } else {
                intent.putExtra("category_name", galleryCategoryModel.getName());
            }
            startNewActivity(intent);
        }
    };

    public static Fragment newInstance(Activity activity) {
        // Passes no arguments; the list content comes entirely from the host's adapter.
        return Fragment.instantiate(activity, GalleyCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery_category_listing, null, false);
        ListView listView = view.findViewById(R.id.gallery_category_list);
        emptyTextView = view.findViewById(R.id.empty_text_view);

        // adapter owned by the activity
        galleryCategoryAdapter = ((GalleryCategoryListActivity) getActivity()).getCategoryAdapter();
        // setting galleryCategoryAdapter
        listView.setAdapter(galleryCategoryAdapter);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        // Parses the configured odd-row colour after trimming it; Color.parseColor throws
        // IllegalArgumentException for a value it cannot read.
        listView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        listView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // setting item detail click listener
        listView.setOnItemClickListener(item_detail_listener);
        // The empty text reflects the adapter's count only at view creation; later changes to the
        // adapter do not toggle it here.
        if (galleryCategoryAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
