// Stand-in for the Kontakt.io SDK's ProximityManager, which no registry serves. There is no radio here:
// discover() and lose() are what the radio would hear, and every scanning manager reports them on the
// main looper as the SDK does, a beacon once when it comes into range and once when it goes.
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProximityManager {

    private static final List<ProximityManager> SCANNING = new ArrayList<>();

    private final Set<String> inRange = new HashSet<>();
    private IBeaconListener listener;

    public ProximityManager(Context context) {
    }

    public void setIBeaconListener(IBeaconListener listener) {
        this.listener = listener;
    }

    public void startScanning() {
        synchronized (SCANNING) {
            SCANNING.add(this);
        }
    }

    public void stopScanning() {
        synchronized (SCANNING) {
            SCANNING.remove(this);
        }
        inRange.clear();
    }

    /** A beacon comes into range of the device. */
    public static void discover(IBeaconDevice iBeacon) {
        report(iBeacon, true);
    }

    /** A beacon goes out of range. */
    public static void lose(IBeaconDevice iBeacon) {
        report(iBeacon, false);
    }

    private static void report(final IBeaconDevice iBeacon, final boolean found) {
        final List<ProximityManager> managers;
        synchronized (SCANNING) {
            managers = new ArrayList<>(SCANNING);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ProximityManager manager : managers) {
                    boolean changed = found ? manager.inRange.add(iBeacon.getUniqueId()) : manager.inRange.remove(iBeacon.getUniqueId());
                    if (changed) {
                        if (found) {
                            manager.listener.onIBeaconDiscovered(iBeacon);
                        } else {
                            manager.listener.onIBeaconLost(iBeacon);
                        }
                    }
                }
            }
        });
    }
}
