package com.seltetix.create.app.v2.api;

import android.content.Context;
import android.text.TextUtils;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields of the server requests.
 */
public class ApiParameters {

    /**
     * The id of the app whose config HomeSelectorActivity loaded.
     */
    public static String getAppId(Context context) {
        return String.valueOf(SavedPreferences.getInstance().getIntValue("app_id"));
    }

    public static String getAppUserId(Context context) {
        return SavedPreferences.getInstance().getStringValue("app_user_id");
    }

    public static int getLayoutId(Context context) {
        return SavedPreferences.getInstance().getIntValue("layout_id");
    }

    public static HashMap<String, String> getAppConfigMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", context.getString(R.string.app_id));
        params.put("app_code", SavedPreferences.getInstance().getStringValue(Constants.appCode));
        params.put("app_user_id", getAppUserId(context));
        return params;
    }

    public static HashMap<String, String> getMessageMap(Context context) {
        return getModuleMap(getAppId(context), null);
    }

    public static HashMap<String, String> getContactCategoryMap(Context context) {
        return getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
    }

    /**
     * The contacts of a category ("all" of them), or the outlets that take appointments.
     */
    public static HashMap<String, String> getContactUsMap(Context context, String type, String categoryId) {
        HashMap<String, String> params = getContactCategoryMap(context);
        params.put("type", type);
        params.put("category_id", categoryId);
        return params;
    }

    public static HashMap<String, String> getNewsLetterMap(Context context, String name, String email) {
        HashMap<String, String> params = getContactCategoryMap(context);
        params.put("name", name);
        params.put("email", email);
        return params;
    }

    /**
     * The app and the module the request is about; a null relation id is not sent.
     */
    public static HashMap<String, String> getModuleMap(String appId, String relationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", appId);
        params.put("relation_id", relationId);
        return params;
    }

    public static HashMap<String, String> getImageCategoriesMap(Context context) {
        return getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
    }

    public static HashMap<String, String> getImageGalleryMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    /**
     * One item of the current module, by its child view id (with this device's count on a reward).
     */
    public static HashMap<String, String> getChildViewMap(Context context, String childViewId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("child_view_id", childViewId);
        params.put("device_id", Utility.getDeviceId(context));
        return params;
    }

    /**
     * The check-in rewards of the current module, with this device's count of each.
     */
    public static HashMap<String, String> getCheckInListMap(Context context, String deviceId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("device_id", deviceId);
        return params;
    }

    /**
     * A check-in (type "0") or a redeem (type "1") of the reward with this id, for this device.
     */
    public static HashMap<String, String> getCheckInMap(Context context, String id, String deviceId, String type) {
        HashMap<String, String> params = getCheckInListMap(context, deviceId);
        params.put("id", id);
        params.put("type", type);
        return params;
    }

    /**
     * The stamp cards of the current module, with this device's stamps on each.
     */
    public static HashMap<String, String> getRewardListMap(Context context, String deviceId) {
        return getCheckInListMap(context, deviceId);
    }

    /**
     * A stamp (type "0") or the redeem of a full card (type "1") of the card with this id, for this device.
     */
    public static HashMap<String, String> getQRCodeMap(Context context, String id, String deviceId, String type) {
        return getCheckInMap(context, id, deviceId, type);
    }

    public static HashMap<String, String> getEventAttendeeMap(Context context, String name, String phone, String email, String remark, String eventId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("email", email);
        params.put("remark", remark);
        params.put("event_id", eventId);
        return params;
    }

    public static HashMap<String, String> getNewsSearchMap(Context context, String keyword, String categoryId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), null);
        params.put("keyword", keyword);
        params.put("category_id", categoryId);
        return params;
    }

    public static HashMap<String, String> getYouTubeCategoryMap(Context context) {
        return getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
    }

    public static HashMap<String, String> getYouTubeListingMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    /**
     * A channel's videos as YouTube's search lists them: live or completed broadcasts, maxResults
     * a page, from pageToken on ("" is the first page).
     */
    public static HashMap<String, String> getYouTubeStreamMap(String key, String channelId, String maxResults, String eventType, String pageToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("part", "snippet");
        params.put("type", "video");
        params.put("key", key);
        params.put("channelId", channelId);
        params.put("maxResults", maxResults);
        params.put("eventType", eventType);
        params.put("pageToken", pageToken == null ? "" : pageToken);
        return params;
    }

    /**
     * A coupon check: the code, who redeems it, the categories in the cart (comma-separated) and
     * the amount it would come off; estore says whether it is an e-store or a food order coupon.
     */
    public static HashMap<String, String> getCouponMap(Context context, boolean estore, ArrayList<String> categoryIds, String amount, String couponCode, String email, String relationId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), relationId);
        params.put("module", estore ? "estore" : "foodorder");
        params.put("category_ids", TextUtils.join(",", categoryIds));
        params.put("amount", amount);
        params.put("coupon_code", couponCode);
        params.put("email", email);
        params.put("app_user_id", getAppUserId(context));
        return params;
    }

    /**
     * The products of a category; the keyword and page are left empty for all of them.
     */
    public static HashMap<String, String> getEstoreProductListMap(Context context, String categoryId, String keyword, String page) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("category_id", categoryId);
        params.put("keyword", keyword);
        params.put("page", page);
        return params;
    }

    public static HashMap<String, String> getEstoreProductImageMap(Context context, String productId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("product_id", productId);
        return params;
    }

    public static HashMap<String, String> getMerchantAccountMap(Context context) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("app_user_id", getAppUserId(context));
        return params;
    }

    public static HashMap<String, String> getEstoreAutoFillAddressMap(String identifier, String appUserId, String appId) {
        HashMap<String, String> params = getModuleMap(appId, null);
        params.put("identifier", identifier);
        params.put("app_user_id", appUserId);
        return params;
    }

    public static HashMap<String, String> getFoodAutoFillAddressMap(String identifier, String appUserId, String relationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("identifier", identifier);
        params.put("app_user_id", appUserId);
        params.put("relation_id", relationId);
        return params;
    }

    public static HashMap<String, String> getMenuProductListMap(Context context, String menuId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("menu_id", menuId);
        return params;
    }

    public static HashMap<String, String> getMenuGalleryListMap(Context context, String productId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), null);
        params.put("product_id", productId);
        return params;
    }

    public static HashMap<String, String> getAroundUsOutletMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getCarListingMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getPropertyListingMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    private static HashMap<String, String> getCategoryMap(Context context, String categoryId) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("category_id", categoryId);
        return params;
    }

    /**
     * The outlets that take the bookings of the given module type.
     */
    public static HashMap<String, String> getReservationLocationMap(Context context, String type) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("type", type);
        return params;
    }

    public static HashMap<String, String> getFeedbackMap(Context context, String name, String date, String email, String phone, String smiley, String comment) {
        HashMap<String, String> params = getModuleMap(getAppId(context), GlobalSingleton.currentlyRelationId);
        params.put("name", name);
        params.put("date_of_visit", date);
        params.put("email", email);
        params.put("phone", phone);
        params.put("smiley", smiley);
        params.put("comment", comment);
        return params;
    }
}
