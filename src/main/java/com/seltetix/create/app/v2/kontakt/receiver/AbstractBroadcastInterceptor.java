/*
 * Base for receivers of the scan service's beacon broadcast. onReceive reads the device and the
 * found-beacon count from the intent extras and passes them to onBeaconAppeared. The other
 * abstract hooks are never called from this class.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

/**
 * Receives the scan service's BackgroundScanService.BROADCAST and hands each beacon that appeared
 * to onBeaconAppeared.
 */
public abstract class AbstractBroadcastInterceptor extends BroadcastReceiver {

    /**
     * The context given at construction, exposed through getContext; onReceive's own context
     * argument is not used.
     */
    private final Context context;

    public AbstractBroadcastInterceptor(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IBeaconDevice iBeacon = intent.getParcelableExtra(BackgroundScanService.EXTRA_DEVICE);
        // A missing count extra arrives as 0, and a missing device extra as null.
        onBeaconAppeared(intent.getIntExtra(BackgroundScanService.EXTRA_BEACONS_IN_REGION, 0), iBeacon);
    }

    protected abstract void onScanStarted(int proximityInterval);

    protected abstract void onBeaconAppeared(int beaconsInRegion, IBeaconDevice iBeacon);

    protected abstract void onRegionEntered(int beaconsInRegion, IBeaconRegion region);

    protected abstract void onRegionAbandoned(int beaconsInRegion, IBeaconRegion region);

    protected abstract void onScanStopped(int x);
}
