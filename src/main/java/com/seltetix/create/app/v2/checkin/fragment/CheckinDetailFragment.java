/*
 * Shows one check-in reward: how many check-ins the user has against the limit, an HTML reward
 * text, and a redeem state once the two are equal. The detail model is either handed in through
 * newInstance or fetched by id through getCheckInDetail. onSuccess serves two different API calls:
 * it parses the detail response (ModuleViewModel) and the redeem response (CheckInUserListModel).
 * The check-in button's current label decides whether a click confirms and runs checkInUser or
 * opens CheckInLocationActivity. A separate share dialog sends the reward description to Facebook,
 * Twitter or an e-mail chooser.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.create.app.asia.cat_shop.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.internal.zzahn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.CheckInLocationActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class CheckinDetailFragment extends BaseFragment implements ApiInterface.OnComplete {
    /**
     * Detail model being shown. It stays null until newInstance(model) sets it or onSuccess parses
     * it, and a null value is what makes onCreateView fetch the detail instead of rendering.
     */
    private CheckInDetailModel checkInObject;
    private TextView imagetext, texttwo;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private WebView detailWebView;
    /**
     * Both values are parsed with Integer.parseInt from model strings, so a non-numeric id or
     * limit throws NumberFormatException. check_in_limit is compared with counter to choose the
     * screen state.
     */
    private int item_id, check_in_limit;
    private Button checkin, share;
    /**
     * Current check-in count, copied from the model in setData and compared with check_in_limit by
     * both setData and checkinlistener.
     */
    private int counter;
    /**
     * Holds the counter value returned by the redeem response in onSuccess; it starts as "0".
     */
    private String check_in_counter = "0";
    private String discount_percentage;
    private String promo_image = "";
    private RelativeLayout image_relative_layout;
    /**
     * Filled in onCreateView and sent with the redeem request in checkInUser.
     */
    private String deviceId = "";
    private String reward_description;
    private String outname;
    private TwitterApp mTwitter;
    /**
     * Registered on shareDialog through callbackManager, so Facebook share results come back here
     * and are shown as toasts.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String title = error.getMessage();
            Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();
            //Share Failed
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String id = result.getPostId();
            // The returned post id is formatted into the success string resource.
            String title = getString(R.string.successfully_shared, id);

            Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();

        }

    };

    /**
     * Keeps the model reference on the instance and also stores its id in the arguments. Only the
     * id is in the bundle, so an instance rebuilt from its arguments alone takes the fetch path in
     * onCreateView. A null model stores a null item_id.
     */
    public static Fragment newInstance(Activity activity, CheckInDetailModel checkInDetailModel) {
        CheckinDetailFragment checkinDetailFragment = new CheckinDetailFragment();
        checkinDetailFragment.checkInObject = checkInDetailModel;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", checkInDetailModel != null ? checkInDetailModel.getId() : null);
        checkinDetailFragment.setArguments(bundle);
        return checkinDetailFragment;
    }

    public static Fragment newInstance(Activity activity, String id) {
        Bundle bundle = new Bundle();
        CheckinDetailFragment checkinDetailFragment = new CheckinDetailFragment();
        // Parses the id at once, so a non-numeric id throws here before the fragment is returned.
        checkinDetailFragment.item_id = Integer.parseInt(id);
        bundle.putString("item_id", id);
        checkinDetailFragment.setArguments(bundle);
        return checkinDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_in, null);
        // The SDK is initialised before the CallbackManager and ShareDialog below are created.
        FacebookSdk.sdkInitialize(getActivity());

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, shareCallback);
        initTwitter();
        setProgressDialog();
        detailWebView = (WebView) view.findViewById(R.id.textview1);
        detailWebView.setBackgroundColor(Color.TRANSPARENT);
        // Links tapped inside the reward HTML are never loaded in this WebView.
        // shouldOverrideUrlLoading returns true and hands the url to a Custom Tab. If no activity
        // can open it, a toast is shown instead.
        detailWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    openWebChromeTab(url);
                } catch (final ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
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
        imagetext = (TextView) view.findViewById(R.id.imagemain);
        texttwo = (TextView) view.findViewById(R.id.texttwo);
        checkin = (Button) view.findViewById(R.id.checkin);
        // Sizes derive from the screen. For example, with deviceHeight 1920 the text target is
        // (int)(57.6) = 57 px, and with deviceWidth 1080 the two 7.5% values are (int)(81.0) = 81.
        checkin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkin.getTypeface(), (int) (deviceHeight * 0.030000001F)));
        ViewUtility.setButtonDimension(checkin, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
        ViewUtility.setButton(checkin, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        checkin.setTypeface(TypefaceUtil.getTypeFace());
        checkin.setOnClickListener(checkinlistener);

        share = (Button) view.findViewById(R.id.share);
        share.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(share.getTypeface(), (int) (deviceHeight * 0.030000001F)));
        ViewUtility.setButtonDimension(share, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
        share.setOnClickListener(sharelistener);
        ViewUtility.setButton(share, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        share.setTypeface(TypefaceUtil.getTypeFace());

        image_relative_layout = (RelativeLayout) view.findViewById(R.id.image_relative_layout);
        deviceId = Utility.getDeviceId(getActivity());
        /*For setting font*/
        Typeface typeface = TypefaceUtil.getTypeFace();

        // The reward image area is fixed at 35% of screen height, e.g. (int)(1920 * 0.35) = 672
        // px.
        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) image_relative_layout.getLayoutParams();
        imageParam.height = (int) (deviceHeight * 0.35F);
        image_relative_layout.setLayoutParams(imageParam);

        texttwo.setTypeface(typeface);
        texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(texttwo.getTypeface(), (int) (deviceHeight * 0.040000003F)));

        imagetext.setTypeface(typeface);
        // The counter text uses 12% of screen height, three times the 4% used for the hint text
        // above.
        imagetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(imagetext.getTypeface(), (int) (deviceHeight * 0.120000005F)));

        // Without a model, the id is read from the arguments and the detail is fetched; setData
        // then runs from onSuccess. If the arguments carry no item_id, item_id keeps the value set
        // by newInstance(String), or 0.
        if (checkInObject == null) {
            if (getArguments() != null && getArguments().getString("item_id") != null)
                item_id = Integer.parseInt(getArguments().getString("item_id"));
            setProgressDialog();
            getCheckInDetail();
        } else {
            setData();
        }

        return view;
    }

    /**
     * <pre>
     *      This method set data to its respective views.
     * </pre>
     */
    private void setData() {
        // Parsing throws if the id or limit is not numeric, so the model must carry numeric
        // strings for both.
        item_id = Integer.parseInt(checkInObject.getId());
        discount_percentage = checkInObject.getDiscountPercentage();
        check_in_limit = Integer.parseInt(checkInObject.getCheckInLimit());
        promo_image = checkInObject.getDiscountCouponImage();
        counter = checkInObject.getCounter();
        reward_description = checkInObject.getRewardDescription();

        // Only exact equality selects the redeem state. For example, limit 5 with counter 3 shows
        // "3/5" and the check-in label, while counter 5 switches to "Reedeem". A counter above the
        // limit stays in the progress state.
        if (check_in_limit != counter) {
            System.out.println("checkinlist in IF:"+ check_in_limit+ "Counter:::"+ counter );

            // In the progress state the HTML is loaded only when a description exists. The
            // discount is prefixed unless it is empty or "0", e.g. "10" and "Free coffee" give
            // "10% - Free coffee".
            if (!TextUtils.isEmpty(reward_description)) {
                if (TextUtils.isEmpty(discount_percentage) || discount_percentage.contentEquals("0"))
                    detailWebView.loadData(reward_description, "text/html; charset=utf-8", "UTF-8");
                else
                    detailWebView.loadData(discount_percentage + "% - " + reward_description, "text/html; charset=utf-8", "UTF-8");
            }
            imagetext.setText(counter + "/" + check_in_limit);
            texttwo.setText(getString(R.string.you_need_to_checkin) + " " + check_in_limit + " " + getString(R.string.times_before_user));
            checkin.setText(getString(R.string.check_in));
            texttwo.setBackgroundColor(Color.parseColor("#453F3F3F"));
        } else {

            System.out.println("checkinlist in ELSE:"+ check_in_limit+ "Counter:::"+ counter );

            // The redeem state also treats the literal "null" as no discount. The coupon hint text
            // is set only in the no-discount branch.
            if (!TextUtils.isEmpty(discount_percentage) && !discount_percentage.equalsIgnoreCase("0") && !discount_percentage.equalsIgnoreCase("null"))
                detailWebView.loadData(discount_percentage + "% - " + reward_description, "text/html; charset=utf-8", "UTF-8");
            else {
                detailWebView.loadData(reward_description, "text/html; charset=utf-8", "UTF-8");
                texttwo.setText(getString(R.string.process_this_gift_coupon));
            }

            // checkinlistener compares the button text against this exact literal to choose the
            // redeem action, so the two must stay identical.
            checkin.setText("Reedeem");
            imagetext.setText("");
            // Glide loads the promo image into a CustomTarget, and the result becomes the
            // background of the image layout rather than the content of an ImageView.
            Glide.with(this).load(promo_image).into(new CustomTarget<Drawable>() {
                // View.setBackground needs API 16, which the annotation records.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    zzahn.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image_relative_layout.setBackground(resource);
                        }
                    });
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            texttwo.setBackgroundColor(Color.parseColor("#453F3F3F"));
        }
    }

    /**
     * <pre>
     *     This method open Chrome Custom tab dialog to view website.
     * </pre>
     *
     * @param url
     */
    private void openWebChromeTab(String url) {
        // The tab colour comes from the app config. The fallback given to the helper starts a
        // plain ACTION_VIEW intent for the same uri.
        String color_code = globalSingleton.getAppConfigModel().getTabColorCode();
        CustomTabActivityHelper.openCustomTab(getActivity(), color_code, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }


    /**
     * <pre>
     *     This method call Api to get checkIn detail
     * </pre>
     */
    private void getCheckInDetail() {
        // Shows progress and requests the child view map for item_id. The ModuleViewModel branch
        // of onSuccess turns the reply into checkInObject.
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), String.valueOf(item_id)), this);
    }

    /*initializing twitter*/
    private void initTwitter() {
        // Creates the Twitter helper with its consumer key pair. Its listener shows both error and
        // completion messages as long toasts.
        mTwitter = new TwitterApp(getActivity(), "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter.setListener(new TwitterApp.ReponseListener() {
            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * <pre>
     *     Redeems the reward once the check-in limit is reached, otherwise opens the check-in location screen.
     * </pre>
     */
    private View.OnClickListener checkinlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("counter in listener:"+ counter);
            // The label set by setData or onSuccess picks the action. With the redeem label, the
            // inner equality check must also hold, otherwise the click does nothing.
            if (checkin.getText().equals("Reedeem")) {

                if(check_in_limit==counter) {
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.setMessage(getString(R.string.do_you_want_to_redeem));
                    // Not cancelable, so the dialog closes only through OK or Cancel.
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the redeem request starts.
                                    // The reply arrives in onSuccess.
                                    checkInUser();
                                }
                            });
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                Intent intent = new Intent(getActivity(), CheckInLocationActivity.class);
                // The model reaches the next screen through a static setter rather than intent
                // extras, so it must be set before the activity starts. Finishing the host
                // afterwards removes this screen from the back stack.
                CheckInLocationActivity.setCheckInDetailModel(checkInObject);
                startNewActivity(intent);
                getActivity().finish();
            }
        }
    };

    /**
     * <pre>
     *      This listener shows the dialog for sharing the reward via Facebook, Twitter or e-mail.
     * </pre>
     */
    private View.OnClickListener sharelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new dialog is built on each click, with all four buttons sized like the main
            // buttons.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tell_friend_dialog);
            dialog.setTitle("MessageActivity");
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            Button fb = (Button) dialog.findViewById(R.id.facebook);
            Button tw = (Button) dialog.findViewById(R.id.twitter);
            Button email = (Button) dialog.findViewById(R.id.email);


            ViewUtility.setButtonDimension(cancel, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            ViewUtility.setButton(cancel, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);
            cancel.setTypeface(TypefaceUtil.getTypeFace());
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cancel.getTypeface(), (int) (deviceHeight * 0.030000001F)));

            ViewUtility.setButtonDimension(fb, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            ViewUtility.setButton(fb, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            fb.setTypeface(TypefaceUtil.getTypeFace());
            fb.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(fb.getTypeface(), (int) (deviceHeight * 0.030000001F)));

            ViewUtility.setButtonDimension(tw, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            ViewUtility.setButton(tw, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            tw.setTypeface(TypefaceUtil.getTypeFace());
            tw.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tw.getTypeface(), (int) (deviceHeight * 0.030000001F)));

            ViewUtility.setButtonDimension(email, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            ViewUtility.setButton(email, R.drawable.emailus_button_simple, R.drawable.emailus_button_hover, android.R.drawable.ic_dialog_email);
            email.setTypeface(TypefaceUtil.getTypeFace());
            email.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(email.getTypeface(), (int) (deviceHeight * 0.030000001F)));


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check that the share dialog can show link content
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent shareContent;
                        // The configured logo is used as the share image only when it is
                        // non-empty. Otherwise only the title and description are shared.
                        if (globalSingleton.getAppConfigModel().getLogo() != null && !TextUtils.isEmpty(globalSingleton.getAppConfigModel().getLogo())) {
                            shareContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.app_name))
                                    .setContentDescription(reward_description)
                                    .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
                                    .build();
                            shareDialog.show(shareContent);
                        } else {
                            shareContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.app_name))
                                    .setContentDescription(reward_description)
                                    .build();
                            shareDialog.show(shareContent);
                        }
                    }
                    dialog.dismiss();
                }
            });
            tw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app icon is decoded to a bitmap. The access token is reset before each
                    // status update carrying the reward description and that bitmap.
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_description, bm, null);
                    dialog.dismiss();
                }
            });
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to mail apps. The single empty
                    // address leaves the recipient for the user to fill in.
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.checkin_email_subject));
                    email.putExtra(Intent.EXTRA_TEXT, getString(R.string.checkin_email_msg));

                    try {
                        // If no app can take the chooser, a toast is shown instead. The dialog is
                        // dismissed either way.
                        getActivity().startActivity(Intent.createChooser(email, getString(R.string.button_email)));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };

    /**
     * <pre>
     *     This method will call Api to checkIn user.
     * </pre>
     */
    private void checkInUser() {
        // Builds the redeem request from the item id as a string, the device id and the fixed "1".
        // The reply is handled by the CheckInUserListModel branch of onSuccess.
        HashMap<String, String> map = ApiParameters.getCheckInMap(getActivity(), "" + item_id, deviceId, "1");
        ApiClient.ModuleManagement.checkInUser(getActivity(), progressBar1, map, this);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onSuccess(Object object) {
        // Progress is hidden first for every response type.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        if (object != null && object instanceof CheckInUserListModel) {
            try {
                CheckInUserListModel checkInUserListModel = (CheckInUserListModel) object;
                check_in_counter = checkInUserListModel.getInfo().getCheckInCounter();
                // Only a returned counter equal to "202" counts as a successful redeem. The screen
                // then resets to "0/limit" with the check-in label, the default check-in drawable
                // and a model counter of 0, so the next click opens the location screen. A null
                // info or counter throws inside the try, and the catch shows the generic error
                // dialog.
                if (check_in_counter.equals("202")) {
                    if (TextUtils.isEmpty(discount_percentage) || discount_percentage.equalsIgnoreCase("0") || discount_percentage.equalsIgnoreCase("null"))
                        detailWebView.loadData(reward_description, "text/html; charset=utf-8", "UTF-8");
                    else
                        detailWebView.loadData(discount_percentage + "% - " + reward_description, "text/html; charset=utf-8", "UTF-8");

                    imagetext.setText("0/" + check_in_limit);
                    texttwo.setText(getString(R.string.you_need_to_checkin) + " " + check_in_limit + " " + getString(R.string.times_before_user));

                    checkin.setText(getString(R.string.check_in));
                    image_relative_layout.setBackgroundResource(R.drawable.check_in);
                    checkInObject.setCounter(0);
                    System.out.println("counter on redeem:"+ counter);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.successfully_reedemeed));
                    bundle.putBoolean("cancelable", false);
                    DialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
                    dialogFragment.show(getActivity().getFragmentManager(), "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.unable_to_reedeem));
                    bundle.putBoolean("cancelable", false);
                    DialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
                    dialogFragment.show(getActivity().getFragmentManager(), "");
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        } else if (object != null && object instanceof ModuleViewModel) {
            ModuleViewModel viewModel = (ModuleViewModel) object;
            // Gson leaves the untyped info as a LinkedTreeMap. It is turned back into a JSON tree
            // and parsed into CheckInDetailModel before setData renders it.
            LinkedTreeMap treeMap = (LinkedTreeMap) viewModel.getInfo();

            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(treeMap);
            String userString = jsonElement.getAsJsonObject().toString();
            checkInObject = gson.fromJson(userString, CheckInDetailModel.class);
            // setData runs only when parsing yields a model. Otherwise the generic error dialog is
            // shown.
            if (checkInObject != null)
                setData();
            else
                ApiClient.showErrorDialog(getActivity());
        } else {
            // A null response or any other type hides progress and shows the generic error dialog.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError restError) {
        // Both API calls share this handler, so a failed detail fetch and a failed redeem look the
        // same to the user.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView's pause and resume follow the fragment's lifecycle. The null checks cover
        // the case where onCreateView has not run.
        if (detailWebView != null) {
            detailWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailWebView != null) {
            detailWebView.onResume();
        }
    }

}
