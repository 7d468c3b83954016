/*
 * Holds the beacon devices as a list, returned as held and null until filled.
 */
package com.seltetix.create.app.v2.wrapper;

import java.util.List;

public class BeaconDetailModel {

    private List<BeaconDeviceModel> devices;

    public List<BeaconDeviceModel> getDevices() {
        return devices;
    }
}
