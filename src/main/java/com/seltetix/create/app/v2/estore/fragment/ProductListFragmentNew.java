/*
 * Loads the products of one store category from the server and shows them in a RecyclerView, with
 * a search box that filters by name and a button that switches between list and grid layouts.
 * onCreateView reads the category from the arguments, sets up ads and views, then calls
 * getEstoreProductList. That method builds the adapter and sends the request. Its success callback
 * copies cart quantities into each product, keeps the full result in productList, and registers a
 * TextWatcher that refills the adapter from that master list on every edit. The list-or-grid
 * choice is kept in SavedPreferences, so it survives between screens.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListFragmentNew extends BaseFragment {


    private EstoreProductListRecyclerAdapter estoreProductAdapter;
    private EstoreProductListModel categoryListModel;
    private ArrayList<EstoreProductModel> productList;
    private RecyclerView estoreProductListView;
    private String categoryId;
    private EditText estoreSearchEditText;
    private TextView emptyTextView;
    private String categoryName;

    /**
     * The bundle starts empty, so categoryId, categoryName and isChangeTitle, which are read
     * later, stay null or false unless the caller adds them to the arguments before the fragment
     * is shown.
     */
    public static Fragment newInstance(Activity context) {
        ProductListFragmentNew f = new ProductListFragmentNew();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * The screen title is set in onResume through setScreenTitle, not through this value.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must not be null here; a fragment built by newInstance always has a
        // bundle.
        categoryId = getArguments().getString("categoryId");
        categoryName = getArguments().getString("categoryName");
        View fragmentView = inflater.inflate(R.layout.activity_estore_category_product_list, null);

        /** Show Admob banner ad when the ad service is Admob. **/
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, fragmentView, getActivity());
        }
        /** Show InMobi banner ad when the ad service is InMobi. **/
        else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, fragmentView, getActivity());
        }

        Utility.showHideStartAdBanner(globalSingleton, fragmentView);

        estoreSearchEditText = (EditText) fragmentView.findViewById(R.id.estore_search_edit_text);
        // The first size argument is 2% of the device height, truncated to an int; for example, a
        // height of 1920 gives (int) 38.4 = 38.
        ViewUtility.setEditTextDimension(estoreSearchEditText, (int) (0.02f * deviceHeight), 0, 0, 0);
        ViewUtility.showDoneButtonInKeyboard(estoreSearchEditText);
        emptyTextView = (TextView) fragmentView.findViewById(R.id.empty_text_view);

        estoreProductListView = (RecyclerView) fragmentView.findViewById(R.id.product_grid_view);


        // A true preference means list mode (see the LinearLayoutManager choice after loading), so
        // the button shows the grid icon, which is the layout it will switch to.
        if (SavedPreferences.getInstance().isCategoryDisplayType()) {
            ImageView image = (ImageView) fragmentView.findViewById(R.id.image_swich_list_grid);
            image.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
        } else {
            ImageView image = (ImageView) fragmentView.findViewById(R.id.image_swich_list_grid);
            image.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
        }


        fragmentView.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleItemViewType returns the adapter's new mode: true means list, false means
                // a two-column grid. The preference is saved so that the next load and the next
                // screen start in the same mode.
                if (estoreProductAdapter.toggleItemViewType()) {
                    SavedPreferences.getInstance().setCategoryDisplayType(true);
                    estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ImageView image = (ImageView) fragmentView.findViewById(R.id.image_swich_list_grid);
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
                } else {
                    SavedPreferences.getInstance().setCategoryDisplayType(false);
                    estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    ImageView image = (ImageView) fragmentView.findViewById(R.id.image_swich_list_grid);
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
                }
                // The layout manager is replaced, so every item is rebound with the new view type.
                estoreProductAdapter.notifyDataSetChanged();
            }
        });

        setProgressDialog();
        // The items refresh is only requested when an app user id exists; anonymous sessions skip
        // it.
        if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getActivity()))) {
            Utility.updateItemsApi(getActivity());
        }
        getEstoreProductList(fragmentView);

        return fragmentView;
    }

    private void getEstoreProductList(final View fragmentView) {
        // productList is the master copy of the last successful load. The search watcher always
        // filters from it, never from the adapter's current contents.
        productList = new ArrayList<>();

        // The adapter is created before the request returns, so the layout toggle can use it even
        // if loading fails.
        estoreProductAdapter = new EstoreProductListRecyclerAdapter(getActivity(), SavedPreferences.getInstance().isCategoryDisplayType(), progressBar1, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position refers to the adapter's current items, which may be a filtered subset,
                // so the model is taken from the adapter and not from productList. It is passed to
                // the next screen through a static setter before the activity starts.
                EstoreProductModel detailModel = (EstoreProductModel) estoreProductAdapter.getItem(position);

                Intent i = new Intent(getActivity(), ProductDescriptionActivity.class);
                ProductDescriptionActivity.setProductDetailModel(detailModel);
                startNewActivity(i);
            }
        });
        // The category id is the only filter; the two extra parameters are sent as empty strings.
        final HashMap<String, String> serviceListMap = ApiParameters.getEstoreProductListMap(getActivity(), categoryId, "", "");
        ApiClient.ModuleManagement.getEstoreProductList(getActivity(), progressBar1, serviceListMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                // The progress bar is hidden before the response is checked, so it also disappears
                // on a failed status or a parse error.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (model != null && model instanceof EstoreProductListModel) {
                    try {
                        categoryListModel = (EstoreProductListModel) model;
                        // Only status "1" fills the list. Any other status leaves the screen
                        // empty, but the cart badge is still refreshed.
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                            // The adapter is emptied first so that the addObjects call below holds
                            // exactly this response.
                            ArrayList<EstoreProductModel> productListWithReturnCount = categoryListModel.getInfo();
                            estoreProductAdapter.clearlist();
                            for (int index = 0; index < productListWithReturnCount.size(); index++) {
                                EstoreProductModel productModel = productListWithReturnCount.get(index);

                                // Each product is checked against the shared cart. On the first
                                // entry with the same product id, its selected quantity and cart
                                // id are copied onto the product, so the list shows what is
                                // already in the cart. The cost grows with products times cart
                                // entries.
                                for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
                                    if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productModel.getProductId()) {
                                        productModel.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                                        productModel.setCartId(CreateAppApplication.selected_cart_list.get(i).getCartId());
                                        break;
                                    }
                                }

                                productList.add(productModel);

                            }
                            final ArrayList<EstoreProductModel> search_list = new ArrayList<>();
                            // A new watcher is added on each successful load of this view.
                            estoreSearchEditText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                                          int arg3) {
                                    // When user changed the Text
                                    String constraint = estoreSearchEditText.getText().toString().trim();
                                    // The text is trimmed, so input that is only spaces counts as
                                    // empty and restores the full list.
                                    int textlength = constraint.length();

                                    // Empty input rebuilds the adapter from the whole master list
                                    // and puts back the search hint.
                                    if (textlength == 0) {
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
                                            EstoreProductModel obj = productList.get(i);
                                            // The match is a case-insensitive substring test:
                                            // typing "cat" matches both "Cat Food" and "Bobcat".
                                            if (obj.getProductName().toLowerCase().contains(constraint.toLowerCase())) {
                                                search_list.add(obj);
                                                estoreProductAdapter.addObject(obj);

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
                            estoreProductAdapter.addObjects(productList);
                            estoreProductListView.setFadingEdgeLength(0);

                            // The same preference used for the icon picks the layout: true gives a
                            // vertical list, false gives a grid with two columns.
                            if (SavedPreferences.getInstance().isCategoryDisplayType()) {
                                estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            } else {
                                estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            estoreProductListView.setAdapter(estoreProductAdapter);

                            // Emptiness is checked only once, right after loading. When there are
                            // no products, the search box and the layout toggle are hidden and the
                            // empty message is shown.
                            int emptyListsize = estoreProductAdapter.getItemCount();

                            if (emptyListsize == 0) {
                                emptyTextView.setVisibility(View.VISIBLE);
                                estoreSearchEditText.setVisibility(View.GONE);
                                fragmentView.findViewById(R.id.image_swich_list_grid).setVisibility(View.GONE);

                            }

                        }
                        ((EstoreCategoryListActivity) getActivity()).setBadgeIcon();
                    } catch (Exception e) {
                        // Any exception while reading the response, including casting the host
                        // activity, ends in the generic error dialog.
                        ApiClient.showErrorDialog(getActivity());
                    }
                } else {
                    // A null model, or one that is not a product list, is treated as an error.
                    ApiClient.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onError(RestError exception) {
                // On a network or server error the progress bar is hidden and the same error
                // dialog is shown. productList stays empty and the adapter is never attached.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        });

    }

    /**
     * Returns the adapter built by getEstoreProductList. It is null if that method has not run
     * yet.
     */
    public EstoreProductListRecyclerAdapter getProductAdapter() {
        return estoreProductAdapter;
    }

    /**
     * Returns the master list, not the filtered view. Changes made to it are seen by the search
     * watcher on the next edit.
     */
    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        // getBoolean returns false when the key is missing, so the title is blank unless the
        // caller sets isChangeTitle.
        boolean changeTitle = args.getBoolean("isChangeTitle");
        if (changeTitle) {
            setScreenTitle(categoryName);
        } else {
            setScreenTitle("");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the text fires the search watcher, which puts the full product list back into
        // the adapter for the next time the screen is shown.
        estoreSearchEditText.setText("");
        Utility.hideSoftKeypad(getActivity());
    }
}
