/*
 * Shows a searchable list of e-store products using data that belongs to the host activity.
 * onCreateView borrows the product adapter and the full product list from the host. The host must
 * be an EstoreProductListActivity; any other host is cast to EstoreCategoryListActivity. A text
 * watcher rebuilds the adapter's contents from that full list on every text change. Tapping a row
 * passes the tapped product to ProductDescriptionActivity through a static setter and then starts
 * that activity.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

/**
 * The Class EstoreProductListFragment is used to show the Product to user.
 */

public class EstoreProductListFragment extends BaseFragment {

	/** The estore product list view. */
	private ListView estoreProductListView;

	/** The estore product adapter. */
	private EstoreProductAdapter estoreProductAdapter;

	/** The empty text view. */
	private TextView emptyTextView;

	/**
	 * Search box whose text drives the filter; its listener reads productList and rewrites the
	 * contents of estoreProductAdapter.
	 */
	private EditText estoreSearchEditText;
	/**
	 * Full product list borrowed from the host activity; filtering only changes the adapter, never
	 * this list, so clearing the search can restore every product.
	 */
	private ArrayList<EstoreProductModel> productList;

	/**
	 * Instantiates a new estore product list fragment.
	 */
	public EstoreProductListFragment() {
	}

	/**
	 * New instance.
	 *
	 * @param context
	 *            the context
	 * @return the fragment
	 */
	public static Fragment newInstance(Activity context) {
		// The bundle starts empty and this fragment reads no arguments from it.
		Bundle args = new Bundle();
		EstoreProductListFragment fragment = new EstoreProductListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_estore_category_product_list,
				null);


		// An ad service value of "1" adds an AdMob banner and "3" adds an InMobi banner; any other
		// value adds neither.
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInFragment(globalSingleton, view, getActivity());
		} else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInFragment(globalSingleton, view, getActivity());
		}
		// To show or hide the start Ad banner.
		Utility.showHideStartAdBanner(globalSingleton, view);

		// The adapter and list are shared with the host rather than created here, so the host must
		// have built them before this view is inflated.
		if (getActivity() instanceof EstoreProductListActivity) {
			estoreProductAdapter = ((EstoreProductListActivity) getActivity())
					.getProductAdapter();
			productList = ((EstoreProductListActivity) getActivity())
					.getProductList();
		} else {
			estoreProductAdapter = ((EstoreCategoryListActivity) getActivity())
					.getProductAdapter();
			productList = ((EstoreCategoryListActivity) getActivity())
					.getProductList();
		}

		estoreSearchEditText = (EditText) view.findViewById(R.id.estore_search_edit_text);
		estoreSearchEditText.setCursorVisible(false);
		// The first dimension passed is 2% of deviceHeight truncated to int; a 1920 px tall screen
		// gives 38.
		ViewUtility.setEditTextDimension(
				estoreSearchEditText,
				(int) (deviceHeight * 0.02f), 0, 0,
				0);

		final ArrayList<EstoreProductModel> search_list = new ArrayList<>();

		// Filters the shown products by name as the user types.
		estoreSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				// Leading and trailing spaces are dropped, so typing "  cat " filters on "cat",
				// and a box holding only spaces counts as empty.
				String str_filter = estoreSearchEditText.getText().toString().trim();
				int textLength = str_filter.length();
				// An empty filter restores every product from productList in its original order.
				if (textLength == 0) {
					estoreProductAdapter.clearlist();
					estoreSearchEditText.setHint(getResources().getString(R.string.serach));
					for (int i = 0; i < productList.size(); i++) {
						estoreProductAdapter.addObject(productList.get(i));
					}
					estoreProductAdapter.notifyDataSetChanged();

				} else {
					search_list.clear();
					estoreProductAdapter.clearlist();
					for (int i = 0; i < productList.size(); i++) {
						EstoreProductModel product = productList.get(i);

						// Matching is a case-insensitive substring test: the filter "cat" keeps
						// "Black CAT Toy" but drops "Dog Bowl".
						if (product.getProductName().toLowerCase()
								.contains(str_filter.toLowerCase())) {
							search_list.add(product);
							estoreProductAdapter.addObject(product);
						}
						estoreProductAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
		estoreProductListView = (ListView) view
				.findViewById(R.id.product_grid_view);
		estoreProductListView.setAdapter(estoreProductAdapter);
		estoreProductListView.setFadingEdgeLength(0);
		estoreProductListView.setCacheColorHint(Color.TRANSPARENT);
		estoreProductListView.setDividerHeight(getResources().getInteger(
				R.integer.divider_height_value));
		estoreProductListView.setOnItemClickListener(productListListener);

		// The empty message is only shown when the shared adapter is already empty at creation;
		// nothing here hides it again later.
		if (estoreProductAdapter.getCount() == 0)
			emptyTextView.setVisibility(View.VISIBLE);

		return view;
	}

	/** The product list listener. */
	private AdapterView.OnItemClickListener productListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// The position indexes the adapter's current, possibly filtered, contents, so it maps
			// to the row the user sees and not to productList.
			EstoreProductModel product = (EstoreProductModel) estoreProductAdapter
					.getItem(position);
			Intent intent = new Intent(getActivity(),
					ProductDescriptionActivity.class);
			// The product is handed over through a static field, so it must be set before the
			// activity starts and reads it.
			ProductDescriptionActivity.setProductDetailModel(product);
			startNewActivity(intent);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}
}
