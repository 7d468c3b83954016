/*
 * Checks what the link modules put in the social_webview: a plain link loads as it stands, and a
 * PDF loads through Google's document viewer. A module with no link hides the web view and shows
 * the empty text instead.
 */
package com.seltetix.create.app.v2.social_web_link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;

public class SocialWebLinkTest extends AppTest {

    /**
     * The page loads after the screen opens, so this waits until the shadow records a load and
     * then returns the last URL loaded.
     */
    private static String loaded(Activity screen) {
        WebView web = screen.findViewById(R.id.social_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void linkModulesShowTheirPageAndAPdfThroughTheViewer() {
        Activity home = startApp();
        assertEquals("https://www.facebook.com/catshop", loaded(openModule(home, "facebook")));
        // The PDF address is appended unencoded after url= in the viewer's address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://www.catshop.example/catalogue.pdf",
                loaded(openModule(home, "website")));
        assertEquals("https://plus.google.com/+CatShop", loaded(openModule(home, "googleplus")));
    }

    @Test
    public void aModuleWithoutALinkShowsTheEmptyText() {
        Activity home = startApp();
        // The module is built by hand and handed to myListener, so it opens without being part of
        // the server's module list.
        AppModuleModel module = new AppModuleModel();
        module.setIdentifier("instagram");
        module.setAppAccess("Public");
        module.setRelationId("99");
        ((BaseActivity) home).myListener(module, false);
        Activity screen = next(home);
        // The empty text turns visible only once the module's data has been handled, hence the
        // wait before the web view is checked.
        waitFor(() -> screen.findViewById(R.id.empty_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.social_webview).getVisibility());
    }
}
