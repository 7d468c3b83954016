/*
 * Runs checkout through its steps (cart, address, payment, review) and the payment follow-ups
 * against the stub server. The assertions cover what the screens show and what EstoreApi records.
 * addressStep builds a guest cart of one carrier and one wand, picks the first country and presses
 * checkout. review then fills the address, ticks one payment box and scrolls the review list so
 * its total row is bound. Some tests change a single server answer by wrapping a saved handler
 * with server.on. The receipt tests feed camera and gallery results through Robolectric shadows.
 */
package com.seltetix.create.app.v2.estore;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.OrderInfoRequestModel;
import com.seltetix.create.app.v2.estore.model.PaymentDeliveryInformationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Collections;

import server.EstoreApi;
import server.StubServer;

/**
 * The three checkout steps with the cart of CartTest (grand total 75.20 with product shipping).
 */
public class CheckoutTest extends EstoreTest {

    /**
     * product looks each item up from the server's category list, so the cart holds the server's
     * data. The method returns only once the address screen's country spinner is visible.
     */
    private CheckoutActivity1 addressStep() {
        EstoreCategoryListActivity store = openStore();
        inCart(product(store, "3", "Travel Carrier"), 1);
        inCart(product(store, "2", "Feather Wand"), 1);
        ShoppingCartActivity cart = openCart(store);
        // Position 0 is the first country in the server's list; chooseCountry returns once the
        // global country index equals it.
        chooseCountry(cart, R.id.country_spinner, 0);
        cart.findViewById(R.id.checkout_button).performClick();
        // next returns the activity that the given screen started.
        CheckoutActivity1 address = next(cart);
        waitFor(() -> visible(address.findViewById(R.id.s_country_spinner)));
        return address;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private CheckoutActivityOrderDetail review(int paymentCheckbox) {
        CheckoutActivity1 address = addressStep();
        type(address, R.id.s_edt_name, "Mia Whiskers");
        type(address, R.id.s_edt_email, "mia@catshop.test");
        type(address, R.id.s_edt_phone, "5550100");
        type(address, R.id.s_edt_address, "1 Harbour Road");
        type(address, R.id.s_edt_city, "Singapore");
        type(address, R.id.s_edt_zip, "018956");
        address.findViewById(R.id.bt_next).performClick();
        CheckoutActivityPayment payment = next(address);
        payment.findViewById(paymentCheckbox).performClick();
        payment.findViewById(R.id.bt_next).performClick();
        CheckoutActivityOrderDetail review = next(payment);
        RecyclerView rows = review.findViewById(R.id.recyclerView);
        // RecyclerView binds only rows near the viewport, and the grand total is on the last row.
        // Without this scroll, findViewById would never find checkout_grand_total_text_view.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor(() -> review.findViewById(R.id.checkout_grand_total_text_view) != null);
        return review;
    }

    @Test
    public void addressStepChecksTheFieldsThenPaymentStepOffersTheStoresMethods() {
        CheckoutActivity1 address = addressStep();
        // With every field empty, pressing next puts errors on both email and name.
        address.findViewById(R.id.bt_next).performClick();
        assertEquals("Please enter the email", ((EditText) address.findViewById(R.id.s_edt_email)).getError().toString());
        assertEquals("Please enter the name", ((EditText) address.findViewById(R.id.s_edt_name)).getError().toString());
        // "mia@" is no longer empty but fails the format check, so the email error text changes.
        type(address, R.id.s_edt_email, "mia@");
        address.findViewById(R.id.bt_next).performClick();
        assertEquals("Please enter a valid email", ((EditText) address.findViewById(R.id.s_edt_email)).getError().toString());

        ((CheckBox) address.findViewById(R.id.ship_bill_chk_box)).setChecked(false);
        // Unticking the same-as-shipping box shows separate billing fields. It is ticked again
        // below so billing follows shipping.
        assertTrue(visible(address.findViewById(R.id.b_edt_name)));
        ((CheckBox) address.findViewById(R.id.ship_bill_chk_box)).setChecked(true);
        // No phone is typed, yet the step still moves to payment below.
        type(address, R.id.s_edt_name, "Mia Whiskers");
        type(address, R.id.s_edt_email, "mia@catshop.test");
        type(address, R.id.s_edt_address, "1 Harbour Road");
        type(address, R.id.s_edt_city, "Singapore");
        type(address, R.id.s_edt_zip, "018956");
        address.findViewById(R.id.bt_next).performClick();
        CheckoutActivityPayment payment = next(address);
        // The payment screen receives billing and shipping as Serializable extras. With the box
        // ticked, billing carries the shipping address.
        PaymentDeliveryInformationModel billing = (PaymentDeliveryInformationModel) payment.getIntent().getSerializableExtra("billingInformation");
        assertEquals("1 Harbour Road", billing.getAdress());
        // The shipping country code comes from the country chosen in the cart, so it is not empty.
        assertFalse(((PaymentDeliveryInformationModel) payment.getIntent().getSerializableExtra("shippingInformation")).getCountryCode().isEmpty());

        // The payment methods the store takes: cash, PayPal, eGHL and bank transfer.
        assertTrue(visible(payment.findViewById(R.id.txt_cash)));
        // txt_Bt is the bank-transfer option. vMoney and Stripe stay hidden for this store.
        assertTrue(visible(payment.findViewById(R.id.txt_Bt)));
        assertFalse(visible(payment.findViewById(R.id.txt_vMoney)));
        assertFalse(visible(payment.findViewById(R.id.txt_stripe)));
    }

    @Test
    public void theOnePageCheckoutOffersStripeOnlyWhenTheStoreTakesIt() {
        // The store takes bank transfers but not Stripe.
        addressStep();
        // addressStep runs first so the cart and checkout statics it fills are set before
        // CheckoutActivity is built on its own.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        assertTrue(visible(checkout.findViewById(R.id.bank_Transfer_button)));
        assertFalse(visible(checkout.findViewById(R.id.payment_stripe_button)));
    }

    @Test
    public void loggedInUserGetsTheAddressOfTheLastOrder() {
        loggedIn("1", "mia@catshop.test");
        // This places an order for user 1 straight through the API, giving the server a last order
        // whose shipping name and address the address screen should copy.
        OrderInfoRequestModel order = new OrderInfoRequestModel();
        OrderInfoRequestModel.ShippingDetail shipping = order.getShippingInstance();
        shipping.setUsername("Mia Whiskers");
        shipping.setAddress("9 Cattery Lane");
        order.setShippingDetail(shipping);
        // Billing is set to a blank instance; only shipping carries details.
        order.setBillingDetail(order.getBillingInstance());
        order.setAppUserID("1");
        order.setProductId("7");
        order.setQuantity("1");
        order.setPaymentMethod("COD");
        EstoreCategoryListActivity store = openStore();
        assertEquals("1", ((EstoreOrderDetailModel) call(done -> ApiClient.ModuleManagement.getEstoreProductOrderInfo(store, null, order, done))).getStatus());

        // The logged-in cart is filled through the server's addToCart instead of the guest path
        // (inCart and CartItemTable).
        CheckoutActivity1 address = addressStepFrom(store);
        // The address arrives after the screen opens, so the test waits on its text. The name is
        // checked afterwards.
        waitFor(() -> "9 Cattery Lane".equals(((EditText) address.findViewById(R.id.s_edt_address)).getText().toString()));
        assertEquals("Mia Whiskers", ((EditText) address.findViewById(R.id.s_edt_name)).getText().toString());
    }

    private CheckoutActivity1 addressStepFrom(EstoreCategoryListActivity store) {
        AddCartRequest request = new AddCartRequest();
        // Item is an inner class of AddCartRequest, so it is created through the request instance.
        AddCartRequest.Item item = request.new Item();
        item.setProductId("3");
        item.setSelectedQuantity("1");
        request.setAppUserId("1");
        request.setItem(item);
        call(done -> ApiClient.ModuleManagement.addToCart(store, null, request, done));
        ShoppingCartActivity cart = openCart(store);
        chooseCountry(cart, R.id.country_spinner, 0);
        cart.findViewById(R.id.checkout_button).performClick();
        return next(cart);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderWithTheServersTotalAndThanks() {
        CheckoutActivityOrderDetail review = review(R.id.cash_checkbox);
        // 75.20 is the server's grand total for the carrier and the wand with per-product
        // shipping.
        assertEquals(" ($) 75.20", text(review, R.id.checkout_grand_total_text_view));
        review.findViewById(R.id.bt_next).performClick();
        ThankYouActivity thanks = next(review);
        assertEquals("Thank you!", text(thanks, R.id.txt_thank_you));

        JsonObject order = EstoreApi.orders.get(0).getAsJsonObject();
        assertEquals("75.20", order.get("grandTotal").getAsString());
        assertEquals("COD", order.get("paymentMethod").getAsString());
        // Ordering one carrier leaves 2 in stock, read back through the category's product list.
        assertEquals(2, product(thanks, "3", "Travel Carrier").getAvailableQuantity());
        // Placing the order empties both the in-memory cart list and the guest cart table.
        // getDataFromDb then returns null.
        assertTrue(CreateAppApplication.selected_cart_list.isEmpty());
        assertNull(new CartItemTable().getDataFromDb());
    }

    @Test
    public void expressKeptFromTheLastVisitIsBookedAsExpress() {
        CreateAppApplication.isExpress = true; // as the cart's back press left it on the last visit
        CheckoutActivityOrderDetail review = review(R.id.cash_checkbox);
        // Express adds 5.00 here: 75.20 becomes 80.20, and that is also the total booked on the
        // server.
        assertEquals(" ($) 80.20", text(review, R.id.checkout_grand_total_text_view));
        review.findViewById(R.id.bt_next).performClick();
        next(review);
        assertEquals("80.20", EstoreApi.orders.get(0).getAsJsonObject().get("grandTotal").getAsString());
    }

    @Test
    public void reviewEditsTheCartAndStopsWhenAProductSoldOutMeanwhile() {
        CheckoutActivityOrderDetail review = review(R.id.cash_checkbox);
        RecyclerView rows = review.findViewById(R.id.recyclerView);
        // The edit link is on row 0, so the list is scrolled back there to bind it before the
        // click.
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.scrollToPosition(0);
        waitFor(() -> review.findViewById(R.id.txt_edit) != null);
        review.findViewById(R.id.txt_edit).performClick();
        assertEquals(ShoppingCartActivity.class, next(review).getClass());

        // Another buyer takes the last three carriers.
        OrderInfoRequestModel other = new OrderInfoRequestModel();
        other.setProductId("6");
        other.setQuantity("3");
        other.setPaymentMethod("COD");
        // The first order for 3 is accepted ("1"). The identical second order is refused ("0"), so
        // that stock is gone.
        assertEquals("1", ((EstoreOrderDetailModel) call(done -> ApiClient.ModuleManagement.getEstoreProductOrderInfo(review, null, other, done))).getStatus());
        assertEquals("0", ((EstoreOrderDetailModel) call(done -> ApiClient.ModuleManagement.getEstoreProductOrderInfo(review, null, other, done))).getStatus());

        // Pressing next now shows the unavailable-products dialog. The order count stays 1, the
        // other buyer's order, so nothing was placed for this cart.
        review.findViewById(R.id.bt_next).performClick();
        waitFor(() -> dialogShows("Some products in your cart are no longer available"));
        assertEquals(1, EstoreApi.orders.size());
    }

    @Test
    public void webPaymentPlacesTheOrderOpensThePaymentPageAndShowsTheServersPaymentStatus() {
        CheckoutActivityOrderDetail review = review(R.id.paypal_checkbox);
        review.findViewById(R.id.bt_next).performClick();
        // The order is placed before the page opens. postData is built from the new order id, the
        // method "paypal" and the store's business email.
        PaypalWebViewActivity page = next(review);
        String orderId = EstoreApi.orders.get(0).getAsJsonObject().get("orderId").getAsString();
        assertEquals("https://shop-payments.example/payment/create/order_id/" + orderId
                + "/payment_method/paypal/business_id/payments@catshop.test/app_user_id/", page.getIntent().getStringExtra("postData"));

        WebView webView = page.findViewById(R.id.paypalwebview);
        // This plays the page finishing at the updateorder URL. The stub order has no paid status
        // yet, so the result screen says "Payment failed".
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://shop-payments.example/payment/updateorder/" + orderId);
        ThankYouActivity result = next(page);
        waitFor(() -> "Payment failed".equals(text(result, R.id.txt_thank_you)));

        // Only the server's order changes. The same finished URL now leads to "Thank you!", so the
        // result comes from the server's paymentStatus and not from the URL.
        EstoreApi.orders.get(0).getAsJsonObject().addProperty("paymentStatus", "success");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://shop-payments.example/payment/updateorder/" + orderId);
        ThankYouActivity paid = next(page);
        waitFor(() -> "Thank you!".equals(text(paid, R.id.txt_thank_you)));
        assertTrue(((TextView) paid.findViewById(R.id.txt_thank_you_desc)).getText().length() > 0);
    }

    @Test
    public void bankTransferPlacesTheOrderAndUploadsTheReceiptFromCameraOrGallery() throws Exception {
        CheckoutActivityOrderDetail review = review(R.id.bt_checkbox);
        // With bank transfer chosen, the review's next button reads "Proceed".
        assertEquals("Proceed", text(review, R.id.bt_next));
        review.findViewById(R.id.bt_next).performClick();
        BankTransferActivity bank = next(review);
        assertEquals("Cat Shop Ltd\nHarbour Bank\nAccount 012-345678-9", text(bank, R.id.bank_detail));
        assertTrue(text(bank, R.id.txt_stepOne_description).contains("$ 75.20"));
        // Pressing next before any receipt is chosen shows the upload prompt instead of finishing.
        bank.findViewById(R.id.bt_next).performClick();
        waitFor(() -> dialogShows("Please upload the receipt of your transfer"));

        // The camera writes the photo where the app asked, then answers OK.
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        // A fake camera activity is registered with an ACTION_IMAGE_CAPTURE filter in the default
        // category, so the app's implicit capture intent can resolve to it.
        shadowOf(bank.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(bank.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // The positive button of the upload chooser takes the camera path.
        pick(bank, AlertDialog.BUTTON_POSITIVE);
        Intent capture = shadowOf(bank).getNextStartedActivity();
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app passes a content Uri as EXTRA_OUTPUT rather than a file path.
        assertEquals("content", photo.getScheme());
        // Plays the camera's part: the receipt is written to external storage under the Uri's last
        // path segment, where the app then reads it.
        Files.copy(RECEIPT.toPath(), new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()).toPath());
        // The result data is null, as when a camera writes only to EXTRA_OUTPUT. The preview must
        // still appear.
        shadowOf(bank).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(visible(bank.findViewById(R.id.uploaded_image)));

        // A gallery hands back a content Uri instead.
        bank.findViewById(R.id.img_remove_image).performClick();
        // The negative button takes the gallery path, an ACTION_GET_CONTENT request.
        pick(bank, AlertDialog.BUTTON_NEGATIVE);
        Intent gallery = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering bytes for the picked Uri lets the content resolver open it when the app
        // reads the image.
        shadowOf(bank.getContentResolver()).registerInputStream(picked, new FileInputStream(RECEIPT));
        shadowOf(bank).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(visible(bank.findViewById(R.id.uploaded_image)));

        bank.findViewById(R.id.bt_next).performClick();
        ThankYouActivity thanks = next(bank);
        assertEquals("Thank you!", text(thanks, R.id.txt_thank_you));
        JsonObject order = EstoreApi.orders.get(0).getAsJsonObject();
        assertEquals("bank_transfer", order.get("paymentMethod").getAsString());
        // The server keeps the receipt as an uploaded file path containing "/uploads/".
        assertTrue(order.get("receipt").getAsString().contains("/uploads/"));
    }

    @Test
    public void bankTransferAsksForTheGrandTotalWithWeightShipping() {
        // shippingType 3 switches the stub store from per-product to weight-based shipping.
        EstoreApi.settings.addProperty("shippingType", 3);
        CheckoutActivityOrderDetail review = review(R.id.bt_checkbox);
        // 3.1 kg to Singapore costs 6.00, with the 2.00 handling fee.
        assertEquals(" ($) 72.20", text(review, R.id.checkout_grand_total_text_view));
        review.findViewById(R.id.bt_next).performClick();
        assertTrue(text(next(review), R.id.txt_stepOne_description).contains("$ 72.20"));
    }

    @Test
    public void bankTransferAsksForThePricesTheServerVerified() {
        CheckoutActivityOrderDetail review = review(R.id.bt_checkbox);
        // The wand costs 16.00 by the time the order is verified: subtotal 70.00, tax 4.90.
        StubServer.Handler verify = server.handler("getEstoreVerifyItems");
        // The original verify answer is wrapped so that only the price of product "3" changes to
        // 16.00.
        server.on("getEstoreVerifyItems", request -> {
            JsonObject answer = (JsonObject) verify.handle(request);
            for (JsonElement item : answer.getAsJsonArray("info")) {
                if ("3".equals(item.getAsJsonObject().get("productId").getAsString())) {
                    item.getAsJsonObject().addProperty("price", "16.00");
                }
            }
            return answer;
        });
        review.findViewById(R.id.bt_next).performClick();
        // The bank step shows the total of the verified prices (85.90), not the review's 75.20.
        assertTrue(text(next(review), R.id.txt_stepOne_description).contains("$ 85.90"));
    }

    @Test
    public void aRefusedReceiptIsSentAgainForTheSameOrder() throws Exception {
        CheckoutActivityOrderDetail review = review(R.id.bt_checkbox);
        review.findViewById(R.id.bt_next).performClick();
        BankTransferActivity bank = next(review);
        pick(bank, AlertDialog.BUTTON_NEGATIVE);
        Intent gallery = shadowOf(bank).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(bank.getContentResolver()).registerInputStream(picked, new FileInputStream(RECEIPT));
        shadowOf(bank).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // The real upload handler is kept first. The replacement puts it back on its first call,
        // so only the first upload fails.
        StubServer.Handler upload = server.handler("uploadReceiptBankTransfer");
        server.on("uploadReceiptBankTransfer", request -> {
            server.on("uploadReceiptBankTransfer", upload);
            return StubServer.fail("The receipt could not be read");
        });
        bank.findViewById(R.id.bt_next).performClick();
        waitFor(() -> dialogShows("Something went wrong, please try again later"));
        bank.findViewById(R.id.bt_next).performClick();
        // The retry finishes with the single existing order: the count stays 1 and the receipt is
        // attached to it.
        assertEquals("Thank you!", text(next(bank), R.id.txt_thank_you));
        assertEquals(1, EstoreApi.orders.size());
        assertTrue(EstoreApi.orders.get(0).getAsJsonObject().has("receipt"));
    }

    /**
     * The path is relative to the directory the tests run in.
     */
    private static final File RECEIPT = new File("stubs/server/data/images/estore_kibble.png");

    /**
     * Opens the upload chooser, taps one of its buttons, then idles the main looper so the started
     * intent is recorded before the caller reads it.
     */
    private static void pick(BankTransferActivity bank, int button) {
        bank.findViewById(R.id.txt_file_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderHistoryShowsTheDevicesOrdersAsCurrentThenPast() {
        EstoreCategoryListActivity store = openStore();
        OrderInfoRequestModel order = new OrderInfoRequestModel();
        // The order carries this device's id, which is what the guest history lists by.
        order.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(store));
        order.setProductId("7");
        order.setQuantity("2");
        order.setPaymentMethod("COD");
        call(done -> ApiClient.ModuleManagement.getEstoreProductOrderInfo(store, null, order, done));

        EstoreOrderHistoryActivity history = openHistory(store);
        ExpandableListView list = history.findViewById(R.id.estore_order_history_list);
        // There is one group holding one child: the order just placed, shown under current.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        history.findViewById(R.id.tv_past_view).performClick();
        // The past tab is empty while the order's status is not completed.
        assertTrue(visible(history.findViewById(R.id.empty_text_view_estore_order_history)));

        // Marking the stub order completed moves it to past. The history is reopened so the list
        // is loaded again.
        EstoreApi.orders.get(0).getAsJsonObject().addProperty("status", "completed");
        history = openHistory(store);
        history.findViewById(R.id.tv_past_view).performClick();
        assertEquals(1, ((ExpandableListView) history.findViewById(R.id.estore_order_history_list)).getExpandableListAdapter().getGroupCount());
    }

    /**
     * Opens the order history from the store bar's menu.
     */
    private EstoreOrderHistoryActivity openHistory(EstoreCategoryListActivity store) {
        // The shadow ActivityManager is given one task of two activities before the menu button is
        // pressed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf((ActivityManager) store.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        store.findViewById(R.id.Btn3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow exposes the popup's listener, so order_history is picked by calling it
        // directly with that menu item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.order_history));
        EstoreOrderHistoryActivity history = next(store);
        // Loading counts as done when either the list has an adapter or the empty text is visible.
        waitFor(() -> history.findViewById(R.id.estore_order_history_list) != null
                && (((ExpandableListView) history.findViewById(R.id.estore_order_history_list)).getExpandableListAdapter() != null
                || visible(history.findViewById(R.id.empty_text_view_estore_order_history))));
        return history;
    }
}
