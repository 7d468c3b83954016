/*
 * Runs beacon scanning through the Kontakt ProximityManager and relays sightings. On Android O and
 * later, onCreate makes a high-importance notification channel named after the app; on every
 * version it registers the notification interceptor for BROADCAST. The first onStartCommand starts
 * scanning, and onDestroy stops it and unregisters the interceptor. Sightings are matched against
 * the shared static deviceStatusList, whose entries' status strings the listener updates; unknown
 * beacons are ignored.
 */
package com.seltetix.create.app.v2.kontakt.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.create.app.asia.cat_shop.R;
import com.kontakt.sdk.android.ble.manager.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.kontakt.receiver.NotificationBroadcastInterceptor;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.HashMap;

/**
 * Scans for the configured beacons while it runs. A configured beacon that comes into range is
 * marked "found", stored in the history and sent as an ordered BROADCAST, which the notification
 * interceptor turns into a notification; one that goes out of range is marked "lost".
 */
public class BackgroundScanService extends Service {

    public static final String BROADCAST = "com.seltetix.create.app.v2.kontakt.BEACON_APPEARED";
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_BEACONS_IN_REGION = "beacons_in_region";

    /**
     * The configured devices by device id (the beacon's unique id), with their last known status.
     */
    public static HashMap<String, BeaconDeviceModel> deviceStatusList = new HashMap<>();
    /**
     * KontaktSDK.initialize reads this once, on the first start; setting it later has no effect
     * while the service lives.
     */
    public static String UUIDKey;

    private ProximityManager proximityManager;
    private NotificationBroadcastInterceptor notificationInterceptor;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        IntentFilter filter = new IntentFilter(BROADCAST);
        // The interceptor is registered with priority 1 and is not exported, so it gets this app's
        // ordered broadcast before receivers of lower priority.
        filter.setPriority(1);
        notificationInterceptor = new NotificationBroadcastInterceptor(this);
        ContextCompat.registerReceiver(this, notificationInterceptor, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands find the manager already set and do nothing. START_STICKY asks the
        // system to recreate the service if it is killed.
        if (proximityManager == null) {
            KontaktSDK.initialize(UUIDKey);
            proximityManager = new ProximityManager(this);
            proximityManager.setIBeaconListener(iBeaconListener);
            proximityManager.startScanning();
        }
        return START_STICKY;
    }

    private final IBeaconListener iBeaconListener = new IBeaconListener() {
        @Override
        public void onIBeaconDiscovered(IBeaconDevice iBeacon) {
            BeaconDeviceModel device = deviceStatusList.get(iBeacon.getUniqueId());
            if (device == null) {
                return;
            }
            device.setStatus("found");
            new BeaconTable().addBeacon(device);
            // Counts every configured device now marked found, this one included: with 3
            // configured and 2 found, the extra carries 2.
            int found = 0;
            for (BeaconDeviceModel model : deviceStatusList.values()) {
                if ("found".equals(model.getStatus())) {
                    found++;
                }
            }
            Intent intent = new Intent(BROADCAST);
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra(EXTRA_DEVICE, iBeacon);
            intent.putExtra(EXTRA_BEACONS_IN_REGION, found);
            // Sent as an ordered broadcast, so receivers run one at a time by priority.
            sendOrderedBroadcast(intent, null);
        }

        @Override
        public void onIBeaconLost(IBeaconDevice iBeacon) {
            BeaconDeviceModel device = deviceStatusList.get(iBeacon.getUniqueId());
            if (device != null) {
                // A lost beacon is only re-marked: nothing is stored or broadcast, and its status
                // stays lost until it is found again.
                device.setStatus("lost");
            }
        }
    };

    @Override
    public void onDestroy() {
        proximityManager.stopScanning();
        unregisterReceiver(notificationInterceptor);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
