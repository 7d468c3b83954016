// Stand-in for the Kontakt.io SDK's iBeacon scan listener, which no registry serves.
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

public interface IBeaconListener {

    void onIBeaconDiscovered(IBeaconDevice iBeacon);

    void onIBeaconLost(IBeaconDevice iBeacon);
}
