/*
 * Lists about-us entries using the adapter its host activity built, and opens a detail screen when
 * an entry is tapped. It casts its activity to AboutUsListActivity, so it works only when hosted
 * there and after that activity has created the adapter. With no entries it shows the empty text
 * and attaches neither the adapter nor the click listener. A tap passes the entry's image,
 * description and title to the detail screen as intent extras.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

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
import com.seltetix.create.app.v2.aboutus.AboutUsDetailActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.utility.Utility;

public class AboutUsListingFragment extends BaseFragment{

	private ListView aboutUsListView;
	private AboutUsListAdapter listAdapter;
	private TextView emptyTextView;
	
	/**
	 * The arguments bundle stays empty, and the activity parameter is not used.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		AboutUsListingFragment fragment = new AboutUsListingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_about_us_list, null);
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInFragment(globalSingleton, view, getActivity());
		}
		else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInFragment(globalSingleton, view, getActivity());
		}
		Utility.showHideStartAdBanner(globalSingleton, view);
		aboutUsListView = (ListView) view.findViewById(R.id.Menu_list_view);
		emptyTextView =  (TextView) view.findViewById(R.id.empty_text_view);
		aboutUsListView.setDividerHeight(this.getResources().getInteger(R.integer.divider_height_value));
		// Taken from the host activity rather than from arguments; AboutUsListActivity assigns it
		// just before adding this fragment.
		listAdapter = ((AboutUsListActivity)getActivity()).getAboutUsListAdapter();
		// A count of zero leaves the list without an adapter, so no item clicks can arrive in that
		// case.
		if(listAdapter.getCount() > 0){
			emptyTextView.setVisibility(View.GONE);
			aboutUsListView.setAdapter(listAdapter);
			aboutUsListView.setOnItemClickListener(itemClickListener);
		}else{
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final AboutUsDetailModel item = (AboutUsDetailModel) listAdapter.getItem(position);
			Intent intent = new Intent(getActivity(), AboutUsDetailActivity.class);
			// These keys match the extras AboutUsDetailActivity reads: "image", "description" and
			// "name", which it uses as the screen title.
			intent.putExtra("image", item.getImages());
			intent.putExtra("description", item.getDescription());
			intent.putExtra("name", item.getTitle());
			startNewActivity(intent);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}
}
