/*
 * Tests that home screens open modules from a tab, from the more grid and from the drawer logo,
 * and that a home created again keeps its module list whole. Tests swap the stub server's handlers
 * with server.on before startApp reads the config. Some wrap the default handler to change a
 * single field of the returned app.
 */
package com.seltetix.create.app.v2.home;

import static com.seltetix.create.app.v2.home.StartTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;
import com.seltetix.create.app.v2.more.MoreActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

public class HomeLayoutsTest extends AppTest {

    /**
     * The about-us list appears only after its data loads, so the lookup waits for the view before
     * returning it.
     */
    private static ListView aboutUsEntries(Activity aboutUs) {
        waitFor(() -> aboutUs.findViewById(R.id.Menu_list_view) != null);
        return aboutUs.findViewById(R.id.Menu_list_view);
    }

    @Test
    public void aTabAndAMoreGridItemOpenTheirModules() {
        Activity home = startApp();
        tabs(home).getChildAt(0).performClick();
        Activity aboutUs = next(home);
        assertEquals(AboutUsListActivity.class, aboutUs.getClass());
        assertEquals(3, aboutUsEntries(aboutUs).getAdapter().getCount());

        tabs(home).getChildAt(4).performClick();
        Activity more = next(home);
        assertEquals(MoreActivity.class, more.getClass());
        // the modules after the four tabs, from the fifth (Loan Calculator) on
        GridView grid = more.findViewById(R.id.moreListView);
        // 35 is the config's 39 modules less the four shown as tabs.
        assertEquals(35, grid.getAdapter().getCount());
        // Grid position 0 is the loan calculator, which opens CalculatorActivity.
        shadowOf(grid).performItemClick(0);
        assertEquals(CalculatorActivity.class, next(more).getClass());
    }

    @Test
    public void theDrawerLogoOfLayoutSevenOpensTheModuleItLinks() {
        server.layoutId = 7;
        Activity home = startApp();
        home.findViewById(R.id.appIcon).performClick();
        // the logo links the about-us module of relation 1, which has three entries
        assertEquals(3, aboutUsEntries(next(home)).getAdapter().getCount());
    }

    @Test
    public void theDrawerLogoOfLayoutSevenKeepsTheImageShape() {
        server.layoutId = 7;
        // The default handler is kept so that each replacement can call it and change only the
        // logo of the config it returns.
        StubServer.Handler config = server.handler("getAppConfig");
        // 96 x 72 and 36 x 64 pixels
        for (String logo : new String[] {"food_drinks.png", "background.png"}) {
            // Each pass installs a fresh handler and starts the app again, so each logo is checked
            // on its own home screen.
            server.on("getAppConfig", request -> {
                JsonObject app = (JsonObject) config.handle(request);
                app.getAsJsonObject("appHome").addProperty("logo", "{base}/images/" + logo);
                return app;
            });
            HomeBaseActivity home = (HomeBaseActivity) startApp();
            ImageView icon = home.findViewById(R.id.appIcon);
            waitFor(() -> icon.getDrawable() != null);
            // The logo's width is a tenth of the device height times width over height. For a
            // device height of 800 this gives 80 × 96/72 ≈ 106.7, cast to 106, for the wide logo,
            // and 80 × 36/64 = 45 for the tall one.
            float shape = logo.startsWith("food") ? 96 / 72f : 36 / 64f;
            assertEquals((int) (home.deviceHeight * 0.1f * shape), icon.getLayoutParams().width);
        }
    }

    /**
     * Android creates the home screen again (e.g. on rotation) from the same intent, with the
     * config still loaded. An app with a private module has one settings entry.
     */
    @Test
    public void aHomeCreatedAgainKeepsOneSettingsEntry() {
        for (int layout : new int[] {1, 6, 7, 11}) {
            server.on("getAppConfig", request -> {
                // Each call builds the config from the first stub app: it marks the app active,
                // sets the layout under test and makes the messages module private.
                JsonObject app = server.data("apps").getAsJsonArray().get(0).getAsJsonObject();
                app.addProperty("status", "1");
                app.getAsJsonObject("appConfig").addProperty("layoutId", String.valueOf(layout));
                StubServer.find(app.getAsJsonArray("appModules"), "identifier", "messages").addProperty("appAccess", "Private");
                return app;
            });
            Activity home = startApp();
            // A second activity is built from the first home's intent while the singleton still
            // holds the config.
            Activity again = Robolectric.buildActivity(home.getClass(), home.getIntent()).setup().get();
            // Counting "setting" modules across the whole list catches a second creation that adds
            // another settings entry. Exactly one must remain.
            assertEquals(1, GlobalSingleton.getInstance().getAppModuleList().stream()
                    .filter(module -> "setting".equals(module.getIdentifier())).count());
            if (layout == 1) {
                // On layout 1 the new home's tab bar must still hold four module tabs and "more".
                assertEquals(5, tabs(again).getChildCount());
            }
        }
    }
}
