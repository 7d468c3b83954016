/*
 * Tests the fan wall module, where posting goes through Facebook login and then a Graph request
 * for the user's profile. ShadowGraphRequest replaces GraphRequest.executeAsync so no request is
 * sent, and it keeps the last request in a static field. answer types and posts the message, then
 * takes the login activity that the post starts. It builds a token result by reflection and passes
 * it to onActivityResult, and finally completes the resulting /me request with a chosen profile.
 * The tests cover a post stored and read back, a blank message, an empty name and a profile
 * without a name.
 */
package com.seltetix.create.app.v2.fanwall;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.seltetix.create.app.v2.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

/**
 * Listing com.facebook as instrumented is what lets the shadow act on the Facebook SDK's classes.
 */
@Config(shadows = FanWallTest.ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
public class FanWallTest extends AppTest {

    /**
     * Facebook's Graph API can't answer here: the request is kept for the test to answer.
     */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Shared across the test; answer clears it before the login result, so the request it
         * reads afterwards is the one that result caused.
         */
        static GraphRequest last;

        @RealObject
        GraphRequest real;

        @Implementation
        public GraphRequestAsyncTask executeAsync() {
            last = real;
            // No task is returned, and the request is left for the test to complete through its
            // callback.
            return null;
        }
    }

    /**
     * Writes the message, posts it and answers the login and the profile as Facebook does for this
     * user.
     */
    private static void post(Activity wall, String message, String name) throws Exception {
        // The profile JSON has id 1001, which matches the token's user id, and the given name,
        // which may be empty.
        answer(wall, message, "{\"id\":\"1001\",\"name\":\"" + name + "\"}");
    }

    private static void answer(Activity wall, String message, String profile) throws Exception {
        ((EditText) wall.findViewById(R.id.post)).setText(message);
        wall.findViewById(R.id.postbutton).performClick();
        // The post starts the Facebook login for a result, and its intent carries the login
        // request that the token result must be built from.
        ShadowActivity.IntentForResult login = shadowOf(wall).getNextStartedActivityForResult();
        Bundle extras = login.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        // LoginClient.Result and LoginClient.Request are looked up by name, and createTokenResult
        // is made accessible, to build a successful login result.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        tokenResult.setAccessible(true);
        // The token expires 3600000 ms, one hour, after now, so it is still valid while the wall
        // uses it.
        AccessToken token = new AccessToken("token", "YOUR_FACEBOOK_APP_ID", "1001", Arrays.asList("public_profile", "email"),
                null, null, null, new Date(System.currentTimeMillis() + 3600000), null, null);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (android.os.Parcelable) tokenResult.invoke(null, extras.getParcelable("request"), token));
        ShadowGraphRequest.last = null;
        ((FanWallActivity) wall).onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, result);

        // The login result must lead the wall to request /me, and that request's callback is then
        // called with the profile as the Graph response.
        GraphRequest me = ShadowGraphRequest.last;
        assertEquals("/me", me.getGraphPath());
        me.getCallback().onCompleted(new GraphResponse(me, null, profile, new JSONObject(profile)));
    }

    @Test
    public void postsUnderTheFacebookNameAndReadsTheWall() throws Exception {
        Activity wall = openModule(startApp(), "fanwall");
        // The message is sent with spaces at both ends and is expected back trimmed.
        post(wall, "  Hello from Ann's cat!  ", "Ann Fan");
        waitFor(() -> dialogShows("Your message is on the wall"));

        wall.findViewById(R.id.see_comments_button).performClick();
        Activity comments = next(wall);
        ListView list = comments.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null);
        // The wall then lists three comments, with the new post first.
        assertEquals(3, list.getAdapter().getCount());
        CommentDetailModel newest = (CommentDetailModel) list.getAdapter().getItem(0);
        assertEquals("Hello from Ann's cat!", newest.getMessage());
        assertEquals("Ann Fan", newest.getName());
        // The picture link is built from the profile id 1001.
        assertEquals("http://graph.facebook.com/1001/picture?type=large", newest.getImageLink());
        assertEquals("by Ann Fan", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_text_view)).getText().toString());
    }

    @Test
    public void anEmptyMessageAsksForTextWithoutLoggingIn() {
        Activity wall = openModule(startApp(), "fanwall");
        ((EditText) wall.findViewById(R.id.post)).setText("   ");
        wall.findViewById(R.id.postbutton).performClick();
        assertNotNull(((EditText) wall.findViewById(R.id.post)).getError());
        // With only spaces typed, the post field gets an error, and the next activity started for
        // a result is not FacebookActivity.
        assertNotEquals("com.facebook.FacebookActivity", shadowOf(wall).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theServerRefusesAPostWithoutAName() throws Exception {
        Activity wall = openModule(startApp(), "fanwall");
        // An empty profile name is sent on, and the refusal is shown in a dialog.
        post(wall, "Who am I?", "");
        waitFor(() -> dialogShows("Please sign in to post on the wall"));
    }

    @Test
    public void aProfileReplyWithoutANameShowsAnError() throws Exception {
        Activity wall = openModule(startApp(), "fanwall");
        // A profile with no name field makes the wall show the generic server error.
        answer(wall, "Hello from Ann's cat!", "{\"id\":\"1001\"}");
        waitFor(() -> dialogShows(wall.getString(R.string.server_error)));
    }
}
