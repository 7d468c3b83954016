/*
 * Lists the real-estate categories held by the host activity's adapter, or shows an empty-state
 * text when that adapter has no rows. The fragment loads nothing itself: it borrows the adapter
 * from a PropertyCategoryListing activity in onCreateView. Tapping a row starts
 * PropertyListingActivity with the category's id and a display name.
 */
package com.seltetix.create.app.v2.realestate.fragment;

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
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;

public class PropertyCategoryFragment extends BaseFragment {

    private RealEstateCategoryAdapter realEstateCategoryAdapter;
    private ListView realEstateCatgoryListView;
    private TextView emptyTextView;
    /**
     * Looks up the tapped row's model in the adapter by position and sends its id as "categoryId".
     * A category id of 0 is labelled with the localized "others" string instead of the model's
     * name, so id 0 gets that text and id 7 gets the model's own name.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            RealEstateCategoryModel realEstateProductModel = (RealEstateCategoryModel) realEstateCategoryAdapter
                    .getItem(position);
            Intent intent = new Intent(getActivity(),
                    PropertyListingActivity.class);
            intent.putExtra("categoryId", realEstateProductModel.getCategoryId());
            if (realEstateProductModel.getCategoryId() == 0)
                intent.putExtra("categoryName", getString(R.string.others));
            else
                intent.putExtra("categoryName", realEstateProductModel.getName());
            startNewActivity(intent);
        }
    };


    /**
     * The context argument is not used, and the arguments Bundle stays empty, so the fragment
     * carries no saved state of its own.
     */
    public static Fragment newInstance(Activity context) {
        final Bundle args = new Bundle();
        final PropertyCategoryFragment fragment = new PropertyCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_property_category_listing,
                null);
        // The cast throws ClassCastException if the host activity is not a
        // PropertyCategoryListing.
        realEstateCategoryAdapter = ((PropertyCategoryListing) getActivity()).getCategoryAdapter();
        realEstateCatgoryListView = (ListView) root.findViewById(R.id.real_estate_category_list);
        // The count is read only once, here. If the adapter is empty at this point, it is never
        // attached to the list, so rows added to it later do not appear.
        if (realEstateCategoryAdapter.getCount() > 0) {
            realEstateCatgoryListView.setAdapter(realEstateCategoryAdapter);
            realEstateCatgoryListView.setFadingEdgeLength(0);
            realEstateCatgoryListView.setCacheColorHint(0);
            realEstateCatgoryListView
                    .setOnItemClickListener(item_detail_listener);
            // The row colour string from the app config is trimmed before parsing, because
            // Color.parseColor throws IllegalArgumentException on text it cannot read.
            realEstateCatgoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            realEstateCatgoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = (TextView) root
                    .findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return root;
    }

    @Nullable
    @Override
    public String getTitle() {
        // Returns no title for this fragment.
        return null;
    }
}
