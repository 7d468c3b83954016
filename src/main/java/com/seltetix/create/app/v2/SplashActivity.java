/*
 * Starts Crashlytics, copies the launch intent's app code, template id and layout id extras into
 * SavedPreferences, then hands over to HomeSelectorActivity. When an app code is already stored or
 * the app_id string resource is non-empty, it forwards immediately without showing a layout.
 * Otherwise it shows activity_home_selector, logs the signing-certificate hashes and forwards
 * after SPLASH_TIME_OUT with a slide animation. Every path finishes this activity, so Back does
 * not return to it.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds used only on the path where no app code or app_id is available.
     */
    public static final int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        SavedPreferences savedPreferencesInstance = SavedPreferences.getInstance();
        // A missing extra makes toString throw on null; the catch swallows it, and every save
        // after that point is skipped. For example, with appCode present but templateId absent,
        // only appCode is stored. The layout id is read from layoutId_for_intent but stored under
        // the layoutId key.
        try {
            savedPreferencesInstance.saveStringValue(getIntent().getStringExtra(Constants.appCode).toString(), Constants.appCode);
            savedPreferencesInstance.saveStringValue(getIntent().getStringExtra(Constants.templateId).toString(), Constants.templateId);
            savedPreferencesInstance.saveStringValue(getIntent().getStringExtra(Constants.layoutId_for_intent).toString(), Constants.layoutId);
            Log.d("bundle", getIntent().getExtras().toString());
            Log.d("bundle", getIntent().getStringExtra(Constants.appCode).toString());
            Log.d("bundle", getIntent().getStringExtra(Constants.templateId).toString());
            Log.d("bundle", getIntent().getStringExtra(Constants.layoutId_for_intent).toString());
        } catch (Exception e) {
            Log.d("apptieze", " ");
        }
        // A code saved on an earlier launch also satisfies this check, so a relaunch without
        // extras still forwards at once.
        if (savedPreferencesInstance.getStringValue(Constants.appCode) != null && !TextUtils.isEmpty(savedPreferencesInstance.getStringValue(Constants.appCode))) {
            startActivity(new Intent(this, HomeSelectorActivity.class));
            finish();
        } else if (!TextUtils.isEmpty(getString(R.string.app_id))) {
            startActivity(new Intent(this, HomeSelectorActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_home_selector);
            getHashKey();
            // onCreate runs on the main thread, so this Handler posts the delayed forward to the
            // main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, HomeSelectorActivity.class));
                    SplashActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    SplashActivity.this.finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    // Logs the SHA hash of each signing certificate
    private void getHashKey() {
        // Each certificate is digested with the "SHA" algorithm (SHA-1), Base64-encoded and logged
        // at error level; lookup or algorithm failures are ignored so the splash still forwards.
        try {
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.e("MY_KEY_HASH:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (NoSuchAlgorithmException ignored) {
        }
    }
}
