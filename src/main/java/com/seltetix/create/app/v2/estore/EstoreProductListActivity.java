/*
 * Shows the product list of the currently selected estore category and keeps it in step with the
 * shared cart. Each onResume requests the category's products, using the category id and name from
 * static EstoreUtils fields. onSuccess copies the selected quantity and cart id from matching
 * entries of CreateAppApplication.selected_cart_list onto each product, fills the adapter and
 * productList, and adds the list fragment, which can read them back through the two getters. A
 * receiver registered through LocalBroadcastManager for the "clear_estore" action finishes the
 * activity. The cart badge shows how many entries the shared cart list holds.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreProductListFragment;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to show the product list for estore.
 */
public class EstoreProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EstoreProductAdapter productListAdapter;
    /**
     * Replaced by a fresh empty list on every product request and filled only when the response
     * status is "1"; it stays null until the first request.
     */
    private ArrayList<EstoreProductModel> productList;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("clear_estore")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarEstore(false, R.layout.activity_about_us_container_layout, EstoreUtils.catName);
        productListAdapter = new EstoreProductAdapter(this);
        // Tapping the cart badge layout opens the shopping cart screen with a forward slide.
        cartBadgeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        IntentFilter intentFilter = new IntentFilter("clear_estore");
        // Registered here and unregistered in onDestroy, so the receiver stays active while other
        // screens, such as the cart or thank-you screen, are on top.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        productListAdapter.clearlist();
    }

    public EstoreProductAdapter getProductAdapter() {
        return productListAdapter;
    }

    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (productListAdapter != null) {
            productListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so returning from the cart or the product
        // description picks up changed cart quantities; each successful response calls addFragment
        // again.
        getEstoreProductList();
        setBadgeIcon();
        changeBadgeCount();
        productListAdapter.notifyDataSetChanged();
    }

    public void setBadgeIcon() {
        // Counts cart entries, not quantities: three selected products with any quantities show
        // "3", and an empty cart hides the badge.
        if (CreateAppApplication.selected_cart_list.size() <= 0) {
            badgeIconText.setVisibility(View.GONE);
        } else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
        }
    }

    public void changeBadgeCount() {
        // Sets only the text, so an empty cart writes "0" into a badge that setBadgeIcon has
        // already hidden.
        badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
    }

    @Override
    public void onBackPressed() {
        // Both branches finish with the reverse slide; the adapter is emptied first only when the
        // activity was not launched with a true "fromHome" extra.
        if (getIntent().getBooleanExtra("fromHome", false)) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            productListAdapter.clearlist();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public void navigationToDescription(int position) {
        // Position indexes the adapter's current items. The chosen model reaches
        // ProductDescriptionActivity through its static setter, not through the intent, and is set
        // before startActivity so the new screen can read it.
        EstoreProductModel model = (EstoreProductModel) productListAdapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
        ProductDescriptionActivity.setProductDetailModel(model);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void getEstoreProductList() {
        productList = new ArrayList<>();
        // Empty strings fill the two remaining list parameters, and the category comes from
        // EstoreUtils.categoryId.
        HashMap<String, String> map = ApiParameters.getEstoreProductListMap(this, EstoreUtils.categoryId, "", "");
        // The progress dialog goes to the client and is hidden again in onSuccess or onError; this
        // activity is the callback.
        ApiClient.ModuleManagement.getEstoreProductList(this, genericProgressDialog, map, this);
    }

    @Override
    public void onSuccess(Object data) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (data != null && data instanceof EstoreProductListModel) {
            try {
                EstoreProductListModel model = (EstoreProductListModel) data;
                // Any status other than "1" skips the merge and adds the fragment with an empty
                // productList and the adapter left as it was.
                if (model.getStatus().equalsIgnoreCase("1")) {
                    ArrayList<EstoreProductModel> info = model.getInfo();
                    EstoreProductModel estoreProduct;
                    // Cleared before merging, so repeated resumes do not stack a second copy of
                    // the products in the adapter.
                    productListAdapter.clearlist();
                    for (int i = 0; i < info.size(); i++) {
                        estoreProduct = info.get(i);
                        int size = CreateAppApplication.selected_cart_list.size();
                        // Linear search for a cart entry with the same product id; the first match
                        // wins. E.g. product 12 with a cart entry of quantity 2 is shown with
                        // quantity 2 and that entry's cart id.
                        for (int j = 0; j < size; j++) {
                            if (CreateAppApplication.selected_cart_list.get(j).getProductId() == estoreProduct
                                    .getProductId()) {
                                estoreProduct.setSelectedQuantity(CreateAppApplication.selected_cart_list
                                        .get(j).getSelectedQuantity());
                                estoreProduct.setCartId(CreateAppApplication.selected_cart_list
                                        .get(j).getCartId());
                                break;
                            }
                        }
                        productList.add(estoreProduct);
                    }
                    setBadgeIcon();
                    // The same merged objects go into productList and the adapter, so the adapter
                    // shows the cart quantities set above.
                    productListAdapter.addObjects(info);
                    addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
                } else {
                    addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
                }
            } catch (Exception e) {
                // Any exception while reading or merging the response, such as a null info list,
                // shows the error dialog instead of the list.
                ApiClient.showErrorDialog(this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
        // Runs on every response path, including failures, so the badge always reflects the shared
        // cart after a request.
        setBadgeIcon();
    }

    @Override
    public void onError(RestError restError) {
        // A failed request leaves the adapter and fragment unchanged and only shows the error
        // dialog.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
