/*
 * Drives the home screen of layout type 5 through its product tiles and its category list, and
 * checks that each leads to the right estore screen. Each test starts the app with the server set
 * to layout 5 and confirms the home activity's type. It then taps a view and follows the activity
 * started from that tap. The private-store test changes the access of the estore modules after the
 * app has loaded them, so the category tap goes through the login screen before the store opens.
 */
package com.seltetix.create.app.v2.estore;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.estore.fragment.EstoreSubCategoryListFragment;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.Shadows;

public class Home5Test extends EstoreTest {

    /**
     * The layout id must be set before startApp, since the home activity is picked as the app
     * starts; the assertion fails early if layout 5 does not give HomeActivityType5Activity.
     */
    private Activity home() {
        server.layoutId = 5;
        Activity home = startApp();
        assertEquals(HomeActivityType5Activity.class, home.getClass());
        return home;
    }

    @Test
    public void productTileOpensTheProductPage() {
        Activity home = home();
        LinearLayout tiles = home.findViewById(R.id.mygallery);
        assertEquals(4, tiles.getChildCount());
        // Index 3 is the last of the four tiles, and its product page is expected to be titled
        // Travel Carrier.
        tiles.getChildAt(3).performClick();
        ProductDescriptionActivity product = next(home);
        assertEquals("Travel Carrier", text(product, R.id.mytext));
    }

    @Test
    public void categoryRowOpensTheStoreOnThatCategory() {
        Activity home = home();
        ListView categories = home.findViewById(R.id.category_list_view);
        assertEquals(4, categories.getAdapter().getCount());
        Shadows.shadowOf(categories).performItemClick(0);
        EstoreCategoryListActivity store = next(home);
        // The store shows its fragment some time after it starts, so the test waits until the
        // subcategory list is the fragment shown before reading the grid.
        waitFor(() -> shown(store) instanceof EstoreSubCategoryListFragment);
        assertEquals("Senior Formula Kibble", name(rows(store, R.id.product_grid_view), 0));
        assertEquals("Cat Food", text(store, R.id.mytext));
    }

    @Test
    public void aPrivateStoreLogsTheGuestInThenOpensTheCategory() {
        // a module opened earlier in the session
        GlobalSingleton.currentlyRelationId = "1";
        Activity home = home();
        // Every module with the estore identifier is marked Private after home(), so the list the
        // app already holds is changed in place without a reload.
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (module.getIdentifier().equals("estore")) {
                module.setAppAccess("Private");
            }
        }
        Shadows.shadowOf((ListView) home.findViewById(R.id.category_list_view)).performItemClick(0);
        Activity login = next(home);
        assertEquals(LoginActivity.class, login.getClass());
        // The permission is granted before the login tap, so the login runs with it already held.
        Shadows.shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("mia@catshop.test");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("purr1234");
        login.findViewById(R.id.login_button).performClick();
        EstoreCategoryListActivity store = next(login);
        waitFor(() -> shown(store) instanceof EstoreSubCategoryListFragment);
        assertEquals("Cat Food", text(store, R.id.mytext));
    }
}
