/*
 * Posts a system notification each time the beacon scan reports that a beacon has appeared.
 * Tapping the notification opens BeaconDetailActivity with that beacon's unique id. The
 * notification text is the beacon's proximity text from BackgroundScanService.deviceStatusList.
 * The other scan callbacks change no state.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.wang.avi.R;

public class NotificationBroadcastInterceptor extends AbstractBroadcastInterceptor {

  private final NotificationManager notificationManager;

  public NotificationBroadcastInterceptor(Context context) {
    super(context);
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Override protected void onScanStarted(int proximityInterval) {
  }

  @Override protected void onBeaconAppeared(int beaconsInRegion, IBeaconDevice iBeacon) {

    Intent backgroundScanIntent        = new Intent(getContext(), BeaconDetailActivity.class);
    backgroundScanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    backgroundScanIntent.putExtra("beacon_id", iBeacon.getUniqueId());
    // Masking the current time with 0xFFFFFFF keeps the request code non-negative. Each
    // notification therefore usually gets its own PendingIntent, and FLAG_UPDATE_CURRENT does not
    // overwrite an earlier notification's beacon_id.
    PendingIntent       backgroundScanPendingIntent = PendingIntent.getActivity(getContext(),
        (int) (System.currentTimeMillis() & 0xFFFFFFF),
        backgroundScanIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    // The channel id is the app_name string taken from the imported com.wang.avi.R.
    NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(getContext(), getContext().getString(R.string.app_name));
    Notification               note     = null;
    // Below JELLY_BEAN, a plain notification is built. From JELLY_BEAN on, a timestamp and a
    // BigTextStyle with the same proximity text are added.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      note = mBuilder
          .setContentTitle(getContext().getString(R.string.app_name))
          .setContentText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText())
          .setSmallIcon(com.create.app.asia.cat_shop.R.mipmap.app_icon)
          .setContentIntent(backgroundScanPendingIntent)
          .setAutoCancel(true)
          .setPriority(NotificationCompat.PRIORITY_HIGH).build();
    } else {
      note = new NotificationCompat.Builder(getContext().getApplicationContext(), getContext().getString(R.string.app_name))
          .setContentTitle(getContext().getString(R.string.app_name))
          .setContentText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText())
          .setSmallIcon(com.create.app.asia.cat_shop.R.mipmap.app_icon)
          .setWhen(System.currentTimeMillis())
          .setAutoCancel(true)
          .setContentIntent(backgroundScanPendingIntent)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText()))
          .setPriority(NotificationCompat.PRIORITY_HIGH).build();
    }
    // Adds the default sound and vibration on top of whatever the builder set.
    note.defaults |= Notification.DEFAULT_SOUND;
    note.defaults |= Notification.DEFAULT_VIBRATE;
    // The beacon's minor value is used as the notification id, so a later beacon with the same
    // minor replaces the earlier notification.
    notificationManager.notify(iBeacon.getMinor(), note);

  }

  @Override protected void onRegionEntered(int beaconsInRegion, IBeaconRegion region) {
    region.getIdentifier();
  }

  @Override protected void onRegionAbandoned(int beaconsInRegion, IBeaconRegion region) {
    region.getIdentifier();
  }

  @Override protected void onScanStopped(int x) {
  }
}
