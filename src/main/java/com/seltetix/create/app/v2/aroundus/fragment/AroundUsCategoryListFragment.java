/*
 * Builds a screen listing the categories supplied by the host AroundUsCategoryListActivity.
 * onCreateView sorts that list by sortOrder and binds it to a list view through
 * AroundUsCategoryListAdapter. A tap starts AroundUsOutletListActivity with the tapped category's
 * id and display name as string extras. If the list is empty, the empty-text view is shown
 * instead.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletListActivity;
import com.seltetix.create.app.v2.aroundus.adapter.AroundUsCategoryListAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AroundUsCategoryListFragment extends BaseFragment {


    private ArrayList<AroundUsCategoryModel> categoryList;
    private TextView heading;

    /**
     * Returns a fragment with an empty arguments bundle, and nothing in this class reads that
     * bundle.
     */
    public static Fragment newInstance(Activity activity) {

        Bundle args = new Bundle();
        AroundUsCategoryListFragment fragment = new AroundUsCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_aruound_us_list, null);

        // The host must be an AroundUsCategoryListActivity, or this cast throws
        // ClassCastException. The returned list must be non-null for the size check below.
        categoryList = ((AroundUsCategoryListActivity) getActivity()).getAroundUsDetailsList();


        heading = (TextView) view.findViewById(R.id.heading);
        // The heading is sized to 3% of deviceHeight, the same fraction the adapter uses for row
        // labels.
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize
                (heading.getTypeface(), (int) (0.030000001f * deviceHeight)));

        if (categoryList.size() > 0) {
            // Sorts the activity's list in place. Collections.sort is stable, so categories with
            // equal sortOrder keep their existing order.
            Collections.sort(categoryList, new MyComparator());
            final AroundUsCategoryListAdapter aroundUsCategoryListAdapter = new AroundUsCategoryListAdapter
                    (getActivity(), categoryList);

            final ListView aroundUsListView = (ListView) view.findViewById(R.id
                    .aroud_us_category_list_view);

            aroundUsListView.setAdapter(aroundUsCategoryListAdapter);
            aroundUsListView.setFadingEdgeLength(0);
            aroundUsListView.setCacheColorHint(Color.TRANSPARENT);

            // The list background uses the odd-row colour, so any part of the list view not
            // covered by rows matches the first row.
            aroundUsListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                    .getGlobalOddRowBarColor().trim()));


            aroundUsListView.setDividerHeight(getResources().getInteger(R.integer
                    .divider_height_value));


            aroundUsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    AroundUsCategoryModel aroundUsCategoryModel = (AroundUsCategoryModel)
                            aroundUsCategoryListAdapter.getItem(position);

                    // The id travels as a string, so id 7 becomes "7". For id 0 the name extra is
                    // the same localized others label the adapter shows, not the stored name.
                    String categoryId = "" + aroundUsCategoryModel.getId();
                    String categoryName = "" + aroundUsCategoryModel.getName();

                    Intent intent = new Intent(AroundUsCategoryListFragment.this.getActivity(),
                            AroundUsOutletListActivity.class);
                    intent.putExtra("category_id", categoryId);
                    if (aroundUsCategoryModel.getId() == 0){
                        intent.putExtra("category_name", getString(R.string.others));
                    }else{
                        intent.putExtra("category_name", categoryName);
                    }
                    startNewActivity(intent);
                }
            });
        } else {
            // With no categories, the list view gets no adapter or click listener, and only the
            // empty-text view is made visible.
            TextView emptyText = (TextView) view.findViewById(R.id.empty_text_view);
            emptyText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Orders by ascending sortOrder. For example, 2 against 5 gives -1, so 2 comes first, and ties
     * return 0.
     */
    private class MyComparator implements Comparator<AroundUsCategoryModel> {

        @Override
        public int compare(AroundUsCategoryModel divisionCategoryListModel, AroundUsCategoryModel t1) {
            if (divisionCategoryListModel.getSortOrder() < t1.getSortOrder()) {
                return -1;
            } else if (divisionCategoryListModel.getSortOrder() > t1.getSortOrder()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
