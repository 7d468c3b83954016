/*
 * Shows the contact categories held by the hosting ContactCategoryListActivity in a list, or an
 * empty-state text when there are none, and opens ContactListActivity for the tapped category.
 * onCreateView reads the list from the activity instead of from arguments, so the fragment only
 * works inside that activity. The click listener sends on the category id and a display name,
 * where id "0" takes its name from a string resource.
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
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactCategoryAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;

import java.util.ArrayList;

public class ContactCategoryListFragment extends BaseFragment {
	private ListView contactCategoryListView;
	private TextView emptyTextView;
	private ArrayList<ContactCategoryModel> categoryList;
	private ContactCategoryAdapter contactCategoryAdapter;

	/**
	 * The context argument is not used and the arguments bundle stays empty; all data comes from
	 * the host activity when the view is created.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle args = new Bundle();
		ContactCategoryListFragment fragment = new ContactCategoryListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.activity_contact_us, container, false);
		emptyTextView = layout.findViewById(R.id.empty_text_view);
		contactCategoryListView = layout.findViewById(R.id.contactlist);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		categoryList = ((ContactCategoryListActivity) getActivity()).getCategoryList();
		// With an empty list no adapter and no click listener are set, so contactCategoryAdapter
		// stays null; the listener only reads it when there are rows to tap.
		if (categoryList.size() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			contactCategoryAdapter = new ContactCategoryAdapter(getActivity(),categoryList);
			contactCategoryListView.setAdapter(contactCategoryAdapter);
			contactCategoryListView.setOnItemClickListener(list);
			// The configured colour string is trimmed first, because Color.parseColor throws
			// IllegalArgumentException on any text it cannot parse, surrounding spaces included.
			contactCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			contactCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
			emptyTextView.setVisibility(View.GONE);
		}
		return layout;
	}

	public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
			// The model is taken from the adapter by the tapped position, so the adapter's order
			// must match the rows shown.
			ContactCategoryModel contactCategoryModel = (ContactCategoryModel) contactCategoryAdapter.getItem(position);
			Intent intent = new Intent(getActivity(), ContactListActivity.class);
			intent.putExtra("categoryId", contactCategoryModel.getCategoryId());
			// Category id "0" is named with the localized "others" string, whatever name the model
			// holds. The receiving activity must read the extra under the exact key
			// "categoryNAme".
			if (contactCategoryModel.getCategoryId().equals("0")) {
				intent.putExtra("categoryNAme", getString(R.string.others));
			} else {
				intent.putExtra("categoryNAme", contactCategoryModel.getCategoryName());
			}
			startNewActivity(intent);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}
}
