// Stand-in for the Kontakt.io SDK's IBeaconDevice, which no registry serves.
package com.kontakt.sdk.android.common.profile;

public interface IBeaconDevice {

    String getUniqueId();

    int getMinor();
}
