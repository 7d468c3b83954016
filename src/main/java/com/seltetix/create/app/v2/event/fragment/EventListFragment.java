/*
 * Lists events using an adapter that the hosting EventsListActivity owns and fills. Tapping a row
 * opens EventDetailActivity for that event and closes the list activity.
 */
package com.seltetix.create.app.v2.event.fragment;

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
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;

public class EventListFragment extends BaseFragment {
    private ListView eventListView;
    private EventListAdapter eventListAdapter;
    private TextView emptyTextView;

    public static Fragment newInstance(Activity activity) {
        Bundle bundle = new Bundle();
        EventListFragment eventListFragment= new EventListFragment();
        // The arguments bundle is empty, because the data comes from the activity's adapter.
        eventListFragment.setArguments(bundle);
        return eventListFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_events_list, null);
        // The host must be an EventsListActivity. The adapter is fetched once, when the view is
        // created.
        eventListAdapter = ((EventsListActivity) getActivity()).getEventListAdapter();
        eventListView = (ListView) view.findViewById(R.id.mEventListView);
        // A null or empty adapter shows the empty text, and in that case no click listener or
        // styling is applied to the list.
        if (eventListAdapter != null && eventListAdapter.getCount() > 0) {
            eventListView.setAdapter(eventListAdapter);
            eventListView.setFadingEdgeLength(0);
            eventListView.setCacheColorHint(0);
            eventListView.setOnItemClickListener(listItemListener);
            // The configured row color is trimmed first, so surrounding whitespace does not make
            // parseColor throw.
            eventListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            eventListView.setDividerHeight(getResources().
                    getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return view;
    }


    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            EventDetailModel event = (EventDetailModel) eventListAdapter.getItem(pos);
            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
            // The event is handed over through a static setter before the activity starts, so
            // EventDetailActivity reads it from there and not from the intent.
            EventDetailActivity.setEventDetail(event);
            startNewActivity(intent);
            // The list activity is finished, so leaving the detail screen does not return to this
            // list.
            getActivity().finish();
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
