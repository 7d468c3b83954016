/*
 * Lists real-estate properties from an adapter owned by the host activity, which may be either
 * PropertyListingActivity or PropertyCategoryListing. When that adapter has no rows, an
 * empty-state text is shown instead. Tapping a row starts PropertyDescriptionActivity with the
 * property's id and name. The list styling matches the category list, because both fragments use
 * the same layout and the same config colour.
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
import com.seltetix.create.app.v2.realestate.PropertyDescriptionActivity;
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;

public class PropertyListingFragment extends BaseFragment {
    private RealEstatePropertyAdapter realEstatePropertyAdapter;
    private ListView realEstateCatgoryListView;
    private TextView emptyTextView;
    /**
     * Gets the tapped property's model from the adapter by position and passes its getRealEstateId
     * value as "propertyId" and its name as "propertyName" to the description screen.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            RealEstatePropertyModel realEstatePropertyModel = (RealEstatePropertyModel) realEstatePropertyAdapter
                    .getItem(position);
            Intent intent = new Intent(getActivity(),
                    PropertyDescriptionActivity.class);
            intent.putExtra("propertyId", realEstatePropertyModel.getRealEstateId());
            intent.putExtra("propertyName", realEstatePropertyModel.getName());
            startNewActivity(intent);

        }
    };

    /**
     * The context argument is not used, and the arguments Bundle is empty.
     */
    public static Fragment newInstance(Activity context) {
        final Bundle args = new Bundle();
        final PropertyListingFragment fragment = new PropertyListingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_property_category_listing,
                null);
        // Any host that is not a PropertyListingActivity is cast to PropertyCategoryListing, so a
        // host of any other type throws ClassCastException here.
        if (getActivity() instanceof PropertyListingActivity)
            realEstatePropertyAdapter = ((PropertyListingActivity) getActivity()).getPropertyAdapter();
        else
            realEstatePropertyAdapter = ((PropertyCategoryListing) getActivity()).getPropertyAdapter();
        realEstateCatgoryListView = (ListView) root.findViewById(R.id.real_estate_category_list);
        // The adapter count is checked once. If it is empty, the adapter is never attached, and
        // only the empty text view is made visible.
        if (realEstatePropertyAdapter.getCount() > 0) {
            realEstateCatgoryListView.setAdapter(realEstatePropertyAdapter);
            realEstateCatgoryListView.setFadingEdgeLength(0);
            realEstateCatgoryListView.setCacheColorHint(0);
            realEstateCatgoryListView
                    .setOnItemClickListener(item_detail_listener);
            // The colour string is trimmed before Color.parseColor, which throws
            // IllegalArgumentException on a value it cannot parse.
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
