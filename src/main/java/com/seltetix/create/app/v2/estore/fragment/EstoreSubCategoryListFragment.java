/*
 * Shows one level of an e-store category tree: a horizontal strip of subcategories above a list or
 * grid of the category's own products. Arguments give the category id, name and subcategories.
 * Tapping a subcategory stores its id and name in EstoreUtils' static fields. It then pushes
 * either a ProductListFragmentNew, for a leaf, or another instance of this fragment, for a
 * subcategory with children. Products are fetched from the server and merged with quantities and
 * cart ids from the shared cart list. Only after that fetch succeeds are the search filter and the
 * list view wired up.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.adapter.SubCategoryListAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.HorizontalListView;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class EstoreSubCategoryListFragment extends BaseFragment {
    /**
     * The estore product list view.
     */
    private RecyclerView estoreProductListView;
    /**
     * The estore product adapter.
     */
    private EstoreProductListRecyclerAdapter estoreProductAdapter;
    /**
     * The empty text view.
     */
    private TextView emptyTextView;
    /**
     * Search box; its text watcher is only attached after the product fetch succeeds, so typing
     * before then filters nothing.
     */
    private EditText estoreSearchEditText;
    /**
     * Every product returned for this category, already merged with cart state; the search filter
     * rebuilds the adapter from it.
     */
    private ArrayList<EstoreProductModel> productList;
    /**
     * Last parsed server response, kept after the fetch callback completes.
     */
    private EstoreProductListModel categoryListModel;
    private String categoryId;
    private String categoryName;
    /**
     * Child categories shown in the horizontal strip, read from the "subCategoryList" argument;
     * each entry may hold its own children in getSubinfo().
     */
    private ArrayList<EstoreCategoryWrapper> subCategoryList;

    /**
     * Instantiates a new estore product list fragment.
     */
    public EstoreSubCategoryListFragment() {
    }

    /**
     * New instance.
     *
     * @param context the context
     * @return the fragment
     */
    public static Fragment newInstance(Activity context) {
        // Returns a fragment with an empty bundle; callers replace it via setArguments with the
        // keys onCreateView reads.
        Bundle args = new Bundle();
        EstoreSubCategoryListFragment fragment = new EstoreSubCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These keys match the ones the click handler below puts in the bundle for a nested
        // instance, so each level configures the next.
        categoryId = getArguments().getString("categoryId");
        categoryName = getArguments().getString("categoryName");
        subCategoryList = getArguments().getParcelableArrayList("subCategoryList");
        final View view = inflater.inflate(R.layout.fragment_estore_sub_category_list, container, false);
        HorizontalListView subCategoryListView = (HorizontalListView) view.findViewById(R.id.subCategory1ListView);

        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, view, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, view, getActivity());
        }
        // To show or hide the start Ad banner.
        Utility.showHideStartAdBanner(globalSingleton, view);

        // The strip's height is a third of the screen width, so 1080 px gives 360. With a 1920 px
        // tall screen the side margins are 1 px and the bottom margin 3 px after truncation.
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) subCategoryListView.getLayoutParams();
        listParams.height = deviceWidth / 3;
        listParams.leftMargin = (int) (deviceHeight * 0.001f);
        listParams.rightMargin = (int) (deviceHeight * 0.001f);
        listParams.bottomMargin = (int) (deviceHeight * 0.002f);

        listParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        subCategoryListView.setLayoutParams(listParams);

        // The strip adapter gets the same subCategoryList that the click handler indexes, so a
        // click position maps directly into that list.
        SubCategoryListAdapter mSubCategoryListAdapter = new SubCategoryListAdapter(getActivity(), subCategoryList);
        subCategoryListView.setAdapter(mSubCategoryListAdapter);

        // Progress bar to be displayed till the list is fetched from server.
        setProgressDialog();

        subCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Static EstoreUtils fields are set before any fragment is pushed, so later
                // screens can read the chosen category from there.
                EstoreUtils.categoryId = subCategoryList.get(position).getCategoryId();
                // A category id of "0" takes its name from the configured other-category label, or
                // from the others string when that label is empty.
                if (subCategoryList.get(position).getCategoryId().equals("0")) {
                    EstoreUtils.catName = !TextUtils.isEmpty(globalSingleton.getOtherCategory()) ?
                            globalSingleton.getOtherCategory() : getString(R.string.others);

                } else {
                    EstoreUtils.catName = subCategoryList.get(position).getCategoryName();
                }

                // A subcategory with no children is a leaf and gets a product list fragment with
                // isChangeTitle set to true. Otherwise another instance of this fragment is pushed
                // with the children as its subCategoryList.
                if (subCategoryList.get(position).getSubinfo().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", subCategoryList.get(position).getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putBoolean("isChangeTitle", true);
                    Fragment productFragment = ProductListFragmentNew.
                            newInstance(getActivity());
                    productFragment.setArguments(bundle);
                    ((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, productFragment);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", subCategoryList.get(position).getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putParcelableArrayList("subCategoryList", subCategoryList.get(position).getSubinfo());
                    Fragment productFragment = EstoreSubCategoryListFragment.
                            newInstance(getActivity());
                    productFragment.setArguments(bundle);
                    ((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, productFragment);
                }
            }
        });

        // Unlike the plain product list fragment, the cursor stays visible here and the keyboard
        // gets a done button.
        estoreSearchEditText = (EditText) view.findViewById(R.id.estore_search_edit_text);
        ViewUtility.setEditTextDimension(
                estoreSearchEditText,
                (int) (deviceHeight * 0.02f), 0, 0,
                0);
        ViewUtility.showDoneButtonInKeyboard(estoreSearchEditText);

        // The stored display-type flag picks the icon: true shows ic_grid_estore and false shows
        // ic_list_estore. The fetch callback uses the same flag to choose the layout manager.
        if (SavedPreferences.getInstance().isCategoryDisplayType()) {
            ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
        } else
            ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));

        // This listener reads estoreProductAdapter, which getEstoreProductList creates before the
        // toggle can be tapped.
        view.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from toggleItemViewType selects a single-column
                // LinearLayoutManager and saves true. False selects a two-column grid and saves
                // false. The icon and stored flag are kept in step with the layout.
                if (estoreProductAdapter.toggleItemViewType()) {
                    SavedPreferences.getInstance().setCategoryDisplayType(true);
                    estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
                } else {
                    SavedPreferences.getInstance().setCategoryDisplayType(false);
                    estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
                }
                // Rows are rebound so each item uses the view type the adapter has just switched
                // to.
                estoreProductAdapter.notifyDataSetChanged();
            }
        });

        // The items update runs only when an app user id is stored; it is started before the
        // product fetch.
        if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getActivity())))
            Utility.updateItemsApi(getActivity());
        // Api call method to call EstoreProductList.
        getEstoreProductList(view);
        // These views are looked up after the fetch has started; the callback dereferences both,
        // so they must be assigned before it runs.
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        estoreProductListView = (RecyclerView) view
                .findViewById(R.id.product_grid_view);

        return view;
    }

    /**
     * Fetches the products of the category and shows them in the list.
     */
    private void getEstoreProductList(final View fragmentView) {
        // A new list is created on each fetch, so cart merges and search filtering only see
        // products from the latest response.
        productList = new ArrayList<>();
        // Adapter to show Product List.
        estoreProductAdapter = new EstoreProductListRecyclerAdapter(getActivity(),
                SavedPreferences.getInstance().isCategoryDisplayType(), progressBar1, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                EstoreProductModel product = (EstoreProductModel) estoreProductAdapter
                        .getItem(position);
                Intent intent = new Intent(getActivity(),
                        ProductDescriptionActivity.class);
                ProductDescriptionActivity.setProductDetailModel(product);
                startNewActivity(intent);
            }
        });
        // Hashmap to set the Api parameters of EstoreProductList Api.
        final HashMap<String, String> map = ApiParameters.getEstoreProductListMap(getActivity(), categoryId, "", "");
        // Method to Api call for showing Estore Product list.
        ApiClient.ModuleManagement.getEstoreProductList(getActivity(), progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // The progress indicator is hidden first so it disappears on every success path,
                // including a failed status or a bad response.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                // A null result or one that is not an EstoreProductListModel goes to the error
                // dialog in the else branch.
                if (object != null && object instanceof EstoreProductListModel) {
                    try {
                        categoryListModel = (EstoreProductListModel) object;
                        // Products are only shown when the status is "1"; any other status leaves
                        // the adapter and list views unchanged.
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                            ArrayList<EstoreProductModel> list = categoryListModel.getInfo();
                            estoreProductAdapter.clearlist();
                            for (int i = 0; i < list.size(); i++) {
                                EstoreProductModel product = list.get(i);
                                // Each product takes selected quantity and cart id from the first
                                // matching entry in the shared cart list, so items already in the
                                // cart show their amounts. A product with no match keeps the
                                // values it came with.
                                for (int j = 0; j < CreateAppApplication.selected_cart_list.size(); j++) {
                                    if (CreateAppApplication.selected_cart_list.get(j).getProductId() == product.getProductId()) {
                                        product.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(j).getSelectedQuantity());
                                        product.setCartId(CreateAppApplication.selected_cart_list.get(j).getCartId());
                                        break;
                                    }
                                }
                                productList.add(product);
                            }
                            // The filter is attached only here, after a successful response, and
                            // it reads productList as filled by this fetch.
                            final ArrayList<EstoreProductModel> search_list = new ArrayList<>();
                            // Filters the shown products by name as the user types.
                            estoreSearchEditText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                                          int arg3) {

                                    // Leading and trailing spaces are trimmed, so input that is
                                    // only spaces counts as empty and restores the full list.
                                    String str_filter = estoreSearchEditText.getText().toString().trim();
                                    int textLength = str_filter.length();
                                    // An empty filter refills the adapter with every fetched
                                    // product; this also runs when onStop clears the text.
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

                                            // Matching is a case-insensitive substring test: "tea"
                                            // keeps "Green TEA Set" and drops "Coffee Mug".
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

                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            // The adapter is filled from productList here, after the watcher is
                            // attached and before it is attached to the RecyclerView.
                            estoreProductAdapter.addObjects(productList);

                            estoreProductListView.setFadingEdgeLength(0);
                            // The layout manager follows the stored flag: true gives one column
                            // and false a two-column grid, matching the toggle handler above.
                            if (SavedPreferences.getInstance().isCategoryDisplayType()) {
                                estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            } else {
                                estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            estoreProductListView.setAdapter(estoreProductAdapter);
                            estoreProductListView.setFadingEdgeLength(0);

                            // With no products, the search box and layout toggle are hidden. The
                            // empty message appears only when there are also no subcategories,
                            // since the strip may still hold choices.
                            if (estoreProductAdapter.getItemCount() == 0) {
                                if (subCategoryList.isEmpty())
                                    emptyTextView.setVisibility(View.VISIBLE);
                                estoreSearchEditText.setVisibility(View.GONE);
                                fragmentView.findViewById(R.id.image_swich_list_grid).setVisibility(View.GONE);
                            }
                        }

                        ((EstoreCategoryListActivity) getActivity()).setBadgeIcon();

                    } catch (Exception e) {
                        // Any exception while handling the response, including from the casts or
                        // model getters, is reported through the same error dialog as a failed
                        // request.
                        ApiClient.showErrorDialog(getActivity());
                    }
                } else {
                    ApiClient.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onError(RestError error) {
                // A request failure hides the progress indicator and shows the generic error
                // dialog; the list stays empty.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so returning from a pushed child fragment restores
        // this category's name.
        setScreenTitle(categoryName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing focus on start keeps the search box from holding focus when the screen is shown
        // again.
        estoreSearchEditText.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the text on stop makes the filter, if attached, restore the full product list.
        // The soft keyboard is hidden as well.
        estoreSearchEditText.setText("");
        Utility.hideSoftKeypad(getActivity());
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns the adapter that holds the currently shown products, which may be a filtered subset.
     */
    public EstoreProductListRecyclerAdapter getProductAdapter() {
        return estoreProductAdapter;
    }

    /**
     * Returns the full fetched list, not the filtered view; it is only filled once the product
     * fetch succeeds.
     */
    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }
}
