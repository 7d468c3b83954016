/*
 * Shows the stored beacon history once location permission is granted. Before that, it merges the
 * configured beacon devices into BackgroundScanService's shared status map and starts that
 * service. Permission is checked with request code 105. If permission is already granted, the work
 * runs straight from onCreate; otherwise it runs from onRequestPermissionsResult, which on denial
 * either offers the app settings page or just closes the screen. Tapping a history row opens
 * BeaconDetailActivity for that row's device id.
 */
package com.seltetix.create.app.v2.kontakt;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconHistoryAdapter;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;

public class BeaconHistoryListActivity extends ModuleBaseActivity {

    private ListView messagelistview;
    private ArrayList<BeaconDeviceModel> beaconHistoryList;
    private BeaconHistoryAdapter adapter;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_contact_us_subcategory, "");
        // When this returns false nothing is shown yet. The list is built only after
        // onRequestPermissionsResult receives code 105 with every permission granted.
        if (Utility.checkPermissionsInActivity(105, this)) {
            startServiceAndStartMonitoring();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void startServiceAndStartMonitoring() {
        // With no configured devices, no status is merged and the service is not started, but the
        // history list is still built below.
        if (globalSingleton.getBeaconDetail().getDevices().size() > 0) {
            Utility.changeBluetoothState();
            for (BeaconDeviceModel device : globalSingleton.getBeaconDetail().getDevices()
            ) {
                // Merges into the static map shared with the service. A device already tracked
                // keeps its last status, but its map entry is replaced by the freshly configured
                // object. A new device starts as "lost". For example, an id mapped to a model with
                // status S yields the new model carrying status S.
                if (BackgroundScanService.deviceStatusList.containsKey(device.getDeviceId())) {
                    device.setStatus(BackgroundScanService.deviceStatusList.get(device.getDeviceId()).getStatus());
                    BackgroundScanService.deviceStatusList.put(device.getDeviceId(), device);
                } else {
                    device.setStatus("lost");
                    BackgroundScanService.deviceStatusList.put(device.getDeviceId(), device);
                }
            }
            // The service gets the first device's API key; the size check above guarantees that
            // index 0 exists.
            BackgroundScanService.UUIDKey = globalSingleton.getBeaconDetail().getDevices().get(0).getApiKey();
            this.startService(new Intent(this, BackgroundScanService.class));
        }
        doBeaconHistoryShownFunctioning();
    }


    private void doBeaconHistoryShownFunctioning() {
        messagelistview = (ListView) findViewById(R.id.contact_sub_category_list);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured odd-row color must be a valid color after trimming.
        messagelistview.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeaconDeviceModel beaconDeviceModel = (BeaconDeviceModel) adapter.getItem(position);
                Intent intent = new Intent(BeaconHistoryListActivity.this, BeaconDetailActivity.class);
                intent.putExtra(BeaconDetailActivity.BEACON_ID_KEY, beaconDeviceModel.getDeviceId());
                // If a BeaconDetailActivity is already in this task, the activities above it are
                // cleared rather than another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        BeaconTable beaconTable = new BeaconTable();
        beaconHistoryList = beaconTable.getBeaconHistory();
        // A null or empty history leaves the adapter unset and shows the empty-state text. With no
        // rows there is nothing to click, so the click listener never reads the unset adapter.
        if (null != beaconHistoryList && beaconHistoryList.size() > 0) {
            adapter = new BeaconHistoryAdapter(this, beaconHistoryList);
            messagelistview.setAdapter(adapter);
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, which the platform delivers when a request is interrupted, counts
        // as not granted. Otherwise a single DENIED entry is enough: for example, {GRANTED,
        // DENIED} stops the loop at index 1 with false.
        boolean isAllPermissionGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllPermissionGranted = false;
                break;
            }
        }
        // Request codes other than 105 are ignored.
        switch (requestCode) {
            case 105:
                if (isAllPermissionGranted) {
                    startServiceAndStartMonitoring();
                } else {
                    // A false rationale after a denial typically means the system will not prompt
                    // again. The dialog therefore points the user to this app's details page in
                    // Settings, and either button finishes this screen.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.location_permission_required), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        });
                    } else {
                        // The user denied but can still be asked again, so the screen just closes.
                        finish();
                    }
                }
                break;
        }
    }

}
