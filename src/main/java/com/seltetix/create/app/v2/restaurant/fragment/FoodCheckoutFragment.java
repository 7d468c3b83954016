/*
 * Drives the restaurant checkout screen: it loads the store's cities, delivery locations and
 * pickup stores, prefills contact and address fields from saved preferences and a server lookup,
 * validates the form and submits the order. Each payment button runs validateViews, then a
 * store-open check in isStoreOpen, then checkout, which builds a FoodOrderSubmitModel from the
 * views and the totals held by MyOrderFragment. Cash on delivery ends in a confirmation dialog at
 * once. The online methods open a web payment screen, and only its RESULT_OK clears the cart and
 * shows that same dialog. Self-pickup orders also need a pickup time, which is checked against a
 * configured delay and against the store schedule.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.PaypalWebViewActivity;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.CityAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.LocationAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.PickupLocationAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements OnTimeSetListener so that the time picker opened from the pickup time field calls
 * back onTimeSet on this fragment.
 */
public class FoodCheckoutFragment extends BaseFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Payment method codes. checkout sends them as paymentBy, and they also choose the branch
     * taken after submission and the path segments built in launchPayPalWeb.
     */
    private final int COD = 0;
    private final int PAYPAL = 1;
    private final int EGHL = 2;
    private final int VMONEY = 3;
    private LinearLayout pickupDetailsLayout, deliveryDetailsLayout;
    private Button cashOnDelivery, paypal, eGHL, vmoney;
    private CreateAppEditText nameTv, mobileTv, emailTv, addressTv, pincodeTv, commentsTv;
    private MaterialSpinner citySpinner, locationSpinner;
    private MaterialSpinner pickupLocationSpinner, pickupCitySpinner;
    private MyOrderFragment orderFragments;
    private TextView minimumTime;
    private EditText timeEditText;
    private EditText dateEditText;
    private View.OnClickListener timeClickListener;
    private String delayTime;
    /**
     * The date is set in setDateOnView and the time is the last one picked in onTimeSet. onTimeSet
     * combines them to compare the pick against now plus the delay.
     */
    private int mHour, mMinute, mDay, mMonth, mYear;
    /**
     * Self-pickup delay, parsed in initViews from an H:M string. The time field's listener reads
     * these values when it is clicked, so they are already set by the time any click can happen.
     */
    private int delayHours, delayMinutes;
    private LocationModel locationModel;
    /**
     * These are static, so newInstance writes them for the whole class. checkout sends whatever
     * values the latest newInstance call stored, for any instance.
     */
    private static String couponId;
    private static float discountValue;
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Set only when the store schedule accepts a picked time, in the form H:M:00 with no zero
     * padding. It becomes null after a rejected or failed pick.
     */
    private String pickupTime;
    private String currentDate;
    /**
     * Last submission response. The confirmation dialog, the history redirect and the payment
     * launch all read its order number.
     */
    private FoodOrderSubmittedModel foodOrderSubmitted;
    private FoodStoreAvailableModel storeAvailableModel;
    private int deviceHeight, deviceWidth;
    private TextView storeAddressTV;
    private GenericProgressDialog progressBar1;
    private String deviceId;
    private String appUserId;
    private SavedPreferences sp;
    /**
     * isDataAvailable and autoFillCity record a successful autofill match, so that the city
     * listener keeps the location list that the autofill set.
     */
    private boolean isDataAvailable;
    private int autoFillCity;
    /**
     * Empty by default, so the eGHL button's check fails until initViews reads the settings.
     */
    private String merchantId = "";
    private String merchantPassword = "";

    /**
     * Builds the time field's click listener up front; setListeners attaches it once the views
     * exist.
     */
    public FoodCheckoutFragment() {
        timeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at now plus the delay, and minutes above 59 carry one hour. For
                // example, 10:50 with a delay of 1:20 gives minute 70-60=10 and hour 10+1+1=12.
                final Calendar calendar = Calendar.getInstance();
                int hour, minute;
                if (calendar.get(Calendar.MINUTE) + delayMinutes > 59) {
                    minute = (calendar.get(Calendar.MINUTE) + delayMinutes) - 60;
                    hour = (calendar.get(Calendar.HOUR_OF_DAY) + delayHours) + 1;
                } else {
                    hour = calendar.get(Calendar.HOUR_OF_DAY) + delayHours;
                    minute = calendar.get(Calendar.MINUTE) + delayMinutes;
                }
                // Wraps past midnight: 23:30 plus a delay of 1:00 gives hour 24, which the picker
                // receives as 0.
                hour = hour % 24;
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(FoodCheckoutFragment.this, hour, minute, false, false);
                timePickerDialog.setCloseOnSingleTapMinute(false);
                // The picker is shown through the activity's framework fragment manager under
                // TIMEPICKER_TAG.
                timePickerDialog.show(getActivity().getFragmentManager(), TIMEPICKER_TAG);
            }
        };
    }

    /**
     * The discount arguments go into static fields, not into the fragment's arguments.
     * setVariables must still be called before the view is created.
     */
    public static Fragment newInstance(String couponIdStr, float dicountAmount) {
        FoodCheckoutFragment fragment = new FoodCheckoutFragment();
        couponId = couponIdStr;
        discountValue = dicountAmount;
        return fragment;
    }

    /**
     * Supplies the order screen whose settings, totals and pickup mode are read by initViews,
     * validateViews and checkout. onCreateView cannot complete without it.
     */
    public void setVariables(MyOrderFragment fragments) {
        orderFragments = fragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(
                R.layout.fragment_food_checkout, container,
                false);
        sp = SavedPreferences.getInstance();
        // These casts assume the host is a ModuleBaseActivity and, for the visibility calls below,
        // a FoodCategoryActivity. deviceHeight is later used to size the payment button text.
        deviceHeight = ((ModuleBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((ModuleBaseActivity) getActivity()).deviceWidth;
        setBackground(v, R.id.content);
        ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
        ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity());
        // initViews reads the settings and attaches the listeners. initProgressBar must run before
        // getLocations, because that request is handed progressBar1.
        initViews(v);
        initProgressBar();
        getLocations();
        return v;
    }

    /**
     * Builds the request parameters from the clicked item and relation id in GlobalSingleton, plus
     * appUserId, which getLocations sets before it calls this.
     */
    private HashMap<String, String> getAutoFillAddressMap() {
        String masterItemId = GlobalSingleton.currentlyClicked;
        String relationId = GlobalSingleton.currentlyRelationId;
        return ApiParameters.getFoodAutoFillAddressMap(masterItemId, appUserId, relationId);
    }

    /**
     * Fetches the saved address data. On success it fills the views and then cancels the progress
     * dialog. A null result leaves the values prefilled from preferences as they are.
     */
    private void getAutoFillAddressData() {
        ApiClient.RestaurantManagement.getFoodAutoFillAddress(getActivity(), progressBar1, getAutoFillAddressMap(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object resultObject) {
                if (resultObject != null) {
                    FoodAutoFillAddModel autoFillAddModel = (FoodAutoFillAddModel) resultObject;
                    setDataOnViews(autoFillAddModel);
                }
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Fills name, mobile, address and pincode, then looks for the returned city name among the
     * loaded cities and the location name within that city. Spinner selections are the list index
     * plus one: city index 2 and location index 0 select positions 3 and 1. The location adapter
     * and the flags are set before citySpinner.setSelection. When the city listener then fires
     * with the matching index, it therefore leaves this adapter in place.
     */
    private void setDataOnViews(FoodAutoFillAddModel autoFillAddModel) {
        FoodAutoFillAddModel.Info autoFillModelInfo = autoFillAddModel.getInfoInstance();
        if (autoFillModelInfo != null) {
            nameTv.setText(autoFillModelInfo.getName());
            mobileTv.setText(autoFillModelInfo.getMobile());
            addressTv.setText(autoFillModelInfo.getAddress());
            pincodeTv.setText(autoFillModelInfo.getPincode());
            // Needs getLocations to have stored locationModel; without it, only the text fields
            // are filled.
            if (locationModel != null && locationModel.getInfo() != null) {
                ArrayList<LocationModel.Info> locationInfo = locationModel.getInfo();
                for (int i = 0; i < locationInfo.size(); i++) {
                    // Names are matched by exact equality. If several locations match, the
                    // selections from the last match win.
                    if (locationInfo.get(i).getName().equals(autoFillModelInfo.getCityName())) {
                        locationSpinner.setAdapter(new LocationAdapter(getActivity(), locationModel.getInfo().get(i)));
                        ArrayList<LocationModel.Location> locations = locationModel.getInfo().get(i).getLocations();
                        for (int j = 0; j < locations.size(); j++) {
                            if (locations.get(j).getLocation().equals(autoFillModelInfo.getLocationName())) {
                                isDataAvailable = true;
                                autoFillCity = i;
                                locationSpinner.setSelection(j + 1);
                                citySpinner.setSelection(i + 1);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Loads the cities for the current relation id, each with its delivery locations and pickup
     * stores. Only the spinners for the current mode get adapters: pickup city and store in
     * self-pickup mode, city and location in delivery mode. After that, the autofill request runs
     * when a user id is saved, so setDataOnViews is only reached after locationModel is set.
     */
    private void getLocations() {
        ApiClient.RestaurantManagement.getLocations(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object resultObject) {
                if (resultObject instanceof LocationModel) {
                    locationModel = (LocationModel) resultObject;
                    if (locationModel.getInfo() != null && locationModel.getInfo().size() > 0) {
                        // Self-pickup: each city change rebuilds the store spinner from that
                        // city's stores. It also registers a fresh store listener that captures
                        // the city position.
                        if (orderFragments.isSelfPickup()) {
                            pickupCitySpinner.setAdapter(new CityAdapter(getActivity(), locationModel.getInfo()));
                            pickupCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // A negative position means no city is chosen, so the store
                                    // list is emptied.
                                    if (position >= 0) {
                                        pickupLocationSpinner.setAdapter(new PickupLocationAdapter(getActivity(), locationModel.getInfo().get(position).getStores()));
                                        pickupLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                                                // Shows the chosen store's address under the
                                                // spinner. With no store chosen, the address is
                                                // cleared and hidden.
                                                if (position2 >= 0) {
                                                    storeAddressTV.setVisibility(View.VISIBLE);
                                                    storeAddressTV.setText(locationModel.getInfo().get(position).getStores().get(position2).getAddress());
                                                } else {
                                                    storeAddressTV.setText("");
                                                    storeAddressTV.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });
                                    } else {
                                        pickupLocationSpinner.setAdapter(new PickupLocationAdapter(getActivity(), new ArrayList<LocationModel.Store>()));
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            // Delivery: choosing a city loads that city's locations. The
                            // listener's position is used directly as the index into getInfo().
                            citySpinner.setAdapter(new CityAdapter(getActivity(), locationModel.getInfo()));
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // After a matching autofill, selections of the autofilled
                                    // city keep the autofilled location list; choosing another
                                    // city replaces it.
                                    if (!isDataAvailable || position != autoFillCity) {
                                        isDataAvailable = false;
                                        if (position >= 0) {
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(), locationModel.getInfo().get(position)));
                                        } else {
                                            // No city is chosen, so an empty Info gives the
                                            // location spinner nothing to list.
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(), new LocationModel().new Info()));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } else {
                        // A missing or empty city list shows an error dialog, but the autofill
                        // step below still runs.
                        ApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.pickup_locations_load_error));
                    }
                    // The saved user id gates the autofill request; with no id, only the
                    // preference values remain in the fields.
                    appUserId = sp.getStringValue("app_user_id");
                    if (!TextUtils.isEmpty(appUserId)) {
                        getAutoFillAddressData();
                    }
                }
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Created once and shared by every request in this fragment. The user cannot dismiss it by
     * tapping outside or going back.
     */
    private void initProgressBar() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each tap shows only
     * one error. Pickup mode checks city, store and time first. Both modes need a name, a mobile
     * of 6 to 12 characters and a valid email. Delivery mode then needs address, location, city
     * and pincode. Spinner position 0 counts as no choice, since data items start at position 1.
     */
    private boolean validateViews() {
        boolean isValidated = true;
        if (orderFragments.isSelfPickup() && pickupCitySpinner.getSelectedItemPosition() <= 0) {
            pickupCitySpinner.setError(getString(R.string.city_error));
            isValidated = false;
        } else if (orderFragments.isSelfPickup() && pickupLocationSpinner.getSelectedItemPosition() <= 0) {
            pickupLocationSpinner.setError(getString(R.string.reservation_location));
            isValidated = false;
        } else if (orderFragments.isSelfPickup() && TextUtils.isEmpty(timeEditText.getText())) {
            timeEditText.setError(getString(R.string.timepickup_error));
            isValidated = false;
        } else if (TextUtils.isEmpty(nameTv.getText())) {
            nameTv.setError(getString(R.string.name_required));
            isValidated = false;
        } else if (TextUtils.isEmpty(mobileTv.getText())) {
            mobileTv.setError(getString(R.string.mobile_error));
            isValidated = false;
        } else if (mobileTv.getText().toString().length() < 6 || mobileTv.getText().toString().length() > 12) {
            mobileTv.setError(getString(R.string.mobile_length_error));
            isValidated = false;
        } else if (TextUtils.isEmpty(emailTv.getText())) {
            emailTv.setError(getString(R.string.email_required));
            isValidated = false;
        } else if (!isValidEmail(emailTv.getText().toString())) {
            emailTv.setError(getString(R.string.valid_email_required));
            isValidated = false;
        } else if (!orderFragments.isSelfPickup() && TextUtils.isEmpty(addressTv.getText())) {
            addressTv.setError(getString(R.string.addressRequired));
            isValidated = false;
        } else if (!orderFragments.isSelfPickup() && locationSpinner.getSelectedItemPosition() <= 0) {
            locationSpinner.setError(getString(R.string.reservation_location));
            isValidated = false;
        } else if (!orderFragments.isSelfPickup() && citySpinner.getSelectedItemPosition() <= 0) {
            citySpinner.setError(getString(R.string.city_error));
            isValidated = false;
        } else if (!orderFragments.isSelfPickup() && TextUtils.isEmpty(pincodeTv.getText())) {
            pincodeTv.setError(getString(R.string.pincode_error));
            isValidated = false;
        }
        return isValidated;
    }

    /**
     * Trims the text before matching it against the platform email pattern; null is invalid.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target.toString().trim()).matches();
        }
    }

    /**
     * Binds the views, prefills the contact fields from saved preferences with the cursor at the
     * end, and styles the payment buttons. It then reads the order screen's settings to set the
     * pickup delay, the mode-specific layout and which payment buttons show. setListeners runs
     * last, once every button exists.
     */
    private void initViews(View v) {
        pickupDetailsLayout = (LinearLayout) v.findViewById(R.id.rv1);
        deliveryDetailsLayout = (LinearLayout) v.findViewById(R.id.address_details);
        timeEditText = (EditText) v.findViewById(R.id.time_text_view);
        dateEditText = (EditText) v.findViewById(R.id.date_text_view);
        nameTv = (CreateAppEditText) v.findViewById(R.id.name);
        nameTv.setText(sp.getUserName());
        nameTv.setSelection(nameTv.getText().length());
        mobileTv = (CreateAppEditText) v.findViewById(R.id.mobile_no);
        mobileTv.setText(sp.getUserContact());
        mobileTv.setSelection(mobileTv.getText().length());
        emailTv = (CreateAppEditText) v.findViewById(R.id.email);
        emailTv.setText(sp.getUserEmail());
        emailTv.setSelection(emailTv.getText().length());
        addressTv = (CreateAppEditText) v.findViewById(R.id.address);
        addressTv.setText(sp.getUserAddress());
        addressTv.setSelection(addressTv.getText().length());
        pincodeTv = (CreateAppEditText) v.findViewById(R.id.pincode);
        commentsTv = (CreateAppEditText) v.findViewById(R.id.comments);
        minimumTime = (TextView) v.findViewById(R.id.minimum_time);
        storeAddressTV = (TextView) v.findViewById(R.id.store_address);
        citySpinner = (MaterialSpinner) v.findViewById(R.id.city_spinner);
        locationSpinner = (MaterialSpinner) v.findViewById(R.id.location_spinner);
        pickupCitySpinner = (MaterialSpinner) v.findViewById(R.id.pickup_city_spinner);
        pickupLocationSpinner = (MaterialSpinner) v.findViewById(R.id.pickup_location_spinner);
        cashOnDelivery = (Button) v.findViewById(R.id.cod);
        // Only the cash button gets the tab colours. All four buttons get font-awesome icons sized
        // to 4% of the device height.
        cashOnDelivery.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        cashOnDelivery.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        cashOnDelivery.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cashOnDelivery.getTypeface(), (int) (deviceHeight * 0.04f)));
        cashOnDelivery.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        paypal = (Button) v.findViewById(R.id.payal);
        paypal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(paypal.getTypeface(), (int) (deviceHeight * 0.04f)));
        paypal.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eGHL = (Button) v.findViewById(R.id.eghl_button);
        eGHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eGHL.getTypeface(), (int) (deviceHeight * 0.04f)));
        eGHL.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        vmoney = (Button) v.findViewById(R.id.vmoney_button);
        vmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(vmoney.getTypeface(), (int) (deviceHeight * 0.04f)));
        vmoney.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());


        // The delay has the form H:M, so "1:30" gives 1 hour 30 minutes and text without a colon
        // gives no delay. A part that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        delayTime = orderFragments.getSettingModel().getInfo().getSelfPickupDelayTime();
        String[] timeArray = delayTime.split(":");
        if (timeArray.length >= 2) {
            delayHours = Integer.parseInt(timeArray[0]);
            delayMinutes = Integer.parseInt(timeArray[1]);
        } else {
            delayHours = 0;
            delayMinutes = 0;
        }
        setDateOnView();
        // Read here in every mode, and again below when eGHL is enabled. The eGHL button requires
        // both values to be non-empty.
        merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
        merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();
        // Pickup mode shows the pickup block and labels the cash button with the pickup icon;
        // delivery mode shows the address block instead. The minimum-time note is hidden in both
        // modes.
        if (orderFragments.isSelfPickup()) {
            pickupDetailsLayout.setVisibility(View.VISIBLE);
            deliveryDetailsLayout.setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.tvEnterDeliveryAddressNote)).setText(getResources().getString(R.string.enter_user_details));
            minimumTime.setVisibility(View.GONE);
            cashOnDelivery.setText(getString(R.string.cop_icon));
        } else {
            pickupDetailsLayout.setVisibility(View.GONE);
            deliveryDetailsLayout.setVisibility(View.VISIBLE);
            minimumTime.setVisibility((View.GONE));
            cashOnDelivery.setText(getString(R.string.cod_icon));
        }
        // Each payment button shows only when its settings flag is "1", compared ignoring case.
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getCashOnDelivery().equalsIgnoreCase("1")) {
            cashOnDelivery.setVisibility(View.VISIBLE);
        } else {
            cashOnDelivery.setVisibility(View.GONE);
        }
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getPayPal().equalsIgnoreCase("1")) {
            paypal.setVisibility(View.VISIBLE);
        } else {
            paypal.setVisibility(View.GONE);
        }
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getIsEghl().equalsIgnoreCase("1")) {
            eGHL.setVisibility(View.VISIBLE);
            merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
            merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();
        } else {
            eGHL.setVisibility(View.GONE);
        }
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getIsVmoney().equalsIgnoreCase("1")) {
            vmoney.setVisibility(View.VISIBLE);
        } else {
            vmoney.setVisibility(View.GONE);
        }
        // The delivery-time text is set even though the minimum-time view stays hidden.
        if (orderFragments.getSettingModel() != null && !TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime())) {
            minimumTime.setText(getHoursMinutesFormat(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime()));
        }
        setListeners();
    }

    /**
     * Fixes the order date to today when the view is built. This is the pickup date sent at
     * checkout and the date that onTimeSet compares against.
     */
    private void setDateOnView() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        currentDate = DataConstants.format_date(mDay, mMonth, mYear, false);
        dateEditText.setText(currentDate);

    }

    /**
     * Turns a time string parsed by Utility.getDateInstance into a sentence built from its hour
     * and minute fields. Units are singular or plural, and zero parts are left out. For 1:30 it
     * yields "Delivery might take upto 1 hour 30 mins from the time of order confirmation." If
     * parsing throws, the fields of the current time are used instead.
     */
    private String getHoursMinutesFormat(String time) {
        Date currentdate = new Date();
        StringBuilder builder = new StringBuilder("Delivery might take upto ");
        try {
            currentdate = Utility.getDateInstance(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (currentdate.getHours() > 0) {
            if (currentdate.getHours() == 1) {
                builder.append(currentdate.getHours() + " hour ");
            } else {
                builder.append(currentdate.getHours() + " hours ");
            }

        }
        if (currentdate.getMinutes() > 0) {
            if (currentdate.getMinutes() == 1) {
                builder.append(currentdate.getMinutes() + " min");
            } else {
                builder.append(currentdate.getMinutes() + " mins");
            }
        }
        return builder.append(" from the time of order confirmation.").toString();
    }

    /**
     * Each payment button validates the form first. PayPal also needs a business id, and eGHL
     * needs a merchant id and password; when these are missing, a non-cancelable message dialog
     * says so. Buttons that pass go through isStoreOpen, which calls checkout.
     */
    private void setListeners() {
        timeEditText.setOnClickListener(timeClickListener);
        cashOnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    isStoreOpen(COD);
                }
            }
        });
        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    if (!TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getPaypalBusinessId())) {
                        isStoreOpen(PAYPAL);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.paypal_error));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment
                                .newInstance(bundle)
                                .show(getActivity().getFragmentManager(), "");
                    }
                }
            }
        });
        eGHL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(merchantPassword)) {
                        isStoreOpen(EGHL);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.payment_eghl_error));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment
                                .newInstance(bundle)
                                .show(getActivity().getFragmentManager(), "");
                    }
                }
            }
        });
        vmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    isStoreOpen(VMONEY);
                }
            }
        });
    }

    /**
     * Copies the form into a FoodOrderSubmitModel and submits it. Fields belonging to the mode not
     * in use are sent as empty strings. A spinner position minus one gives the list item, since
     * position 0 is no choice.
     */
    private void checkout(final int paymentMethod) {
        FoodOrderSubmitModel submitModel = new FoodOrderSubmitModel();
        FoodOrderSubmitModel.User userInfo = submitModel.getNewUserInstance();
        if (!orderFragments.isSelfPickup()) {
            userInfo.setAddress(addressTv.getText().toString());
            userInfo.setCityName(((LocationModel.Info) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition() - 1)).getName());
            userInfo.setLocationName(((LocationModel.Location) locationSpinner.getItemAtPosition(locationSpinner.getSelectedItemPosition() - 1)).getLocation());
            userInfo.setPinCode(pincodeTv.getText().toString());
        } else {
            userInfo.setAddress("");
            userInfo.setCityName("");
            userInfo.setLocationName("");
            userInfo.setPinCode("");
        }
        userInfo.setComments(commentsTv.getText().toString());
        userInfo.setEmail(emailTv.getText().toString());
        userInfo.setMobileNo(mobileTv.getText().toString());
        userInfo.setName(nameTv.getText().toString());
        submitModel.setSelfPickup(orderFragments.isSelfPickup());
        if (orderFragments.isSelfPickup()) {
            FoodOrderSubmitModel.PickupDetails newPickupDetailsInstance = submitModel.getNewPickupDetailsInstance();
            newPickupDetailsInstance.setCityId(((LocationModel.Info) pickupCitySpinner.getItemAtPosition(pickupCitySpinner.getSelectedItemPosition() - 1)).getCityId());
            newPickupDetailsInstance.setCityName(((LocationModel.Info) pickupCitySpinner.getItemAtPosition(pickupCitySpinner.getSelectedItemPosition() - 1)).getName());
            // The chosen store row supplies the id, location and address. pickupTime holds the
            // last pick that the schedule accepted, and currentDate is the date set when the view
            // was built.
            newPickupDetailsInstance.setStoreId(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getStoreId());
            newPickupDetailsInstance.setStoreLocation(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getLocation());
            newPickupDetailsInstance.setStoreAddress(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getAddress());

            newPickupDetailsInstance.setPickupTime(pickupTime);
            newPickupDetailsInstance.setPickupDate(currentDate);
            submitModel.setPickupDetails(newPickupDetailsInstance);
        } else {
            FoodOrderSubmitModel.PickupDetails newPickupDetailsInstance = submitModel.getNewPickupDetailsInstance();
            newPickupDetailsInstance.setCityId("");
            newPickupDetailsInstance.setCityName("");
            newPickupDetailsInstance.setStoreId("");
            newPickupDetailsInstance.setStoreLocation("");
            newPickupDetailsInstance.setStoreAddress("");
            newPickupDetailsInstance.setPickupTime("");
            newPickupDetailsInstance.setPickupDate("");
            submitModel.setPickupDetails(newPickupDetailsInstance);

        }
        // The totals come from the order screen; Utility.round rounds each one as text, and the
        // result is parsed back to a float.
        submitModel.setTaxes(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getTaxes()))));
        submitModel.setCouponId(couponId);
        submitModel.setDiscount(discountValue);
        submitModel.setSubTotal(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getSubTotal()))));
        submitModel.setGrandTotal(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getGrandTotal()))));
        submitModel.setDeliveryCharge(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getDeliveryCharges()))));
        submitModel.setOrderDetails(getOrderDetails());
        submitModel.setPaymentBy(paymentMethod);
        submitModel.setTaxDetail(orderFragments.getTaxModelArrayList());
        submitModel.setUser(userInfo);
        submitModel.setDeviceId(Utility.getDeviceId(getActivity()));
        submitModel.setRelationId(GlobalSingleton.currentlyRelationId);
        submitModel.setCouponReedemEmailId(SavedPreferences.getInstance().getUserEmail());
        submitModel.setCurrency(globalSingleton.getAppConfigModel().getCurrency());
        submitModel.setAppUserId(sp.getStringValue("app_user_id"));
        // Every submission response is logged to analytics as a success or failure before the
        // payment method is acted on.
        ApiClient.RestaurantManagement.submitOrder(getActivity(), progressBar1, submitModel, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object resultObject) {
                if (resultObject instanceof FoodOrderSubmittedModel) {
                    foodOrderSubmitted = (FoodOrderSubmittedModel) resultObject;
                    if (foodOrderSubmitted.getStatus().equalsIgnoreCase("1")) {
                        MixPanelAnalytics.submitFoodPlaceOrderData(foodOrderSubmitted.getInfo().getOrderNumber(), getString(R.string.app_name), Utility.round(String.valueOf(orderFragments.getGrandTotal())), MixPanelAnalytics.getCurrentDate(), true, foodOrderSubmitted.getInfo().getMessage());
                    } else {
                        MixPanelAnalytics.submitFoodPlaceOrderData(foodOrderSubmitted.getInfo() != null ? foodOrderSubmitted.getInfo().getOrderNumber() : "", getString(R.string.app_name), Utility.round(String.valueOf(orderFragments.getGrandTotal())), MixPanelAnalytics.getCurrentDate(), false, foodOrderSubmitted.getMessage());
                    }

                }
                // Online methods open the web payment screen, and the cart is cleared only when
                // that screen returns RESULT_OK. Cash on delivery clears the cart and shows the
                // confirmation straight away once the order succeeded.
                if (paymentMethod == PAYPAL) {
                    // Each online method opens the payment page whenever the response carries
                    // info, whatever its status.
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), PAYPAL);
                    }
                } else if (paymentMethod == EGHL) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), EGHL);
                    }
                } else if (paymentMethod == VMONEY) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), VMONEY);
                    }
                } else if (foodOrderSubmitted != null && foodOrderSubmitted.getStatus().equalsIgnoreCase("1") && foodOrderSubmitted.getInfo() != null) {
                    clearUserCart();
                    showMessageDialog();
                } else {
                    ApiClient.showErrorDialogOnFragment(getActivity(), false);
                }
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), false);
            }
        });
    }


    /**
     * Asks the schedule endpoint whether the store is open, passing no time. It continues to
     * checkout with the chosen method only when the store is available; otherwise it shows the
     * store-closed message.
     */
    private void isStoreOpen(final int paymentMethod) {
        ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, null, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object resultObject) {
                if (resultObject instanceof FoodStoreAvailableModel) {
                    storeAvailableModel = (FoodStoreAvailableModel) resultObject;
                    if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                        checkout(paymentMethod);
                    } else {
                        ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
                    }
                }
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), false);
            }
        });
    }

    /**
     * Resets the shared cart held by FoodOrderUtil.
     */
    private void clearUserCart() {
        FoodOrderUtil.getInstance().resetData();
    }

    /**
     * Shows a non-cancelable dialog with the order number and the server's message. Its button is
     * the only way out, and it leads to the order history.
     */
    private void showMessageDialog() {
        String message = getResources().getString(R.string.your_order_no) + foodOrderSubmitted.getInfo().getOrderNumber() + "\n" + foodOrderSubmitted.getInfo().getMessage();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(R.string.messageText);
        dialog.setCancelable(false);
        TextView text = (TextView) dialog.findViewById(R.id.textView1);
        Button button = (Button) dialog.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                redirectToOrderHistory();
                dialog.dismiss();
            }
        });
        text.setText(message);
        dialog.show();
    }

    /**
     * Request code 100 is the one launchPayPalWeb uses to start the payment screen. Only RESULT_OK
     * completes the order here; any other result leaves the cart as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                clearUserCart();
                showMessageDialog();
            }
        }
    }

    /**
     * Pops two back-stack entries, then adds the history screen through the host
     * FoodCategoryActivity.
     */
    private void redirectToOrderHistory() {
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
        FoodOrderHistoryFragment fragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, fragment);
        Log.d("OrderSubmitted", foodOrderSubmitted.getInfo().getOrderNumber() + foodOrderSubmitted.getInfo().getMessage());
    }


    /**
     * Builds a path-style payment address: the base, the order number, then segments that depend
     * on the method. PAYPAL adds business_id/<id>/payment_method/paypal, and VMONEY adds
     * payment_method/Vmoney plus the application and user ids. The web view receives it as
     * postData along with the food flag, and returns through onActivityResult with code 100.
     * Exceptions are printed and swallowed, so in that case no screen opens.
     */
    private void launchPayPalWeb(String orderId, int paymentMethod) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("https://shop-backend.example/restaurantOrders/payment/order_number/");
            builder.append(orderId);
            if (paymentMethod == COD) {
                builder.append("/");
                builder.append("payment_method/");
                builder.append("COD");
            }else if (paymentMethod == EGHL) {
                builder.append("/");
                builder.append("payment_method/");
                builder.append("EGHL");
            }else if (paymentMethod == PAYPAL) {
                builder.append("/");
                builder.append("business_id/");
                builder.append(orderFragments.getSettingModel().getInfo().getPaypalBusinessId());
                builder.append("/");
                builder.append("payment_method/");
                builder.append("paypal");
            } else {
                builder.append("/");
                builder.append("payment_method/");
                builder.append("Vmoney");
                builder.append("/application_id/"+ApiParameters.getAppId(getActivity()));
                builder.append("/app_user_id/"+ApiParameters.getAppUserId(getActivity()));
            }
            Intent intent = new Intent(getActivity(), PaypalWebViewActivity.class);
            intent.putExtra("postData", builder.toString());
            intent.putExtra("food",true);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the cart from MyOrderFragment's static map, in the map's iteration order. Each
     * entry is converted by a Gson round trip: JSON fields whose names match OrderModel fields
     * carry over, and the rest are dropped.
     */
    private ArrayList<FoodOrderSubmitModel.OrderModel> getOrderDetails() {
        Gson gson = new Gson();
        ArrayList<FoodOrderDetailModel> orderDetails = new ArrayList<>();
        ArrayList<FoodOrderSubmitModel.OrderModel> submitOrderArray = new ArrayList<>();
        for (FoodOrderDetailModel values : MyOrderFragment.getOrderDetailModels().values()) {
            orderDetails.add(values);
        }
        for (FoodOrderDetailModel detailModel : orderDetails) {
            String orderDetailString = gson.toJson(detailModel);
            FoodOrderSubmitModel.OrderModel orderModel = gson.fromJson(orderDetailString, FoodOrderSubmitModel.OrderModel.class);
            submitOrderArray.add(orderModel);
        }
        return submitOrderArray;

    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.make_payment);
    }

    /**
     * Shows the picked time, then accepts it only when it is not earlier than now plus the delay,
     * to the minute, and the store schedule reports the store open at that time.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        timeEditText.setError(null);
        timeEditText.setError(null);
        timeEditText.setText(DataConstants.format_time(hourOfDay, minute, 0, true));
        mHour = hourOfDay;
        mMinute = minute;
        // calendar1 is now plus the delay with seconds cleared, and Calendar rolls minutes over 59
        // into the hour. calendar2 is today at the picked time plus one minute, so a pick equal to
        // the earliest allowed minute passes. For example, at 10:00 with a delay of 0:30, picking
        // 10:30 compares against 10:31 and passes. Picking 10:28 compares against 10:29 and fails.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE) + delayMinutes);
        calendar1.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY) + delayHours);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(mYear, mMonth, mDay, mHour, mMinute + 1, 0);
        if (calendar1.before(calendar2)) {
            // The time goes to the server as hour:minute without padding, so 9:05 is sent as
            // "9:5".
            ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, hourOfDay + ":" + minute, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object resultObject) {
                    if (resultObject instanceof FoodStoreAvailableModel) {
                        storeAvailableModel = (FoodStoreAvailableModel) resultObject;
                        if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                            // Stored as the pickup time that checkout sends.
                            pickupTime = hourOfDay + ":" + minute + ":" + "00";
                            timeEditText.setError(null);
                            timeEditText.setError(null);
                        } else {
                            // The store is closed at that time: the pick is dropped, and the field
                            // is cleared once the dialog is confirmed.
                            pickupTime = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(R.string.store_close_error);
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    timeEditText.setText("");
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            timeEditText.setError(getString(R.string.validTimeRequired));
                        }
                    }

                }

                // On error, the pick is discarded and the field is cleared.
                @Override
                public void onError(RestError restError) {
                    pickupTime = null;
                    timeEditText.setText("");
                    ApiClient.showErrorDialogOnFragment(getActivity(), false);
                }
            });
        } else {
            // The pick is too early. It is handled the same way as a closed store, but with the
            // past-time message.
            pickupTime = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.pastTimeNotAllowed));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    timeEditText.setText("");
                    dialog.dismiss();
                }
            });
            builder.show();
            timeEditText.setError(getString(R.string.validTimeRequired));
        }
    }
}
