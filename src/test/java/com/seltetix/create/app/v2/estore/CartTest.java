package com.seltetix.create.app.v2.estore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;

import server.EstoreApi;
import server.StubServer;

/**
 * A cart of the Travel Carrier (54.00 for the customer group, shipping 10.00, express 15.00, 3 kg)
 * and the Feather Wand (6.00, shipping 1.00, no express, 0.1 kg): subtotal 60.00, tax 4.20.
 */
public class CartTest extends EstoreTest {

    /**
     * The store cartOfTwo opened, kept so the shipping test can reopen the cart from that same
     * store.
     */
    private EstoreCategoryListActivity store;

    /**
     * Adds one of each product by category and name, then opens the cart; the class comment's
     * totals are this cart's.
     */
    private ShoppingCartActivity cartOfTwo() {
        store = openStore();
        inCart(product(store, "3", "Travel Carrier"), 1);
        inCart(product(store, "2", "Feather Wand"), 1);
        return openCart(store);
    }

    /**
     * Totals appear only after the cart loads, so each read waits for its view.
     */
    private static String total(ShoppingCartActivity cart, int id) {
        waitFor(() -> cart.findViewById(id) != null);
        return text(cart, id);
    }

    /**
     * The cart's row of the product, once it shows.
     */
    private static View row(ShoppingCartActivity cart, String name) {
        ListView list = cart.findViewById(R.id.cart_list_view);
        // A one-element array lets the lambda keep the match, since a local it captures must be
        // effectively final.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView product = list.getChildAt(i).findViewById(R.id.cart_product_desc_text_view);
                // Rows are matched by product name rather than position, and if two rows share the
                // name the last one wins.
                if (product != null && name.contentEquals(product.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void cartTotalsProductShippingTaxAndExpressThenChangesQuantityAndRemoves() {
        ShoppingCartActivity cart = cartOfTwo();
        assertEquals(" ($) 60.00", total(cart, R.id.subTotalTypeTV));
        assertEquals(" ($) 4.20", total(cart, R.id.taxTypeTV));
        // Delivery is the two shipping fees, 10.00 + 1.00; grand total 60.00 + 4.20 + 11.00 =
        // 75.20.
        assertEquals(" ($) 11.00", total(cart, R.id.deliveryTypeTV));
        assertEquals(" ($) 75.20", total(cart, R.id.grand_total_text_view));
        // 60.00 subtotal + 90.00 = 150.00, the default free-shipping minimum.
        assertEquals("Spend $ 90.00 more to get free shipping", total(cart, R.id.settingTitleTV));

        cart.findViewById(R.id.delivery_required_check_box).performClick();
        // Express swaps the carrier's 10.00 shipping for 15.00: 75.20 − 10.00 + 15.00 = 80.20.
        assertEquals(" ($) 80.20", total(cart, R.id.grand_total_text_view));

        row(cart, "Feather Wand").findViewById(R.id.qty_plus_button).performClick();
        // selected_cart_list keeps the order the products were added, so the wand is at index 1.
        assertEquals(2, CreateAppApplication.selected_cart_list.get(1).getSelectedQuantity());
        // The device's cart keeps its rows by product id: the wand (3) comes first.
        assertEquals(2, new CartItemTable().getDataFromDb().get(0).getSelectedQuantity());
        row(cart, "Travel Carrier").findViewById(R.id.cart_item_delete_button).performClick();
        assertEquals(1, CreateAppApplication.selected_cart_list.size());
        assertEquals(1, new CartItemTable().getDataFromDb().size());
        // Only the wand is left, now two of them: 2 × 6.00 = 12.00.
        assertEquals(" ($) 12.00", total(cart, R.id.subTotalTypeTV));

        cart.findViewById(R.id.continue_shopping_button).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void eachShippingTypeAndTheFreeShippingThreshold() {
        ShoppingCartActivity cart = cartOfTwo();
        // Type 3 to Malaysia: 3.1 kg costs 12.00, with the 2.00 handling fee.
        String[][] cases = {{"2", "150", " ($) 69.20"}, {"3", "150", " ($) 78.20"}, {"4", "150", " ($) 64.20"}, {"1", "50", " ($) 64.20"}};
        for (String[] setting : cases) {
            EstoreApi.settings.addProperty("shippingType", Integer.parseInt(setting[0]));
            EstoreApi.settings.addProperty("minimumCartValue", setting[1]);
            // These resets run before each reopen, so the new cart does not carry over the
            // previous case's country list or payment method.
            GlobalSingleton.getInstance().setCountryList(-1);
            cart.finish();
            ShoppingCartActivity.PAYMENT_METHOD = null;
            ShoppingCartActivity shown = openCart(store);
            chooseCountry(shown, R.id.country_spinner, 1);
            waitFor(() -> setting[2].equals(total(shown, R.id.grand_total_text_view)));
            cart = shown;
        }
        // The last case's minimum of 50 is below 60.00, so the banner reads Free.
        assertEquals("Free", text(cart, R.id.settingTitleTV));
    }

    /**
     * Ships the cart by weight to the US, whose table the store lists as these weights.
     */
    private ShoppingCartActivity cartToTheUnitedStates(JsonArray weightList) {
        EstoreApi.settings.addProperty("shippingType", 3);
        StubServer.Handler weights = server.handler("getEstoreWeightShipping");
        server.on("getEstoreWeightShipping", request -> {
            // The copy means the added US entry never lands in the object the sample handler
            // returned.
            JsonObject answer = ((JsonObject) weights.handle(request)).deepCopy();
            JsonObject unitedStates = new JsonObject();
            unitedStates.addProperty("countryCode", "US");
            unitedStates.add("weightList", weightList);
            answer.getAsJsonObject("info").getAsJsonArray("rateShipping").add(unitedStates);
            return answer;
        });
        ShoppingCartActivity cart = cartOfTwo();
        chooseCountry(cart, R.id.country_spinner, 1);
        // Country 1 first gives the known 78.20, confirming weight shipping is in effect before
        // switching to position 2, the US.
        waitFor(() -> " ($) 78.20".equals(total(cart, R.id.grand_total_text_view)));
        chooseCountry(cart, R.id.country_spinner, 2);
        return cart;
    }

    @Test
    public void aCountryWithAnEmptyWeightTableShipsForTheHandlingFeeOnly() {
        // The store lists the US with no weights: 3.1 kg go there for the 2.00 handling fee alone.
        ShoppingCartActivity cart = cartToTheUnitedStates(new JsonArray());
        // 64.20 + 2.00 = 66.20.
        waitFor(() -> " ($) 66.20".equals(total(cart, R.id.grand_total_text_view)));
    }

    @Test
    public void aCartLightenedBelowTheLowestWeightShipsForTheHandlingFeeOnly() {
        JsonObject oneKilo = new JsonObject();
        oneKilo.addProperty("weightOver", "1");
        oneKilo.addProperty("shippingCharges", "20.00");
        JsonArray weightList = new JsonArray();
        weightList.add(oneKilo);
        ShoppingCartActivity cart = cartToTheUnitedStates(weightList);
        // 3.1 kg is over the 1 kg row: 64.20 + 20.00 + 2.00 = 86.20.
        waitFor(() -> " ($) 86.20".equals(total(cart, R.id.grand_total_text_view)));
        // Without the carrier 0.1 kg is left, under the table's 1 kg.
        row(cart, "Travel Carrier").findViewById(R.id.cart_item_delete_button).performClick();
        // 6.00 + 0.42 tax at the cart's 7% + 2.00 handling = 8.42.
        waitFor(() -> " ($) 8.42".equals(total(cart, R.id.grand_total_text_view)));
    }

    @Test
    public void aCouponThatTakesTheCartBelowTheMinimumLosesFreeShipping() {
        // A minimum of 55 is below the 60.00 subtotal, so shipping is free before the coupon.
        EstoreApi.settings.addProperty("minimumCartValue", "55");
        ShoppingCartActivity cart = cartOfTwo();
        assertEquals("Free", total(cart, R.id.settingTitleTV));
        loggedIn("1", "mia@catshop.test");
        ((EditText) cart.findViewById(R.id.ev_coupon)).setText("SHOP10");
        cart.findViewById(R.id.btn_apply).performClick();
        // SHOP10 takes 6.00, leaving 54.00, which is under 55, so shipping returns: 54.00 + 3.78
        // tax + 11.00 = 68.78, and 1.00 more would reach 55.
        waitFor(() -> " ($) 68.78".equals(total(cart, R.id.grand_total_text_view)));
        assertEquals("Spend $ 1.00 more to get free shipping", text(cart, R.id.settingTitleTV));
    }

    @Test
    public void couponIsCheckedByTheServerAndAGuestIsSentToLogin() {
        ShoppingCartActivity cart = cartOfTwo();
        ((EditText) cart.findViewById(R.id.ev_coupon)).setText("NOPE");
        cart.findViewById(R.id.btn_apply).performClick();
        // An unknown code is refused by the server, and the message shows in couponsucessTV.
        waitFor(() -> "This coupon code is not valid".equals(total(cart, R.id.couponsucessTV)));

        ((EditText) cart.findViewById(R.id.ev_coupon)).setText("SHOP10");
        cart.findViewById(R.id.btn_apply).performClick();
        // A valid code from a guest opens the login screen instead of being applied.
        assertEquals(LoginActivity.class, next(cart).getClass());

        loggedIn("1", "mia@catshop.test");
        // Once logged in, the same text applies, giving 68.78 with a 6.00 discount.
        cart.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> " ($) 68.78".equals(total(cart, R.id.grand_total_text_view)));
        assertEquals("($) -6.00", text(cart, R.id.discount_text_view));

        // Removing the coupon takes it off the order too.
        Spanned applied = (Spanned) ((TextView) cart.findViewById(R.id.couponsucessTV)).getText();
        // The message's first clickable span removes the coupon; clicking it restores 75.20 and
        // clears the stored coupon id.
        applied.getSpans(0, applied.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals(" ($) 75.20", total(cart, R.id.grand_total_text_view));
        assertEquals("", EstoreUtils.getCouponId());
    }

    @Test
    public void checkoutVerifiesTheCartAndOpensTheAddressStep() {
        ShoppingCartActivity cart = cartOfTwo();
        cart.findViewById(R.id.checkout_button).performClick();
        // With no country chosen the first tap starts nothing; the looper is idled so that any
        // pending start would show.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(cart).peekNextStartedActivity());
        // After country position 0 is chosen, the second tap verifies the cart and opens
        // CheckoutActivity1.
        chooseCountry(cart, R.id.country_spinner, 0);
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals(CheckoutActivity1.class, next(cart).getClass());
    }
}
