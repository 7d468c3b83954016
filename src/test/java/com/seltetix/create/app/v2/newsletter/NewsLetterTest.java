/*
 * Tests the newsletter sign-up form, which takes a name and an email and answers with an
 * AlertDialog. The submit helper fills both fields and clicks submit. It returns only a dialog
 * that is newer than the one shown before the click, so a dialog left open from an earlier step is
 * never read as the new answer. The screen field must be set by a test before submit is called.
 */
package com.seltetix.create.app.v2.newsletter;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsLetterTest extends AppTest {

    /**
     * Set by each test before it calls submit, which reads the form's fields from it.
     */
    private Activity screen;

    /**
     * Returns the AlertDialog raised by this submission. A reply that is not an AlertDialog, or no
     * reply at all, leaves the wait unmet.
     */
    private AlertDialog submit(String name, String email) {
        ((EditText) screen.findViewById(R.id.mNameEditText)).setText(name);
        ((EditText) screen.findViewById(R.id.mEmailEditText)).setText(email);
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.mSubmitButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The first sign-up is thanked by name, and pressing OK clears the form. A second sign-up uses
     * the same email with changed case and spaces around it, and expects the server's "already
     * subscribed" answer quoting the trimmed address.
     */
    @Test
    public void signsUpOnceAndASecondSignUpGetsTheServersAnswer() {
        screen = openModule(startApp(), "newsletter");
        AlertDialog thanks = submit("Tom", "tom@example.com");
        assertEquals("Thank you, Tom, for subscribing to our newsletter", shadowOf(thanks).getMessage().toString());
        ok();
        assertEquals("", ((EditText) screen.findViewById(R.id.mNameEditText)).getText().toString());

        AlertDialog again = submit("Tommy", " TOM@example.com ");
        assertEquals("TOM@example.com is already subscribed to our newsletter", shadowOf(again).getMessage().toString());
    }

    /**
     * A missing name and an email without "@" are each caught on the field itself, and no dialog
     * of any kind appears, which shows that nothing reached the server.
     */
    @Test
    public void emptyOrInvalidFieldsSendNothing() {
        screen = openModule(startApp(), "newsletter");
        EditText name = screen.findViewById(R.id.mNameEditText);
        EditText email = screen.findViewById(R.id.mEmailEditText);
        email.setText("tom@example.com");
        screen.findViewById(R.id.mSubmitButton).performClick();
        assertEquals(screen.getString(R.string.name_required), name.getError().toString());

        name.setText("Tom");
        email.setText("tom.example.com");
        screen.findViewById(R.id.mSubmitButton).performClick();
        assertEquals(screen.getString(R.string.validEmailRequired), email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
