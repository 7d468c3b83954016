/*
 * Shows a loyalty stamp card: a grid of stars filled up to a check-in counter, an HTML reward
 * description and a redeem button. Card data comes from one of two places. It is either set
 * statically through setLoyaltyItemDetail before launch, or, when moduleViewId is non-empty and
 * not "0", fetched and converted from the reply's generic info map into a QRItemDetail; both
 * routes end in setData. Tapping a star asks for a secret code, and a matching code sends a type
 * "0" request that adds a star; once counter equals max_nums, the redeem button sends a type "1"
 * request after confirmation. Each successful reply refreshes the cached fields, and its counter
 * value picks the message, dialog or share options shown. All setup waits for the phone-state
 * permission, and the screen finishes if it is refused.
 */
package com.seltetix.create.app.v2.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.generic_views.HeadingTextView;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.twitter.TwitterApp.ReponseListener;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnComplete itself only for the initial detail fetch; the secret-code and redeem
 * requests use their own anonymous callback in getRewardRedeemDetails.
 */
public class LoyaltyRewardActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Static so a caller can hand over the card before the activity starts; the child-view fetch
     * overwrites it, and onDestroy clears it only when the activity is really finishing.
     */
    private static QRItemDetail loyaltyItemDetail;
    private HeadingTextView headingTextView;
    private WebView description_text_view;
    /**
     * Ids for the managed showDialog/onCreateDialog pair. The activity builds each dialog once and
     * reuses it, so the same EditText instance survives between prompts, which is why every button
     * path clears it.
     */
    private static final int wrong_secret_code = 4;
    private static final int enter_secret_code = 3;
    private static final int redeem_confirm_dialog = 5;
    private static final int successful_dialog = 8;
    private TwitterApp mTwitter;
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Receives the outcome of the share dialog; results only arrive because onActivityResult
     * forwards them to callbackManager.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String title = error.getMessage();
            Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String title = result.getPostId();
            // The post id returned by the share is formatted into the success text.
            String alertMessage = getString(R.string.successfully_shared, title);
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }

    };
    /**
     * Both are written by the grid click listener: the tapped cell view and its position.
     */
    View selected_view = null;
    int star_number;
    String secret_code;
    /**
     * Expected secret code, taken from the card and replaced by the code in every successful
     * server reply.
     */
    String secret_code_orignal;
    String promo_image;
    /**
     * Grid size and filled-star count; the redeem button is active only while counter equals
     * max_nums.
     */
    int max_nums;
    String reward_desc;
    int counter;
    int id;
    LoyaltyRewardAdapter adapter;
    ArrayList<StarDetail> addedPlayer;
    GridView gridView1;
    Button redeem_button;
    /**
     * Counter value parsed from the latest server reply; the reply handlers compare it with 201,
     * 202 and 203 to choose what to show.
     */
    int response_counter;
    /**
     * Set to 0 after a correct secret code and to 1 when redeem is pressed.
     */
    int reset_counter = 0;
    /**
     * Filled in by the reply handlers before a dialog is shown; if no branch assigns it, the
     * previous text is shown again.
     */
    private String message;

    /**
     * Builds each managed dialog on first use; an unknown id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case enter_secret_code:
                final EditText input = new EditText(this);
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.secretCodeTitle));
                alert.setView(input);
                alert.setMessage(getString(R.string.secretCodeMessage));
                alert.setPositiveButton(getString(R.string.button_done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Utility.hideSoftKeypad(LoyaltyRewardActivity.this);
                        // The trimmed input is compared exactly, case included. If the card has no
                        // secret code, equals returns false and the wrong-code dialog appears.
                        secret_code = input.getText().toString().trim();
                        if (secret_code.equals(secret_code_orignal)) {
                            reset_counter = 0;
                            input.setText("");
                            // Type "0" asks the server to record one more stamp.
                            getRewardRedeemDetails("0");
                        } else {
                            input.setText("");
                            showDialog(wrong_secret_code);
                        }
                    }
                });
                alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Utility.hideSoftKeypad(LoyaltyRewardActivity.this);
                        dialog.dismiss();
                        input.setText("");
                    }
                });
                return alert.create();

            case wrong_secret_code:

                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setMessage(getString(R.string.wrongSecretCode));
                build.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return build.create();
            case redeem_confirm_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.redeemConfirmationMsg));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Type "1" asks the server to redeem the full card.
                        getRewardRedeemDetails("1");
                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return builder.create();
            case successful_dialog:
                AlertDialog.Builder builds = new AlertDialog.Builder(this);
                builds.setMessage(getString(R.string.rewardSuccessMsg));
                builds.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });

                return builds.create();
        }
        return null;
    }

    /**
     * Must be called before the activity starts when no moduleViewId is supplied; otherwise
     * setData never runs.
     */
    public static void setLoyaltyItemDetail(QRItemDetail loyaltyItemDetail) {
        LoyaltyRewardActivity.loyaltyItemDetail = loyaltyItemDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout, which must happen before any findViewById in the permission
        // callback.
        setActionBar(false, R.layout.activity_loyalty_reward, "");
        // Every view lookup and listener waits for this grant, so the view fields stay null until
        // accept runs; deny closes the screen.
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                doFunctioningWhenPhoneStatePermissionGranted();
            }

            @Override
            public void deny() {
                finish();
            }
        });
    }

    private void doFunctioningWhenPhoneStatePermissionGranted() {
        // The Facebook SDK is initialised before ShareDialog is created and registered with the
        // callback manager.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(LoyaltyRewardActivity.this);
        shareDialog.registerCallback(
                callbackManager,
                shareCallback);
        initTwitter();
        // Views can only be looked up here, after setActionBar has set the content layout.
        gridView1 = (GridView) findViewById(R.id.gridView1);
        description_text_view = (WebView) findViewById(R.id.description_text_view);
        redeem_button = (Button) findViewById(R.id.redeem_button);
        description_text_view = (WebView) findViewById(R.id.description_text_view);
        headingTextView = (HeadingTextView) findViewById(R.id.textView1);
        // JavaScript is enabled so the HTML reward description can run its scripts.
        description_text_view.getSettings().setJavaScriptEnabled(true);
        setButtonColor(redeem_button);
        // Margins and size are fractions of the screen; for example, a 1080 px wide screen gives
        // 81 px for each of the two width-based values.
        ViewUtility.setButtonDimension(redeem_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.06f));
        redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(redeem_button.getTypeface(), (int) (deviceHeight * 0.032f)));
        redeem_button.setTypeface(TypefaceUtil.getTypeFace());
        redeem_button.setTextColor(Color.WHITE);
        // Kept inactive until setData compares counter with max_nums.
        redeem_button.setClickable(false);

        // A non-empty moduleViewId other than "0" takes priority over the static card. With
        // neither, the screen stays empty and redeem stays inactive.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            getDetail();
        } else if (loyaltyItemDetail != null) {
            setData();
        }
    }

    private void getDetail() {
        genericProgressDialog.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(this, genericProgressDialog, ApiParameters.getChildViewMap(this, moduleViewId), this);
    }

    @Override
    public void onSuccess(Object response) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // The instanceof test alone already rules out null, so any other reply type is ignored
        // without a dialog.
        if (response != null && response instanceof ModuleViewModel) {
            // Gson leaves the untyped info field as a LinkedTreeMap. Converting it to a JSON tree
            // and back turns it into a typed QRItemDetail; a different info type would make this
            // cast throw.
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((ModuleViewModel) response).getInfo();
            Gson gson = new Gson();
            JsonElement jsonTree = gson.toJsonTree(linkedTreeMap);
            JsonObject object = jsonTree.getAsJsonObject();
            QRItemDetail msg = gson.fromJson(object.toString(), QRItemDetail.class);
            if (msg != null) {
                loyaltyItemDetail = msg;
                setData();
            } else {
                ApiClient.showErrorDialog(this);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Copies the card into the fields, rebuilds the star grid and sets whether redeem is active.
     * Call it only after the views exist.
     */
    private void setData() {
        headingTextView.setText(loyaltyItemDetail.getTitle());
        // parseInt throws NumberFormatException for a non-numeric id or max number, and nothing
        // here catches it.
        id = Integer.parseInt(loyaltyItemDetail.getId());
        secret_code_orignal = loyaltyItemDetail.getSecretCode();
        promo_image = loyaltyItemDetail.getPromoImage();
        max_nums = Integer.parseInt(loyaltyItemDetail.getMaxNum());
        reward_desc = loyaltyItemDetail.getRewardDescription();
        counter = loyaltyItemDetail.getCounter();
        // A new list on each call; the adapter is built over this same list, and addProduct
        // appends the stars to it.
        addedPlayer = new ArrayList<StarDetail>();
        adapter = new LoyaltyRewardAdapter(LoyaltyRewardActivity.this, addedPlayer);
        gridView1.setAdapter(adapter);
        addProduct(max_nums, counter);
        // For example, with max 10 and counter 10 the button becomes active; with counter 9 it
        // stays disabled and has no listener.
        if (max_nums == counter) {
            redeem_button.setClickable(true);
            redeem_button.setEnabled(true);
            redeem_button.setOnClickListener(redeem_click_listener);
        } else {
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
        }
        description_text_view.setBackgroundColor(Color.TRANSPARENT);
        // With a null base URL, the description is rendered from the inline HTML string only.
        description_text_view.loadDataWithBaseURL(null, reward_desc, "text/html; charset=utf-8", "UTF-8", null);
        description_text_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    openWebChromeTab(url);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LoyaltyRewardActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        // Every cell, filled or empty, opens the same secret-code prompt.
        gridView1.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showDialog(enter_secret_code);
                star_number = position;
                selected_view = v;
            }
        });

        redeem_button.setOnClickListener(redeem_click_listener);
    }

    /**
     * Shared by setData and setRewardDetailData so redeem can be re-enabled after a stamp
     * completes the card.
     */
    OnClickListener redeem_click_listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            reset_counter = 1;
            showDialog(redeem_confirm_dialog);

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The null check is needed because the WebView is only found after the permission is
        // granted.
        if (description_text_view != null) {
            description_text_view.onPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (description_text_view != null) {
            description_text_view.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (description_text_view != null) {
            description_text_view.onResume();
        }
    }

    private void initTwitter() {
        // Twitter helper; its listener shows whatever text it reports, success or failure, as a
        // long toast.
        mTwitter = new TwitterApp(this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        mTwitter.setListener(new ReponseListener() {
            @Override
            public void onError(String value) {
                Toast.makeText(LoyaltyRewardActivity.this,
                        value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(LoyaltyRewardActivity.this,
                        value, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Finishes with a reverse slide animation instead of the default back transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends the card id, device id and type ("0" for a stamp, "1" for a redeem); the reply's type
     * decides which handler runs.
     */
    private void getRewardRedeemDetails(final String type) {
        HashMap<String, String> map = ApiParameters.getQRCodeMap(this, String.valueOf(id), Utility.getDeviceId(this), type);
        ApiClient.ModuleManagement.applySecretCode(this, genericProgressDialog, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof QRCodeListModel) {
                    try {
                        QRCodeListModel model = (QRCodeListModel) response;
                        // Only status "1" updates the fields and shows a result; any other status
                        // shows nothing.
                        if (model.getStatus().equals("1")) {
                            secret_code_orignal = model.getInfo().getSecretCode();
                            promo_image = model.getInfo().getPromoImage();
                            max_nums = Integer.parseInt(model.getInfo().getMaxNum());
                            reward_desc = model.getInfo().getRewardDescription();
                            // The reply's counter goes into response_counter, not counter, because
                            // the handlers read it as a result code such as 202.
                            response_counter = Integer.parseInt(model.getInfo().getCounter());
                            if (type.equals("1")) {
                                setRedeemDetail();
                            } else {
                                setRewardDetailData();
                            }
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
            }
        });
    }

    /**
     * Handles a redeem reply. On 202 the card is reset to zero stars, redeem is disabled and a
     * share dialog opens; any other value shows a generic non-cancelable dialog with message.
     */
    private void setRedeemDetail() {
        if (response_counter == 202) {
            counter = 0;
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
            // The list is cleared first because addProduct appends, and the grid would otherwise
            // double in length.
            adapter.clearlist();
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getString(R.string.successfully_reedemeed);
        }
        if (response_counter == 203) {
            message = getString(R.string.not_allow_now);
        }
        if (response_counter == 201) {
            message = getString(R.string.no_more_checkin_allow);
            // The toast appears along with the dialog that shows no_more_checkin_allow.
            Toast.makeText(LoyaltyRewardActivity.this, getString(R.string.not_allow_now), Toast.LENGTH_LONG).show();
        }
        if (response_counter == 202) {
            final Dialog dialog = new Dialog(LoyaltyRewardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            TextView text = (TextView) dialog.findViewById(R.id.textView1);
            Button share_facebook = (Button) dialog.findViewById(R.id.share_facebook);
            share_facebook.setVisibility(View.VISIBLE);

            share_facebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share dialog closes whether or not a link share can be shown.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(
                                        reward_desc)
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
                                .build();
                        shareDialog.show(linkContent);
                    }
                    dialog.dismiss();
                }
            });
            Button share_twitter = (Button) dialog.findViewById(R.id.share_twitter);
            share_twitter.setVisibility(View.VISIBLE);
            share_twitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    // The stored token is reset before posting the reward text with the app icon.
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, b, null);
                    dialog.dismiss();
                }
            });

            // Share buttons use the same screen-relative sizing as redeem, with a larger last
            // value (0.08 of height).
            ViewUtility.setButton(share_facebook, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            ViewUtility.setButtonDimension(share_facebook, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(share_twitter, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            ViewUtility.setButtonDimension(share_twitter, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

            text.setText(message);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
            genericDialogFragment.show(getFragmentManager(), "");
            genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Handles a stamp reply. 203 and 201 only set a message, and any other value counts as a
     * stamp: the star list is rebuilt with counter plus one. For example, with max 5 and counter 4
     * the card reaches 5 and redeem becomes active.
     */
    private void setRewardDetailData() {
        if (response_counter == 203) {
            message = getResources().getString(R.string.not_allow_now);
        } else if (response_counter == 201) {
            message = getResources().getString(R.string.no_more_checkin_allow);
        } else {
            // Cleared before addProduct for the same reason: addProduct appends to the list and
            // sizes the grid from its length.
            adapter.clearlist();
            counter++;
            message = getResources().getString(R.string.rewardSuccessMsg);
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            if (counter == max_nums) {
                redeem_button.setClickable(true);
                redeem_button.setEnabled(true);
                redeem_button.setOnClickListener(redeem_click_listener);
            }
        }
        // A message dialog is shown for every outcome, and the user must press its positive button
        // to close it.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", false);
        GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
        genericDialogFragment.show(getFragmentManager(), "");
        genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });

    }

    /**
     * Applies the same 201/202/203 handling and dialogs as setRedeemDetail.
     */
    private void setRewardDetail() {
        if (response_counter == 202) {
            counter = 0;
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
            adapter.clearlist();
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getString(R.string.successfully_reedemeed);
        }
        if (response_counter == 203) {
            message = getString(R.string.not_allow_now);
        }
        if (response_counter == 201) {
            message = getString(R.string.no_more_checkin_allow);
            Toast.makeText(LoyaltyRewardActivity.this, getString(R.string.not_allow_now), Toast.LENGTH_LONG).show();
        }
        if (response_counter == 202) {
            final Dialog dialog = new Dialog(LoyaltyRewardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            TextView text = (TextView) dialog.findViewById(R.id.textView1);
            final Button share_facebook = (Button) dialog.findViewById(R.id.share_facebook);
            share_facebook.setVisibility(View.VISIBLE);

            share_facebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(
                                        reward_desc)
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
                                .build();
                        shareDialog.show(linkContent);
                    }
                    dialog.dismiss();
                }
            });
            Button share_twitter = (Button) dialog.findViewById(R.id.share_twitter);
            share_twitter.setVisibility(View.VISIBLE);
            share_twitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, b, null);
                    dialog.dismiss();
                }
            });

            ViewUtility.setButton(share_facebook, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            ViewUtility.setButtonDimension(share_facebook, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(share_twitter, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            ViewUtility.setButtonDimension(share_twitter, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

            text.setText(message);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
            genericDialogFragment.show(getFragmentManager(), "");
            genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Appends maxNumber stars and marks the first counter of them as filled (type 1), then sizes
     * the grid to fit. A counter above maxNumber fills every star; zero or less fills none.
     */
    private void addProduct(int maxNumber, int counter) {
        for (int i = 0; i < maxNumber; i++) {
            StarDetail starDetail = new StarDetail();
            if (i < counter) {
                starDetail.setType(1);
            } else {
                starDetail.setType(0);
            }
            addedPlayer.add(starDetail);
        }
        // five stars per grid row
        int div = addedPlayer.size() / 5;
        div = addedPlayer.size() % 5 > 0 ? div + 1 : div;
        // Height is the row height times rows. On a 1080 px screen, (int)(1080 × 0.135) = 145,
        // times 3 rows gives 435 px.
        LayoutParams lParams = new LinearLayout.LayoutParams(deviceWidth, (int) (deviceWidth * 0.135) * div);
        gridView1.setGravity(Gravity.CENTER);
        gridView1.setLayoutParams(lParams);
        // The adapter is notified here so that callers that only append still refresh the grid.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to the Facebook callback manager so shareCallback receives the share
        // outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a configuration change, so a rotated activity
        // keeps the static card.
        if (isFinishing()) {
            loyaltyItemDetail = null;
        }
    }

    /**
     * Opens the URL in a custom tab coloured with the app's configured tab colour; the fallback
     * opens it with a plain ACTION_VIEW intent.
     */
    private void openWebChromeTab(String url) {
        CustomTabActivityHelper.openCustomTab(
                LoyaltyRewardActivity.this,
                globalSingleton.getAppConfigModel().getTabColorCode(),
                Uri.parse(url),
                new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
    }
}
