// Stand-in for Fabric's entry point, which no registry serves; no crash-report service is reached.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
