package com.seltetix.create.app.v2.settings;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.Dialogs;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens as the user reaches them: the settings list, the login, and the server's
 * user mia@catshop.test (password purr1234, app user id 1).
 */
public abstract class AccountTest extends AppTest {

    @Before
    public void allowPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Has the server give the app config with the home private.
     */
    protected void privateApp() {
        server.on("getAppConfig", request -> {
            JsonObject app = server.data("apps").getAsJsonArray().get(0).getAsJsonObject();
            app.addProperty("status", "1");
            app.addProperty("appAccess", "Private");
            return app;
        });
    }

    /**
     * A user who logged in on an earlier run of the app.
     */
    protected static void loggedIn(String appUserId) {
        SavedPreferences.getInstance().saveStringValue(appUserId, "app_user_id");
    }

    /**
     * The login screen of a logged-out user, opened from the settings list.
     */
    protected Activity openLogin() {
        Activity settings = openModule(startApp(), "setting");
        settings.findViewById(R.id.login_text_view).performClick();
        return next(settings);
    }

    protected static void login(Activity login, String email, String password) {
        type(login, R.id.user_name_edit_text, email);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.login_button).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Waits for a dialog showing the text and presses its OK.
     */
    protected static void confirm(String text) {
        waitFor(() -> dialogShows(text));
        Dialogs.ok();
    }
}
