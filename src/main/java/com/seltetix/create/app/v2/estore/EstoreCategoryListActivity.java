/*
 * Opens the e-store: it picks the first fragment from the launch extras, registers a local
 * receiver that closes the activity on the clear_estore broadcast, and requests the
 * weight-shipping settings. The static fields hold store-wide values; HANDLING_FEE and WEIGHT_TYPE
 * are written here when that request succeeds. Getters expose the sorted category list, the
 * product adapter and the product list to callers holding this activity. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.EstoreSubCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.ProductListFragmentNew;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The e-store's entry: hosts the category, sub-category and product fragments, and holds the
 * store's shipping and tax settings for the cart and checkout screens.
 */
public class EstoreCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * The store's settings, set from each verification of the cart.
     */
    public static int SHIPPING_TYPE;
    /**
     * Being static, these keep their values after this activity finishes and into the next store
     * visit, until they are overwritten.
     */
    public static double SHIPPING_PRICE;
    public static int IS_FREE;
    public static double MINIMUM_CART_VALUE;
    public static double TAX_PERCENTAGE;
    public static double TOTAL_WEIGHT;
    /**
     * Set from the weight-shipping table when the store opens.
     */
    public static double HANDLING_FEE;
    /**
     * Stays empty until a weight-shipping response arrives.
     */
    public static String WEIGHT_TYPE = "";
    public static String remarkString = "";

    /**
     * Refilled and re-sorted by getCategoryListItems; getTempCategoryListItems returns this same
     * list object, so holders see later refills.
     */
    private ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<>();
    /**
     * Created in onCreate; getProductAdapter returns null before that.
     */
    private EstoreProductAdapter productAdapter;
    private ArrayList<EstoreProductModel> productList = new ArrayList<>();

    /**
     * Any clear_estore local broadcast closes this screen, whichever fragment is showing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarEstore(false, R.layout.activity_about_us_container_layout, "");
        productAdapter = new EstoreProductAdapter(this);
        // Must stay matched by the unregister in onDestroy; otherwise the LocalBroadcastManager
        // singleton keeps holding this finished activity through the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("clear_estore"));

        // Home layout 5 opens one category straight away.
        Bundle extras = getIntent().getExtras();
        Fragment fragment;
        // A categoryId extra selects the single-category path; with no extras, or no such key, the
        // full category list opens.
        if (extras != null && extras.getString("categoryId") != null) {
            ArrayList<EstoreCategoryWrapper> subCategoryList = extras.getParcelableArrayList("subCategoryList");
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", extras.getString("categoryId"));
            bundle.putString("categoryName", extras.getString("categoryName"));
            // With a null or empty sub-category list the products open directly and isChangeTitle
            // is set; otherwise the sub-category list opens with those entries.
            if (subCategoryList == null || subCategoryList.isEmpty()) {
                bundle.putBoolean("isChangeTitle", true);
                fragment = ProductListFragmentNew.newInstance(this);
            } else {
                bundle.putParcelableArrayList("subCategoryList", subCategoryList);
                fragment = EstoreSubCategoryListFragment.newInstance(this);
            }
            fragment.setArguments(bundle);
        } else {
            // globalSingleton supplies the label passed along for the other category.
            fragment = EstoreCategoryListFragment.newInstance(this, globalSingleton.getOtherCategory());
        }
        addFragment(R.id.fragment_container, fragment);
        // The request is asynchronous; until onSuccess runs, HANDLING_FEE and WEIGHT_TYPE keep
        // their earlier values, which are 0.0 and "" on first launch.
        ApiClient.ModuleManagement.getEstoreWeightShipping(this, null, ApiParameters.getAppId(this), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so cart changes made on other screens show when the user
        // returns.
        setBadgeIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Back returns to the previous category level; from the first one it leaves the store.
     */
    @Override
    public void onBackPressed() {
        // popScreen returns false when there is no earlier level; only then does the default
        // handling finish the activity.
        if (!popScreen()) {
            super.onBackPressed();
        }
    }

    /**
     * Takes the categories of the app config, in their sort order.
     */
    public void getCategoryListItems() {
        // Clears first so that repeated calls do not duplicate entries.
        tempCategoryList.clear();
        tempCategoryList.addAll(globalSingleton.getEstoreCategoryList());
        Collections.sort(tempCategoryList, new Comparator<EstoreCategoryWrapper>() {
            @Override
            public int compare(EstoreCategoryWrapper one, EstoreCategoryWrapper other) {
                // Sorts ascending, so sort orders 3, 1, 2 become 1, 2, 3. Collections.sort is
                // stable, so equal sort orders keep their config order, and Integer.compare cannot
                // overflow as subtraction could.
                return Integer.compare(one.getSortOrder(), other.getSortOrder());
            }
        });
    }

    public ArrayList<EstoreCategoryWrapper> getTempCategoryListItems() {
        return tempCategoryList;
    }

    public EstoreProductAdapter getProductAdapter() {
        return productAdapter;
    }

    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }

    public void setBadgeIcon() {
        // A count of zero hides the badge; any other count is shown as decimal text, so three
        // items show "3".
        if (CreateAppApplication.selected_cart_list.size() <= 0) {
            badgeIconText.setVisibility(View.GONE);
        } else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Only the weight-shipping response is handled; any other object is ignored.
        if (object instanceof WeightShippingModel) {
            WeightShippingModel.Info info = ((WeightShippingModel) object).getInfo();
            // "2.50" parses to 2.5; a null throws NullPointerException and non-numeric text throws
            // NumberFormatException, so WEIGHT_TYPE is then not set either.
            HANDLING_FEE = Double.parseDouble(info.getHandlingFee());
            WEIGHT_TYPE = info.getWeightType();
        }
    }

    @Override
    public void onError(RestError error) {
    }
}
