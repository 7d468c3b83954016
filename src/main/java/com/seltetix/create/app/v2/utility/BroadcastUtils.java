package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the app's local broadcasts, which the screens receive through LocalBroadcastManager.
 */
public class BroadcastUtils {

    public static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Asks the map screens to update the user's location.
     */
    public static void broadcastUpdateLocation(Context context) {
        send(context, "update_location", null);
    }
}
