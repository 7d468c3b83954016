/*
 * Shows the car categories held by the host CarCategoryListActivity's adapter in a ListView, or an
 * empty-state text when that adapter has no rows. The fragment loads no data itself, so the
 * activity must fill the adapter before the view is created. Tapping a row opens
 * CarListingActivity with the category id and a display name, using the localized "others" string
 * for id 0.
 */
package com.seltetix.create.app.v2.car.fragment;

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
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;

public class CarCategoryFragment extends BaseFragment
{
	private CarCategoryListAdapter adapter;
	private ListView  carCategoryListView;
	private TextView  emptyTextView;


	/**
	 * The arguments bundle is empty; all data comes from the host activity when the view is
	 * created.
	 */
	public static Fragment newInstance(Activity context)
	{
		Bundle bundle = new Bundle();
		CarCategoryFragment f = new CarCategoryFragment();
		f.setArguments(bundle);
		return f;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_car_category_listing, null);
		// The host is cast to CarCategoryListActivity, so attaching this fragment to any other
		// activity throws ClassCastException here.
		adapter = ((CarCategoryListActivity) getActivity()).getCategoryAdapter();
		carCategoryListView = (ListView) view.findViewById(R.id.car_category_list);


		// The list-or-empty decision is made once per view creation, so rows added to the adapter
		// later do not hide the empty text.
		if (adapter.getCount() > 0)
		{
			carCategoryListView.setAdapter(adapter);
			carCategoryListView.setFadingEdgeLength(0);
			carCategoryListView.setCacheColorHint(0);
			carCategoryListView.setOnItemClickListener(carCategoryListener);
			// The whole list takes the configured odd-row color; trim() removes surrounding
			// whitespace before Color.parseColor reads the value.
			carCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));

			int dividerValue = getResources().getInteger(R.integer.divider_height_value);
			carCategoryListView.setDividerHeight(dividerValue);
		}
		else
		{
			// The empty view is looked up only in this branch, so the field stays null whenever
			// rows exist.
			emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public String getTitle()
	{
		return null;
	}


	AdapterView.OnItemClickListener carCategoryListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			CarCategoryDetailModel carCategoryDetailModel = (CarCategoryDetailModel) adapter.getItem(position);
			Intent intent = new Intent(getActivity(), CarListingActivity.class);
			intent.putExtra("carCatId",carCategoryDetailModel.getCategoryId());
			// Category id 0 is labelled with the localized "others" string instead of the model's
			// own name.
			if (carCategoryDetailModel.getCategoryId()==0){
				intent.putExtra("carCatName",getString(R.string.others));
			}else {
				intent.putExtra("carCatName",carCategoryDetailModel.getName());
			}

			startActivity(intent);
			// This runs right after startActivity so the slide animation applies to this
			// transition.
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};
	
}
