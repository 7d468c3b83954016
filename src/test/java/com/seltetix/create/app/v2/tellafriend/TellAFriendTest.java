/*
 * Tests the tell-a-friend screen reached from the app's module list. It covers the share buttons
 * the server's listing turns on, the email share, WhatsApp with and without its package installed,
 * and the Twitter and LinkedIn failures. It also covers a LinkedIn sign-in that gets as far as the
 * post, and Facebook's success callback. Each test starts from open(). The LinkedIn test answers
 * HTTP through the process-wide ResponseCache and clears it again in finally.
 */
package com.seltetix.create.app.v2.tellafriend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.create.app.asia.cat_shop.R;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StubServer;

public class TellAFriendTest extends AppTest {

    /**
     * The email button turning visible marks a screen that has its listing; the first test shows
     * one listing request has been made by then.
     */
    private Activity open() {
        Activity screen = openModule(startApp(), "tellafriend");
        waitFor(() -> screen.findViewById(R.id.email).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void sharesByEmailOnTheChannelsTheServerEnables() {
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] listings = new int[1];
        // The server's own handler is fetched before it is replaced, so the counting wrapper can
        // still hand each request on to it.
        StubServer.Handler listing = server.handler("getTellAFriendListing");
        server.on("getTellAFriendListing", request -> {
            listings[0]++;
            return listing.handle(request);
        });
        Activity screen = open();
        assertEquals(1, listings[0]);
        for (int id : new int[]{R.id.whatsapp, R.id.facebook, R.id.twitter, R.id.LinkedIn}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // Google+ is the one channel the listing leaves off, so its button stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.Googleplus).getVisibility());

        screen.findViewById(R.id.email).performClick();
        // The started intent carries the actual send in EXTRA_INTENT, as a chooser intent does.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"friend@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Try the Cat Shop app!\n\nhttps://www.catshop.example/app", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppSharesOnlyWhenInstalled() {
        Activity screen = open();
        screen.findViewById(R.id.whatsapp).performClick();
        // With no com.whatsapp package installed, the click only shows a toast and starts nothing.
        assertEquals(screen.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp on the shadow package manager is enough for the
        // next click to send.
        shadowOf(screen.getPackageManager()).installPackage(whatsApp);
        screen.findViewById(R.id.whatsapp).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // WhatsApp gets its own text, with the app name and a blurb ahead of the link, unlike the
        // email body.
        assertEquals("Cat Shop\nCat Shop has an app now\nhttps://www.catshop.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterAndLinkedInFailCleanlyWhenTheyCannotBeReached() {
        Activity screen = open();
        screen.findViewById(R.id.twitter).performClick();
        // The Twitter error arrives after the click has returned, so it is waited for rather than
        // asserted at once.
        waitFor(() -> screen.getString(R.string.twitter_error).equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.LinkedIn).performClick();
        // The LinkedIn failure opens the date settings for a result, and the button stays
        // clickable for another try.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertEquals(true, screen.findViewById(R.id.LinkedIn).isClickable());
    }

    @Test
    public void linkedInSharesAfterSignInUpToThePost() {
        Activity screen = open();
        // LinkedIn's host answers the tokens and the profile (its client reads them from the response
        // cache); the share post itself can't reach the host here.
        Map<String, String> answers = Map.of(
                "/uas/oauth/requestToken", "oauth_token=rt&oauth_token_secret=rs&oauth_callback_confirmed=true",
                "/uas/oauth/accessToken", "oauth_token=at&oauth_token_secret=as",
                "/v1/people/~", "<person><id>mia</id><first-name>Mia</first-name></person>");
        // ResponseCache.setDefault is global to the JVM, and HttpURLConnection consults it on
        // every request, so it must be reset in finally or it would answer later tests too.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Only the path is matched, cut at its first colon, so /v1/people/~:(id) still
                // finds the /v1/people/~ answer.
                String body = answers.get(uri.getPath().split(":")[0]);
                // null is a cache miss, so any other request goes on to the network and fails
                // here.
                return body == null ? null : answer(body);
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                // Returning null from put means nothing the client fetches is ever stored in this
                // cache.
                return null;
            }
        });
        try {
            screen.findViewById(R.id.LinkedIn).performClick();
            LinkedinDialog dialog = (LinkedinDialog) ShadowDialog.getLatestDialog();
            WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            // Handing the callback URL with its oauth_verifier to the web view's client stands for
            // the user finishing the sign-in. The client then reads the access token and profile
            // from the cache, and the post fails with the linkedInError toast.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "linkedinapp://callback?oauth_verifier=v");
            waitFor(() -> screen.getString(R.string.linkedInError).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ResponseCache.setDefault(null);
        }
    }

    /** A 200 answer with this body, as HttpURLConnection takes it from the response cache (http or https). */
    private static SecureCacheResponse answer(String body) {
        return new SecureCacheResponse() {
            // HttpURLConnection takes the status line from the header entry with the null key, so
            // that one entry alone makes the answer a 200.
            public Map<String, List<String>> getHeaders() { return Collections.singletonMap(null, List.of("HTTP/1.1 200 OK")); }
            public InputStream getBody() { return new ByteArrayInputStream(body.getBytes()); }
            // The TLS details are all null; they are never read for these answers.
            public String getCipherSuite() { return null; }
            public List<Certificate> getLocalCertificateChain() { return null; }
            public List<Certificate> getServerCertificateChain() { return null; }
            public Principal getPeerPrincipal() { return null; }
            public Principal getLocalPrincipal() { return null; }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookShareOpensFacebookAndReportsThePost() throws Exception {
        Activity screen = open();
        // Facebook's SDK checks for the INTERNET permission before it starts its activity.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        screen.findViewById(R.id.facebook).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Facebook can't answer here: its callback gets the result Facebook gives for a post.
        Field callback = TellaFriendActivity.class.getDeclaredField("shareCallback");
        callback.setAccessible(true);
        ((FacebookCallback<Sharer.Result>) callback.get(screen)).onSuccess(new Sharer.Result("1015"));
        assertEquals(screen.getString(R.string.successfully_shared, "1015"), ShadowToast.getTextOfLatestToast());
    }
}
