package com.seltetix.create.app.v2.estore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The e-store from the app's start. The server's store (data/estore.json) ships by product (type
 * 1), free from 150, with 7% tax; categories 1 Cat Food (sub-categories 11, 12), 2 Toys, 3
 * Accessories and 0 (others).
 */
public abstract class EstoreTest extends AppTest {

    /**
     * The cart and the checkout state are statics that outlive a test.
     */
    @Before
    public void freshStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        CreateAppApplication.selected_cart_list = new ArrayList<>();
        CreateAppApplication.isExpress = false;
        EstoreUtils.productDetail = null;
        EstoreUtils.setDiscountAmount(0);
        EstoreUtils.setCouponCode("");
        ProductDescriptionActivity.setProductDetailModel(null);
        ShoppingCartActivity.PAYMENT_METHOD = null;
        GlobalSingleton.getInstance().setCountryList(-1);
        GlobalSingleton.getInstance().setCountryCode("");
        GlobalSingleton.getInstance().setEstoreAutoFillAddModel(new EstoreAutoFillAddModel());
    }

    protected static void loggedIn(String appUserId, String email) {
        SavedPreferences.getInstance().saveStringValue(appUserId, "app_user_id");
        SavedPreferences.getInstance().saveStringValue(email, "email");
    }

    /**
     * Starts the app and opens the store from home.
     */
    protected EstoreCategoryListActivity openStore() {
        EstoreCategoryListActivity store = (EstoreCategoryListActivity) openModule(startApp(), "estore");
        waitFor(() -> shown(store) != null);
        return store;
    }

    protected static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The list of the fragment shown, once it holds rows.
     */
    protected static RecyclerView rows(Activity activity, int listId) {
        waitFor(() -> shown(activity) != null && shown(activity).getView() != null
                && ((RecyclerView) shown(activity).getView().findViewById(listId)).getAdapter() != null
                && ((RecyclerView) shown(activity).getView().findViewById(listId)).getChildCount() > 0);
        return shown(activity).getView().findViewById(listId);
    }

    protected static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_name)).getText().toString();
    }

    protected static void tapRow(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The server's product of a category, as the product lists get it.
     */
    protected static EstoreProductModel product(Activity activity, String categoryId, String name) {
        EstoreProductListModel list = (EstoreProductListModel) call(done -> ApiClient.ModuleManagement.getEstoreProductList(activity, null,
                ApiParameters.getEstoreProductListMap(activity, categoryId, "", ""), done));
        for (EstoreProductModel model : list.getInfo()) {
            if (model.getProductName().equals(name)) {
                return model;
            }
        }
        throw new AssertionError("no product " + name);
    }

    /**
     * Puts products into a guest's cart, as the product page does.
     */
    protected static void inCart(EstoreProductModel product, int quantity) {
        product.setSelectedQuantity(quantity);
        CreateAppApplication.selected_cart_list.add(product);
        new CartItemTable().insertData(product);
    }

    /**
     * Picks the country at this position of the server's list, as the user does.
     */
    protected static void chooseCountry(Activity screen, int spinnerId, int position) {
        Spinner spinner = screen.findViewById(spinnerId);
        waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(position + 1);
        waitFor(() -> GlobalSingleton.getInstance().getCountry() == position);
    }

    /**
     * Opens the cart from the store's bar and waits for the verified totals.
     */
    protected ShoppingCartActivity openCart(Activity from) {
        from.findViewById(R.id.add_to_cart_layout).performClick();
        ShoppingCartActivity cart = next(from);
        waitFor(() -> ShoppingCartActivity.PAYMENT_METHOD != null
                && ((Spinner) cart.findViewById(R.id.country_spinner)).getAdapter() != null);
        return cart;
    }
}
