/*
 * Tests the about-us module through its screens: a list of entries that opens a detail page, a
 * detail page opened directly from a module record, and a detail page that must load again after
 * the activity is recreated. Module records come either from the started app or from open, which
 * builds one by hand and hands it to the home screen's listener. Each detail page is checked
 * through its title view and the HTML last loaded into its web view.
 */
package com.seltetix.create.app.v2.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class AboutUsTest extends AppTest {

    @Test
    public void listOpensTheTappedEntry() {
        Activity list = openModule(startApp(), "aboutus");
        // The list view is looked up only after it exists, because the entries arrive after the
        // activity starts.
        waitFor(() -> list.findViewById(R.id.Menu_list_view) != null);
        ListView entries = list.findViewById(R.id.Menu_list_view);
        assertEquals(3, entries.getAdapter().getCount());
        // Tapping position 1 of the three entries is expected to open the entry titled Our Team.
        shadowOf(entries).performItemClick(1);

        Activity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.webView1) != null);
        assertEquals("Our Team", title(detail));
        assertTrue(html(detail).contains("Twelve people"));
    }

    @Test
    public void oneEntryOrAChildViewShowsTheDetailAtOnce() {
        Activity home = startApp();
        // Relation id 42 with child view id 0 is expected to skip the list and open the detail
        // screen directly.
        Activity single = open(home, "42", "0");
        waitFor(() -> single.findViewById(R.id.webView1) != null);
        assertEquals("About Cat Care Clinic", title(single));

        Activity child = open(home, "1", "1003");
        waitFor(() -> "Opening Hours".equals(title(child)));
        assertTrue(html(child).contains("10am to 9pm"));
    }

    @Test
    public void aChildViewIsFetchedAgainAfterATurn() {
        Activity child = open(startApp(), "1", "1003");
        waitFor(() -> "Opening Hours".equals(title(child)));
        // The shadow's private controller field is read by reflection so the same activity can be
        // recreated, as a screen turn does.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(child), "controller");
        Activity turned = controller.recreate().get();
        waitFor(() -> "Opening Hours".equals(title(turned)));
        assertTrue(html(turned).contains("10am to 9pm"));
    }

    /**
     * Builds a public aboutus module record with the given relation and child view ids and returns
     * the activity that the home screen starts for it.
     */
    private Activity open(Activity home, String relationId, String childViewId) {
        AppModuleModel module = new AppModuleModel();
        module.setIdentifier("aboutus");
        module.setAppAccess("Public");
        module.setRelationId(relationId);
        module.setChildViewId(childViewId);
        ((BaseActivity) home).myListener(module, false);
        return next(home);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.mytext)).getText().toString();
    }

    private static String html(Activity activity) {
        // Reads the HTML string passed to loadDataWithBaseURL, because the page content is given
        // as data and not as a URL.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }
}
