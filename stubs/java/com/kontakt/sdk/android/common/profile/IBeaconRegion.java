// Stand-in for the Kontakt.io SDK's IBeaconRegion, which no registry serves.
package com.kontakt.sdk.android.common.profile;

public interface IBeaconRegion {

    String getIdentifier();
}
