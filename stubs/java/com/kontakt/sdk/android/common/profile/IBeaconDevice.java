// Stand-in for the Kontakt.io SDK's IBeaconDevice, which no registry serves.
package com.kontakt.sdk.android.common.profile;

import android.os.Parcelable;

public interface IBeaconDevice extends Parcelable {

    String getUniqueId();

    int getMinor();
}
