/*
 * Tests the food-ordering module from the category list to product tabs, My order, checkout and
 * order history, all of them fragments inside one FoodCategoryActivity. The cart is a singleton
 * that is emptied before each test, and the server's store clock is fixed at 12:00 so the store
 * counts as open unless a test moves it. The helpers at the bottom read whichever fragment is in
 * fragment_container and find views in it. They tap product size buttons, wait for My order, the
 * checkout form and the confirmation dialog, and read the charge rows as "title: amount" text.
 * Amounts follow a 32.00 subtotal with 2% service, 5% GST and 3.00 delivery, making 37.24 in all.
 */
package com.seltetix.create.app.v2.restaurant;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.estore.PaypalWebViewActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCategoryListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCheckoutFragment;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;
import com.seltetix.create.app.v2.restaurant.fragment.OrderHistoryDetailFragment;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import server.FoodApi;
import server.StubServer;

public class FoodOrderTest extends AppTest {

    /**
     * Positions of the three categories, used both for the category list and for the product
     * pager's tabs.
     */
    private static final int STARTERS = 0, MAINS = 1, DRINKS = 2;

    /**
     * Set by openCategory, and replaced after a screen turn. Every view helper reads through it.
     */
    private FoodCategoryActivity food;

    /**
     * The cart singleton and FoodApi.now are static, so they carry over between tests unless they
     * are reset here and cleared after each test.
     */
    @Before
    public void emptyCart() {
        FoodOrderUtil.getInstance().resetData();
        FoodApi.now = "12:00";
    }

    @After
    public void realClock() {
        FoodApi.now = null;
    }

    /**
     * After the taps, Mains item 1 holds one of each size and a sold-out drink is added. The badge
     * counts all 3, but the total of 27.50 charges only the two mains sizes.
     */
    @Test
    public void categoryTabsAddSizesToTheCart() {
        openCategory(MAINS);
        ViewPager pager = food.findViewById(R.id.viewpager);
        assertEquals(MAINS, pager.getCurrentItem());
        assertEquals("Mains", pager.getAdapter().getPageTitle(MAINS));
        ListView mains = page(MAINS);
        assertEquals(3, mains.getAdapter().getCount());
        tap(mains, 1, 1, R.id.btn_plus, 2);
        tap(mains, 1, 0, R.id.btn_plus, 1);
        tap(mains, 1, 1, R.id.btn_minus, 1);
        // The drink's size 1 is sold out. It still counts towards the badge while adding nothing
        // to the cart total.
        tap(page(DRINKS), 0, 1, R.id.btn_plus, 1); // sold out: counted, not charged
        assertEquals("3", text(R.id.badge_icon_text));
        assertEquals(": $ 27.50", text(R.id.total_cart_amount));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(mains).performItemClick(2);
        assertTrue(dialogShows("Ask us what the chef cooks today. Sold out for now."));
    }

    /**
     * Fish Curry twice at 12.00 and the Chef's Special come to 3 rows, and one Spring Rolls at
     * 8.00 gives a subtotal of 32.00. Service is 32.00 × 2% = 0.64 and GST is 32.00 × 5% = 1.60,
     * so 32.00 + 0.64 + 1.60 + 3.00 delivery = 37.24.
     */
    @Test
    public void myOrderCountsQuantitiesAvailabilityTaxesAndDelivery() {
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 2);
        tap(page(MAINS), 2, 0, R.id.btn_plus, 1);
        tap(page(STARTERS), 0, 1, R.id.btn_plus, 1);
        myOrder();
        assertEquals(3, ((ViewGroup) view(R.id.order_list)).getChildCount());
        assertEquals("32.00", text(R.id.sub_total));
        assertEquals("Service @ 2.00%: 0.64; GST @ 5.00%: 1.60; Delivery charges: 3.00", charges());
        assertEquals("37.24", text(R.id.grand_total));
        assertEquals("Free delivery on orders of $ 50.00 and above", text(R.id.freedelivery));

        row("Fish Curry").findViewById(R.id.btn_plus).performClick();
        // One more Fish Curry makes the subtotal 44.00, so 44.00 + 0.88 + 2.20 + 3.00 = 50.08.
        assertEquals("44.00", text(R.id.sub_total));
        assertEquals("50.08", text(R.id.grand_total));
        row("Fish Curry").findViewById(R.id.btn_minus).performClick();
        assertEquals("37.24", text(R.id.grand_total));

        // Holding plus repeats the step, and the looper time advanced decides how many steps it
        // takes. Here the subtotal goes from 32.00 to 48.00, which is two more Spring Rolls at
        // 8.00.
        View plus = row("Spring Rolls").findViewById(R.id.btn_plus);
        plus.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("48.00", text(R.id.sub_total));
        // At a subtotal of 48.00 no delivery row is shown, so the total is 48.00 + 0.96 + 2.40 =
        // 51.36.
        assertEquals("Service @ 2.00%: 0.96; GST @ 5.00%: 2.40", charges());
        assertEquals("51.36", text(R.id.grand_total));

        // Removing a row goes through the server, so the test waits for the list to drop to 2
        // rows. The Chef's Special charged nothing, so the subtotal stays at 48.00.
        row("Chef's Special").findViewById(R.id.remove_btn).performClick();
        waitFor(() -> ((ViewGroup) view(R.id.order_list)).getChildCount() == 2);
        assertEquals("48.00", text(R.id.sub_total));
    }

    /**
     * Chicken Wings starts at 1, and holding plus for 500 ms is expected to stop at the item's
     * maximum with the product_limit toast, at a subtotal of 18.00.
     */
    @Test
    public void heldPlusStopsAtTheItemsMaximum() {
        openCategory(STARTERS);
        tap(page(STARTERS), 1, 0, R.id.btn_plus, 1);
        myOrder();
        View plus = row("Chicken Wings").findViewById(R.id.btn_plus);
        plus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("18.00", text(R.id.sub_total));
        assertEquals(food.getString(R.string.product_limit), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Holding minus on two Fish Curry stops at one, and the applied coupon is dropped as it is for
     * a single tap. That leaves 12.00 + 0.24 + 0.60 + 3.00 = 15.84 and the coupon line hidden.
     */
    @Test
    public void heldMinusStopsAtOneAndDropsTheCouponAsATapDoes() {
        SavedPreferences.getInstance().saveStringValue("mia@catshop.test", "email");
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 2);
        myOrder();
        applyCoupon("SAVE5");
        waitFor(() -> view(R.id.couponsucessTV).isShown());
        View minus = row("Fish Curry").findViewById(R.id.btn_minus);
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        minus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("15.84", text(R.id.grand_total));
        assertEquals(View.GONE, view(R.id.couponsucessTV).getVisibility());
    }

    @Test
    public void couponsAreCheckedByTheServerAndTakeTheirDiscount() {
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 2);
        tap(page(STARTERS), 0, 1, R.id.btn_plus, 1);
        myOrder();
        applyCoupon("SAVE5");
        // With no saved email, applying a coupon starts the login screen for a result, flagged
        // with from_Food_Order, instead of checking the code.
        Intent login = startedForResult(LoginActivity.class);
        assertTrue(login.getBooleanExtra("from_Food_Order", false));

        SavedPreferences.getInstance().saveStringValue("mia@catshop.test", "email");
        applyCoupon("NOPE");
        waitFor(() -> ((EditText) view(R.id.ev_coupon)).getError() != null);
        assertEquals("This coupon code is not valid", ((EditText) view(R.id.ev_coupon)).getError().toString());

        applyCoupon("SAVE5");
        waitFor(() -> view(R.id.couponsucessTV).isShown());
        // SAVE5 takes 5.00 off 32.00, and the taxes are charged on the net 27.00: 0.54 + 1.35,
        // plus 3.00 delivery, gives 31.89.
        assertEquals("Discount: -5.00; Net amount: 27.00; Service @ 2.00%: 0.54; GST @ 5.00%: 1.35; Delivery charges: 3.00", charges());
        assertEquals("31.89", text(R.id.grand_total));
        removeCoupon();
        assertEquals("37.24", text(R.id.grand_total));

        applyCoupon("TENOFF");
        waitFor(() -> view(R.id.couponsucessTV).isShown());
        // TENOFF takes 3.00 from 32.00, leaving 29.00, so 29.00 + 0.58 + 1.45 + 3.00 = 34.03.
        assertEquals("Discount: -3.00; Net amount: 29.00; Service @ 2.00%: 0.58; GST @ 5.00%: 1.45; Delivery charges: 3.00", charges());
        assertEquals("34.03", text(R.id.grand_total));
    }

    /**
     * Five taps on the first drink give a total of 13.70 with delivery, and self pickup drops the
     * 3.00 to make 10.70. TENOFF brings the order under the $10 minimum, so checkout is refused
     * until the coupon is removed.
     */
    @Test
    public void checkoutNeedsTheMinimumOrderAnOpenStoreAndPickupDropsDelivery() {
        SavedPreferences.getInstance().saveStringValue("mia@catshop.test", "email");
        openCategory(DRINKS);
        tap(page(DRINKS), 0, 0, R.id.btn_plus, 5);
        myOrder();
        assertEquals("Store open", text(R.id.delivery_time));
        ((CheckBox) view(R.id.self_pickup)).setChecked(true);
        assertEquals("10.70", text(R.id.grand_total));
        ((CheckBox) view(R.id.self_pickup)).setChecked(false);
        assertEquals("13.70", text(R.id.grand_total));

        applyCoupon("TENOFF");
        waitFor(() -> view(R.id.couponsucessTV).isShown());
        view(R.id.proceed_checkout).performClick();
        assertTrue(dialogShows("The minimum order amount is $10"));
        removeCoupon();
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment);

        // Moving the store clock to 23:00 closes the store. My order is reloaded so that it shows
        // "Store closed" and refuses checkout.
        FoodApi.now = "23:00";
        food.onBackPressed();
        waitFor(() -> current() instanceof MyOrderFragment);
        myOrder();
        assertEquals("Store closed", text(R.id.delivery_time));
        view(R.id.proceed_checkout).performClick();
        assertTrue(dialogShows("The store is closed now, please order when it is open"));
    }

    /**
     * Submitting for cash on delivery checks one field at a time, in this order: name, mobile
     * number (6 to 12 digits), email, address, then pincode after a city and location are chosen.
     * Each fix uncovers the next error.
     */
    @Test
    public void deliveryFormIsCheckedAndCashOnDeliveryPlacesTheOrder() {
        SavedPreferences.getInstance().saveStringValue("1", "app_user_id");
        checkout();
        view(R.id.cod).performClick();
        assertEquals("Please enter the name", error(R.id.name));
        type(R.id.name, "Mia Whiskers");
        type(R.id.mobile_no, "555");
        view(R.id.cod).performClick();
        assertEquals("The mobile number must have 6 to 12 digits", error(R.id.mobile_no));
        type(R.id.mobile_no, "5550100");
        type(R.id.email, "mia@");
        view(R.id.cod).performClick();
        assertEquals("Please enter a valid email", error(R.id.email));
        type(R.id.email, "mia@catshop.test");
        view(R.id.cod).performClick();
        assertEquals("Please enter the address", error(R.id.address));
        type(R.id.address, "7 Elm Road");
        choose(R.id.city_spinner, 1);
        // Choosing a city loads its locations. The second spinner is only used once it holds 3
        // entries.
        waitFor(() -> ((Spinner) view(R.id.location_spinner)).getAdapter().getCount() == 3);
        choose(R.id.location_spinner, 2);
        view(R.id.cod).performClick();
        assertEquals("Please enter the pincode", error(R.id.pincode));
        type(R.id.pincode, "12345");
        view(R.id.cod).performClick();

        String orderNumber = confirmOrder("Your order will be delivered soon");
        waitFor(() -> current() instanceof FoodOrderHistoryFragment && history().getAdapter() != null);
        assertEquals(1, history().getAdapter().getCount());
        assertTrue(((TextView) history().getAdapter().getView(0, null, history()).findViewById(R.id.order_number)).getText().toString().endsWith(orderNumber));
        assertEquals(0, FoodOrderUtil.getInstance().restaurantCartMap.size());

        food.onBackPressed();
        waitFor(() -> current() instanceof ProductListFragment);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 1);
        myOrder();
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && "12345".equals(text(R.id.pincode)));
        assertEquals("Mia Whiskers 5550100 7 Elm Road", text(R.id.name) + " " + text(R.id.mobile_no) + " " + text(R.id.address));
        assertEquals("Riverside", ((LocationModel.Location) ((Spinner) view(R.id.location_spinner)).getSelectedItem()).getLocation());
    }

    @Test
    public void pickupTakesACityStoreAndATimeTheStoreIsOpen() {
        // The wanted pickup time is 45 minutes from now, so what the test expects depends on the
        // wall clock when it runs.
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.MINUTE, 45);
        // in the day's last 45 minutes no time today is far enough ahead
        boolean tooLate = pickup.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 1);
        myOrder();
        ((CheckBox) view(R.id.self_pickup)).setChecked(true);
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && ((Spinner) view(R.id.pickup_city_spinner)).getAdapter() != null);
        assertEquals(View.GONE, view(R.id.address_details).getVisibility());
        assertTrue(text(R.id.cod).endsWith("Cash on pickup"));
        // City 2 and its third location give the Harbour store, whose address must show before a
        // time is picked.
        choose(R.id.pickup_city_spinner, 2);
        waitFor(() -> ((Spinner) view(R.id.pickup_location_spinner)).getAdapter().getCount() == 3);
        choose(R.id.pickup_location_spinner, 2);
        waitFor(() -> "40 Pier Road, Shelbyville".equals(text(R.id.store_address)));

        view(R.id.time_text_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Too late in the day, 23:59 is chosen instead and must be refused as a past time.
        // Otherwise the picked hour must fall between 8:00 and 22:00, or the store-closed dialog
        // is expected and the test ends there.
        picker.updateTime(tooLate ? 23 : pickup.get(Calendar.HOUR_OF_DAY), tooLate ? 59 : pickup.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        if (tooLate) {
            waitFor(() -> dialogShows(food.getString(R.string.pastTimeNotAllowed)));
            return;
        }
        if (pickup.get(Calendar.HOUR_OF_DAY) < 8 || pickup.get(Calendar.HOUR_OF_DAY) >= 22) {
            waitFor(() -> dialogShows("The store is closed at this time, please pick another time"));
            return;
        }
        type(R.id.name, "Mia Whiskers");
        type(R.id.mobile_no, "5550100");
        type(R.id.email, "mia@catshop.test");
        view(R.id.cod).performClick();
        confirmOrder("Please pick up your order at Harbour");
    }

    /**
     * The online button starts the payment page for a result, with post data ending in the order
     * number, business id and payment method. Feeding back RESULT_OK confirms the order as the
     * cash route does.
     */
    @Test
    public void onlinePaymentOpensThePaymentPageAndPaidClearsTheCart() {
        checkout();
        fillDelivery();
        view(R.id.payal).performClick();
        Intent payment = startedForResult(PaypalWebViewActivity.class);
        assertTrue(payment.getStringExtra("postData").matches(".*/order_number/FO\\d+/business_id/sales@catshop.test/payment_method/paypal"));
        shadowOf(food).receiveResult(payment, Activity.RESULT_OK, null);
        confirmOrder("Your order will be delivered soon");
    }

    /**
     * With SAVE5 applied, cancelling the payment page keeps both cart lines. The cash order placed
     * afterwards goes through My order again, which no longer shows the coupon. Its history detail
     * is therefore expected to list the plain charges, service 0.64 on 32.00, with no discount
     * row.
     */
    @Test
    public void backOutOfThePaymentPageKeepsTheCartAndMyOrderAgainBooksNoUnshownCoupon() {
        SavedPreferences.getInstance().saveStringValue("mia@catshop.test", "email");
        checkout("SAVE5");
        fillDelivery();
        view(R.id.payal).performClick();
        Intent payment = startedForResult(PaypalWebViewActivity.class);
        Robolectric.buildActivity(PaypalWebViewActivity.class, payment).setup();
        shadowOf(food).receiveResult(payment, Activity.RESULT_CANCELED, null);
        assertEquals(2, FoodOrderUtil.getInstance().restaurantCartMap.size());
        food.onBackPressed();
        waitFor(() -> current() instanceof MyOrderFragment);
        myOrder();
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && ((Spinner) view(R.id.city_spinner)).getAdapter() != null);
        fillDelivery();
        view(R.id.cod).performClick();
        confirmOrder("Your order will be delivered soon");
        waitFor(() -> current() instanceof FoodOrderHistoryFragment && history().getAdapter() != null);
        shadowOf(history()).performItemClick(0);
        waitFor(() -> current() instanceof OrderHistoryDetailFragment && current().getView() != null);
        assertEquals("Service @ 2.00%: 0.64; GST @ 5.00%: 1.60; Delivery Charges: 3.00", rows(R.id.history_charges_container, R.id.tax_title, R.id.sub_total));
    }

    @Test
    public void historyFromTheBarMenuOpensAnOrdersDetail() {
        checkout();
        fillDelivery();
        view(R.id.cod).performClick();
        String orderNumber = confirmOrder("Your order will be delivered soon");
        waitFor(() -> current() instanceof FoodOrderHistoryFragment);
        food.onBackPressed();
        waitFor(() -> current() instanceof ProductListFragment);

        // Before the menu opens, the shadow activity manager reports one task holding two
        // activities.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf((ActivityManager) food.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        food.findViewById(R.id.Btn3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item's listener is called directly with the order_history item, as the notepad
        // tests do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.order_history));
        waitFor(() -> current() instanceof FoodOrderHistoryFragment && history().getAdapter() != null);
        shadowOf(history()).performItemClick(0);
        waitFor(() -> current() instanceof OrderHistoryDetailFragment && current().getView() != null);

        // The detail of the order just placed shows it as Pending, with the same 32.00 subtotal,
        // 37.24 total and charge rows as My order. The item lines are Fish Curry at 24.00 for two
        // and Spring Rolls at 8.00.
        assertEquals("Pending", text(R.id.order_status));
        assertEquals("32.00", text(R.id.sub_total));
        assertEquals("37.24", text(R.id.grand_total));
        assertEquals("Service @ 2.00%: 0.64; GST @ 5.00%: 1.60; Delivery Charges: 3.00", rows(R.id.history_charges_container, R.id.tax_title, R.id.sub_total));
        String items = rows(R.id.history_item_container, R.id.item, R.id.total);
        assertTrue(items, items.contains("Fish Curry: 24.00") && items.contains("Spring Rolls: 8.00"));
        assertTrue(orderNumber.startsWith("FO"));
    }

    /**
     * With SAVE5 applied to 32.00, removing the Spring Rolls row is expected to leave the subtotal
     * shown at 32.00.
     */
    @Test
    public void removingAnItemUnderACouponLeavesTheSubtotalUnraised() {
        SavedPreferences.getInstance().saveStringValue("mia@catshop.test", "email");
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 2);
        tap(page(STARTERS), 0, 1, R.id.btn_plus, 1);
        myOrder();
        applyCoupon("SAVE5");
        waitFor(() -> view(R.id.couponsucessTV).isShown());
        row("Spring Rolls").findViewById(R.id.remove_btn).performClick();
        assertEquals("32.00", text(R.id.sub_total));
    }

    /**
     * The checkout form is filled from the previous order, with a pincode of 12345. Picking city 2
     * must reload the location spinner with that city's own list, whose second entry is Old Town.
     */
    @Test
    public void anotherCityThanTheAutofilledOneBringsItsOwnLocations() {
        orderedOnceBefore();
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && "12345".equals(text(R.id.pincode)));
        choose(R.id.city_spinner, 2);
        assertEquals("Old Town", ((LocationModel.Location) ((Spinner) view(R.id.location_spinner)).getAdapter().getItem(1)).getLocation());
    }

    @Test
    public void savedDetailsFillTheFormWhenNoCitiesCome() {
        orderedOnceBefore();
        // The locations call answers with an empty result, yet the saved name must still be filled
        // in.
        server.on("getLocations", request -> StubServer.ok(null));
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && "12345".equals(text(R.id.pincode)));
        assertEquals("Mia Whiskers", text(R.id.name));
    }

    @Test
    public void aCashOrderTheServerRefusesKeepsTheCart() {
        checkout();
        fillDelivery();
        // The wrapper answers the schedule request as open and then moves the clock to 23:00. The
        // order that follows therefore meets a closed store and gets server_error, and the cart
        // keeps its 2 lines.
        StubServer.Handler schedule = server.handler("getStoreSchedule");
        server.on("getStoreSchedule", request -> {
            Object open = schedule.handle(request);
            FoodApi.now = "23:00"; // closed by the time the order arrives
            return open;
        });
        view(R.id.cod).performClick();
        waitFor(() -> dialogShows(food.getString(R.string.server_error)));
        assertEquals(2, FoodOrderUtil.getInstance().restaurantCartMap.size());
    }

    @Test
    public void aTurnedScreenKeepsEachTabsProducts() {
        openCategory(MAINS);
        // The controller is read from ShadowActivity's private field so the running activity can
        // be recreated, and food is pointed at the new instance.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(food), "controller");
        food = (FoodCategoryActivity) controller.recreate().get();
        // After the recreation the category list is on top, so going back shows the product tabs,
        // whose pages must still add to the cart: one Fish Curry gives 12.00.
        waitFor(() -> current() instanceof FoodCategoryListFragment);
        food.onBackPressed();
        waitFor(() -> current() instanceof ProductListFragment && current().getView() != null);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 1);
        assertEquals(": $ 12.00", text(R.id.total_cart_amount));
    }

    /**
     * Starts the app, opens the food module, waits for the category list's adapter and opens the
     * category at position. It returns once the product list fragment has its view.
     */
    private void openCategory(int position) {
        food = (FoodCategoryActivity) openModule(startApp(), "foodorder");
        waitFor(() -> food.findViewById(R.id.hotelBookingListView) != null
                && ((ListView) food.findViewById(R.id.hotelBookingListView)).getAdapter() != null);
        shadowOf((ListView) food.findViewById(R.id.hotelBookingListView)).performItemClick(position);
        waitFor(() -> current() instanceof ProductListFragment && current().getView() != null);
    }

    /**
     * The fragment now in fragment_container. Every view lookup below goes through it, so callers
     * wait for the expected type first.
     */
    private Fragment current() {
        return food.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The products of a category's tab, once loaded.
     */
    private ListView page(int position) {
        ViewPager pager = food.findViewById(R.id.viewpager);
        // The wait lasts until the pager has a child view for every page, so instantiateItem below
        // finds the page's fragment.
        waitFor(() -> pager.getChildCount() == pager.getAdapter().getCount());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> ((ListView) page.getView().findViewById(R.id.listview)).getAdapter() != null);
        return page.getView().findViewById(R.id.listview);
    }

    /**
     * Taps a size's plus or minus of a product row so many times.
     */
    private static void tap(ListView products, int product, int size, int button, int times) {
        // The row is inflated afresh through the adapter and is not the one on screen. Its buttons
        // still change the cart, which the tests read from totals, badges and My order.
        View row = products.getAdapter().getView(product, null, products);
        View sizeRow = ((ViewGroup) row.findViewById(R.id.size_list)).getChildAt(size);
        for (int i = 0; i < times; i++) {
            sizeRow.findViewById(button).performClick();
        }
    }

    /**
     * From the product list to My order, once its rows, settings and store state are in.
     */
    private void myOrder() {
        // The click is skipped when My order is already showing, as after a back press.
        if (!(current() instanceof MyOrderFragment)) {
            view(R.id.checkout_btn).performClick();
        }
        // My order is only ready once its charge rows are built and the delivery_time text is set
        // from the store's state.
        waitFor(() -> current() instanceof MyOrderFragment && current().getView() != null
                && ((ViewGroup) view(R.id.tax_list)).getChildCount() > 0 && !text(R.id.delivery_time).isEmpty());
    }

    /**
     * Fish curry twice and spring rolls (8 pcs) in the cart, with the coupon if one is given, on to the checkout form.
     */
    private void checkout(String... coupon) {
        openCategory(MAINS);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 2);
        tap(page(STARTERS), 0, 1, R.id.btn_plus, 1);
        myOrder();
        for (String code : coupon) {
            applyCoupon(code);
            waitFor(() -> view(R.id.couponsucessTV).isShown());
        }
        view(R.id.proceed_checkout).performClick();
        waitFor(() -> current() instanceof FoodCheckoutFragment && ((Spinner) view(R.id.city_spinner)).getAdapter() != null);
    }

    private void fillDelivery() {
        type(R.id.name, "Mia Whiskers");
        type(R.id.mobile_no, "5550100");
        type(R.id.email, "mia@catshop.test");
        type(R.id.address, "7 Elm Road");
        type(R.id.pincode, "12345");
        // City position 1 loads 3 locations and position 1 among them is chosen, so a later
        // checkout opens with this city and location filled in.
        choose(R.id.city_spinner, 1);
        waitFor(() -> ((Spinner) view(R.id.location_spinner)).getAdapter().getCount() == 3);
        choose(R.id.location_spinner, 1);
    }

    /**
     * App user 1 has had an order delivered to Downtown, Springfield; a fish curry is in the cart
     * again, on My order.
     */
    private void orderedOnceBefore() {
        SavedPreferences.getInstance().saveStringValue("1", "app_user_id");
        checkout();
        fillDelivery();
        view(R.id.cod).performClick();
        confirmOrder("Your order will be delivered soon");
        waitFor(() -> current() instanceof FoodOrderHistoryFragment);
        food.onBackPressed();
        waitFor(() -> current() instanceof ProductListFragment);
        tap(page(MAINS), 0, 0, R.id.btn_plus, 1);
        myOrder();
    }

    /**
     * Waits for the order confirmation, checks its text and taps OK; gives the order number.
     */
    private String confirmOrder(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text is two lines, the order number and then the message. For "Your order
        // no FO123" the returned number is "FO123".
        String[] text = ((TextView) dialog.findViewById(R.id.textView1)).getText().toString().split("\n");
        assertTrue(text[0], text[0].matches("Your order no FO\\d+"));
        assertEquals(message, text[1]);
        // The cart must already be empty while the confirmation is still showing.
        assertEquals(0, FoodOrderUtil.getInstance().restaurantCartMap.size());
        dialog.findViewById(R.id.button1).performClick();
        return text[0].substring("Your order no ".length());
    }

    /**
     * The next screen started for a result that is this one.
     */
    private Intent startedForResult(Class<?> screen) {
        // The one-element array lets the lambda store the match it finds.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Started-for-result intents are taken off the queue in order, and any that are not
            // for the wanted screen are discarded. The loop stops at the first match or when the
            // queue is empty.
            for (ShadowActivity.IntentForResult next; started[0] == null && (next = shadowOf(food).getNextStartedActivityForResult()) != null; ) {
                started[0] = screen.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : null;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private void applyCoupon(String code) {
        ((EditText) view(R.id.ev_coupon)).setText(code);
        view(R.id.btn_apply).performClick();
    }

    private void removeCoupon() {
        // The coupon line ends in a clickable span, and clicking its first span takes the coupon
        // off.
        TextView message = (TextView) view(R.id.couponsucessTV);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
    }

    /**
     * Selection callbacks are posted to the main looper, so it is idled for the listener to run
     * before the test goes on.
     */
    private void choose(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Null while the field has no error, which lets assertEquals compare against an expected
     * message or null.
     */
    private String error(int id) {
        CharSequence error = ((EditText) view(id)).getError();
        return error == null ? null : error.toString();
    }

    private ListView history() {
        return (ListView) view(R.id.order_history_list);
    }

    /**
     * Finds a My order row by its exact item name. A missing row fails the test at once instead of
     * returning null.
     */
    private View row(String itemName) {
        ViewGroup rows = (ViewGroup) view(R.id.order_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (itemName.equals(((TextView) rows.getChildAt(i).findViewById(R.id.item_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + itemName);
    }

    /**
     * The rows of My order's charges: discount, net amount, taxes and delivery.
     */
    private String charges() {
        return rows(R.id.tax_list, R.id.tax_title, R.id.sub_total);
    }

    /**
     * Joins each row of the container as "title: amount", separated by "; ". For example, the rows
     * Service 0.64 and GST 1.60 become "Service @ 2.00%: 0.64; GST @ 5.00%: 1.60".
     */
    private String rows(int container, int title, int amount) {
        ViewGroup rows = (ViewGroup) view(container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(title)).getText() + ": " + ((TextView) rows.getChildAt(i).findViewById(amount)).getText());
        }
        return String.join("; ", shown);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
