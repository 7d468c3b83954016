/*
 * Builds the settings menu, whose rows depend on whether a user id is stored. When no id is
 * stored, only the login row is visible; when one is stored, the row offers logout and the profile
 * and change-password rows appear. The login row's current label decides what a click does. It
 * either opens LoginActivity, or it clears the stored id, the email and the cart. After that it
 * either forces a new login, when the home is private, or restarts this screen so that it rebuilds
 * in the logged-out state.
 */
package com.seltetix.create.app.v2.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class SettingsActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setActionBar(false, R.layout.activity_settings, getString(R.string.settingsTitle));

        final ListingTitleTextView login_text_view, profileTextView, changePasswordTextView;

        login_text_view = (ListingTitleTextView) findViewById(R.id.login_text_view);
        profileTextView = (ListingTitleTextView) findViewById(R.id.profile_text_view);
        changePasswordTextView = (ListingTitleTextView) findViewById(R.id.change_password_text_view);

        // Color.parseColor throws IllegalArgumentException if a config value is not a valid
        // colour, so each value is trimmed first. The login and profile rows use the even-row
        // colours, and the change-password row uses the odd-row colours.
        login_text_view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
        login_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        profileTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
        profileTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        changePasswordTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        changePasswordTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

        SavedPreferences.getInstance();
        // TextUtils.isEmpty is true for both null and "", so either value counts as logged out.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {

            //No user is logged in

            login_text_view.setText(getString(R.string.loginTitle));
            profileTextView.setVisibility(View.GONE);
            changePasswordTextView.setVisibility(View.GONE);

        } else {
            //User is logged in

            login_text_view.setText(getString(R.string.logout));
            profileTextView.setVisibility(View.VISIBLE);
            changePasswordTextView.setVisibility(View.VISIBLE);

        }


        profileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        login_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on the row's label text, set above from the stored id; the
                // comparison trims the text and ignores case.
                if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.loginTitle))) {

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("IS_FROM_HOME_TAG", false);
                    intent.putExtra("from_estore", true);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // This screen finishes after opening LoginActivity, so it is not left on the
                    // back stack.
                    finish();
                } else {
                    if(login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.logout))){
                        SavedPreferences savedPreferences = SavedPreferences.getInstance();
                        // Empty strings are stored under app_user_id and email, so the isEmpty
                        // check in onCreate reads the user as logged out from then on.
                        savedPreferences.saveStringValue("", "app_user_id");
                        savedPreferences.saveStringValue("", "email");

                        //Deleting the cart items on logout
                        CreateAppApplication.selected_cart_list.clear();

                        // For a private home, a FINISH_ALL_ACTIVITY broadcast is sent, the
                        // settings module is removed and LoginActivity opens with IS_FROM_HOME_TAG
                        // set to true.
                        if (globalSingleton.isHomePrivate()) {

                            //If it's implemented as a Private App then user must login again upon logging out.

                            BroadcastUtils.send(SettingsActivity.this, "FINISH_ALL_ACTIVITY", null);

                            /** Clear the settings module */

                            removeSettingModule();

                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            i.putExtra("IS_FROM_HOME_TAG", true);
                            startActivity(i);
                            finish();

                        } else {

                            // Starting this activity again reruns onCreate, which now finds an
                            // empty id and shows only the login row.
                            Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }
            }
        });

        changePasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Change password is reachable only while logged in, because the row is hidden
                // otherwise.
                Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The reverse slide animation mirrors the forward slides used when screens are opened from
        // this menu.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
