/*
 * Shows a loyalty star card: a grid of max_nums stars with the first counter of them lit, above an
 * HTML reward description in a WebView. The item comes from the static qrItemDetail, or, when
 * moduleViewId is non-empty and not "0", from the child-view API, and setData copies it into
 * fields and builds the grid. A scan whose contents contain the secret code calls the secret-code
 * API with type "0" to add a star. When counter reaches max_nums the scan button gives way to a
 * redeem button, whose confirmation calls the same API with type "1" and, on result 202, empties
 * the card and offers Facebook or Twitter sharing. No views are set up until the phone-state
 * permission check accepts, and a denial finishes the activity.
 */
package com.seltetix.create.app.v2.qr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.create.app.asia.cat_shop.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class QrLoyaltyRewardActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Renders reward_desc as HTML with JavaScript enabled; onResume, onPause and onStop forward to
     * it so it stops and restarts with the activity.
     */
    private WebView description_text_view;
    /**
     * Parsed from the item id in setData and sent as the item id to the secret-code API.
     */
    int id;
    /**
     * Matched against scan contents with contains, so a scan holding this code anywhere in its
     * text counts as a match.
     */
    String secrect_code_orignal;
    String promo_image;
    String reward_desc;
    int max_nums;
    /**
     * Backs the grid adapter; addProduct only appends to it, so each rebuild calls
     * adapter.clearlist first.
     */
    ArrayList < StarDetail > addedPlayer;
    QRCodeAdapter adapter;
    GridView gridView1;
    Button reward_qr_button, redeem_button;
    /**
     * Holds the counter field of the last secret-code response, used only as a result code: 201,
     * 202 and 203 pick the message, and any other value is treated as a new star.
     */
    int response_counter;
    private String message;
    /**
     * Index of the star to light after a successful scan, taken from counter just before the
     * scanner starts.
     */
    int counter_reward;
    /**
     * Number of stars already lit.
     */
    int counter = 0;
    int reset_counter = 0;
    /**
     * Static, so it outlives an instance: set by setQrItemDetail before launch, restored from the
     * saved bundle, replaced by API data, and cleared in onDestroy.
     */
    private static QRItemDetail qrItemDetail = null;
    private TwitterApp mTwitter;
    private CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Registered with shareDialog in onCreate; results reach it through callbackManager, which
     * onActivityResult feeds with non-OK results.
     */
    private FacebookCallback < Sharer.Result > shareCallback = new FacebookCallback < Sharer.Result > () {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String errorMessage = error.getMessage();

            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String postId = result.getPostId();
            String alertMessage = getString(R.string.successfully_shared, postId);
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Opens the managed confirmation dialog, whose Yes button starts the redeem request.
     */
    View.OnClickListener redeem_click_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            reset_counter = 1;
            showDialog(redeem_confirm_dialog);
        }
    };

    /**
     * Dialog ids passed to showDialog and resolved in onCreateDialog.
     */
    private static final int redeem_confirm_dialog = 5;
    private static final int sucesful_dialog = 8;

    /**
     * The framework calls this only the first time showDialog is used with an id, then reuses that
     * dialog for later calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case redeem_confirm_dialog: {
                AlertDialog.Builder code_dialog_builder = new AlertDialog.Builder(QrLoyaltyRewardActivity.this);
                code_dialog_builder.setMessage(getResources().getString(R.string.redeemConfirmationMsg));
                code_dialog_builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type "1" asks the server to redeem the full card; the reply is handled
                        // by setRedeemDetail.
                        getRewardRedeemDetails("1");
                    }
                });
                code_dialog_builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return code_dialog_builder.create();
            }

            case sucesful_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(QrLoyaltyRewardActivity.this);
                builder.setMessage(getResources().getString(R.string.successfully_rewarded));
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return builder.create();
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the CallbackManager and ShareDialog that depend on it are
        // created.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        // Only a non-null saved item replaces the static one, so a value set through
        // setQrItemDetail before launch is not lost.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable(Constants.QRITEM_DETAIL_KEY) != null) {
                qrItemDetail = savedInstanceState.getParcelable(Constants.QRITEM_DETAIL_KEY);
            }
        }

        // Inflates the layout now so that the views looked up later in the permission callback
        // exist.
        setActionBar(false, R.layout.activity_qr_loyalty_reward, "");
        checkPhoneStatePermissions(
                new PermissionChecker() {
                    @Override
                    public void accept() {
                        doFunctioningWhenPhoneStatePermissionGranted();
                    }

                    @Override
                    public void deny() {
                        finish();
                    }
                }
        );
    }

    /**
     * Runs only after the phone-state permission is accepted, and does all view setup. Button
     * margins and heights are fractions of the display; on a 1920 px high screen the text target
     * is (int)(1920 * 0.040000003f) = 76 px.
     */
    private void doFunctioningWhenPhoneStatePermissionGranted() {

        initTwitter();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Inherited size fields, read again by addProduct for the grid height and by the share
        // dialog buttons.
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
        description_text_view = (WebView) findViewById(R.id.description_text_view);

        addedPlayer = new ArrayList < StarDetail > ();
        // Transparent background so the layout behind shows through the description.
        description_text_view.setBackgroundColor(0x00000000);
        redeem_button = (Button) findViewById(R.id.redeem_button);
        reward_qr_button = (Button) findViewById(R.id.reward_qr_button);
        gridView1 = (GridView) findViewById(R.id.gridView2);
        adapter = new QRCodeAdapter(QrLoyaltyRewardActivity.this, addedPlayer);

        gridView1.setAdapter(adapter);

        ViewUtility.setButton(reward_qr_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(reward_qr_button, (int)(deviceHeight * 0.03f), (int)(deviceWidth * 0.075f), (int)(deviceWidth * 0.075f), 0, (int)(deviceHeight * 0.08f));
        reward_qr_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(reward_qr_button.getTypeface(), (int)(deviceHeight * 0.040000003f)));
        reward_qr_button.setTypeface(TypefaceUtil.getTypeFace());

        ViewUtility.setButton(redeem_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(redeem_button, (int)(deviceHeight * 0.03f), (int)(deviceWidth * 0.075f), (int)(deviceWidth * 0.075f), 0, (int)(deviceHeight * 0.08f));
        redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(redeem_button.getTypeface(), (int)(deviceHeight * 0.040000003f)));
        redeem_button.setTypeface(TypefaceUtil.getTypeFace());
        redeem_button.setOnClickListener(redeem_click_listener);

        // A usable module view id means the item must be fetched; otherwise the item set before
        // launch or restored from state is shown, if any.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            getDetail();
        } else {
            if (qrItemDetail != null) {
                setData();
            }
        }
    }

    /**
     * Shows the progress indicator and requests the module's child view; the reply arrives in
     * onSuccess or onError of this activity.
     */
    private void getDetail() {
        genericProgressDialog.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(this, genericProgressDialog, ApiParameters.getChildViewMap(this, moduleViewId), this);
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (object != null && object instanceof ModuleViewModel) {
            ModuleViewModel moduleViewModel = ((ModuleViewModel) object);
            LinkedTreeMap getInfoInString = (LinkedTreeMap) moduleViewModel.getInfo();
            Gson gson = new Gson();
            String json = gson.toJsonTree(getInfoInString).getAsJsonObject().toString();
            QRItemDetail childDetail = gson.fromJson(json, QRItemDetail.class);
            if (childDetail != null) {
                qrItemDetail = childDetail;
                setData();
            } else {
                ApiClient.showErrorDialog(this);
            }
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Copies the current item into fields and builds the card. Integer.parseInt throws
     * NumberFormatException if the id or max number is not a decimal integer, and nothing here
     * catches it.
     */
    private void setData() {
        id = Integer.parseInt(qrItemDetail.getId());
        secrect_code_orignal = qrItemDetail.getSecretCode();
        promo_image = qrItemDetail.getPromoImage();
        max_nums = Integer.parseInt(qrItemDetail.getMaxNum());
        reward_desc = qrItemDetail.getRewardDescription();
        counter = qrItemDetail.getCounter();

        WebSettings webSettings = description_text_view.getSettings();
        webSettings.setJavaScriptEnabled(true);

        description_text_view.setBackgroundColor(0x00000000);
        // Loads the description as a UTF-8 HTML string with no base URL, not as a page fetched
        // from the network.
        description_text_view.loadDataWithBaseURL(null, reward_desc, "text/html; charset=utf-8", "UTF-8", null);
        description_text_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    openWebChromeTab(url);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(QrLoyaltyRewardActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            public void onPageFinished(WebView view, String url) {
            }
        });

        // A card that is already full on load shows only the redeem button.
        if (max_nums == counter) {
            redeem_button.setVisibility(View.VISIBLE);
            reward_qr_button.setVisibility(View.GONE);
        }

        reward_qr_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permissions are still missing, the request uses code 102, and
                // onRequestPermissionsResult starts the scan once they are granted.
                if (Utility.checkPermissionsInActivity(102, QrLoyaltyRewardActivity.this)) {
                    doScanFunctioning();
                }
            }
        });

        addProduct(max_nums, counter);
    }

    private void doScanFunctioning() {
        // Records which star to light; with counter 3, grid child 3, the fourth star, is lit after
        // the scan succeeds.
        counter_reward = counter;
        scanBarcode();
    }

    @RequiresApi (api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only if there is at least one result and none is denied; an empty array from a
        // cancelled request counts as denied.
        boolean isPermissionGranted = grantResults.length > 0;
        for (int status : grantResults) {
            if (status == PackageManager.PERMISSION_DENIED) {
                isPermissionGranted = false;
                break;
            }
        }
        if (requestCode == 102) {
            if (isPermissionGranted) {
                doScanFunctioning();
            } else {
                // If the rationale cannot be shown for either permission, asking again will not
                // prompt, so the user is offered the app settings screen instead.
                boolean canShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                if (!canShowRequestPermissionRationale) {

                    DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(QrLoyaltyRewardActivity.this, getString(R.string.write_external_permission_with_camera), new DialogUtils.SuccessAndCancelCallBack() {
                        @Override
                        public void onClickOk() {
                            // Opens this package's application details page in system settings.
                            Intent appSettingIntent = new Intent();
                            appSettingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            appSettingIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(appSettingIntent);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (description_text_view != null) {
            description_text_view.onPause();
        }
    }

    /**
     * Both listener callbacks only toast the string the Twitter helper returns.
     */
    private void initTwitter() {
        mTwitter = new TwitterApp(QrLoyaltyRewardActivity.this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter.setListener(new TwitterApp.ReponseListener() {
            @Override
            public void onError(String value) {
                Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts the ZXing scanner with the orientation locked and a beep on success; the result comes
     * back through onActivityResult.
     */
    public void scanBarcode() {

        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(true);
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    /**
     * Finishes with a slide transition; it does not delegate to the default back handling.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends the item id, device id and type to the secret-code API, "0" to add a star and "1" to
     * redeem. Only status "1" updates fields and dispatches. Other statuses just hide the progress
     * indicator, and any exception, such as a null status or an unparsable number, shows the error
     * dialog.
     */
    private void getRewardRedeemDetails(final String type) {
        HashMap < String, String > parameterMap = ApiParameters.getQRCodeMap(this, String.valueOf(id), Utility.getDeviceId(this), type);
        ApiClient.ModuleManagement.applySecretCode(this, genericProgressDialog, parameterMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (object != null && object instanceof QRCodeListModel) {
                    try {
                        QRCodeListModel qrCode = (QRCodeListModel) object;
                        if (qrCode.getStatus().equals("1")) {
                            secrect_code_orignal = qrCode.getInfo().getSecretCode();
                            promo_image = qrCode.getInfo().getPromoImage();
                            max_nums = Integer.parseInt(qrCode.getInfo().getMaxNum());
                            reward_desc = qrCode.getInfo().getRewardDescription();
                            // This value is a result code, not a star count; the local counter is
                            // changed separately.
                            response_counter = Integer.parseInt(qrCode.getInfo().getCounter());
                            if (type.equals("1")) {
                                setRedeemDetail();
                            } else {
                                setRewardDetailData();
                            }
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
                }
            }

            @Override
            public void onError(RestError restError) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
            }
        });
    }

    /**
     * Code 203 and code 201 only show toasts, and 201 adds a try-again toast. Code 202 empties the
     * card, brings back the scan button and opens the share dialog; any other code does nothing.
     */
    private void setRedeemDetail() {
        if (response_counter == 203) {
            message = getResources().getString(R.string.not_allow_now);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        if (response_counter == 201) {
            message = getResources().getString(R.string.no_more_checkin_allow);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
        if (response_counter == 202) {
            counter = 0;
            redeem_button.setVisibility(View.GONE);
            reward_qr_button.setVisibility(View.VISIBLE);
            // Cleared before addProduct because addProduct appends to the list rather than
            // replacing it.
            adapter.clearlist();
            adapter.clearlist();
            // Rebuilds max_nums dull stars because counter was just set to zero.
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getResources().getString(R.string.successfully_rewarded);
        }
        if (response_counter == 202) {

            final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);

            TextView address_text = (TextView) dialog.findViewById(R.id.textView1);

            Button facebook = (Button) dialog.findViewById(R.id.share_facebook);
            facebook.setVisibility(View.VISIBLE);
            facebook.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shares only if the Facebook dialog can show link content; the share dialog
                    // closes either way.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(QrLoyaltyRewardActivity.this.getString(R.string.app_name))
                                .setContentDescription(reward_desc)
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
                                .build();

                        shareDialog.show(linkContent);
                    }
                    dialog.dismiss();
                }
            });

            Button twitter = (Button) dialog.findViewById(R.id.share_twitter);
            twitter.setVisibility(View.VISIBLE);
            twitter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Posts the reward description with the app icon as the image, after resetting
                    // the stored Twitter access token.
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, bm, null);

                    dialog.dismiss();
                }
            });
            ViewUtility.setButton(facebook, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            ViewUtility.setButtonDimension(facebook, (int)(deviceHeight * 0.03f), (int)(deviceWidth * 0.075f), (int)(deviceWidth * 0.075f), 0, (int)(deviceHeight * 0.08f));

            ViewUtility.setButton(twitter, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            ViewUtility.setButtonDimension(twitter, (int)(deviceHeight * 0.03f), (int)(deviceWidth * 0.075f), (int)(deviceWidth * 0.075f), 0, (int)(deviceHeight * 0.08f));

            // message holds the successfully_rewarded text set in the 202 branch.
            address_text.setText(message);

            dialog.show();
        }
    }

    /**
     * Codes 203 and 201 only pick a message; any other code adds a star, and every path ends with
     * a toast of the chosen message.
     */
    private void setRewardDetailData() {
        if (response_counter == 203) {
            message = getString(R.string.not_allow_now);
        } else if (response_counter == 201) {
            message = getString(R.string.no_more_checkin_allow);
        } else {
            adapter.clearlist();
            // Lights the star at the index saved before the scan at once, then rebuilds the list
            // with one more star lit.
            ImageView image_star = ((ImageView) gridView1.getChildAt(counter_reward).findViewById(R.id.star_image));

            Drawable dr = getResources().getDrawable(R.drawable.twinkle_star);

            image_star.setImageDrawable(dr);
            counter++;
            // Written back to the shared item so that saved state and a recreated activity keep
            // the new count.
            qrItemDetail.setCounter(counter);
            message = getString(R.string.successfully_rewarded);

            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            // With max_nums 10, the tenth star takes counter from 9 to 10 and the redeem button
            // replaces the scan button.
            if (counter == max_nums) {
                redeem_button.setVisibility(View.VISIBLE);
                reward_qr_button.setVisibility(View.GONE);
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * RESULT_OK results are parsed as scans; a null parse result means the request was not the
     * scanner's and goes to super. Non-OK results, including Facebook share results, go to
     * callbackManager. Exceptions are only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (resultCode == RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                System.out.println("result is:" + (scanResult != null ? scanResult.getContents() : null));

                if (scanResult != null) {
                    if (scanResult.getContents() == null) {
                        Toast.makeText(this, getResources().getString(R.string.scan_canceled), Toast.LENGTH_LONG).show();
                    } else {

                        // A scan of "xyzABC123" matches secret code "ABC" because the test is
                        // contains rather than equality.
                        if (scanResult.getContents().contains(secrect_code_orignal)) {

                            // Type "0" adds a star; setRewardDetailData handles the reply.
                            reset_counter = 0;
                            getRewardRedeemDetails("0");

                        } else {
                            // Contents that do not hold the secret code get a simple message
                            // dialog rather than an API call.
                            final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_layout);
                            dialog.setTitle(getString(R.string.messageText));

                            TextView message_text = (TextView) dialog.findViewById(R.id.textView1);
                            Button button = (Button) dialog.findViewById(R.id.button1);
                            button.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            message_text.setText(getString(R.string.wrongSecretCode));

                            dialog.show();
                        }
                    }
                } else {

                    super.onActivityResult(requestCode, resultCode, intent);
                }
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends max_nums stars, and those with index below counter are lit with type 1. The grid
     * gets five columns' worth of rows and a height of 13.5% of the width per row. With width 1080
     * and 12 stars, 12 / 5 = 2 plus one for the remainder makes 3 rows, and (int)(1080 * 0.135) =
     * 145, so the height is 435 px.
     */
    private void addProduct(int max_nums, int counter) {
        for (int i = 0; i < max_nums; i++) {

            StarDetail bean = new StarDetail();

            Drawable unicon_dull = getResources().getDrawable(R.drawable.dull_star);
            Drawable uniicon_orginal = getResources().getDrawable(R.drawable.twinkle_star);

            if (i < counter) {
                bean.setImg(uniicon_orginal);
                bean.setType(1);
            } else {
                bean.setImg(unicon_dull);
                bean.setType(0);
            }

            addedPlayer.add(bean);

        }

        // Rows are counted from the whole list, so any entries left from an earlier build would
        // add to the height.
        int CurrentTotalReward = (addedPlayer.size() / 5);
        if (addedPlayer.size() % 5 > 0) {
            CurrentTotalReward = CurrentTotalReward + 1;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(deviceWidth, (int)(deviceWidth * 0.135) * CurrentTotalReward);
        gridView1.setGravity(Gravity.CENTER);
        gridView1.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (description_text_view != null) {
            description_text_view.onResume();
        }
    }

    /**
     * Saves the item so that a recreated instance can restore it in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (qrItemDetail != null) {
            outState.putParcelable(Constants.QRITEM_DETAIL_KEY, qrItemDetail);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (description_text_view != null) {
            description_text_view.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrItemDetail = null;
    }

    /**
     * Supplies the item when the activity is launched without a module view id; it must be called
     * before the activity is started.
     */
    public static void setQrItemDetail(QRItemDetail qrItemDetail) {
        QrLoyaltyRewardActivity.qrItemDetail = qrItemDetail;
    }

    /**
     * Opens the URL in a Custom Tab tinted with the configured tab color, falling back to a plain
     * ACTION_VIEW intent; the caller catches ActivityNotFoundException and shows a toast.
     */
    private void openWebChromeTab(String url) {
        CustomTabActivityHelper.openCustomTab(this, globalSingleton.getAppConfigModel().getTabColorCode(), Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
    }
}
