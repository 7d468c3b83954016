/*
 * Static helpers shared by the screens: hiding ad views, runtime permission requests, the install
 * id, network and device queries, keyboard and list sizing, badge counts, analytics, the cart
 * reload, amount rounding, date-string conversion, and image paths and orientation. The class
 * keeps no state of its own; shared state lives in SavedPreferences, GlobalSingleton and
 * CreateAppApplication. updateItemsApi fetches the cart and passes it to getFilteredList, which
 * drops repeated products and replaces CreateAppApplication.selected_cart_list; the badge is then
 * set from that list. Every date method goes through convert, which parses with one pattern and
 * formats with another.
 */
package com.seltetix.create.app.v2.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Helpers shared by the screens. Dates from the server are "yyyy-MM-dd", "HH:mm:ss" or
 * "yyyy-MM-dd HH:mm:ss" (UTC for news).
 */
public class Utility {

    /**
     * The server-side patterns that convert parses with; each method writes its output pattern
     * inline.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_TIME = "HH:mm:ss";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    // Ads are a service this build leaves out: each ad method below hides its ad view.

    public static void showAdmobBannerAdInHomeActivity(GlobalSingleton globalSingleton, View adView, Activity activity) {
        hide(adView);
    }

    public static void showAdmobBannerAdInActivity(GlobalSingleton globalSingleton, View adView, Activity activity) {
        hide(adView);
    }

    public static void showAdmobBannerAdInFragment(GlobalSingleton globalSingleton, View rootView, Activity activity) {
        hide(rootView.findViewById(R.id.adMobView));
    }

    public static void showInMobiBannerAdInHomeActivity(GlobalSingleton globalSingleton, RelativeLayout container, Activity activity) {
        hide(container);
    }

    public static void showInMobiBannerAdInActivity(GlobalSingleton globalSingleton, RelativeLayout container, Activity activity) {
        hide(container);
    }

    public static void showInMobiBannerAdInFragment(GlobalSingleton globalSingleton, View rootView, Activity activity) {
        hide(rootView.findViewById(R.id.containerForAdView));
    }

    public static void showHideStartAdBannerForHomeActivity(GlobalSingleton globalSingleton, Banner banner) {
        hide(banner);
    }

    public static void showHideStartAdBannerInActivity(GlobalSingleton globalSingleton, Banner banner) {
        hide(banner);
    }

    public static void showHideStartAdBanner(GlobalSingleton globalSingleton, View rootView) {
        hide(rootView.findViewById(R.id.startAppBanner));
    }

    /**
     * The null check lets callers pass a findViewById result for a view their layout may not
     * contain.
     */
    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the permissions behind a request code and returns true when all are already
     * granted; otherwise the answer comes to the activity's onRequestPermissionsResult.
     * 101 tell a friend, 102 camera, 103 phone state, 105 location, 106 audio recording.
     */
    public static boolean checkPermissionsInActivity(int requestCode, Activity activity) {
        // A code outside the switch adds nothing here. Code 101 gets only the storage permission
        // below, and only before Q, so from Q on, or for an unknown code, the list stays empty and
        // the method returns true without asking.
        List<String> permissions = new ArrayList<>();
        switch (requestCode) {
            case 102:
                permissions.add(Manifest.permission.CAMERA);
                break;
            case 103:
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                break;
            case 105:
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case 106:
                permissions.add(Manifest.permission.RECORD_AUDIO);
                break;
        }
        // Shared storage needs no permission from Android 10 on.
        if ((requestCode == 101 || requestCode == 102 || requestCode == 106) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Only permissions not yet granted are requested, so a partly granted group asks only for
        // the rest.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request code comes back in onRequestPermissionsResult so the activity can tell which
        // group was answered; this method returns false at once and does not wait.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * The id of this install: the device's Android id, or one made and kept on first use.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the system gives no id, a random UUID is made once and stored under "device_id", so
        // later calls return the same value while that preference is kept.
        if (TextUtils.isEmpty(deviceId)) {
            SavedPreferences sp = SavedPreferences.getInstance();
            deviceId = sp.getStringValue("device_id");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                sp.saveStringValue(deviceId, "device_id");
            }
        }
        return deviceId;
    }

    /**
     * The push registration id. Push messaging is a service this build leaves out, so there is none.
     */
    public static String GCMIntentRegister() {
        return "";
    }

    public static String getIPAddress(boolean useIPv4) {
        try {
            // Walks every interface and address in the order the system lists them and returns the
            // first non-loopback address of the wanted family.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        // Textual IPv6 addresses contain colons and dotted IPv4 addresses never
                        // do, so the colon test picks the family.
                        boolean isIPv4 = host.indexOf(':') < 0;
                        if (useIPv4 == isIPv4) {
                            // An IPv6 address can carry a scope suffix after '%'; "fe80::1%wlan0"
                            // becomes "fe80::1".
                            int zone = host.indexOf('%');
                            return zone < 0 ? host : host.substring(0, zone);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no address matches or when enumeration throws; both cases give "".
        return "";
    }

    public static boolean isTablet() {
        // Masks the size class out of screenLayout. Large and xlarge screens count as tablets;
        // small and normal ones do not.
        int size = CreateAppApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean appInstalledOrNot(String packageName) {
        try {
            // Flags 0 ask only for basic package info. The call is used just to see whether
            // NameNotFoundException is thrown.
            CreateAppApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns Bluetooth on for the beacon scan.
     */
    public static void changeBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && !adapter.isEnabled()) {
                // A SecurityException from enable is caught and printed, and the adapter's state
                // is left as it was.
                adapter.enable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void hideSoftKeypad(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used so the keyboard can still
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Gives a list inside a scroll view the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // AT_MOST with the list's current width measures rows no wider than the list.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so the adapter's getView runs once
            // more per row.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                // measure reads the row's layout params, and a row inflated without a parent may
                // have none.
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // UNSPECIFIED lets each row take its full natural height.
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n-1 divider heights. For example, 3 rows
        // of 100 px with 2 px dividers give 304 px, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Shows the int pref "badge_count" in the badge, hidden at 0, and keeps the receiver
     * registered for "badge_count_update" (once, however often this runs).
     */
    public static void manageBadgeCount(Context context, BroadcastReceiver receiver, TextView badge) {
        int count = SavedPreferences.getInstance().getIntValue("badge_count");
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Unregistering first keeps a single registration however often this runs.
        // LocalBroadcastManager ignores the unregister call for a receiver that is not registered.
        manager.unregisterReceiver(receiver);
        manager.registerReceiver(receiver, new IntentFilter("badge_count_update"));
    }

    public static void showNoDetailDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Opens the dialer with the contact's primary number.
     */
    public static void call(Activity activity, ContactDetailModel contact) {
        // trim drops whitespace around the stored number. ACTION_DIAL only opens the dialer with
        // the number filled in and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPContactNo().trim()));
        activity.startActivity(intent);
    }

    /**
     * Reports the opening of a module to Mixpanel.
     */
    public static void updateAnalytics(String identifier) {
        MixpanelAPI mixpanel = CreateAppApplication.getMixPanelInstance();
        try {
            JSONObject properties = new JSONObject();
            properties.put("Module", identifier);
            properties.put("App Name", CreateAppApplication.getInstance().getString(R.string.app_name));
            // The event carries the module identifier and the app's display name as properties.
            mixpanel.track("Module Opened", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The relation id of the first module with this identifier, or "" when there is none.
     */
    public static String getRelationId(String identifier) {
        // Modules are searched in list order, so a later module with the same identifier is never
        // returned.
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (identifier.equals(module.getIdentifier())) {
                return module.getRelationId();
            }
        }
        return "";
    }

    /**
     * Reloads the signed-in user's cart from the server into the session cart and its badge.
     */
    public static void updateItemsApi(final Activity activity) {
        // The request runs asynchronously, and its callbacks later use the activity passed in
        // here.
        ApiClient.ModuleManagement.getCartItemsList(activity, null, ApiParameters.getAppId(activity),
                ApiParameters.getAppUserId(activity), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null data list or a result of any other type leaves the session cart
                        // and the badge unchanged.
                        if (result instanceof GetCartResponse && ((GetCartResponse) result).getData() != null) {
                            ArrayList<EstoreProductModel> cartItems = new ArrayList<>();
                            for (GetCartResponse.Datum datum : ((GetCartResponse) result).getData()) {
                                EstoreProductModel item = datum.getItems();
                                // The cart entry's id is copied onto its product so the product
                                // carries it in the session cart.
                                item.setCartId(datum.getCartId());
                                cartItems.add(item);
                            }
                            // Called for its side effect of replacing the session cart; its return
                            // value is not needed here.
                            getFilteredList(cartItems);
                            // Only layouts that contain the badge are updated; a null lookup skips
                            // the badge.
                            TextView badge = (TextView) activity.findViewById(R.id.badge_icon_text);
                            if (badge != null) {
                                // The badge counts distinct products after filtering, not cart
                                // rows; two rows of the same product show 1.
                                int size = CreateAppApplication.selected_cart_list.size();
                                badge.setText(String.valueOf(size));
                                badge.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // The error is shown through ApiClient's dialog, and the session cart
                        // keeps its old contents.
                        ApiClient.showErrorDialogWithoutFinish(activity);
                    }
                });
    }

    /**
     * Makes the list, with one entry per product id (the first), the session cart.
     */
    public static ArrayList<EstoreProductModel> getFilteredList(List<EstoreProductModel> items) {
        ArrayList<EstoreProductModel> filtered = new ArrayList<>();
        for (EstoreProductModel item : items) {
            boolean found = false;
            for (EstoreProductModel kept : filtered) {
                // Each item is checked against those already kept, so the first occurrence of a
                // product id wins and the order is kept. For example, ids 5, 7, 5 give 5, 7.
                if (kept.getProductId() == item.getProductId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                filtered.add(item);
            }
        }
        // The shared list is cleared and refilled rather than replaced, so anything holding the
        // same list object sees the new contents.
        CreateAppApplication.selected_cart_list.clear();
        CreateAppApplication.selected_cart_list.addAll(filtered);
        return filtered;
    }

    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50"; an empty amount gives "0.00".
     */
    public static String round(String value) {
        // A whitespace-only amount also gives "0.00".
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return "0.00";
        }
        // HALF_UP turns "2.345" into "2.35" and "2.344" into "2.34", and toPlainString never uses
        // exponent notation. Non-numeric text makes BigDecimal throw NumberFormatException, which
        // is not caught here.
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double parseDecimal(String value) throws ParseException {
        // Locale.US reads '.' as the decimal point and ',' as grouping, so "1,234.5" gives 1234.5.
        // Parsing stops at the first character it cannot use, so "12abc" gives 12. A
        // ParseException is thrown only when the text has no number at its start.
        return NumberFormat.getInstance(Locale.US).parse(value.trim()).doubleValue();
    }

    private static String convert(String value, String from, String to, boolean utc) throws ParseException {
        // Locale.ENGLISH keeps month names and AM/PM in English whatever the device language is.
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.ENGLISH);
        if (utc) {
            // Only the input parser is set to UTC; the output formatter keeps the device zone, and
            // that difference shifts UTC input to local time. Without the flag, both sides use the
            // device zone and the clock time is not shifted.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // parse(String) reads from the start of the text and ignores whatever follows the pattern.
        return new SimpleDateFormat(to, Locale.ENGLISH).format(in.parse(value));
    }

    public static String getNotificationDate(String date) throws ParseException {
        // For example, "2020-03-05" gives "05 Mar 2020".
        return convert(date, SERVER_DATE, "dd MMM yyyy", false);
    }

    public static String getTime(String time) throws ParseException {
        // Unlike getTimeInNormalFormat, this throws ParseException instead of returning the text
        // unchanged.
        return convert(time, SERVER_TIME, "hh:mm a", false);
    }

    /**
     * The article's UTC time in the device's time zone.
     */
    public static String getNewsUpdateDate(String dateTime) throws ParseException {
        // For example, on a device at UTC+2, "2020-03-05 22:30:00" gives "06 Mar 2020, 12:30 AM".
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy, hh:mm a", true);
    }

    public static String getBeaconDate(String dateTime) throws ParseException {
        // Reads the full date-time and keeps only the date; "2020-03-05 18:05:00" gives "05 Mar
        // 2020".
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy", false);
    }

    public static String getBeaconTime(String dateTime) throws ParseException {
        // The same input keeps only the time; "2020-03-05 18:05:00" gives "06:05 PM".
        return convert(dateTime, SERVER_DATE_TIME, "hh:mm a", false);
    }

    /**
     * A duration "HH:mm" as a date whose hours and minutes are the duration's.
     */
    public static Date getDateInstance(String time) throws ParseException {
        // Parsed in the device zone, the date part is 1 Jan 1970. Parsing is lenient by default,
        // so "25:00" rolls into the next day.
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
    }

    public static String getDateTimeFormat(String dateTime) throws ParseException {
        // For example, "2020-03-05 18:05:00" gives "05 Mar 2020 06:05 PM".
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy hh:mm a", false);
    }

    /**
     * "14:30:00" gives "02:30 PM"; text that is not such a time is returned as it is.
     */
    public static String getTimeInNormalFormat(String time) {
        try {
            return convert(time, SERVER_TIME, "hh:mm a", false);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A UTC time such as YouTube's "2020-01-31T10:00:00Z" in the server's local form.
     */
    public static String convertDateToServerFormat(String isoTime) {
        try {
            // The 'T' is matched literally, and a trailing "Z" after the seconds is ignored by
            // parse. The output is device-local time in the server's date-time layout.
            return convert(isoTime, "yyyy-MM-dd'T'HH:mm:ss", SERVER_DATE_TIME, true);
        } catch (ParseException e) {
            return isoTime;
        }
    }

    /**
     * The rotation in degrees that the photo's EXIF data asks for.
     */
    public static int getExifOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall through to 0, as do unreadable files,
            // because only pure rotations are mapped.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        // For a null bitmap or 0 degrees, the same bitmap object is returned and nothing is
        // copied.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels. The result is a new bitmap, and the input bitmap
        // is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A file path for a picked image: the file's own, the media store's, or a copy in the cache.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file URI already names a path, so no lookup is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Some providers have no DATA column or leave it empty; the content is then copied
                // to the cache instead.
                if (column >= 0 && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(column))) {
                    return cursor.getString(column);
                }
            } finally {
                // The cursor is closed in finally, so it is closed even when the path is returned
                // from inside the try.
                cursor.close();
            }
        }
        // The copy uses a fixed name, so each call overwrites the previous copy, and that file is
        // what the returned path names.
        File copy = new File(context.getCacheDir(), "picked_image.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the stream cannot be opened or copied, null is returned and a partly written file
            // may stay in the cache.
            return null;
        }
        return copy.getAbsolutePath();
    }
}
