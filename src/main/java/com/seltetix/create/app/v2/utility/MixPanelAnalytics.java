/*
 * Turns app actions into Mixpanel events. Each public submit method names its event and passes its
 * own property pairs to track. track adds the shared app name, date, success and message fields
 * and sends the event through the Mixpanel instance held by CreateAppApplication. The date is not
 * generated here: callers pass it, for example as the string getCurrentDate returns.
 */
package com.seltetix.create.app.v2.utility;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.seltetix.create.app.v2.CreateAppApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's Mixpanel events. Each one carries the app name, the date, whether the action
 * succeeded and the message (the failure reason) the screen passes.
 */
public class MixPanelAnalytics {

    public static String getCurrentDate() {
        // A new formatter on each call, using the device's time zone; Locale.ENGLISH keeps the
        // digits the same whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static void submitLoginData(String email, String appName, String date, boolean success, String message) {
        track("Login", appName, date, success, message, "Email", email);
    }

    public static void submitRegistrationData(String name, String appName, String email, String date, boolean success, String message) {
        track("Registration", appName, date, success, message, "Name", name, "Email", email);
    }

    public static void submitForgotPasswordData(String email, String appName, String date, boolean success, String message) {
        track("Forgot Password", appName, date, success, message, "Email", email);
    }

    public static void submitEStoreATCData(String productName, String appName, String price, String date, boolean success, String message) {
        // Example: extra becomes Product Name, name, Price, price, so track adds two properties
        // after the four shared ones.
        track("EStore Add To Cart", appName, date, success, message, "Product Name", productName, "Price", price);
    }

    public static void submitEStoreRemoveData(String productName, String appName, String price, String date, boolean success, String message) {
        track("EStore Remove From Cart", appName, date, success, message, "Product Name", productName, "Price", price);
    }

    public static void submitEStorePlaceOrderData(String orderId, String appName, String total, String date, boolean success, String message) {
        track("EStore Place Order", appName, date, success, message, "Order Id", orderId, "Total", total);
    }

    public static void submitEditCartData(String appName, String date, boolean success, String message) {
        track("EStore Edit Cart", appName, date, success, message);
    }

    public static void submitContinueShoppingData(String appName, String date, boolean success, String message) {
        track("EStore Continue Shopping", appName, date, success, message);
    }

    public static void submitFoodPlaceOrderData(String orderNumber, String appName, String total, String date, boolean success, String message) {
        track("Food Place Order", appName, date, success, message, "Order Number", orderNumber, "Total", total);
    }

    public static void submitFoodRemoveData(String itemName, String appName, String price, String date, boolean success, String message) {
        track("Food Remove From Cart", appName, date, success, message, "Item Name", itemName, "Price", price);
    }

    /**
     * extra holds property names and values in turn.
     */
    private static void track(String event, String appName, String date, boolean success, String message, String... extra) {
        MixpanelAPI mixpanel = CreateAppApplication.getMixPanelInstance();
        try {
            JSONObject properties = new JSONObject();
            // With org.json, putting a null value removes the key instead of storing it, so a null
            // app name, date or message leaves that property out of the event.
            properties.put("App Name", appName);
            properties.put("Date", date);
            properties.put("Success", success);
            properties.put("Message", message);
            // Walks extra two entries at a time; with three entries, i=0 puts one pair and i=2
            // stops, so an unpaired trailing name is dropped.
            for (int i = 0; i + 1 < extra.length; i += 2) {
                properties.put(extra[i], extra[i + 1]);
            }
            mixpanel.track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
