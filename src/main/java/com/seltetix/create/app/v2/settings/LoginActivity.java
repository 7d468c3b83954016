/*
 * Signs an app user in by email and password, then reconciles the locally stored cart with the
 * server cart and sends the user on. A login click validates the fields, asks for the phone-state
 * permission, reads the device id and posts the credentials, and this activity receives the login
 * callback. On success the user id and email are saved and the server cart is fetched. Items held
 * only in the local cart table are uploaded and deleted from the table, and the merged list
 * replaces the application-wide selected_cart_list. Launch extras read at creation decide where
 * the user goes once the cart is settled, and the input views stay disabled while the login
 * request is pending.
 */
package com.seltetix.create.app.v2.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the completion callback for the login request only; the cart fetch and add-to-cart
 * requests use their own anonymous callbacks.
 */
public class LoginActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    EditText user_name_edit_text, password_edit_text;
    /**
     * Server-assigned user id from a successful login, kept here and also written to saved
     * preferences.
     */
    String app_user_id;

    /**
     * Server cart products unwrapped from the cart response, each carrying its cart id and
     * selected quantity; after a merge this list becomes the global selected cart list.
     */
    private ArrayList<EstoreProductModel> cartItems;
    /**
     * Raw entries of the last cart response, each wrapping one product.
     */
    private ArrayList<GetCartResponse.Datum> cartItemsList;
    /**
     * Launch flags read from intent extras; together they pick the destination after login, with
     * the food-order and estore flags checked first.
     */
    private boolean isFromHome;
    private boolean isFromLayout5;
    private boolean isFromFoodOrder;
    private boolean isFromEstore;

    /**
     * Filled just before login and sent as device_id; it stays empty unless the phone-state
     * permission callback accepts.
     */
    private String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  setting action bar
        setActionBar(false, R.layout.activity_login, getString(R.string.loginTitle));

        user_name_edit_text = (EditText) findViewById(R.id.user_name_edit_text);
        password_edit_text = (EditText) findViewById(R.id.password_edit_text);

        Button login_button = (Button) findViewById(R.id.login_button);
        Button forgot_button = (Button) findViewById(R.id.fogot_password_button);
        Button register_button = (Button) findViewById(R.id.register_button);

        login_button.setOnClickListener(login_click_listener);
        forgot_button.setOnClickListener(forgot_password_listener);
        register_button.setOnClickListener(register_listener);

        // A missing extra reads as false, so a plain launch falls through to the setting or module
        // routing after login.
        isFromHome = getIntent().getBooleanExtra("IS_FROM_HOME_TAG", false);
        isFromLayout5 = getIntent().getBooleanExtra("isFromLayout5", false);
        isFromFoodOrder = getIntent().getBooleanExtra("from_Food_Order", false);
        isFromEstore = getIntent().getBooleanExtra("from_estore", false);

        if (isFromHome) {
            homeButton.setVisibility(View.GONE);
        } else {
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes without setting a result and plays the slide-back animation, the reverse of the one
     * used when the forgot-password screen opens.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The device id must be read before getLogin builds its parameters, so it is fetched here,
     * only after the permission is granted.
     */
    private void getDeviceIdAndLogin() {
        deviceId = Utility.getDeviceId(this);
        getLogin();
    }

    /**
     * Hides the keypad and validates both fields, then makes the login wait on the phone-state
     * permission; a denial sends no request and leaves the screen as it is.
     */
    View.OnClickListener login_click_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Utility.hideSoftKeypad(LoginActivity.this);
            if (is_valid()) {
                checkPhoneStatePermissions(new PermissionChecker() {
                    @Override
                    public void accept() {
                        getDeviceIdAndLogin();
                    }

                    @Override
                    public void deny() {

                    }
                });
            }
        }
    };

    /**
     * Opens the forgot-password screen with the title extra "forgot"; this screen stays underneath
     * on the back stack.
     */
    View.OnClickListener forgot_password_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
            intent.putExtra("title", "forgot");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Opens registration without an animation override and without finishing this screen.
     */
    View.OnClickListener register_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            intent = new Intent(getApplicationContext(), UserRegistrationActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Runs every check without stopping early, so both fields can show errors at once. The email
     * check runs after the empty check, so when both fail on the username the email message
     * replaces the required message. Returns true only when no check failed.
     */
    public boolean is_valid() {
        boolean valid_flag = true;

        if (TextUtils.isEmpty(user_name_edit_text.getText().toString().trim())) {

            user_name_edit_text.setError(getString(R.string.usernameRequired));
            valid_flag = false;
        }

        if (TextUtils.isEmpty(password_edit_text.getText().toString().trim())) {

            password_edit_text.setError(getString(R.string.passwordRequired));
            valid_flag = false;
        }

        if (!Common.isValidEmailAddress(user_name_edit_text.getText().toString().trim())) {
            user_name_edit_text.setError(getString(R.string.validEmailRequired));
            valid_flag = false;
        }

        return valid_flag;
    }

    /**
     * Builds the login form from the trimmed email and password, the device id, the platform name,
     * the push registration id and the IP address; device_token is always sent empty.
     */
    private void getLogin() {

        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("application_id", ApiParameters.getAppId(this));

        parameters.put("email", user_name_edit_text.getText().toString().trim());

        parameters.put("password", password_edit_text.getText().toString().trim());
        parameters.put("device_id", deviceId);
        parameters.put("device_type", "Android");
        parameters.put("registration_id", Utility.GCMIntentRegister());
        parameters.put("device_token", "");
        parameters.put("ip", Utility.getIPAddress(true));

        //  API call
        if (ApiClient.checkInternetConnection(this, null, false)) {
            // Views are disabled only when the connectivity check passes, and onSuccess or onError
            // re-enables them; with no connection nothing is sent and the form stays usable.
            disableViews();
            ApiClient.SettingManagement.login(this, genericProgressDialog,
                    parameters, this);
        }
    }

    /**
     * Hides the progress dialog and re-enables the form before reading the result. A status of 1,
     * compared ignoring case, records analytics, stores the user and starts the cart sync; any
     * other status shows the server's error message in a non-cancelable dialog and logs the
     * failure.
     */
    @Override
    public void onSuccess(Object result) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();

        // A null or unexpected result type, and any exception while reading the model such as a
        // missing status or info, both end in the error dialog that keeps this screen open.
        if (result != null && result instanceof LoginRegisterModel) {

            try {
                LoginRegisterModel loginRegisterModel = (LoginRegisterModel) result;

                if (loginRegisterModel.getStatus().equalsIgnoreCase("1")) {

                    /* maintain tracking for
                        - Email ID(username)
                        - App name(App Identifier)
                        - Date and time of login
                        - Login Success/Failure
                        - Failure reason
                     */

                    MixPanelAnalytics.submitLoginData(user_name_edit_text
                            .getText().toString().trim(), getString(R.string.app_name), new Date()
                            .toString(), true, null);

                    CreateAppApplication
                            .getMixPanelInstance()
                            .getPeople()
                            .set("$name", user_name_edit_text
                                    .getText().toString().trim());

                    // User id and email are stored before the cart fetch starts. The email is
                    // saved as typed, while analytics and the login request use the trimmed text.
                    app_user_id = loginRegisterModel.getInfo().getAppUserId();

                    SavedPreferences.getInstance().saveStringValue(
                            app_user_id, "app_user_id");
                    SavedPreferences.getInstance().saveStringValue(
                            user_name_edit_text.getText().toString(), "email");

                    // This screen only closes or navigates inside the cart callback, so a failed
                    // cart fetch leaves the user here after an error dialog.
                    getAddedItemInCart();

                } else {

                    String error_message = loginRegisterModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", error_message);
                    bundle.putBoolean("cancelable", false);

                    MixPanelAnalytics.submitLoginData(user_name_edit_text
                            .getText().toString().trim(), getString(R.string.app_name), new Date()
                            .toString(), false, error_message);

                    GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");

                }
            } catch (Exception e) {
                ApiClient.showErrorDialogWithoutFinish(this);
            }


        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    /**
     * API call for getting products in cart, if any
     */
    private void getAddedItemInCart() {
        // Fetches the server cart with no progress dialog. On a cart response it builds cartItems,
        // merges them with the CartItemTable rows, replaces
        // CreateAppApplication.selected_cart_list and then navigates. The navigation step runs
        // even when the merge threw and an error dialog was shown.
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this),
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && result instanceof GetCartResponse) {

                            cartItems = new ArrayList<EstoreProductModel>();
                            try {
                                cartItemsList = ((GetCartResponse) result).getData();

                                if (cartItemsList != null) {
                                    int cartItemsListSize = cartItemsList.size();
                                    // Copies the selected quantity and cart id from each wrapper
                                    // onto its product, so index i of cartItems matches index i of
                                    // cartItemsList.
                                    for (int i = 0; i < cartItemsListSize; i++) {
                                        cartItems.add(cartItemsList.get(i).getItems());

                                        cartItems.get(i).setSelectedQuantity(cartItemsList.get(i)
                                                .getItems().getSelectedQuantity());

                                        cartItems.get(i).setCartId(cartItemsList.get(i)
                                                .getCartId());
                                    }

                                    int cartSize = cartItems.size();

                                } else {
                                    // A response without data empties the global cart before the
                                    // local table is checked.
                                    CreateAppApplication.selected_cart_list.clear();
                                }

                                // fetch items from CartItems table
                                final CartItemTable cartItemtable = new CartItemTable();
                                final ArrayList<EstoreProductModel> all_items_list_from_db = cartItemtable.getDataFromDb();

                                // Branches on local rows and server items: neither present clears
                                // the global cart; server items alone become the global cart; both
                                // present are merged; local rows alone are all uploaded.
                                if (all_items_list_from_db == null && cartItems.size() <= 0) {
                                    CreateAppApplication.selected_cart_list.clear();

                                } else if (all_items_list_from_db == null && cartItems.size() > 0) {
                                    CreateAppApplication.selected_cart_list.clear();
                                    CreateAppApplication.selected_cart_list = cartItems;
                                } else if (cartItems.size() > 0 && all_items_list_from_db.size() > 0) {
                                    // Collects local products missing from the server cart; they
                                    // are uploaded and appended after the server items, and the
                                    // combined list becomes the global cart.
                                    ArrayList<EstoreProductModel> selected_cart_list = new ArrayList<EstoreProductModel>();

                                    int all_items_list_from_db_size = all_items_list_from_db.size();
                                    int cartItemsSize = cartItems.size();
                                    // Example: the server holds products 7 and 9, the table holds
                                    // 7 and 4. Local 7 matches at j = 0 and breaks. Local 4 misses
                                    // at j = 0 and at j = 1, which is the last index, so 4 is
                                    // uploaded and collected. The global cart becomes 7, 9, 4, and
                                    // both local rows are deleted.
                                    for (int i = 0; i < all_items_list_from_db_size; i++) {
                                        for (int j = 0; j < cartItems.size(); j++) {
                                            if (all_items_list_from_db.get(i).getProductId() == cartItems.get(j).getProductId()) {
                                                break;
                                            }
                                            // local item not found in the server cart: upload it
                                            if (j == cartItemsSize - 1) {
                                                selected_cart_list.add(all_items_list_from_db.get(i));
                                                addToCartApi(all_items_list_from_db, i);
                                            }
                                        }
                                        // the local copy is no longer needed once merged
                                        cartItemtable.deleteItem(all_items_list_from_db.get(i));
                                    }
                                    // Server items keep their order and come first; uploaded local
                                    // items follow.
                                    cartItems.addAll(selected_cart_list);
                                    CreateAppApplication.selected_cart_list.clear();
                                    CreateAppApplication.selected_cart_list = cartItems;
                                } else if (all_items_list_from_db.size() > 0 && cartItems.size() <= 0) {
                                    // The server cart is empty, so every local item is uploaded
                                    // and the local items become the global cart.
                                    CreateAppApplication.selected_cart_list.clear();
                                    // In one pass each local row is uploaded, added to the global
                                    // cart and deleted from the table.
                                    for (int i = 0, size = all_items_list_from_db.size(); i < size; i++) {
                                        addToCartApi(all_items_list_from_db, i);
                                        CreateAppApplication.selected_cart_list.add(all_items_list_from_db.get(i));
                                        // remove the uploaded item from the local table
                                        cartItemtable.deleteItem(all_items_list_from_db.get(i));
                                    }
                                }

                            } catch (Exception e) {
                                ApiClient.showErrorDialog(LoginActivity.this);
                            }

                            // Callers that set the food-order or estore flag get RESULT_OK and
                            // this screen closes, so they can carry on where login was required.
                            if (isFromFoodOrder || isFromEstore) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Routing order: a launch from home goes home and broadcasts
                                // FINISH_HOME_SELECTOR; a click that came from settings just
                                // closes; otherwise a configured module for the current relation
                                // id opens, and failing that the Layout5 flag opens the estore
                                // category list.
                                if (isFromHome) {
                                    navigateToHome();
                                    BroadcastUtils.send(LoginActivity.this,
                                            "FINISH_HOME_SELECTOR", null);
                                } else if (GlobalSingleton.currentlyClicked.equalsIgnoreCase("setting")) {
                                    finish();
                                } else {
                                    // Applies the child view id to the object returned by clone()
                                    // rather than to the config entry fetched directly.
                                    if (globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId) != null) {
                                        AppModuleModel moduleModel = (AppModuleModel) globalSingleton
                                                .getAppModuleConfigList()
                                                .get(GlobalSingleton.currentlyRelationId).clone();

                                        // An empty view id or "0" keeps the module's own child
                                        // view id.
                                        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
                                            moduleModel.setChildViewId(moduleViewId);
                                        }
                                        myListener(moduleModel, false);
                                        finish();
                                    } else if (isFromLayout5) {
                                        // Forwards all launch extras so the category list opens
                                        // with the same context this screen received.
                                        Bundle extras = getIntent().getExtras();
                                        Intent estore = new Intent(LoginActivity.this, EstoreCategoryListActivity.class);
                                        estore.putExtras(extras);
                                        startActivity(estore);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed cart fetch shows an error dialog; no navigation runs.
                        ApiClient.showErrorDialog(LoginActivity.this);
                    }
                });
    }


    /**
     * Builds an add-to-cart request from the item at the given position and sends it
     */
    private void addToCartApi(ArrayList<EstoreProductModel> all_items_list_from_db, int position) {

        // Copies one local product's fields into an add-to-cart item, turning quantities, charges
        // and the product id into strings, then adds the application, user, device and current
        // relation ids before sending.
        AddCartRequest requestModel = new AddCartRequest();
        AddCartRequest.Item itemRequestModel = requestModel.new Item();

        itemRequestModel.setProductName(all_items_list_from_db.get(position).getProductName());
        itemRequestModel.setSelectedQuantity(String.valueOf(all_items_list_from_db.get(position).getSelectedQuantity()));
        itemRequestModel.setPrice(all_items_list_from_db.get(position).getPrice());
        itemRequestModel.setTotalQuantity(all_items_list_from_db.get(position).getTotalQuantity());
        itemRequestModel.setAvailableQuantity(String.valueOf(all_items_list_from_db.get(position).getAvailableQuantity()));
        itemRequestModel.setCustomerGroupDiscount(all_items_list_from_db.get(position).getCutomerGroupDiscount());
        itemRequestModel.setDeliveryCharges(String.valueOf(all_items_list_from_db.get(position).getDeliveryCharges()));
        itemRequestModel.setDescription(all_items_list_from_db.get(position).getDescription());
        itemRequestModel.setExpressDeliveryCharges(String.valueOf(all_items_list_from_db.get(position).getDeliveryCharges()));
        itemRequestModel.setProductCategory(all_items_list_from_db.get(position).getProductCategory());
        itemRequestModel.setProductId(String.valueOf(all_items_list_from_db.get(position).getProductId()));
        itemRequestModel.setProductImage(all_items_list_from_db.get(position).getProductImage());
        itemRequestModel.setWeight(all_items_list_from_db.get(position).getWeight());
        itemRequestModel.setSoldQuantity(all_items_list_from_db.get(position).getSoldQuantity());
        itemRequestModel.setSortOrder(all_items_list_from_db.get(position).getSortOrder());

        requestModel.setApplicationId(ApiParameters.getAppId(this));
        requestModel.setAppUserId(ApiParameters.getAppUserId(this));
        // This device id comes from FoodOrderUtil, not from the deviceId field sent with the
        // login.
        requestModel.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(this));
        requestModel.setRelationId(GlobalSingleton.currentlyRelationId);
        requestModel.setItem(itemRequestModel);

        callAddToCartApi(requestModel, all_items_list_from_db.get(position));
    }

    /**
     * Api call for add to cart
     *
     * @param requestModel
     */
    private void callAddToCartApi(AddCartRequest requestModel, final EstoreProductModel estoreProductModel) {
        // Sends one item with no progress dialog. Status 1 needs no further action; status 0 calls
        // getAddedItemInCart again, which refetches the cart and reruns the merge and the
        // navigation; any other status is ignored.
        ApiClient.ModuleManagement.addToCart(this, null, requestModel, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                SuccessResponseModel responseModel = (SuccessResponseModel) result;
                if (responseModel.getStatus().equals("1")) {
                    // item added, nothing else to do
                } else if (responseModel.getStatus().equals("0")) {
                    getAddedItemInCart();
                }
            }

            @Override
            public void onError(RestError error) {
                // An upload failure shows an error dialog; the global cart already holds the item.
                ApiClient.showErrorDialog(LoginActivity.this);
            }
        });
    }

    /**
     * The login request failed: re-enables the form and hides the progress so the user can retry
     * without leaving the screen.
     */
    @Override
    public void onError(RestError error) {
        enableViews();

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);

    }

    /**
     * Blocks all three buttons and both text fields while login is pending, to prevent a second
     * submission or edits to the sent values.
     */
    private void disableViews() {
        findViewById(R.id.login_button).setEnabled(false);
        findViewById(R.id.register_button).setEnabled(false);
        findViewById(R.id.fogot_password_button).setEnabled(false);
        user_name_edit_text.setClickable(false);
        user_name_edit_text.setFocusable(false);
        user_name_edit_text.setFocusableInTouchMode(false);

        password_edit_text.setClickable(false);
        password_edit_text.setFocusable(false);
        password_edit_text.setFocusableInTouchMode(false);

    }

    /**
     * Reverses every change made by disableViews; both login callbacks call it before anything
     * else can fail.
     */
    private void enableViews() {
        findViewById(R.id.login_button).setEnabled(true);
        findViewById(R.id.register_button).setEnabled(true);
        findViewById(R.id.fogot_password_button).setEnabled(true);
        user_name_edit_text.setClickable(true);
        user_name_edit_text.setFocusable(true);
        user_name_edit_text.setFocusableInTouchMode(true);

        password_edit_text.setClickable(true);
        password_edit_text.setFocusable(true);
        password_edit_text.setFocusableInTouchMode(true);
    }
}
