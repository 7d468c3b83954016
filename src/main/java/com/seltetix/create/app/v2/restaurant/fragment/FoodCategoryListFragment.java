/*
 * Shows the restaurant's food categories in a list and opens a category's products when a row is
 * tapped. onCreateView starts the category request, then looks up the list and empty-text views.
 * The fragment itself is the ApiInterface.OnComplete callback. onSuccess stores the
 * FoodCategoryModel and either binds FoodCategoryListAdapter or shows the empty text. The stored
 * model field is shared with the click listener, which passes it with the tapped position to
 * ProductListFragment.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.FoodCategoryListAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodCategoryListFragment extends BaseFragment implements ApiInterface.OnComplete {
	private FoodCategoryListAdapter foodCategoryListAdapter;
	private ListView hotelBookingListView;
	private FoodCategoryModel model;
	private GenericProgressDialog progressBar1;
	private TextView emptyTextView;

	public FoodCategoryListFragment() {
	}

	/**
	 * The activity argument is not read; the fragment always gets an empty arguments bundle.
	 */
	public static BaseFragment newInstance(Activity activity) {
		Bundle b = new Bundle();
		FoodCategoryListFragment fragment = new FoodCategoryListFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_hotel_booking_listing,
				container, false);
		getFoodCategory();
		setBackground(v, com.gc.materialdesign.R.id.content);
		hotelBookingListView = (ListView) v
				.findViewById(R.id.hotelBookingListView);

		hotelBookingListView.setOnItemClickListener(itemClickListener);
		emptyTextView = (TextView) v.findViewById(R.id.empty_text_view);
		return v;
	}

	/**
	 * Builds a loading dialog that neither touch nor back can dismiss, then sends the category
	 * request.
	 */
	private void getFoodCategory() {
		progressBar1 = new GenericProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));

		// ApiClient receives the dialog with the current relation id and the device id from
		// FoodOrderUtil, and reports back through this fragment's onSuccess or onError.
		ApiClient.RestaurantManagement.getFoodCategory(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()), this);
	}

	/**
	 * Hands ProductListFragment the whole model plus the row position rather than one category.
	 * The model is only set once a response arrives, and the casts require the host to be
	 * FoodCategoryActivity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, ProductListFragment.newInstance((FoodCategoryActivity) getActivity(), model,position));
		}
	};


	@Override
	public void onSuccess(Object object) {
		// Skips all work if the fragment is no longer added, when getActivity could return null
		// and the views are not on screen.
		if (isAdded()) {
			progressBar1.setProgressVisibility(View.GONE);
			if (object != null && (object instanceof FoodCategoryModel)) {
				model = (FoodCategoryModel) object;
				// Data exists only when info and its category list are present and hold at least
				// one entry. For example, an empty category list falls to the else branch and
				// shows the empty text.
				if (model != null && model.getInfo() != null
						&& model.getInfo().getCategory() != null
						&& model.getInfo().getCategory().size() > 0) {
					setData(model);
				} else {
					progressBar1.setProgressVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} else {
				progressBar1.setProgressVisibility(View.GONE);
				emptyTextView.setVisibility(View.VISIBLE);
				ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
			}
		}
	}

	private void setData(FoodCategoryModel model) {
		foodCategoryListAdapter = new FoodCategoryListAdapter(getActivity(), model);
		hotelBookingListView.setAdapter(foodCategoryListAdapter);
		// Order-history visibility is updated only after the adapter is bound.
		ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
	}

	@Override
	public void onError(RestError error) {
		// Errors only open the error dialog; the list and empty text are left unchanged here.
		ApiClient.showErrorDialogOnFragment(getActivity(), true);
	}

	@Override
	public String getTitle() {
		return null;
	}
}
