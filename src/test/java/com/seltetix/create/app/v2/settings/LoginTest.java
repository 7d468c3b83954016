/*
 * Tests sign-in through LoginActivity from three starting points: a private app, where the login
 * comes before the home screen; a private module, where the login comes before that module; and
 * the settings list. The tests drive the screens with the AccountTest helpers. They then check
 * which activity follows, whether the login finishes, and what app user id and cart the app keeps
 * afterwards.
 */
package com.seltetix.create.app.v2.settings;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.message.MessageActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AccountTest {

    @Test
    public void aPrivateAppLogsInFirstThenShowsHomeAndLogsOutToTheLogin() {
        // privateApp is registered before the splash is built, because setup() runs the splash's
        // creation at once and its config request must already get the private answer.
        privateApp();
        Activity selector = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The login is reached only after the screen that follows the splash, and the test later
        // waits for that screen to finish as well.
        Activity login = next(selector);
        assertEquals(LoginActivity.class, login.getClass());
        login(login, "mia@catshop.test", "purr1234");
        Activity home = next(login);
        assertEquals(HomeActivityType1Activity.class, home.getClass());
        // The login has already finished when home is returned, while the selector's finishing is
        // only waited for, so it comes later.
        assertTrue(login.isFinishing());
        waitFor(selector::isFinishing);

        Activity settings = openModule(home, "setting");
        // With a user logged in, the same login_text_view click logs out: home finishes and a new
        // login opens, marked with IS_FROM_HOME_TAG.
        settings.findViewById(R.id.login_text_view).performClick();
        waitFor(home::isFinishing);
        Activity again = next(settings);
        assertEquals(LoginActivity.class, again.getClass());
        assertTrue(again.getIntent().getBooleanExtra("IS_FROM_HOME_TAG", false));
    }

    @Test
    public void aPrivateModuleOpensAfterLogin() {
        Activity home = startApp();
        // The module list is changed after startApp, so the app itself stays public and only the
        // messages module needs a login.
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (module.getIdentifier().equals("messages")) {
                module.setAppAccess("Private");
            }
        }
        Activity login = openModule(home, "messages");
        assertEquals(LoginActivity.class, login.getClass());
        login(login, "mia@catshop.test", "purr1234");
        assertEquals(MessageActivity.class, next(login).getClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndLoginMergesTheGuestCart() {
        Activity login = openLogin();
        EstoreProductModel product = GlobalSingleton.getInstance().getEstoreProductList().get(0);
        // The product goes both into the local CartItemTable and into the in-memory
        // selected_cart_list, as a guest's cart would be.
        new CartItemTable().insertData(product);
        CreateAppApplication.selected_cart_list.add(product);

        // A click with both fields empty gives an error on each field, and the screen stays open.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.validEmailRequired), error(login, R.id.user_name_edit_text));
        assertEquals(login.getString(R.string.passwordRequired), error(login, R.id.password_edit_text));
        login(login, "mia@catshop.test", "wrong");
        waitFor(() -> dialogShows("Invalid email or password"));
        // After the refused password no user id is stored, and getAppUserId gives the empty
        // string.
        assertEquals("", ApiParameters.getAppUserId(login));

        login(login, "mia@catshop.test", "purr1234");
        waitFor(login::isFinishing);
        // the cart or food order that asked for the login retries its coupon on RESULT_OK
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", ApiParameters.getAppUserId(login));
        // After a successful login the local table is emptied, so getDataFromDb gives null, while
        // the in-memory list keeps its one product.
        assertNull(new CartItemTable().getDataFromDb());
        assertEquals(1, CreateAppApplication.selected_cart_list.size());
        assertEquals(product.getProductId(), CreateAppApplication.selected_cart_list.get(0).getProductId());
        // The merged cart is polled on the server because it may arrive after the login has
        // finished; the loop ends only when there is exactly one item with the same product id.
        waitFor(() -> {
            GetCartResponse cart = (GetCartResponse) call(done -> ApiClient.ModuleManagement.getCartItemsList(login, null, "101", "1", done));
            return cart.getData() != null && cart.getData().size() == 1
                    && cart.getData().get(0).getItems().getProductId() == product.getProductId();
        });
    }
}
