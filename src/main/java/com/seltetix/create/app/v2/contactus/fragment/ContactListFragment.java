/*
 * Lists contacts through an adapter owned by the host activity, which may be ContactListActivity
 * or ContactCategoryListActivity, and shows an empty text when the adapter has no items. Tapping a
 * row opens ContactDetailActivity, handing it the chosen model through a static setter instead of
 * an intent extra.
 */
package com.seltetix.create.app.v2.contactus.fragment;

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
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.contactus.ContactDetailActivity;
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;

public class ContactListFragment extends BaseFragment {
	private ListView contactListView;
	private TextView emptyTextView;
	private ContactListAdapter contactListAdapter;

    /**
     * The context argument is not used and the arguments stay empty; the adapter comes from the
     * host activity.
     */
    public static Fragment newInstance(Activity context) {
        Bundle args = new Bundle();
	    ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.activity_contact_us, container, false);
		emptyTextView = layout.findViewById(R.id.empty_text_view);
		contactListView = layout.findViewById(R.id.contactlist);
		contactListView.setOnItemClickListener(contactListItemListener);
		contactListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		contactListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		// Any host that is not a ContactListActivity is cast to ContactCategoryListActivity, so
		// any other host throws ClassCastException.
		if (getActivity() instanceof ContactListActivity) {
			contactListAdapter = ((ContactListActivity) getActivity()).getContactListAdapter();
		} else {
			contactListAdapter = ((ContactCategoryListActivity) getActivity()).getContactListAdapter();
		}
		// The empty text's visibility is decided once, from the count at view creation; nothing
		// here updates it if the adapter's contents change later.
		if (contactListAdapter.getCount() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}
		contactListView.setAdapter(contactListAdapter);
		return layout;
	}

	public AdapterView.OnItemClickListener contactListItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The model is read from the shared adapter by the tapped position.
			ContactDetailModel contactDetailModel = (ContactDetailModel) contactListAdapter.getItem(position);
			Intent intent = new Intent(getActivity(),ContactDetailActivity.class);
			// The static setter runs before the activity is started, so the model is already in
			// place when ContactDetailActivity reads it.
			ContactDetailActivity.setContactDetailModel(contactDetailModel);
			startNewActivity(intent);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}
}
