/*
 * Shows the stored user's name, email and contact number, fetched from the server when the screen
 * opens, and lets the user edit and resubmit the name and contact number. One button toggles
 * between two modes, and its current label is the only record of which mode is active. The fetch
 * and the update both report to this activity's onSuccess or onError. onSuccess tells the two
 * replies apart by model type: a profile reply fills the fields and the cached strings, and an
 * update reply shows a dialog. Confirming that dialog returns the screen to read-only mode and
 * fetches the profile again.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * The activity is itself the OnComplete callback passed to both ApiClient calls, so a single
 * onSuccess and onError handle the fetch result and the update result.
 */
public class MyProfileActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private Button profileSubmitButton;
    private EditText profileNameEditText, profileContactEditText, profileEmailEditText;
    /**
     * These hold the last values loaded by setUserDetail, and they are null until the first fetch
     * succeeds; entering edit mode writes them back into the fields.
     */
    private String email, name, contactNumber;

    /**
     * The branch taken depends on the button's label, so changing that label or the
     * edit_profile_button_text resource changes which branch runs.
     */
    private View.OnClickListener edit_profile_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The label is trimmed and compared without regard to case, so this branch runs only
            // while the label shows the edit text set in onCreate or enableViews.
            if (profileSubmitButton.getText().toString().trim().equalsIgnoreCase(getString(R.string.edit_profile_button_text))) {

                // Only name and contact become editable; the email field stays disabled and keeps
                // the disabled background.
                profileNameEditText.setEnabled(true);
                profileContactEditText.setEnabled(true);

                profileSubmitButton.setText(getString(R.string.profile_save_button));

                profileNameEditText.setText(name);
                profileEmailEditText.setText(email);
                profileContactEditText.setText(contactNumber);

                profileNameEditText.setBackgroundResource(R.drawable.dialog_input_enable);
                profileContactEditText.setBackgroundResource(R.drawable.dialog_input_enable);
                profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

                // The horizontal padding is 2% of deviceWidth, truncated to an int; for example
                // 1080 px gives 21 px. It is set after setBackgroundResource because a new
                // background drawable can replace a view's padding.
                profileNameEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
                profileEmailEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
                profileContactEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
            } else {

                // The keypad is hidden on every save click, whether or not validation passes.
                Utility.hideSoftKeypad(MyProfileActivity.this);

                // Nothing is sent while any field is blank, because valid_data has already marked
                // each blank field with an error.
                if (valid_data()) {
                    updateUserDetail();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The views looked up below come from the layout passed here, so this call has to come
        // before them.
        setActionBar(false, R.layout.activity_my_profile, getString(R.string.profileTitle));

        TextView profileNameLabel, profileEmailLabel, profileContactLabel;

        profileNameLabel = (TextView) findViewById(R.id.profile_name_label);
        profileEmailLabel = (TextView) findViewById(R.id.profile_email_label);
        profileContactLabel = (TextView) findViewById(R.id.profile_contact_label);

        profileNameEditText = (EditText) findViewById(R.id.profile_name_edit_text);
        profileEmailEditText = (EditText) findViewById(R.id.profile_email_edit_text);
        profileContactEditText = (EditText) findViewById(R.id.profile_contact_edit_text);

        // The first dimension is 0.5% of deviceHeight; for example 1920 px gives 9 px.
        ViewUtility.setEditTextDimension(profileNameEditText, (int) (0.005f * deviceHeight), 0, 0, 0);
        ViewUtility.setEditTextDimension(profileEmailEditText, (int) (0.005f * deviceHeight), 0, 0, 0);
        ViewUtility.setEditTextDimension(profileContactEditText, (int) (0.005f * deviceHeight), 0, 0, 0);

        // The screen opens read-only, and all three fields stay disabled until the edit branch of
        // the click listener runs.
        profileNameEditText.setEnabled(false);
        profileEmailEditText.setEnabled(false);
        profileContactEditText.setEnabled(false);

        profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
        profileSubmitButton.setText(getString(R.string.edit_profile_button_text));

        // The dimensions are fractions of deviceHeight; for example 1920 px gives 57 px for 0.03
        // and 153 px for 0.08.
        ViewUtility.setButtonDimension(profileSubmitButton, (int) (0.03f * deviceHeight), 0, 0, 0, (int) (0.08f * deviceHeight));

        profileSubmitButton.setOnClickListener(edit_profile_listener);

        profileNameLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        // The label height is 3% of deviceHeight (57 px at 1920), and determineTextSize receives
        // that same height, so text and label are sized together.
        profileNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profileNameLabel.getTypeface(), (int) (0.030f * deviceHeight)));
        profileNameLabel.setHeight((int) (0.030f * deviceHeight));

        profileEmailLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        profileEmailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profileEmailLabel.getTypeface(), (int) (0.030f * deviceHeight)));
        profileEmailLabel.setHeight((int) (0.030f * deviceHeight));

        profileContactLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        profileContactLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profileContactLabel.getTypeface(), (int) (0.030f * deviceHeight)));
        profileContactLabel.setHeight((int) (0.030f * deviceHeight));

        profileSubmitButton.setTypeface(TypefaceUtil.getTypeFace());
        profileSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profileSubmitButton.getTypeface(), (int) (0.040f * deviceHeight)));

        profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

        // The fetch runs last, after the fields and the listener are set up, so the response finds
        // every view ready.
        getUserDetail();
    }


    @Override
    public void onBackPressed() {
        // The reverse slide animation mirrors the forward slide that SettingsActivity uses to open
        // this screen.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * All three fields are checked rather than stopping at the first failure, so every blank field
     * gets its own error; a value that is only whitespace counts as blank.
     */
    private boolean valid_data() {

        boolean default_condition = true;

        if (TextUtils.isEmpty(profileNameEditText.getText().toString().trim())) {
            profileNameEditText.setError(getString(R.string.profile_name_error));

            default_condition = false;
        }
        if (TextUtils.isEmpty(profileEmailEditText.getText().toString().trim())) {
            profileEmailEditText.setError(getString(R.string.profile_email_error));

            default_condition = false;
        }

        if (TextUtils.isEmpty(profileContactEditText.getText().toString().trim())) {
            profileContactEditText.setError(getString(R.string.profile_contact_no_error));

            default_condition = false;
        }

        return default_condition;
    }

    /**
     * The reply arrives in onSuccess as a UserProfileModel and is handled by that branch.
     */
    private void getUserDetail() {

        HashMap<String, String> params = new HashMap<>();
        params.put("app_user_id", ApiParameters.getAppUserId(this));

        ApiClient.SettingManagement.getUserDetail(this, genericProgressDialog, params, this);
    }

    /**
     * All values are trimmed. The email is read from the disabled field, so the loaded value is
     * sent back unchanged.
     */
    private void updateUserDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_user_id", ApiParameters.getAppUserId(this));
        params.put("name", profileNameEditText.getText().toString().trim());
        params.put("contact_number", profileContactEditText.getText().toString().trim());
        params.put("email", profileEmailEditText.getText().toString().trim());

        ApiClient.SettingManagement.updateUserDetail(this, genericProgressDialog, params, this);
    }

    @Override
    public void onSuccess(Object model) {
        // The progress indicator is hidden first, whatever the outcome.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);

        // The type of the model shows which request answered: a UserProfileModel comes from the
        // fetch and a SuccessResponseModel from the update.
        if (model != null && model instanceof UserProfileModel) {

            try {

                UserProfileModel result = (UserProfileModel) model;

                // Status "1" means success; any other status shows the server's error text in a
                // dialog that cannot be cancelled.
                if (result.getStatus().equalsIgnoreCase("1")) {
                    setUserDetail(result);
                } else {
                    //Failure
                    String error = result.getError();

                    Bundle arguments = new Bundle();
                    arguments.putString("message", error);
                    arguments.putBoolean("cancelable", false);

                    GenericDialogFragment genericDialog = GenericDialogFragment.newInstance(arguments);
                    genericDialog.show(getFragmentManager(), "");
                }

            } catch (Exception e) {
                // Any exception while reading the reply, including a null status or null info
                // inside setUserDetail, ends in the generic error dialog.
                ApiClient.showErrorDialogWithoutFinish(this);
            }

        }  else if (model != null && model instanceof SuccessResponseModel) {
            SuccessResponseModel result = (SuccessResponseModel) model;
            // The same status rule applies here: "1" shows the success text, and anything else
            // shows the error text.
            if (result.getStatus().equalsIgnoreCase("1")) {

                Bundle arguments = new Bundle();
                arguments.putString("message", result.getSuccess());
                arguments.putBoolean("cancelable", false);

                GenericDialogFragment genericDialog = GenericDialogFragment.newInstance(arguments);
                genericDialog.show(getFragmentManager(), "");

                // The listener is attached after show(), and only the positive button triggers the
                // reset and the refetch.
                genericDialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();

                        // The screen returns to read-only mode before the refetch, so the reloaded
                        // values appear in disabled fields and the cache holds what the server now
                        // stores.
                        enableViews();
                        getUserDetail();
                    }
                });
            } else {
                //Failure
                String error = result.getError();

                Bundle arguments = new Bundle();
                arguments.putString("message", error);
                arguments.putBoolean("cancelable", false);

                GenericDialogFragment genericDialog = GenericDialogFragment.newInstance(arguments);
                genericDialog.show(getFragmentManager(), "");
            }

        }else {
            // A null model or a model of any other type reaches this branch.
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * The values are cached before the fields are filled; the edit branch later reads these cached
     * values rather than the field text.
     */
    private void setUserDetail(UserProfileModel data) {
        name = data.getInfo().getName();
        contactNumber = data.getInfo().getContactNumber();
        email = data.getInfo().getEmail();

        profileNameEditText.setText(name);
        profileEmailEditText.setText(email);
        profileContactEditText.setText(contactNumber);
    }

    /**
     * All three fields are disabled and the edit label is restored, so the next click on the
     * button enters edit mode again.
     */
    private void enableViews() {
        profileNameEditText.setEnabled(false);
        profileEmailEditText.setEnabled(false);
        profileContactEditText.setEnabled(false);

        profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
        profileSubmitButton.setText(getString(R.string.edit_profile_button_text));

        profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

        // The padding is set again after the background change, for the same reason as in the edit
        // branch.
        profileNameEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
        profileEmailEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
        profileContactEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
    }
}
