/*
 * Checks the estore product page: prices and images, adding to the cart as a guest or as a
 * logged-in user, buying straight away, the sold-out case and recreation without a product.
 * openProduct waits until the image pager has an adapter, so each test starts on a loaded page. A
 * guest's cart is read from CreateAppApplication.selected_cart_list and the CartItemTable
 * database. A logged-in user's cart is read back through ApiClient after the page has added to it.
 */
package com.seltetix.create.app.v2.estore;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.estore.fragment.ProductListFragmentNew;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductPageTest extends EstoreTest {

    /**
     * Opens a product of a category that lists products straight away.
     */
    private ProductDescriptionActivity openProduct(int category, int row) {
        // category and row are positions in the store's category list and in the product grid:
        // category 2 row 1 is Travel Carrier, category 1 row 0 is Feather Wand, and category 1 row
        // 1 is a sold-out product.
        EstoreCategoryListActivity store = openStore();
        tapRow(rows(store, R.id.estore_category_list), category);
        waitFor(() -> shown(store) instanceof ProductListFragmentNew);
        tapRow(rows(store, R.id.product_grid_view), row);
        ProductDescriptionActivity product = next(store);
        // Waiting for the pager's adapter keeps the tests from reading the page before its images
        // are bound.
        waitFor(() -> ((ViewPager) product.findViewById(R.id.pager)).getAdapter() != null);
        return product;
    }

    @Test
    public void productShowsImagesAndGroupPriceAndGuestAddsToDeviceCart() {
        ProductDescriptionActivity product = openProduct(2, 1);
        assertEquals("Travel Carrier", text(product, R.id.mytext));
        assertEquals(1, ((ViewPager) product.findViewById(R.id.pager)).getAdapter().getCount());
        TextView price = product.findViewById(R.id.product_price_text_view);
        assertEquals("$ 60.00", price.getText().toString());
        // A non-zero result of the mask means the 60.00 list price is drawn struck through, with
        // the 54.00 group price shown next to it.
        assertNotEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("$ 54.00", text(product, R.id.product_dicount_text_view));

        product.findViewById(R.id.add_to_cart_button).performClick();
        // A guest's add goes both to the in-memory list and to the database, and each holds the
        // one product, id 6.
        assertEquals(1, CreateAppApplication.selected_cart_list.size());
        assertEquals(6, new CartItemTable().getDataFromDb().get(0).getProductId());
        assertEquals("1", text(product, R.id.badge_icon_text));
        assertEquals("Update cart", text(product, R.id.add_to_cart_button));

        // Once the product is in the cart, the same button reads Update cart, and a second tap on
        // it opens the shopping cart.
        product.findViewById(R.id.add_to_cart_button).performClick();
        assertEquals(ShoppingCartActivity.class, next(product).getClass());
    }

    @Test
    public void soldOutProductIsNotAdded() {
        ProductDescriptionActivity product = openProduct(1, 1);
        product.findViewById(R.id.add_to_cart_button).performClick();
        assertTrue(dialogShows("This product is sold out"));
        assertEquals(0, CreateAppApplication.selected_cart_list.size());
    }

    @Test
    public void loggedInUserAddsToServerCartAndBuyNowOpensTheCart() {
        loggedIn("1", "mia@catshop.test");
        ProductDescriptionActivity product = openProduct(1, 0);
        product.findViewById(R.id.add_to_cart_button).performClick();
        // The add to the server cart finishes later, so the test waits until the list holds one
        // item before asking the server for the cart.
        waitFor(() -> CreateAppApplication.selected_cart_list.size() == 1);
        // The cart is read back from the server through the app's own API call, and its first
        // entry must be the one Feather Wand just added.
        GetCartResponse cart = (GetCartResponse) call(done -> ApiClient.ModuleManagement.getCartItemsList(product, null, "101", "1", done));
        assertEquals("Feather Wand", cart.getData().get(0).getItems().getProductName());
        assertEquals(1, cart.getData().get(0).getItems().getSelectedQuantity());

        product.findViewById(R.id.purchase_button).performClick();
        assertEquals(ShoppingCartActivity.class, next(product).getClass());
    }

    @Test
    public void buyNowPutsTheProductIntoTheGuestsOrTheUsersCart() {
        ProductDescriptionActivity product = openProduct(2, 1);
        product.findViewById(R.id.purchase_button).performClick();
        assertEquals(ShoppingCartActivity.class, next(product).getClass());
        // As a guest, Buy now stores the product in the device cart, just as adding does.
        assertEquals(6, new CartItemTable().getDataFromDb().get(0).getProductId());

        // Logging in within the same test then sends Buy now to the server cart instead.
        loggedIn("1", "mia@catshop.test");
        ProductDescriptionActivity wand = openProduct(1, 0);
        wand.findViewById(R.id.purchase_button).performClick();
        assertEquals(ShoppingCartActivity.class, next(wand).getClass());
        GetCartResponse cart = (GetCartResponse) call(done -> ApiClient.ModuleManagement.getCartItemsList(wand, null, "101", "1", done));
        assertEquals("Feather Wand", cart.getData().get(0).getItems().getProductName());
    }

    @Test
    public void productPageRecreatedWithoutItsProductOpensWithoutCrashing() {
        // The app is started first so that only the product is missing; the test passes as long as
        // setup raises no exception.
        startApp();
        // The product is held in a static, which a recreation after the process died is without.
        Robolectric.buildActivity(ProductDescriptionActivity.class).setup();
    }
}
