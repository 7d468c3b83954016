/*
 * Static helpers grouped by feature wrap one Retrofit 1 ApiInterface per endpoint URL. Each helper
 * names a server method and builds its form fields, mostly starting from
 * ApiParameters.getModuleMap with an app id and a relation id. Every request goes through post,
 * upload or the YouTube search, and all three share the callback built by callback, which closes
 * the optional dialog and reports either a Gson-parsed object or a RestError. The class also holds
 * the connectivity check and the error alert that screens show after a failed request.
 */
package com.seltetix.create.app.v2.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.tellafriend.TellaFriendListModel;
import com.seltetix.create.app.v2.message.MessageItemModel;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.news.model.NewsDetail;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeDeveloperKey;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.estore.model.ImageUploadResponse;
import com.seltetix.create.app.v2.estore.model.OrderInfoRequestModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.settings.model.PaymentSuccessResponseModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberListModel;
import com.seltetix.create.app.v2.feedback.FeedbackResponseModel;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.get_a_quote.models.GetAQuoteModel;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.fanwall.CommentListModel;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The server calls. Each one posts its fields to the method's path, shows the progress dialog
 * while it runs, and hands the answer, parsed into the caller's model, to OnComplete.
 */
public class ApiClient {

    /**
     * The server's address; null means the base_url string resource.
     */
    public static String baseUrl;

    /**
     * YouTube's Data API address; null means the youtube_api_url string resource.
     */
    public static String youTubeUrl;

    /**
     * Video thumbnails: YOU_TUBE_IMG_URL + video id + "/1.jpg".
     */
    public static final String YOU_TUBE_IMG_URL = "http://img.youtube.com/vi/";

    /**
     * Keyed by endpoint URL, so the server and YouTube each get an adapter built on first use.
     * Changing baseUrl later adds a new entry rather than altering the old one.
     */
    private static final Map<String, ApiInterface> apis = new HashMap<>();

    private static ApiInterface getApi(String url) {
        // Built lazily: the first call with a given URL string creates and stores the adapter, and
        // later calls with the same string reuse it.
        ApiInterface api = apis.get(url);
        if (api == null) {
            // Only the endpoint is set, so the converter, HTTP client and executors are Retrofit
            // 1's defaults. With those defaults, the request runs on a background thread and the
            // Callback runs on the Android main thread, which is why it can touch dialogs.
            api = new RestAdapter.Builder().setEndpoint(url).build().create(ApiInterface.class);
            apis.put(url, api);
        }
        return api;
    }

    private static ApiInterface getApi(Context context) {
        // baseUrl is read on every call, so assigning it sends all later requests to the new
        // address. Otherwise the base_url resource is read through the given context.
        return getApi(baseUrl != null ? baseUrl : context.getString(R.string.base_url));
    }

    /**
     * Shows the dialog before sending, so it stays up for the whole request. A null dialog makes
     * the request silent, and the activity is used only to look up the URL.
     */
    static void post(Activity activity, Dialog dialog, String method, Map<String, String> fields,
                     Class<?> type, ApiInterface.OnComplete onComplete) {
        show(dialog);
        // The callback keeps the dialog, the target type and onComplete until the reply or the
        // failure arrives.
        getApi(activity).post(method, fields, callback(dialog, type, onComplete));
    }

    /**
     * Sends a TypedFile together with the fields. The reply takes the same path through callback
     * as in post.
     */
    static void upload(Activity activity, Dialog dialog, String method, Map<String, String> fields, TypedFile file,
                       Class<?> type, ApiInterface.OnComplete onComplete) {
        show(dialog);
        getApi(activity).upload(method, fields, file, callback(dialog, type, onComplete));
    }

    /**
     * Accepts null so a request can run without any dialog.
     */
    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * One callback per request. type is the Gson target, for example AboutUsListModel.class for
     * getAboutUsListing, and onComplete must not be null because both branches call it.
     */
    private static Callback<JsonElement> callback(final Dialog dialog, final Class<?> type,
                                                  final ApiInterface.OnComplete onComplete) {
        return new Callback<JsonElement>() {
            @Override
            public void success(JsonElement json, Response response) {
                // Dismissing first means the caller's onSuccess runs with the progress dialog
                // already gone.
                dismiss();
                // A fresh Gson parses the reply, and a null or JSON-null body gives onSuccess
                // null. A reply that does not match type makes fromJson throw here, and onSuccess
                // is not called.
                onComplete.onSuccess(new Gson().fromJson(json, type));
            }

            @Override
            public void failure(RetrofitError error) {
                dismiss();
                // The RetrofitError is not passed on: network, HTTP status and conversion failures
                // all reach the caller as the same new RestError.
                onComplete.onError(new RestError());
            }

            private void dismiss() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * Checks the active network only. Connected returns true with nothing shown; otherwise the
     * progress dialog is dismissed and the check_internet alert appears, and its OK also finishes
     * the activity when finish is true.
     */
    public static boolean checkInternetConnection(Activity activity, GenericProgressDialog dialog, boolean finish) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, for example in airplane mode,
        // which leads to the false path. isConnected reports a link, not that the server can be
        // reached, and the call needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        showErrorDialogOnFragment(activity, finish, activity.getString(R.string.check_internet));
        return false;
    }

    /**
     * Tells the user the request failed; OK closes the screen.
     */
    public static void showErrorDialog(Activity activity) {
        showErrorDialogOnFragment(activity, true);
    }

    /**
     * Same server_error alert, but OK leaves the screen open.
     */
    public static void showErrorDialogWithoutFinish(Activity activity) {
        showErrorDialogOnFragment(activity, false);
    }

    /**
     * Uses the server_error string as the message; finish decides whether OK also closes the
     * activity.
     */
    public static void showErrorDialogOnFragment(Activity activity, boolean finish) {
        showErrorDialogOnFragment(activity, finish, activity.getString(R.string.server_error));
    }

    /**
     * The activity must still be running, because the builder's show attaches a window to it.
     */
    public static void showErrorDialogOnFragment(final Activity activity, final boolean finish, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    public static void getDeveloperKey(Activity activity, Dialog dialog, ApiInterface.OnComplete onComplete) {
        // Sends only the stored app id, with a null relation id; the reply is parsed into
        // YouTubeDeveloperKey.
        post(activity, dialog, "getDeveloperKey", ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null), YouTubeDeveloperKey.class, onComplete);
    }

    /**
     * Content-module calls. Helpers that take appId and relationId build their fields with
     * getModuleMap, while helpers that take a params map send it unchanged, so any ids must
     * already be in that map.
     */
    public static class ModuleManagement {

        public static void getAroundUsCategories(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            // Its partner getAroundUsOutletListing takes a ready map instead of the two ids.
            post(activity, dialog, "getAroundUsCategories", ApiParameters.getModuleMap(appId, relationId), AroundUsCategoryListModel.class, onComplete);
        }

        public static void getAroundUsOutletListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getAroundUsOutletListing", params, AroundUsOutletListModel.class, onComplete);
        }

        public static void getCarCategoryListing(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getCarCategoryListing", ApiParameters.getModuleMap(appId, relationId), CarCategoryListModel.class, onComplete);
        }

        public static void getCarListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getCarListing", params, CarListModel.class, onComplete);
        }

        public static void getCarDetail(Activity activity, Dialog dialog, String carId, ApiInterface.OnComplete onComplete) {
            // Uses the stored app id with a null relation id, unlike the car listing calls, which
            // take their ids from the caller.
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            params.put("car_id", carId);
            post(activity, dialog, "getCarDetail", params, CarDetailModel.class, onComplete);
        }

        public static void getPropertyCategoryListing(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getPropertyCategoryListing", ApiParameters.getModuleMap(appId, relationId), RealEstateCategoryListModel.class, onComplete);
        }

        public static void getPropertyListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getPropertyListing", params, RealEstatePropertyListModel.class, onComplete);
        }

        public static void getPropertyDescription(Activity activity, Dialog dialog, String propertyId, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            // Adds property_id to the module map built from the given app and relation ids.
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, relationId);
            params.put("property_id", propertyId);
            post(activity, dialog, "getPropertyDescription", params, PropertyDetailModel.class, onComplete);
        }

        public static void getOutletListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getOutletListing", params, OutletListModel.class, onComplete);
        }

        public static void submitAppointment(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // Replies to the two forms are parsed into FormResponseModel, as are those of
            // addAttendee, postFanWallMessage and insertNewsLetter.
            post(activity, dialog, "submitAppointment", params, FormResponseModel.class, onComplete);
        }

        public static void submitReservationForm(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "submitReservationForm", params, FormResponseModel.class, onComplete);
        }

        public static void getEssentialNumbers(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getEssentialNumbers", ApiParameters.getModuleMap(appId, relationId), EssentialNumberListModel.class, onComplete);
        }

        public static void insertFeedback(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // The feedback reply is parsed into FeedbackResponseModel, unlike the other form
            // submissions.
            post(activity, dialog, "insertFeedback", params, FeedbackResponseModel.class, onComplete);
        }

        public static void getMenuList(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getMenuList", ApiParameters.getModuleMap(appId, relationId), MenuCategoryListModel.class, onComplete);
        }

        public static void getMenuProductList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getMenuProductList", params, MenuProductListModel.class, onComplete);
        }

        public static void getMenuGalleryList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getMenuGalleryList", params, MenuProductImageListModel.class, onComplete);
        }

        public static void getImageGalleryCategories(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // Like the contact-us and YouTube category calls, the gallery categories take a
            // caller-built map rather than separate ids.
            post(activity, dialog, "getImageGalleryCategories", params, GalleryCategoryListModel.class, onComplete);
        }

        public static void getImageGallery(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getImageGallery", params, GalleryImageListModel.class, onComplete);
        }

        public static void getEventList(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getEventList", ApiParameters.getModuleMap(appId, relationId), EventListModel.class, onComplete);
        }

        public static void getEventImageList(Activity activity, Dialog dialog, String eventId, ApiInterface.OnComplete onComplete) {
            // Like getCarDetail, it uses the stored app id and no relation id, and adds event_id.
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            params.put("event_id", eventId);
            post(activity, dialog, "getEventImageList", params, EventImageListModel.class, onComplete);
        }

        public static void addAttendee(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "addAttendee", params, FormResponseModel.class, onComplete);
        }

        public static void getChildViewMap(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // The reply is parsed into ModuleViewModel, whichever screen asks.
            post(activity, dialog, "getChildViewMap", params, ModuleViewModel.class, onComplete);
        }

        public static void getCheckInList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getCheckInList", params, CheckInListModel.class, onComplete);
        }

        /**
         * A check-in (type "0") or the redeem of a reward whose limit is reached (type "1").
         */
        public static void checkInUser(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "checkInUser", params, CheckInUserListModel.class, onComplete);
        }

        public static void getQRListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // The fields come from the caller's map as given; secret-code stamps and redeems then
            // go through applySecretCode.
            post(activity, dialog, "getQRListing", params, QRListModel.class, onComplete);
        }

        /**
         * A stamp earned with the card's secret code (type "0") or the redeem of a full card (type "1").
         */
        public static void applySecretCode(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "applySecretCode", params, QRCodeListModel.class, onComplete);
        }

        public static void postFanWallMessage(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "postFanWallMessage", params, FormResponseModel.class, onComplete);
        }

        public static void getFanWallMessage(Activity activity, Dialog dialog, HashMap<String, String> params, String relationId, ApiInterface.OnComplete onComplete) {
            // Writes relation_id into the caller's map, replacing any value already there. The map
            // is changed in place, so reusing it for another call carries this relation id along.
            params.put("relation_id", relationId);
            post(activity, dialog, "getFanWallMessage", params, CommentListModel.class, onComplete);
        }

        public static void getYouTubeCategories(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getYouTubeCategories", params, YouTubeCategoryListModel.class, onComplete);
        }

        public static void getYouTubeListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getYouTubeListing", params, YouTubeVideoListModel.class, onComplete);
        }

        public static void getLiveStreamingData(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            // Built from the given ids only; the reply is parsed into YouTubeLiveDataModel.
            post(activity, dialog, "getLiveStreamingData", ApiParameters.getModuleMap(appId, relationId), YouTubeLiveDataModel.class, onComplete);
        }

        public static void getAboutUsListing(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            // The reply is parsed into AboutUsListModel, whose info list holds AboutUsDetailModel
            // entries.
            post(activity, dialog, "getAboutUsListing", ApiParameters.getModuleMap(appId, relationId), AboutUsListModel.class, onComplete);
        }

        public static void getContactUsCategoryListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getContactUsCategoryListing", params, ContactCategoryListModel.class, onComplete);
        }

        public static void getContactListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getContactListing", params, ContactListModel.class, onComplete);
        }

        public static void getTellAFriendListing(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getTellAFriendListing", ApiParameters.getModuleMap(appId, relationId), TellaFriendListModel.class, onComplete);
        }

        public static void getSocialUrl(Activity activity, Dialog dialog, String appId, String relationId, String type, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, relationId);
            // type is added to the module map of the given ids. The reply is parsed into
            // SocialLinkListModel, the same class getGooglePlusInfo uses without a type field.
            params.put("type", type);
            post(activity, dialog, "getSocialUrl", params, SocialLinkListModel.class, onComplete);
        }

        public static void getGooglePlusInfo(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getGooglePlusInfo", ApiParameters.getModuleMap(appId, relationId), SocialLinkListModel.class, onComplete);
        }

        public static void insertNewsLetter(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "insertNewsLetter", params, FormResponseModel.class, onComplete);
        }

        public static void getAppConfig(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // The caller's map is sent unchanged, and the reply is parsed into AppConfigWrapper.
            post(activity, dialog, "getAppConfig", params, AppConfigWrapper.class, onComplete);
        }

        public static void getMessagesListing(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getMessagesListing", params, MessageItemModel.class, onComplete);
        }

        public static void getEstoreProductList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getEstoreProductList", params, EstoreProductListModel.class, onComplete);
        }

        public static void getEstoreProductImageList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getEstoreProductImageList", params, EstoreImageListModel.class, onComplete);
        }

        /**
         * Sends the request as JSON in the "cart" field.
         */
        public static void addToCart(Activity activity, Dialog dialog, AddCartRequest request, ApiInterface.OnComplete onComplete) {
            // Nothing from ApiParameters is added, so any ids travel inside the serialised
            // request.
            HashMap<String, String> params = new HashMap<>();
            // A plain Gson leaves the request's null fields out of the JSON.
            params.put("cart", new Gson().toJson(request));
            post(activity, dialog, "addToCart", params, SuccessResponseModel.class, onComplete);
        }

        public static void getCartItemsList(Activity activity, Dialog dialog, String appId, String appUserId, ApiInterface.OnComplete onComplete) {
            // app_user_id is added to a module map that holds the app id and a null relation id.
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, null);
            params.put("app_user_id", appUserId);
            post(activity, dialog, "getCartItemsList", params, GetCartResponse.class, onComplete);
        }

        public static void removeCartItem(Activity activity, Dialog dialog, String cartId, String appId, String appUserId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, null);
            params.put("app_user_id", appUserId);
            // Removes one cart entry by cart_id for the given user and app.
            params.put("cart_id", cartId);
            post(activity, dialog, "removeCartItem", params, SuccessResponseModel.class, onComplete);
        }

        /**
         * The current price and stock of the products (ids joined by commas), with the store's settings.
         */
        public static void getEstoreVerifyItems(Activity activity, Dialog dialog, String appUserId, String appId, String relationId, String productIds, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, relationId);
            params.put("app_user_id", appUserId);
            // Sent as one field, for example "12,15,31" for three products.
            params.put("product_id", productIds);
            post(activity, dialog, "getEstoreVerifyItems", params, EstoreVerifyItemsModel.class, onComplete);
        }

        public static void getEstoreWeightShipping(Activity activity, Dialog dialog, String appId, ApiInterface.OnComplete onComplete) {
            // Only the app id goes through getModuleMap, with a null relation id.
            post(activity, dialog, "getEstoreWeightShipping", ApiParameters.getModuleMap(appId, null), WeightShippingModel.class, onComplete);
        }

        public static void getEstoreAutoFillAddress(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getEstoreAutoFillAddress", params, EstoreAutoFillAddModel.class, onComplete);
        }

        public static void getMerchantBusinessAccount(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getMerchantBusinessAccount", params, EstorePaymentDetailModel.class, onComplete);
        }

        /**
         * Places the order, sent as JSON in the "order" field.
         */
        public static void getEstoreProductOrderInfo(Activity activity, Dialog dialog, OrderInfoRequestModel order, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = new HashMap<>();
            // As in addToCart, the order JSON is the only field and nothing from ApiParameters is
            // added.
            params.put("order", new Gson().toJson(order));
            post(activity, dialog, "getEstoreProductOrderInfo", params, EstoreOrderDetailModel.class, onComplete);
        }

        public static void uploadReceiptBankTransfer(Activity activity, Dialog dialog, TypedFile file, String orderId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = new HashMap<>();
            // order_id is the only form field. This is the one helper in the class that goes
            // through upload instead of post.
            params.put("order_id", orderId);
            upload(activity, dialog, "uploadReceiptBankTransfer", params, file, ImageUploadResponse.class, onComplete);
        }

        public static void getEstorePaymentStatus(Activity activity, Dialog dialog, String orderId, String appId, String appUserId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, null);
            params.put("app_user_id", appUserId);
            params.put("order_id", orderId);
            // Parsed into PaymentSuccessResponseModel for the given order, user and app.
            post(activity, dialog, "getEstorePaymentStatus", params, PaymentSuccessResponseModel.class, onComplete);
        }

        /**
         * The orders of the user, or of this device for a guest.
         */
        public static void getEstoreOrderHistory(Activity activity, Dialog dialog, String appUserId, String relationId, String deviceId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId);
            params.put("app_user_id", appUserId);
            // Both app_user_id and device_id are sent, on top of the stored app id and the given
            // relation id.
            params.put("device_id", deviceId);
            post(activity, dialog, "getEstoreOrderHistory", params, EstoreOrderHistoryModel.class, onComplete);
        }
    }

    /**
     * Account calls. Each sends the caller's map unchanged. login is parsed into
     * LoginRegisterModel and getUserDetail into UserProfileModel, while register, forgotPassword,
     * changePassword and updateUserDetail are parsed into SuccessResponseModel.
     */
    public static class SettingManagement {

        public static void login(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "login", params, LoginRegisterModel.class, onComplete);
        }

        public static void register(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "register", params, SuccessResponseModel.class, onComplete);
        }

        public static void forgotPassword(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "forgotPassword", params, SuccessResponseModel.class, onComplete);
        }

        public static void changePassword(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "changePassword", params, SuccessResponseModel.class, onComplete);
        }

        public static void getUserDetail(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getUserDetail", params, UserProfileModel.class, onComplete);
        }

        public static void updateUserDetail(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "updateUserDetail", params, SuccessResponseModel.class, onComplete);
        }
    }

    public static class NewsLayout {

        public static void getNewsList(Activity activity, Dialog dialog, int page, String type, int appId, ApiInterface.OnComplete onComplete) {
            // appId arrives as an int and page as an int, and both become decimal strings. For
            // example, page 2 and appId 57 are sent as "2" and "57".
            HashMap<String, String> params = ApiParameters.getModuleMap(String.valueOf(appId), null);
            params.put("page", String.valueOf(page));
            params.put("type", type);
            post(activity, dialog, "getNewsList", params, NewsCategoryList.class, onComplete);
        }

        public static void getNewsDetail(Activity activity, Dialog dialog, String newsId, String categoryId, ApiInterface.OnComplete onComplete) {
            // Uses the stored app id rather than a parameter, unlike getNewsList, and sends both
            // news_id and category_id.
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            params.put("news_id", newsId);
            params.put("category_id", categoryId);
            post(activity, dialog, "getNewsDetail", params, NewsDetail.class, onComplete);
        }

        public static void searchNews(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            // Parsed into the same NewsCategoryList as getNewsList, so search results and listings
            // share one model.
            post(activity, dialog, "searchNews", params, NewsCategoryList.class, onComplete);
        }
    }

    /**
     * Food-ordering calls. Each builds its fields from the stored app id through
     * ApiParameters.getAppId, except getCouponCode and getFoodAutoFillAddress, which send the
     * caller's map as given.
     */
    public static class RestaurantManagement {

        public static void getFoodCategory(Activity activity, Dialog dialog, String relationId, String deviceId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId);
            // device_id is added to the module map of the stored app id and the given relation id.
            params.put("device_id", deviceId);
            post(activity, dialog, "getFoodCategory", params, FoodCategoryModel.class, onComplete);
        }

        public static void getProductList(Activity activity, Dialog dialog, String categoryId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            // category_id goes with the stored app id and a null relation id.
            params.put("category_id", categoryId);
            post(activity, dialog, "getProductList", params, ProductListModel.class, onComplete);
        }

        /**
         * Asks which items and sizes of the cart (the JSON list of its items) can be ordered now.
         */
        public static void checkAvailability(Activity activity, Dialog dialog, String cart, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            // cart arrives already as JSON text built by the caller, unlike submitOrder, which
            // serialises its model here.
            params.put("cart", cart);
            post(activity, dialog, "checkAvailability", params, FoodAvaialableModel.class, onComplete);
        }

        public static void getSettings(Activity activity, Dialog dialog, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getSettings", ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId), FoodOrderSettingModel.class, onComplete);
        }

        /**
         * Whether the store is open at the time ("H:m"), or now when the time is null.
         */
        public static void getStoreSchedule(Activity activity, Dialog dialog, String relationId, String time, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId);
            // With the H:m pattern, single digits are not padded: five past six in the evening is
            // sent as "18:5".
            params.put("time", time);
            post(activity, dialog, "getStoreSchedule", params, FoodStoreAvailableModel.class, onComplete);
        }

        public static void getCouponCode(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getCouponCode", params, FoodCouponModel.class, onComplete);
        }

        public static void getLocations(Activity activity, Dialog dialog, String relationId, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getLocations", ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId), LocationModel.class, onComplete);
        }

        public static void getFoodAutoFillAddress(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            post(activity, dialog, "getFoodAutoFillAddress", params, FoodAutoFillAddModel.class, onComplete);
        }

        /**
         * Sends the order as JSON in the "order" field.
         */
        public static void submitOrder(Activity activity, Dialog dialog, FoodOrderSubmitModel order, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), null);
            // Serialised here with a plain Gson, so null fields of the order are left out; the
            // stored app id is sent alongside it.
            params.put("order", new Gson().toJson(order));
            post(activity, dialog, "submitOrder", params, FoodOrderSubmittedModel.class, onComplete);
        }

        public static void getOrderHistory(Activity activity, Dialog dialog, String relationId, String deviceId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), relationId);
            // Order history is asked for by device_id under the given relation id.
            params.put("device_id", deviceId);
            post(activity, dialog, "getOrderHistory", params, FoodOrderHistoryModel.class, onComplete);
        }
    }

    public static class DpexApiManagement {

        public static void getDpexTrackingResponse(Activity activity, Dialog dialog, String referenceNumber, String appId, String deviceId, String deviceToken, String deviceType, ApiInterface.OnComplete onComplete) {
            // Sends the reference number with the device's id, token and type, all added to a
            // module map that holds only the app id.
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, null);
            params.put("reference_number", referenceNumber);
            params.put("device_id", deviceId);
            params.put("device_token", deviceToken);
            params.put("device_type", deviceType);
            post(activity, dialog, "getDpexTrackingResponse", params, TrackingResponseModel.class, onComplete);
        }

        /**
         * Takes a Context and casts it to Activity for post, so it must be called with an
         * Activity; any other Context throws ClassCastException.
         */
        public static void subscribeDpexNotification(Context context, Dialog dialog, String deviceId, String trackingId, String currentEventId, String deviceToken, String deviceType, String appId, ApiInterface.OnComplete onComplete) {
            HashMap<String, String> params = ApiParameters.getModuleMap(appId, null);
            params.put("device_id", deviceId);
            params.put("tracking_id", trackingId);
            params.put("current_event_id", currentEventId);
            params.put("device_token", deviceToken);
            params.put("device_type", deviceType);
            post((Activity) context, dialog, "subscribeDpexNotification", params, SubscribeStatusModel.class, onComplete);
        }
    }

    public static class GetAQuoteApiManagement {

        public static void getDestination(Activity activity, Dialog dialog, String appId, String relationId, ApiInterface.OnComplete onComplete) {
            // Built from the given ids only; the reply is parsed into DestinationResponse.
            post(activity, dialog, "getDestination", ApiParameters.getModuleMap(appId, relationId), DestinationResponse.class, onComplete);
        }

        public static void getAQuote(Activity activity, Dialog dialog, int serviceId, String origin, String destination, float weight, float length, float width, float height, ApiInterface.OnComplete onComplete) {
            // The relation id is not a parameter. It comes from
            // GlobalSingleton.currentlyRelationId, which BaseActivity.myListener sets when a
            // module is opened, so the quote goes to the module opened last.
            HashMap<String, String> params = ApiParameters.getModuleMap(ApiParameters.getAppId(activity), GlobalSingleton.currentlyRelationId);
            params.put("service_id", String.valueOf(serviceId));
            params.put("origin", origin);
            params.put("destination", destination);
            // Floats become strings through String.valueOf, so 2.5 is sent as "2.5" and 3 as
            // "3.0".
            params.put("weight", String.valueOf(weight));
            params.put("length", String.valueOf(length));
            params.put("width", String.valueOf(width));
            params.put("height", String.valueOf(height));
            post(activity, dialog, "getAQuote", params, GetAQuoteModel.class, onComplete);
        }
    }

    public static class YoutubeLiveManagement {

        /**
         * YouTube's search: a GET of youTubeUrl's /search with the parameters as its query.
         */
        public static void getChannelVideoList(Activity activity, Dialog dialog, HashMap<String, String> params, ApiInterface.OnComplete onComplete) {
            show(dialog);
            // Uses a second adapter in the same cache, keyed by the YouTube URL. It calls the
            // interface's search method instead of post, shows the dialog the same way, and the
            // reply is parsed into ChannelVideoListModel through the shared callback.
            getApi(youTubeUrl != null ? youTubeUrl : activity.getString(R.string.youtube_api_url)).search(params, callback(dialog, ChannelVideoListModel.class, onComplete));
        }
    }
}
