/*
 * Starts the app on each home layout against the stub config and checks the widgets each layout
 * builds from its modules and gallery. It then covers a config load that fails and launches that
 * name an app code. start sets the layout, starts the app and asserts which home class opened.
 * tabs reads the bottom tab bar and is shared with other tests, while opened takes the class name
 * of the next started activity.
 */
package com.seltetix.create.app.v2.home;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.Dialogs;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

public class StartTest extends AppTest {

    /**
     * The layout id chosen before startApp decides which home class the start ends in, and the
     * assertion fails fast on a wrong mapping.
     */
    private Activity start(int layout, Class<?> screen) {
        server.layoutId = layout;
        Activity home = startApp();
        assertEquals(screen, home.getClass());
        return home;
    }

    /**
     * This helper is static and package-private so that HomeLayoutsTest can import it.
     */
    static ViewGroup tabs(Activity home) {
        return home.findViewById(R.id.menu_bottom);
    }

    /**
     * Each call consumes the next started intent, so consecutive calls see consecutive starts.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The app config has 39 modules and three gallery images.
     */
    @Test
    public void theStartShowsEachHomeLayoutWithTheConfigModules() {
        // 1: logo, promotion, gallery, four module tabs and "more"
        Activity home = start(1, HomeActivityType1Activity.class);
        assertEquals(5, tabs(home).getChildCount());
        assertEquals("more", ((AppModuleModel) tabs(home).getChildAt(4).getTag()).getIdentifier());
        // The logo's tag is the module it opens, here about us.
        assertEquals("aboutus", ((AppModuleModel) home.findViewById(R.id.App_Icon).getTag()).getIdentifier());
        assertTrue(shows(home.findViewById(R.id.promotion_frame), "Welcome to Cat Shop: 10% off all cat toys this week!"));
        // Clicking the promotion opens the e-store category list.
        home.findViewById(R.id.promotion_frame).performClick();
        assertEquals(EstoreCategoryListActivity.class.getName(), opened(home));
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // 9: the same with the promotion above the tabs
        home = start(9, HomeActivityType1Activity.class);
        assertEquals(5, tabs(home).getChildCount());
        // Equal edges mean the promotion frame sits directly on top of the tab bar.
        assertEquals(tabs(home).getTop(), home.findViewById(R.id.promotion_frame).getBottom());
        // 2: every module a tab
        home = start(2, HomeActivityType2Activity.class);
        // Each of the 39 modules gets its own tab, with no "more" tab.
        assertEquals(39, tabs(home).getChildCount());
        // 4: the gallery as a cover flow
        home = start(4, HomeActivityType4Activity.class);
        View coverFlow = home.findViewById(R.id.coverflow);
        assertEquals(3, ((AdapterView<?>) coverFlow).getAdapter().getCount());
        // Drawing the cover flow into a bitmap of its own size runs its drawing code, which the
        // test would not otherwise reach. An exception there fails the test.
        coverFlow.draw(new Canvas(Bitmap.createBitmap(coverFlow.getWidth(), coverFlow.getHeight(), Bitmap.Config.ARGB_8888)));
        // 6: pages of nine module buttons with the page dots
        home = start(6, HomeActivityType6Activity.class);
        // At nine buttons a page, 39 modules need five pages: four full pages hold 36 and the
        // fifth holds the last three.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
        ((View) home.findViewById(R.id.home_six_button_icon).getParent()).performClick();
        assertEquals(AboutUsListActivity.class.getName(), opened(home));
        // 7: every module in the left drawer, under the logo header
        home = start(7, HomeActivityType7Activity.class);
        ListView drawer = home.findViewById(R.id.left_drawer);
        // The 39 modules plus the logo header row make 40 entries.
        assertEquals(40, drawer.getAdapter().getCount());
        shadowOf(drawer).performItemClick(2);
        // Drawer row 2 is the appointment module.
        assertEquals(AppointmentActivity.class.getName(), opened(home));
        // 8: five tabs, the rest in the end drawer
        home = start(8, HomeType8Activity.class);
        assertEquals(5, tabs(home).getChildCount());
        drawer = home.findViewById(R.id.left_drawer);
        assertEquals(34, drawer.getAdapter().getCount());
        shadowOf(drawer).performItemClick(0);
        // Row 0 of this drawer is the car module.
        assertEquals(CarCategoryListActivity.class.getName(), opened(home));
    }

    @Test
    public void aFailedConfigLoadShowsTheErrorDialog() {
        // Both an error reply and, further down, a handler that throws are checked, and each must
        // end at the same server error dialog.
        server.on("getAppConfig", request -> StubServer.fail("No app with this id or code"));
        // The screen started from the splash is the one the error dialog shows over.
        Activity selector = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitFor(() -> dialogShows(selector.getString(R.string.server_error)));
        Dialogs.ok();
        // Confirming the error finishes that screen.
        assertTrue(selector.isFinishing());

        server.on("getAppConfig", request -> {
            throw new IllegalStateException("database down");
        });
        Activity again = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitFor(() -> dialogShows(again.getString(R.string.server_error)));
    }

    @Test
    public void anAppCodeLaunchOpensThatAppAndAnUnknownCodeTheError() {
        Intent launch = new Intent().putExtra("app_code", "catshop");
        // The app_code extra picks the app. Two next steps lead from the splash, through the
        // screen in between, to the home of layout 1.
        assertEquals(HomeActivityType1Activity.class, next(next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get())).getClass());
        // The same intent is reused with its code replaced by one the server does not know.
        launch.putExtra("app_code", "nosuchshop");
        Activity selector = next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        waitFor(() -> dialogShows(selector.getString(R.string.server_error)));
    }
}
