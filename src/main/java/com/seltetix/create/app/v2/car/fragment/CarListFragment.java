/*
 * Lists cars from an adapter owned by the host activity, which may be CarCategoryListActivity or
 * CarListingActivity, and shows an empty-state text when that adapter has no rows. Selecting a row
 * puts the chosen CarListDetailModel into CarDetailActivity's static setter before starting it.
 * The detail screen therefore gets its model without any intent extra.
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
import com.seltetix.create.app.v2.car.CarDetailActivity;
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;

public class CarListFragment extends BaseFragment
{
	private CarListAdapter carListAdapter;
	private ListView       carCategoryListView;
	private TextView       emptyTextView;

	/**
	 * The arguments bundle is empty; the adapter is taken from the host activity in onCreateView.
	 */
	public static Fragment newInstance(Activity context)
	{
		Bundle bundle = new Bundle();
		CarListFragment f = new CarListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This is the same layout the category screen uses, so the ids car_category_list and
		// empty_text_view come from it.
		View view = inflater.inflate(R.layout.activity_car_category_listing, null);

		// The host type decides where the adapter comes from; any host that is not
		// CarCategoryListActivity is cast to CarListingActivity and fails with ClassCastException
		// if it is neither.
		if (getActivity() instanceof CarCategoryListActivity)
		{
			carListAdapter = ((CarCategoryListActivity) getActivity()).getCarListAdapter();
		}
		else
		{
			carListAdapter = ((CarListingActivity) getActivity()).getCarListAdapter();
		}
		carCategoryListView = (ListView) view.findViewById(R.id.car_category_list);


		// The list-or-empty decision is made once per view creation, from the adapter's count at
		// that moment.
		if (carListAdapter.getCount() > 0)
		{
			carCategoryListView.setAdapter(carListAdapter);
			carCategoryListView.setFadingEdgeLength(0);
			carCategoryListView.setCacheColorHint(0);
			carCategoryListView.setOnItemClickListener(item_detail_listener);
			// The whole list background uses the configured odd-row color, trimmed before parsing.
			carCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));

			int dividerValue = getResources().getInteger(R.integer.divider_height_value);
			carCategoryListView.setDividerHeight(dividerValue);
		}
		else
		{
			emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}


	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			CarListDetailModel detailModel = (CarListDetailModel) carListAdapter.getItem(position);

			Intent intent = new Intent(getActivity(), CarDetailActivity.class);
			// The model is stored before startActivity so the detail screen can find it when it
			// starts; the intent itself carries no extras.
			CarDetailActivity.setCarDetailModel(detailModel);

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	@Override
	public String getTitle()
	{
		return null;
	}
}
