/*
 * Shows a reward's description, sends a check-in request for this device when the button is
 * tapped, and handles the reply. The reward comes in through the static checkInDetailModel, which
 * setCheckInDetailModel must set before this activity starts. onBackPressed hands the same object,
 * possibly with a raised counter, back to CheckInDetailActivity. onSuccess and onError both hide
 * the progress indicator first, and only a reply with status "1" is read further.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Checks this device in at the place of a reward: the server counts one more check-in towards its
 * limit. Back, or a check-in made, returns to the reward's detail.
 */
public class CheckInLocationActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Static, so it outlives this activity. onCreate uses it at once, so the setter must run
     * before the activity starts.
     */
    private static CheckInDetailModel checkInDetailModel;

    public static void setCheckInDetailModel(CheckInDetailModel detailModel) {
        checkInDetailModel = detailModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_check_in_location, "");
        TextView descriptionTextView = (TextView) findViewById(R.id.description_text_view);
        // The description is treated as HTML, so its markup is rendered rather than shown as raw
        // text.
        descriptionTextView.setText(Html.fromHtml(checkInDetailModel.getRewardDescription()));

        Button checkInButton = (Button) findViewById(R.id.checkin);
        // The text size targets 3% of the device height. For example, a 1920 px screen gives (int)
        // 57.6 = 57 px, which is passed to determineTextSize with the button's typeface.
        checkInButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkInButton.getTypeface(), (int) (deviceHeight * 0.030000001F)));
        ViewUtility.setButton(checkInButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        checkInButton.setTypeface(TypefaceUtil.getTypeFace());
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the reward id, this device's id and the fixed value "0".
                // This activity is both the context and the OnComplete listener.
                HashMap<String, String> map = ApiParameters.getCheckInMap(CheckInLocationActivity.this, checkInDetailModel.getId(), Utility.getDeviceId(CheckInLocationActivity.this), "0");
                ApiClient.ModuleManagement.checkInUser(CheckInLocationActivity.this, genericProgressDialog, map, CheckInLocationActivity.this);
            }
        });
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // A reply of another type, or with any status other than "1", falls through to the generic
        // error dialog.
        if (object instanceof CheckInUserListModel && "1".equals(((CheckInUserListModel) object).getStatus())) {
            // "200" counts the check-in; "201" means the limit is reached and "203" that no
            // check-in is allowed yet.
            String checkInCounter = ((CheckInUserListModel) object).getInfo().getCheckInCounter();
            if (checkInCounter.equals("200")) {
                // Only this local object's counter is raised, and it reaches the detail screen
                // through onBackPressed.
                checkInDetailModel.setCounter(checkInDetailModel.getCounter() + 1);
                Toast.makeText(this, getString(R.string.checked_in), Toast.LENGTH_LONG).show();
                // Leaving through onBackPressed reuses its hand-back of the model to the detail
                // screen.
                onBackPressed();
            } else {
                // Any code other than "200" or "203", not only "201", shows the no-more-check-ins
                // message.
                ApiClient.showErrorDialogOnFragment(this, false, getString(checkInCounter.equals("203") ? R.string.not_allow_now : R.string.no_more_checkin_allow));
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    @Override
    public void onBackPressed() {
        // The model is set before startActivity so the detail screen has it. finish() then closes
        // this screen, and the slide animations replace the default transition.
        CheckInDetailActivity.setCheckInDetailModel(checkInDetailModel);
        startActivity(new Intent(this, CheckInDetailActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
