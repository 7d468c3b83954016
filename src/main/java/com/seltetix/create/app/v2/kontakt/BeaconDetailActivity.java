/*
 * Shows one beacon's detail in a popup-sized window that hosts BackgroundScanFragment. If the
 * app's global configuration is not loaded, it sends the user to the splash screen instead. While
 * the popup is open, the static CreateAppApplication.isBeaconPopupOpened and popUpBeaconId fields
 * record that it is showing and for which beacon id, and onDestroy resets them. Location
 * permission requests made through the PermissionCheckerHoster interface go to a
 * PermissionChecker, and the system's result is passed back to that same instance.
 */
package com.seltetix.create.app.v2.kontakt;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.kontakt.fragment.BackgroundScanFragment;
import com.seltetix.create.app.v2.kontakt.permission.PermissionChecker;
import com.seltetix.create.app.v2.kontakt.permission.PermissionCheckerHoster;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class BeaconDetailActivity extends ModuleBaseActivity implements PermissionCheckerHoster{
    public static final String BEACON_ID_KEY = "beacon_id";
    private String uniqueId;
    private PermissionChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a loaded singleton or header color, the layout is never set and the activity
        // finishes at once. The flags below are not set on this path, but onDestroy still resets
        // them.
        if( GlobalSingleton.getInstance() == null || globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor() == null){
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
            return;
        }
        setContentView(R.layout.activity_about_us_container_layout);
        // size the popup to 90% of the screen width and height
        getWindow().setLayout((int) (deviceWidth * .9F), (int) (deviceHeight * .9F));
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_drawable);
        // Taps outside the popup window do not close it.
        setFinishOnTouchOutside(false);
        permissionChecker = new PermissionChecker();
        Intent intent = getIntent();
        // This is null if the launching intent has no beacon_id extra, and it is stored as-is into
        // popUpBeaconId.
        uniqueId = intent.getStringExtra(BEACON_ID_KEY);
        addFragment(R.id.fragment_container, BackgroundScanFragment.newInstance());
        CreateAppApplication.isBeaconPopupOpened = true;
        CreateAppApplication.popUpBeaconId = uniqueId;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The PermissionChecker that started the request in requestPermission handles the result.
        permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermission(PermissionChecker.Callback callback) {
        permissionChecker.requestLocationPermission(this, callback);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CreateAppApplication.isBeaconPopupOpened = false;
        CreateAppApplication.popUpBeaconId = "";
    }
}
