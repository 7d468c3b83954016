/*
 * Start-up step that records the screen size, requests the app config and routes on the result. A
 * good config is stored in GlobalSingleton, its application and layout ids are saved to
 * preferences, and the layout id picks the home activity. Another screen can close this one by
 * sending a local FINISH_HOME_SELECTOR broadcast, which matters on the login path, where this
 * activity stays open.
 */
package com.seltetix.create.app.v2.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;

/**
 * Loads the app config from the server, then opens the home screen of its layout, or the login
 * first for a private app.
 */
public class HomeSelectorActivity extends Activity implements ApiInterface.OnComplete {

    /**
     * Static and public, overwritten on each onCreate, so they hold the size from the last
     * creation, for example after a rotation.
     */
    public static int deviceHeight, deviceWidth;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_selector);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceHeight = metrics.heightPixels;
        deviceWidth = metrics.widthPixels;
        // Registered before the request so a finish broadcast is received at any time; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("FINISH_HOME_SELECTOR"));
        ApiClient.ModuleManagement.getAppConfig(this, null, ApiParameters.getAppConfigMap(this), this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof AppConfigWrapper && "1".equals(((AppConfigWrapper) object).getStatus())) {
            AppConfigWrapper config = (AppConfigWrapper) object;
            GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
            globalSingleton.setAppConfig(config);
            SavedPreferences sp = SavedPreferences.getInstance();
            // The ids arrive as strings and are parsed here; a non-numeric id throws
            // NumberFormatException.
            sp.saveIntValue(Integer.parseInt(config.getAppConfig().getApplicationId()), "app_id");
            int layoutId = Integer.parseInt(config.getAppConfig().getLayoutId());
            sp.saveIntValue(layoutId, "layout_id");
            // A private home with no stored user id goes to login, with IS_FROM_HOME_TAG set to
            // true. This activity is not finished on this path, so it waits for the finish
            // broadcast.
            if (globalSingleton.isHomePrivate() && TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtra("IS_FROM_HOME_TAG", true);
                startActivity(login);
            } else {
                // getHomeActivity maps the layout id to an activity class; this screen then
                // finishes.
                startActivity(new Intent(this, BaseActivity.getHomeActivity(layoutId)));
                finish();
            }
            // Applies to whichever activity was started above.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // There is no retry here; the only outcome is the shared error dialog.
        ApiClient.showErrorDialog(this);
    }
}
