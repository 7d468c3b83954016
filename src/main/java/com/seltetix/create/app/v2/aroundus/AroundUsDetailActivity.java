/*
 * Shows the details of one outlet, which the caller hands over through the static
 * aroundUsOutletDetails field before starting the activity; if that field is null the activity
 * finishes at once. onCreate checks Google Play services and the location permission. The detail
 * fragment itself is added in onResume through checkLocationService, and only when the GPS or
 * network location provider is enabled; otherwise a dialog offers to open the location settings.
 * Because onResume runs again on return from the settings screen, the check repeats after the user
 * changes them.
 */
package com.seltetix.create.app.v2.aroundus;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.create.app.asia.cat_shop.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.utility.Utility;

public class AroundUsDetailActivity extends ModuleBaseActivity {
  /**
   * Static, so it outlives any single instance and must be set before this activity starts.
   */
  public static AroundUsOutletDetailModel aroundUsOutletDetails;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (aroundUsOutletDetails == null) {
      finish();
      return;
    }
    setActionBar(false, R.layout.activity_about_us_container_layout, aroundUsOutletDetails.getOutletName());

    // The Play services error dialog is already on screen when finish is requested here.
    if (!isGooglePlayServicesAvailable()) {
      finish();
    }

    // Request code 105 identifies this permission request. AddFragment only returns early when
    // both location permissions are missing and adds nothing itself; the fragment comes from
    // checkLocationService.
    if (Utility.checkPermissionsInActivity(105, this)) {
      AddFragment();
    }
  }

  private void AddFragment() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
  }

  private boolean isGooglePlayServicesAvailable() {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
    if (status != ConnectionResult.SUCCESS) {
      // Shows the platform's resolution dialog for the returned status code, with request code 0.
      googleApiAvailability.getErrorDialog(this, status, 0).show();
      return false;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onResume() {
    super.onResume();
    checkLocationService();
  }

  public void checkLocationService() {
    LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    // Both flags default to false, so a provider whose check throws is treated as disabled.
    boolean gps_enabled = false;
    boolean network_enabled = false;
    try {
      gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
    }
    try {
      network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception ex) {
    }

    if (!gps_enabled && !network_enabled) {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // The dialog can be dismissed without opening settings; the check runs again on the next
      // resume.
      dialog.setCancelable(true);
      dialog.setContentView(R.layout.dialog_layout);
      TextView textview = (TextView) dialog.findViewById(R.id.textView1);
      Button buttonreturn = (Button) dialog.findViewById(R.id.button1);
      buttonreturn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          // The settings activity is started from the application context, which is not an
          // Activity, so it needs the new-task flag.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getApplicationContext().startActivity(intent);
          dialog.cancel();
        }
      });
      textview.setText(getResources().getString(R.string.get_location));
      dialog.show();
    } else {
      // The static field is checked again because this runs on every resume, not only after
      // onCreate.
      if (AroundUsDetailActivity.aroundUsOutletDetails != null) {
        addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsDetailActivity.this, AroundUsDetailActivity.aroundUsOutletDetails));
      }
    }
  }
}
