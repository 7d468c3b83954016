// Stand-in for the Kontakt.io SDK's BeaconDevice, which no registry serves: one iBeacon as the scanner reports it.
package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

public class BeaconDevice implements IBeaconDevice {

    public static final Parcelable.Creator<BeaconDevice> CREATOR = new Parcelable.Creator<BeaconDevice>() {
        @Override
        public BeaconDevice createFromParcel(Parcel in) {
            return new BeaconDevice(in.readString(), in.readInt());
        }

        @Override
        public BeaconDevice[] newArray(int size) {
            return new BeaconDevice[size];
        }
    };

    /**
     * Keeps and parcels only the unique id and minor; the SDK's device also holds the proximity
     * UUID and major.
     */
    private final String uniqueId;
    private final int minor;

    public BeaconDevice(String uniqueId, int minor) {
        this.uniqueId = uniqueId;
        this.minor = minor;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uniqueId);
        out.writeInt(minor);
    }
}
