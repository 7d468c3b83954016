/*
 * Shows the check-in list held by the host activity, or an empty-state message when that list has
 * no rows. The fragment owns no data: it borrows the adapter from its host, which must be a
 * CheckInListActivity. Tapping a row hands the chosen model to the detail screen through a static
 * setter, opens that screen and closes the host.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seltetix.create.app.v2.checkin.CheckInAdapter;
import com.seltetix.create.app.v2.checkin.CheckInDetailActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;

public class CheckinListFragment extends BaseFragment {

    private ListView checkInListView;
    private CheckInAdapter checkInAdapter;
    private TextView emptyTextView;

    /**
     * The Bundle stays empty, and nothing is read back from the arguments in this class.
     */
    public static Fragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        CheckinListFragment fragment = new CheckinListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_in_list, null);
        checkInListView = (ListView) view.findViewById(R.id.listView1);

        // This cast ties the fragment to CheckInListActivity, and any other host throws
        // ClassCastException.
        checkInAdapter = ((CheckInListActivity) getActivity()).getCheckInAdapter();
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // The count is checked only once, when the view is built. If it is zero here, the adapter
        // is never attached, so rows added later will not show.
        if (checkInAdapter.getCount() > 0) {
            checkInListView.setAdapter(checkInAdapter);
            checkInListView.setFadingEdgeLength(0);
            checkInListView.setCacheColorHint(0);
            checkInListView.setOnItemClickListener(item_detail_listener);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckInDetailModel check_in_detail_model = (CheckInDetailModel) checkInAdapter.getItem
                    (position);
            Intent intent = new Intent(getActivity(), CheckInDetailActivity.class);
            // The model must be handed over before the activity starts, because the detail screen
            // reads it from static state rather than from the intent.
            CheckInDetailActivity.setCheckInDetailModel(check_in_detail_model);
            startNewActivity(intent);
            // Finishing the host keeps the list off the back stack behind the detail screen.
            getActivity().finish();
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
