/*
 * Signs the user in to Twitter over OAuth and posts one tweet with an image, then reports the
 * result through ReponseListener. updateStatus fetches a request token on a background thread and
 * shows Twitter's authorize page in a WebView dialog on the UI thread. It catches the redirect to
 * CALLBACK_URL to read the verifier. A second background thread trades the verifier for an access
 * token and then runs the post, which uploads the image and posts the status with the returned
 * media id. consumer and provider carry the token state between these steps, so the steps must run
 * in this order.
 */
package com.seltetix.create.app.v2.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonParser;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

/**
 * Posts a status, with an image, to the user's Twitter account. The user signs in to Twitter in
 * a web dialog first. The answer reaches the listener on the UI thread.
 */
public class TwitterApp {

    private static final String OAUTH_URL = "https://api.twitter.com/oauth/";
    private static final String UPDATE_URL = "https://api.twitter.com/1.1/statuses/update.json";
    private static final String UPLOAD_URL = "https://upload.twitter.com/1.1/media/upload.json";
    /**
     * Custom-scheme URL that Twitter redirects to after sign-in; the WebView client matches
     * redirects on this prefix and does not load it.
     */
    private static final String CALLBACK_URL = "twitterapp://connect";

    private final Activity activity;
    /**
     * Holds the app key and secret and, once retrieveAccessToken succeeds, the user's token; send
     * signs every request with it.
     */
    private final CommonsHttpOAuthConsumer consumer;
    private final CommonsHttpOAuthProvider provider;
    /**
     * answer calls this without a null check, so setListener must come before updateStatus.
     */
    private ReponseListener listener;

    public interface ReponseListener {
        void onError(String value);

        void onComplete(String value);
    }

    public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
        consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecret);
        provider = new CommonsHttpOAuthProvider(OAUTH_URL + "request_token", OAUTH_URL + "access_token",
                OAUTH_URL + "authorize");
    }

    public void setListener(ReponseListener listener) {
        this.listener = listener;
    }

    /**
     * Forgets the signed-in user, so the next update asks for a sign-in again.
     */
    public void resetAccessToken() {
        consumer.setTokenWithSecret(null, null);
    }

    /**
     * Posts the status with the image as a new tweet.
     */
    public void updateStatus(final String status, final Bitmap image, final String inReplyToStatusId) {
        // Built here but run only after the access token arrives, on the thread that fetched it;
        // any failure in the upload or the update becomes an error answer.
        final Runnable post = new Runnable() {
            @Override
            public void run() {
                try {
                    post(status, image);
                    answer(true, activity.getString(R.string.twitter_posted));
                } catch (Exception e) {
                    e.printStackTrace();
                    answer(false, activity.getString(R.string.twitter_error));
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network call, so it runs off the UI thread; it also leaves the request token
                    // in consumer, which retrieveAccessToken needs later.
                    final String authUrl = provider.retrieveRequestToken(consumer, CALLBACK_URL);
                    // The Dialog and WebView must be created on the UI thread, hence the switch
                    // back.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoginDialog(authUrl, post);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    answer(false, activity.getString(R.string.twitter_error));
                }
            }
        }).start();
    }

    /**
     * Twitter's sign-in page; its redirect to the callback URL carries the verifier that is
     * exchanged for the access token before the post runs.
     */
    private void showLoginDialog(String authUrl, final Runnable post) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every other page, including Twitter's own sign-in steps, loads in the WebView as
                // usual.
                if (!url.startsWith(CALLBACK_URL)) {
                    return false;
                }
                // The dialog closes before the token exchange starts; returning true below keeps
                // the WebView from loading the custom-scheme URL.
                dialog.dismiss();
                final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                // A redirect without oauth_verifier ends the flow with an error, and nothing is
                // posted.
                if (verifier == null) {
                    answer(false, activity.getString(R.string.twitter_error));
                    return true;
                }
                // The token exchange is a network call; post runs on this same thread, and only if
                // the exchange succeeds.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provider.retrieveAccessToken(consumer, verifier);
                        } catch (Exception e) {
                            e.printStackTrace();
                            answer(false, activity.getString(R.string.twitter_error));
                            return;
                        }
                        post.run();
                    }
                }).start();
                return true;
            }
        });
        dialog.setContentView(webView);
        webView.loadUrl(authUrl);
        dialog.show();
    }

    private void post(String status, Bitmap image) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 90; Base64 with NO_WRAP keeps line breaks out of the form field.
        image.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        List<NameValuePair> media = new ArrayList<>();
        media.add(new BasicNameValuePair("media_data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)));
        String uploaded = send(UPLOAD_URL, media);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("status", status));
        // If the upload reply is not JSON or lacks media_id_string, this throws, and the post ends
        // as an error answer.
        params.add(new BasicNameValuePair("media_ids",
                JsonParser.parseString(uploaded).getAsJsonObject().get("media_id_string").getAsString()));
        send(UPDATE_URL, params);
    }

    private String send(String url, List<NameValuePair> params) throws Exception {
        HttpPost request = new HttpPost(url);
        request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // Signed after the entity is set, so the signature covers the finished request, using the
        // user token that retrieveAccessToken put in consumer.
        consumer.sign(request);
        HttpResponse response = new DefaultHttpClient().execute(request);
        // The body is read before the status check so that the exception message includes the
        // server's reply.
        String body = EntityUtils.toString(response.getEntity());
        // Only 200 counts as success; any other code throws, and the caller turns that into an
        // error answer.
        if (response.getStatusLine().getStatusCode() != 200) {
            throw new IOException(response.getStatusLine() + " " + body);
        }
        return body;
    }

    private void answer(final boolean posted, final String message) {
        // Callers include background threads, so the listener is always called on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (posted) {
                    listener.onComplete(message);
                } else {
                    listener.onError(message);
                }
            }
        });
    }
}
