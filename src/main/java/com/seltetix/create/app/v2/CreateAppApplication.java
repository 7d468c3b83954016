/*
 * This Application object is created before any screen. It stores itself as a static instance,
 * initialises SavedPreferences with itself as the context, and creates the Mixpanel client from
 * the mixpanel_token string resource. Its static fields hold mutable cart, delivery and
 * beacon-popup state that lasts only as long as the process.
 */
package com.seltetix.create.app.v2;

import android.app.Application;

import com.create.app.asia.cat_shop.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import java.util.ArrayList;

public class CreateAppApplication extends Application {

    /**
     * The e-store cart of this session.
     */
    public static ArrayList<EstoreProductModel> selected_cart_list = new ArrayList<>();
    public static String delivery_address = "";
    public static boolean isExpress;
    public static boolean isBeaconPopupOpened;
    public static String popUpBeaconId;

    private static MixpanelAPI mixpanelAPI;
    private static CreateAppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity's onCreate, so the preferences are ready for the first screen.
        SavedPreferences.init(this);
        mixpanelAPI = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));
    }

    public static CreateAppApplication getInstance() {
        return instance;
    }

    public static MixpanelAPI getMixPanelInstance() {
        return mixpanelAPI;
    }
}
