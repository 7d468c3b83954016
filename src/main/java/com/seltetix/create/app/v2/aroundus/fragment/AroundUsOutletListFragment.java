/*
 * Shows the outlets passed in through newInstance and opens the detail screen for a tapped row.
 * The list is kept in a plain field that the factory sets, not in the arguments. onCreateView
 * either binds the list to a styled ListView or shows the empty-state text.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.AroundUsDetailActivity;
import com.seltetix.create.app.v2.aroundus.adapter.AroundUsOutletListAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;

import java.util.ArrayList;

/**
 * Lists the outlets of one category. Tapping a row opens the outlet's detail screen.
 */
public class AroundUsOutletListFragment extends BaseFragment {

    private ArrayList<AroundUsOutletDetailModel> outletList;

    public static Fragment newInstance(Activity activity, ArrayList<AroundUsOutletDetailModel> outletList) {
        AroundUsOutletListFragment fragment = new AroundUsOutletListFragment();
        // The list is held by reference in the field, not placed in a Bundle.
        fragment.outletList = outletList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_aruound_us_list, null);
        // A failed request hands over no list; it shows as an empty one.
        if (outletList != null && outletList.size() > 0) {
            final AroundUsOutletListAdapter adapter = new AroundUsOutletListAdapter(getActivity(), outletList);
            ListView listView = (ListView) view.findViewById(R.id.aroud_us_category_list_view);
            listView.setAdapter(adapter);
            listView.setFadingEdgeLength(0);
            listView.setCacheColorHint(Color.TRANSPARENT);
            // The background is the app config's odd-row colour, and trim() strips surrounding
            // spaces before Color.parseColor reads it.
            listView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            // The divider height comes from an integer resource.
            listView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped outlet is handed over through a static field of
                    // AroundUsDetailActivity, which is set before that activity is started.
                    AroundUsDetailActivity.aroundUsOutletDetails = (AroundUsOutletDetailModel) adapter.getItem(position);
                    startNewActivity(new Intent(getActivity(), AroundUsDetailActivity.class));
                }
            });
        } else {
            // Reached for a null or empty list, in which case the list view gets no adapter.
            view.findViewById(R.id.empty_text_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public String getTitle() {
        // Returns null, so this fragment gives no title of its own.
        return null;
    }
}
