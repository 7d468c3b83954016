package com.seltetix.create.app.v2.customTab;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a link in a custom tab coloured like the app's tabs, or through the fallback when no
 * browser on the device offers custom tabs.
 */
public class CustomTabActivityHelper {

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    public static void openCustomTab(Activity activity, String toolbarColor, Uri uri, CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            fallback.openUri(activity, uri);
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(Color.parseColor(toolbarColor)).build();
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }
}
