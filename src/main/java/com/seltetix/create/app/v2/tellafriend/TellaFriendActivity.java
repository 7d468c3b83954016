/*
 * Shows a share screen with email, Facebook, Twitter, LinkedIn, WhatsApp and Weibo buttons, and
 * makes a button visible and clickable only when a server listing of sharing modules names it.
 * Setup waits for permission request 101. It then styles the buttons, creates the Twitter helper
 * and Google client, and requests the listing, whose onSuccess reveals the matching buttons. On
 * each click, setUrlAndMessage copies that module's URL, text and image URL from the listing into
 * shared fields, which the share methods then read. Image-bearing shares load the picture with
 * Glide, return to the UI thread, and pass a bitmap or MediaStore URI on. Results from Google
 * sign-in, Google Plus sharing and the Facebook dialog come back through onActivityResult.
 */
package com.seltetix.create.app.v2.tellafriend;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.create.app.asia.cat_shop.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceException;
import com.google.code.linkedinapi.schema.Person;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as click handler for every share button, as receiver of the listing request
 * (onSuccess/onError), and as the Google client's connection and failure listener.
 */
public class TellaFriendActivity extends ModuleBaseActivity implements View.OnClickListener,
        ApiInterface.OnComplete, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code zero is used both for the sign-in resolution and for the Google Plus share
     * intent, so onActivityResult treats a return from either one as a sign-in return and
     * reconnects the client.
     */
    private static final int RC_SIGN_IN = 0;
    private Context con;
    public static String weiboAccessToken = "";

    private Button LinkedIn, Weibo, whatsApp;
    ShareDialog shareDialog;
    /**
     * A result arriving with this code shows the "posted" toast whatever its result code.
     */
    private static final int REQ_START_SHARE = 2;

    private Button gmail, facebookb, twitterb;
    /**
     * Shared share state. Url starts empty and message starts null until setup reads the resource
     * string; a click, or the Email entry of the listing, then overwrites these fields, so each
     * share method sends whatever the latest click loaded.
     */
    private String Url = "", message, emailToShare, imageUrl;
    private TwitterApp mTwitter;

    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a sign-in resolution activity is open; onConnectionFailed ignores new failures
     * during that time.
     */
    private boolean mIntentInProgress;

    /**
     * When true, a connection failure opens its resolution at once; it is cleared when that
     * resolution comes back without RESULT_OK.
     */
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;
    private CallbackManager callbackManager;

    /**
     * Null until the first onSuccess, which sets it to an empty list before parsing;
     * setUrlAndMessage iterates it on every click.
     */
    ArrayList<TellaFriendModel> _objTellaFriendLinks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for shareOnEmail, which starts the chooser and shows its toast through this
        // context.
        con = this;
        // The Facebook SDK is initialised before the CallbackManager and ShareDialog are created,
        // because both depend on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Share outcomes reach shareCallback only through callbackManager.onActivityResult, which
        // is called from the final branch of onActivityResult.
        shareDialog.registerCallback(callbackManager, shareCallback);
        // Must be set before any click, because every Glide request applies it; ALL caches both
        // the source and the decoded image on disk, so repeat shares of the same image need not
        // download it again.
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        // Inflates the layout with the "title" extra as the title, or an empty string if there is
        // none; this must come before setup, whose findViewById calls depend on this layout.
        setActionBar(true, R.layout.activity_tell_afriend, (getIntent().hasExtra("title")) ? getIntent().getStringExtra("title") : "");
        // When the check returns true, setup runs now; otherwise it waits for
        // onRequestPermissionsResult with code 101.
        if (Utility.checkPermissionsInActivity(101, this))
            doFunctioningWhenPermissionGranted();
    }

    /**
     * The Google client is built here; onStart connects it, or the permission callback when setup
     * runs after onStart. The buttons get no listeners here; only modules named by the server
     * listing become clickable, once onSuccess runs.
     */
    private void doFunctioningWhenPermissionGranted() {

        // Created first so that shareOnTwitter always has a helper once any button is clickable.
        initTwitter();
        // This default text stays in use only until a click or the Email listing entry replaces
        // it.
        message = getResources().getString(R.string.sharingMsg);
        // Built only, not connected; the connection is opened from onStart or from the permission
        // callback.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        // permitAll lifts thread-policy checks for this thread, so disk and network work started
        // from UI callbacks, such as the LinkedIn HTTP post, does not trip StrictMode.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }

        gmail = (Button) findViewById(R.id.email);
        ViewUtility.setButton(gmail, R.drawable.choose_gallery_simple,
                R.drawable.choose_gallery_hover, R.drawable.ic_mail);
        // Sizes are fractions of the screen, truncated by the int cast. On 1080×1920, for example,
        // 0.03×1920 gives 57, 0.075×1080 gives 81 and 0.08×1920 gives 153. The same five values
        // are used for every button.
        ViewUtility.setButtonDimension(gmail, (int) (deviceHeight * 0.03F),
                (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        facebookb = (Button) findViewById(R.id.facebook);
        ViewUtility.setButton(facebookb, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover,
                R.drawable.ic_facebook);
        ViewUtility.setButtonDimension(facebookb, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F),
                (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        twitterb = (Button) findViewById(R.id.twitter);
        ViewUtility.setButton(twitterb, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover,
                R.drawable.ic_twitter_logo_silhouette);
        ViewUtility.setButtonDimension(twitterb, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F),
                (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        LinkedIn = (Button) findViewById(R.id.LinkedIn);
        ViewUtility.setButton(LinkedIn, R.drawable.linkedIn_button_simple,
                R.drawable.linkedIn_button_hover, R.drawable.ic_linkedin);
        ViewUtility.setButtonDimension(LinkedIn, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F),
                (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        Weibo = (Button) findViewById(R.id.Weibo);
        ViewUtility.setButton(Weibo, R.drawable.weibo_button_simple, R.drawable.weibo_button_hover,
                R.drawable.weibo);
        ViewUtility.setButtonDimension(Weibo, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F),
                (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        whatsApp = (Button) findViewById(R.id.whatsapp);
        ViewUtility.setButton(whatsApp, R.drawable.whatsApp_button_simple,
                R.drawable.whatsApp_button_hover, R.drawable.ic_whatsapp);
        ViewUtility.setButtonDimension(whatsApp, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F),
                (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));

        // Requested last, after every button field is assigned, because onSuccess calls
        // setTellaFriendModules, which dereferences those fields.
        getTellAFriendModules();
    }

    private void initTwitter() {
        mTwitter = new TwitterApp(TellaFriendActivity.this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // Both the error and the completion strings from the helper are shown to the user as long
        // toasts.
        mTwitter.setListener(new TwitterApp.ReponseListener() {
            @Override
            public void onError(String value) {
                Toast.makeText(TellaFriendActivity.this, value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(TellaFriendActivity.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Denying any permission in request 101 closes the screen. An empty grantResults array (an
     * interrupted request) counts as a denial.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean boolean_permission_not_granted = grantResults.length == 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                boolean_permission_not_granted = true;
                break;
            }
        }
        // Only code 101 is handled; any other request code falls through this switch with no
        // effect.
        switch (requestCode) {
            case 101:
                if (!boolean_permission_not_granted) {
                    doFunctioningWhenPermissionGranted();
                    // Connect is called here because onStart ran before the client existed, and
                    // its null check skipped the connection.
                    mGoogleApiClient.connect();
                } else {
                    finish();
                }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures that arrive while a resolution is open are dropped; otherwise the latest one is
        // stored for resolveSignInError.
        if (!mIntentInProgress) {
            mConnectionResult = result;
            if (mSignInClicked) {
                resolveSignInError();
            }
        }
    }

    private void getTellAFriendModules() {

        // The listing is scoped by app id and the current relation id, and this activity receives
        // the result through onSuccess or onError, both of which hide the progress indicator.
        ApiClient.ModuleManagement.getTellAFriendListing(this, genericProgressDialog,
                ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {

        // Reset before parsing, so a failed or rejected response leaves an empty list, not null,
        // and later clicks iterate zero entries.
        _objTellaFriendLinks = new ArrayList<>();
        if (response != null && response instanceof TellaFriendListModel) {
            try {
                TellaFriendListModel responseModel = (TellaFriendListModel) response;
                // Only status "1" reveals buttons; any other status just hides the progress, with
                // no error dialog. A null status throws and reaches the catch, which shows the
                // error dialog.
                if (responseModel.getStatus().equals("1")) {
                    // If getInfo returns null, setTellaFriendModules throws at size() and the
                    // catch shows the error dialog.
                    _objTellaFriendLinks = responseModel.getInfo();
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    setTellaFriendModules();
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(TellaFriendActivity.this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(TellaFriendActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(TellaFriendActivity.this);
    }
    /**
     * Matches module names exactly and case-sensitively. Unknown names are skipped, and a repeated
     * name only sets the same button again. A null name makes the string switch throw, which ends
     * in onSuccess's catch.
     */
    private void setTellaFriendModules() {

        for (int i = 0; i < _objTellaFriendLinks.size(); i++) {
            switch (_objTellaFriendLinks.get(i).getSharingModule()) {
                case "WhatsApp":
                    whatsApp.setVisibility(View.VISIBLE);
                    whatsApp.setOnClickListener(this);
                    break;
                case "Facebook":
                    facebookb.setVisibility(View.VISIBLE);
                    facebookb.setOnClickListener(this);
                    break;
                case "Twitter":
                    twitterb.setVisibility(View.VISIBLE);
                    twitterb.setOnClickListener(this);
                    break;
                // The Email entry also loads its recipient and content into the shared fields
                // straight away. If there are several Email entries, the inner loop leaves the
                // last one's values, and emailToShare is set only here, never by setUrlAndMessage.
                case "Email":
                    gmail.setVisibility(View.VISIBLE);
                    for (int j = 0; j < _objTellaFriendLinks.size(); j++) {
                        if (_objTellaFriendLinks.get(j).getSharingModule().equals("Email")) {
                            emailToShare = _objTellaFriendLinks.get(j).getEmail();
                            Url = _objTellaFriendLinks.get(j).getUrl();
                            message = _objTellaFriendLinks.get(j).getContentToShare();
                            imageUrl = _objTellaFriendLinks.get(j).getImage();
                        }
                    }
                    gmail.setOnClickListener(this);
                    break;
                // "Google Plus" and "QQ" entries are recognised but change no button.
                case "Google Plus":
                    break;
                case "LinkedIn":
                    LinkedIn.setVisibility(View.VISIBLE);
                    LinkedIn.setOnClickListener(this);
                    break;
                case "QQ":
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Reached both after a sign-in resolution and after the Google Plus share, because both
        // use RC_SIGN_IN.
        if (requestCode == RC_SIGN_IN) {
            // Clearing the flag stops the next connection failure from reopening a resolution the
            // user has just declined.
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
            }
            mIntentInProgress = false;
            // Connect is skipped while a connection attempt is already running.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == REQ_START_SHARE) {
            // Shown for any result code, including a cancelled share.
            Toast.makeText(
                    TellaFriendActivity.this,
                    getResources().getString(R.string.msg_posted_on),
                    Toast.LENGTH_LONG).show();

        } else if (requestCode == 556) {
            // returning from the date settings screen; nothing to handle
        } else {
            // Every code other than 0, 2 and 556 goes to the Facebook CallbackManager, which
            // dispatches share outcomes to shareCallback.
            callbackManager.onActivityResult(requestCode, responseCode, data);
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    private void resolveSignInError() {
        // Does nothing unless a failure has been stored and that failure carries a resolution.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                // The flag is set before launch so that failures reported meanwhile are ignored;
                // onActivityResult clears it when the resolution returns.
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the flag is cleared and a plain
                // reconnect is tried instead.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Called right after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        // The client is null until setup runs, so on the first start before permission is granted
        // there is nothing to connect.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onStop();
    }

    public void shareOnWhatsApp(Uri contentUri, String message) {
        // getPackageInfo decides whether WhatsApp is installed; if it is missing, only a toast is
        // shown and no intent is sent.
        boolean installed = isPackageInstalled("com.whatsapp", this);
        if (installed) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The text is the app name, the message and the Url, each on its own line. For message
            // "Try it" and Url "u" this gives "AppName\nTry it\nu".
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + message + "\n" + Url);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
            sendIntent.setPackage("com.whatsapp");
            if (contentUri != null) {
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            }
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void loginToLinkedIn(final String message) {

        // Progress is shown before the dialog is built; the catch path dismisses it if the build
        // fails.
        genericProgressDialog.setProgressVisibility(View.VISIBLE);
        try {
            LinkedinDialog d = new LinkedinDialog(this, genericProgressDialog);
            d.show();

            // Cancelling the dialog makes the button clickable again, since onClick disabled it.
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    LinkedIn.setClickable(true);
                }
            });

            d.setVerifierListener(new LinkedinDialog.OnVerifyListener() {

                @SuppressLint("NewApi")
                @Override
                public void onVerify(String verifier) {
                    // A blocking, non-cancellable dialog covers the token exchange, profile fetch
                    // and post, and both finally blocks dismiss it.
                    final ProgressDialog progressDialog = new ProgressDialog(TellaFriendActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                    try {
                        Log.i("LinkedinSample", "verifier: " + verifier);


                        // Exchanges the request token kept in LinkedinDialog's static field,
                        // together with the verifier, for an access token used by the profile call
                        // and the OAuth signer.
                        LinkedInAccessToken accessToken = LinkedinDialog.oAuthService
                                .getOAuthAccessToken(LinkedinDialog.liToken, verifier);

                        LinkedInApiClientFactory factory = LinkedInApiClientFactory
                                .newInstance("YOUR_LINKEDIN_CONSUMER_KEY", "YOUR_LINKEDIN_CONSUMER_SECRET");
                        LinkedinDialog.factory.createLinkedInApiClient(accessToken);
                        LinkedInApiClient client = factory.createLinkedInApiClient(accessToken);

                        // get the full profile using the same client.
                        Person person = client
                                .getProfileForCurrentUser(EnumSet.of(ProfileField.ID,
                                        ProfileField.FIRST_NAME, ProfileField.PHONE_NUMBERS, ProfileField.LAST_NAME,
                                        ProfileField.HEADLINE, ProfileField.INDUSTRY,
                                        ProfileField.PICTURE_URL,
                                        ProfileField.DATE_OF_BIRTH, ProfileField.LOCATION_NAME,
                                        ProfileField.MAIN_ADDRESS,
                                        ProfileField.LOCATION_COUNTRY));
                        // The post is made only if the profile came back and the message is
                        // non-empty; otherwise only the outer finally runs, with no toast.
                        if (person != null && !TextUtils.isEmpty(message)) {

                            // post the share
                            OAuthConsumer consumer = new CommonsHttpOAuthConsumer(
                                    "YOUR_LINKEDIN_CONSUMER_KEY",
                                    "YOUR_LINKEDIN_CONSUMER_SECRET");
                            // The access token and its secret sign the POST with OAuth 1.0a
                            // through signpost.
                            consumer.setTokenWithSecret(accessToken.getToken(),
                                    accessToken.getTokenSecret());
                            DefaultHttpClient httpClient = new DefaultHttpClient();
                            HttpPost post = new HttpPost(
                                    "https://api.linkedin.com/v1/people/~/shares");
                            try {
                                consumer.sign(post);
                                post.setHeader("content-type", "text/XML");
                                // The message and image URL are HTML-encoded so markup characters
                                // cannot break the XML body. For example, "Tom & Jerry" becomes
                                // "Tom &amp; Jerry". The submitted-image-url element is included
                                // only when imageUrl is non-empty.
                                String body = "<share><comment>"
                                        + TextUtils.htmlEncode(message)
                                        + "</comment><visibility><code>anyone</code></visibility></share>";
                                if (!TextUtils.isEmpty(imageUrl))
                                    body = "<share><comment>"
                                            + TextUtils.htmlEncode(message)
                                            + "</comment><content> <submitted-image-url>" + TextUtils.htmlEncode(imageUrl)
                                            + "</submitted-image-url></content><visibility><code>anyone</code></visibility></share>";
                                post.setEntity(new StringEntity(body));
                                HttpResponse response = httpClient.execute(post);
                                int statusCode = response.getStatusLine().getStatusCode();
                                // Any 2xx status counts as success. A 201, for example, shows the
                                // shared toast, while a 401 shows the error toast.
                                if (statusCode >= 200 && statusCode < 300) {
                                    Toast.makeText(
                                            TellaFriendActivity.this,
                                            getString(R.string.shared_linkedin),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            TellaFriendActivity.this,
                                            getString(R.string.linkedInError),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        TellaFriendActivity.this,
                                        getString(R.string.linkedInError),
                                        Toast.LENGTH_SHORT).show();
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        TellaFriendActivity.this,
                                        getString(R.string.linkedInError),
                                        Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        TellaFriendActivity.this,
                                        getString(R.string.linkedInError),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        TellaFriendActivity.this,
                                        getString(R.string.linkedInError),
                                        Toast.LENGTH_SHORT).show();
                            } finally {
                                // Dismisses the blocking dialog once the post attempt ends; the
                                // outer finally dismisses it again and re-enables the button.
                                progressDialog.dismiss();
                            }
                        }

                    } catch (Exception e) {
                        Log.i("LinkedinSample", "error to get verifier");
                        Toast.makeText(
                                TellaFriendActivity.this,
                                getString(R.string.linkedInError),
                                Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.dismiss();
                        LinkedIn.setClickable(true);
                    }
                }
            });
        } catch (LinkedInOAuthServiceException linkedInOAuthServiceException) {
            linkedInOAuthServiceException.printStackTrace();
            Toast.makeText(this, "Time zone mismatch. Please select correct time zone.", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 556);
            genericProgressDialog.dismiss();
        } finally {
            // Runs on both the success and the exception path of building the dialog.
            LinkedIn.setClickable(true);
        }
    }
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is absent, which is how this method
            // returns false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("Hello Facebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String title = error.getMessage();

            // The SDK's error message is shown as it is.
            Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            // The toast appears only when the result carries a post id, so a share that returns no
            // id shows nothing.
            String title = getString(R.string.successfully_shared, result.getPostId());
            String id = result.getPostId();
            if (id != null) {
                Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Every case first calls setUrlAndMessage, so the share uses this module's own URL, text
        // and image.
        switch (view.getId()) {
            case R.id.email:
                setUrlAndMessage("Email");
                // With an image URL, Glide's submit loads the bitmap off the UI thread. Its
                // listener may run on a background thread, so the UI work is posted with
                // runOnUiThread. Both callbacks return false, which leaves Glide's normal handling
                // in place.
                if (!TextUtils.isEmpty(imageUrl)) {
                    genericProgressDialog.setProgressVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(imageUrl).addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    // If the image fails to load, the email is still sent, just
                                    // without an attachment.
                                    shareOnEmail(null, message);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            final Bitmap bitmap = resource;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    // The bitmap is saved to the MediaStore under
                                    // IMAGE_SHARE_NAME, and the returned content URI string is
                                    // parsed to get the attachment URI; each share adds a new
                                    // image.
                                    Uri contentUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, IMAGE_SHARE_NAME, null));
                                    shareOnEmail(contentUri, message);
                                }
                            });
                            return false;
                        }
                    }).apply(requestOptions).submit();
                } else {
                    shareOnEmail(null, message);
                }
                break;
            case R.id.twitter:
                setUrlAndMessage("Twitter");
                // Twitter always receives a bitmap: the downloaded image, or the app icon when the
                // image URL is empty or the load fails.
                if (!TextUtils.isEmpty(imageUrl)) {
                    genericProgressDialog.setProgressVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(imageUrl).addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                                    shareOnTwitter(mBitmap);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            final Bitmap bitmap = resource;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    shareOnTwitter(bitmap);
                                }
                            });
                            return false;
                        }
                    }).apply(requestOptions).submit();
                } else {
                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    shareOnTwitter(mBitmap);
                }
                break;
            case R.id.LinkedIn:
                setUrlAndMessage("LinkedIn");
                // Disabled before the LinkedIn flow starts; the cancel listener and the finally
                // blocks in loginToLinkedIn turn it back on.
                LinkedIn.setClickable(false);
                loginToLinkedIn(message);
                break;
            case R.id.facebook:
                setUrlAndMessage("Facebook");
                // The link post chooses its preview image in order: the module's image URL first,
                // then the app config logo, then none.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentDescription(message)
                            .setContentUrl(Uri.parse(Url))
                            .setImageUrl(Uri.parse(imageUrl))
                            .build();
                    shareDialog.show(content);
                } else{
                    if(globalSingleton.getAppConfigModel().getLogo()!=null&&!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getLogo())){
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentDescription(message)
                                .setContentUrl(Uri.parse(Url))
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
                                .build();
                        shareDialog.show(content);
                    }else{
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentDescription(message)
                                .setContentUrl(Uri.parse(Url))
                                .build();
                        shareDialog.show(content);
                    }
                }
                break;
            case R.id.whatsapp:
                setUrlAndMessage("WhatsApp");
                // When the download fails, the app icon is saved to the MediaStore and sent in its
                // place, so WhatsApp gets an image whenever an image URL was given; with no image
                // URL, only text is sent.
                if (!TextUtils.isEmpty(imageUrl)) {
                    genericProgressDialog.setProgressVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(imageUrl).addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    Uri contentUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),mBitmap, IMAGE_SHARE_NAME, null));
                                    shareOnWhatsApp(contentUri, message);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            final Bitmap bitmap = resource;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    genericProgressDialog.setProgressVisibility(View.GONE);
                                    Uri contentUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, IMAGE_SHARE_NAME, null));
                                    shareOnWhatsApp(contentUri, message);
                                }
                            });
                            return false;
                        }
                    }).apply(requestOptions).submit();
                } else {
                    shareOnWhatsApp(null, message);
                }
                break;
            // Unlike the other cases, onLoadFailed here runs its work directly instead of posting
            // it to the UI thread.
            case R.id.Googleplus:
                setUrlAndMessage("Google Plus");
                try {

                    if (!TextUtils.isEmpty(imageUrl)) {
                        genericProgressDialog.setProgressVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(imageUrl).addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                genericProgressDialog.setProgressVisibility(View.GONE);
                                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                Uri contentUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),mBitmap, IMAGE_SHARE_NAME, null));
                                shareOnGooglePlus(contentUri, message);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                final Bitmap bitmap = resource;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        genericProgressDialog.setProgressVisibility(View.GONE);
                                        Uri contentUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, IMAGE_SHARE_NAME, null));
                                        shareOnGooglePlus(contentUri, message);
                                    }
                                });
                                return false;
                            }
                        }).apply(requestOptions).submit();
                    } else {
                        try {
                            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                            // A null title is passed to the MediaStore here; any
                            // NullPointerException from this block is swallowed, so nothing is
                            // shared in that case.
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, null, null);
                            shareOnGooglePlus(Uri.parse(path), message);
                        } catch (NullPointerException e) {
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                            getResources().getString(R.string.install_googleplus),
                            Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }

    }

    private void shareOnGooglePlus(Uri contentUri, String message) {
        // The share intent sends the image stream plus the message and Url on two lines. It is
        // started with RC_SIGN_IN, so its return makes onActivityResult reconnect the Google
        // client.
        PlusShare.Builder shareIntent = new PlusShare.Builder(this)
                .setType("image/*");
        shareIntent.setStream(contentUri);
        shareIntent.setText(message + "\n" + Url);
        startActivityForResult(shareIntent.getIntent(), RC_SIGN_IN);
    }

    private void shareOnEmail(Uri contentUri, String message) {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("message/rfc822");
        // The single recipient is emailToShare, which only the Email listing entry sets; without
        // one, the array holds null.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailToShare});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + Url);
        if (contentUri != null) {
            email.setType("image/*");
            email.putExtra(Intent.EXTRA_STREAM, contentUri);
        }
        try {
            // The chooser is started through the stored context, and if no app can handle it, a
            // toast is shown.
            con.startActivity(Intent.createChooser(email, getString(R.string.button_email)));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(con, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareOnTwitter(Bitmap mBitmap) {
        // The access token is reset before every post, and the text is the message and Url on
        // separate lines with the bitmap attached.
        mTwitter.resetAccessToken();
        mTwitter.updateStatus(message + "\n" + Url, mBitmap, null);
    }

    private void setUrlAndMessage(String module) {
        // The last matching entry wins. Fields are not reset when there is no match, so a module
        // missing from the listing keeps the values from the previous click. A null module name in
        // any entry makes equals throw here.
        for (int i = 0; i < _objTellaFriendLinks.size(); i++) {
            if (_objTellaFriendLinks.get(i).getSharingModule().equals(module)) {
                Url = _objTellaFriendLinks.get(i).getUrl();
                message = _objTellaFriendLinks.get(i).getContentToShare();
                imageUrl = _objTellaFriendLinks.get(i).getImage();
            }
        }
    }
    /**
     * Assigned in onCreate and applied to every Glide image request.
     */
    RequestOptions requestOptions;
    /**
     * Title given to every image saved to the MediaStore for sharing, except the Google Plus path
     * with no image URL, which passes null.
     */
    private static final String IMAGE_SHARE_NAME = "image_share";
}
