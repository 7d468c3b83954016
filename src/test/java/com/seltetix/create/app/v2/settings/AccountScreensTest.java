/*
 * Robolectric tests walk the account screens from the login screen and from settings. They go
 * through each form's local checks and then the service's replies. Helpers inherited from
 * AccountTest open screens, follow the activity a click started, type into fields, read field
 * errors, confirm message dialogs and log in. The tests cover registration, password reset,
 * password change, profile editing and logout. Outcomes are checked through the stored user id,
 * screens finishing, and a direct API login call.
 */
package com.seltetix.create.app.v2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

public class AccountScreensTest extends AccountTest {

    @Test
    public void registersANewUserButNotATakenEmail() {
        Activity login = openLogin();
        login.findViewById(R.id.register_button).performClick();
        // next returns the activity started by the preceding click, here the registration screen.
        Activity register = next(login);
        // An empty form is refused locally, with errors set on the name and email fields.
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.usernameRequired), error(register, R.id.user_name_edit_text));
        assertEquals(register.getString(R.string.validEmailRequired), error(register, R.id.email_edit_text));

        type(register, R.id.user_name_edit_text, "Tom");
        type(register, R.id.contact_number_edit_text, "5550111");
        type(register, R.id.email_edit_text, "mia@catshop.test");
        type(register, R.id.user_password_edit_text, "tompw");
        register.findViewById(R.id.register_button).performClick();
        // The first email is already known to the service, so the service refuses it with a
        // dialog, and the form stays open for a second try with a new email.
        confirm("This email is already registered");
        type(register, R.id.email_edit_text, "tom@catshop.test");
        register.findViewById(R.id.register_button).performClick();
        confirm("You are registered. You can log in now.");
        assertTrue(register.isFinishing());

        // The just-registered credentials must work, which the test checks by the login screen
        // finishing and a non-empty user id being stored.
        login(login, "tom@catshop.test", "tompw");
        waitFor(login::isFinishing);
        assertFalse(ApiParameters.getAppUserId(login).isEmpty());
    }

    @Test
    public void forgotPasswordResetsTheKnownEmailsPassword() {
        Activity login = openLogin();
        login.findViewById(R.id.fogot_password_button).performClick();
        Activity forgot = next(login);
        // A value with no at-sign and domain fails the local email check before any request.
        type(forgot, R.id.forgot_email_edit_text, "mia");
        forgot.findViewById(R.id.forgot_password_button).performClick();
        assertEquals(forgot.getString(R.string.validEmailRequired), error(forgot, R.id.forgot_email_edit_text));
        type(forgot, R.id.forgot_email_edit_text, "nobody@catshop.test");
        forgot.findViewById(R.id.forgot_password_button).performClick();
        // A well-formed but unknown email passes the local check and is refused by the service.
        confirm("No user with this email");
        type(forgot, R.id.forgot_email_edit_text, "mia@catshop.test");
        forgot.findViewById(R.id.forgot_password_button).performClick();
        confirm("A new password has been sent to your email");
        // On success the email field is cleared.
        assertEquals("", ((EditText) forgot.findViewById(R.id.forgot_email_edit_text)).getText().toString());

        // The previously working password must now fail, which proves the reset replaced it.
        login(login, "mia@catshop.test", "purr1234");
        confirm("Invalid email or password");
    }

    @Test
    public void changesThePasswordAfterTheFormsChecks() {
        // Starts the test signed in as user "1" before the app opens.
        loggedIn("1");
        Activity settings = openModule(startApp(), "setting");
        settings.findViewById(R.id.change_password_text_view).performClick();
        Activity change = next(settings);
        // The checks run in a fixed order: all fields filled, then new and confirm passwords
        // equal, then the service checks the old password.
        change.findViewById(R.id.change_password_button).performClick();
        confirm(change.getString(R.string.please_fill_all));
        type(change, R.id.old_password_edit_text, "nope");
        type(change, R.id.new_password_edit_text, "meow5678");
        type(change, R.id.confirm_password_edit_text, "meow567");
        change.findViewById(R.id.change_password_button).performClick();
        confirm(change.getString(R.string.password_should_same));
        type(change, R.id.confirm_password_edit_text, "meow5678");
        change.findViewById(R.id.change_password_button).performClick();
        confirm("The old password is wrong");
        type(change, R.id.old_password_edit_text, "purr1234");
        change.findViewById(R.id.change_password_button).performClick();
        confirm("Your password has been changed");
        assertTrue(change.isFinishing());

        // The new password is checked against the service itself by logging in with it outside the
        // UI.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("application_id", "101");
        fields.put("email", "mia@catshop.test");
        fields.put("password", "meow5678");
        // call passes done as the callback and returns whatever answer the callback receives.
        Object answer = call(done -> ApiClient.SettingManagement.login(change, null, fields, done));
        assertEquals("1", ((LoginRegisterModel) answer).getStatus());
    }

    @Test
    public void showsAndEditsTheProfile() {
        loggedIn("1");
        Activity settings = openModule(startApp(), "setting");
        settings.findViewById(R.id.profile_text_view).performClick();
        Activity profile = next(settings);
        EditText name = profile.findViewById(R.id.profile_name_edit_text);
        // The profile loads from the service, and the name field stays disabled until the first
        // submit click switches the form to editing.
        waitFor(() -> "Mia Whiskers".contentEquals(name.getText()));
        assertFalse(name.isEnabled());
        profile.findViewById(R.id.profile_submit_button).performClick();
        assertTrue(name.isEnabled());
        // A name of only a space is refused locally with profile_name_error.
        type(profile, R.id.profile_name_edit_text, " ");
        profile.findViewById(R.id.profile_submit_button).performClick();
        assertEquals(profile.getString(R.string.profile_name_error), error(profile, R.id.profile_name_edit_text));
        type(profile, R.id.profile_name_edit_text, "Mia W.");
        profile.findViewById(R.id.profile_submit_button).performClick();
        confirm("Your profile has been updated");
        // After a successful update the form goes back to read-only.
        assertFalse(name.isEnabled());
        // Editing again starts from the profile loaded again, once its progress dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        profile.findViewById(R.id.profile_submit_button).performClick();
        // The reloaded profile must hold the name just saved.
        assertEquals("Mia W.", name.getText().toString());
    }

    @Test
    public void settingsOffersTheAccountRowsAndLogsOut() {
        loggedIn("1");
        Activity settings = openModule(startApp(), "setting");
        TextView first = settings.findViewById(R.id.login_text_view);
        // When signed in, the first row reads Logout and the profile row is shown.
        assertEquals("Logout", first.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.profile_text_view).getVisibility());
        // Logging out clears the stored user id and opens a new settings screen in the signed-out
        // state, where the change-password row is hidden.
        first.performClick();
        assertEquals("", ApiParameters.getAppUserId(settings));
        Activity after = next(settings);
        assertEquals("Login", ((TextView) after.findViewById(R.id.login_text_view)).getText().toString());
        assertEquals(View.GONE, after.findViewById(R.id.change_password_text_view).getVisibility());
    }
}
