/*
 * Tests home layout 3, whose row of buttons leads to calling, directions and sharing. Each test
 * starts the app through startHome, which can point the contact module at a relation with one
 * contact or with one category of two, or leave the default of several categories. tap then clicks
 * a button by its index, and contactList waits for the two-row list screen that follows. The call
 * tests check the confirm dialog's title and the dial intent. The directions test checks the
 * coordinates passed to the map screen, and the last test checks the share screen's title.
 */
package com.seltetix.create.app.v2.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.Dialogs;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Home3Test extends AppTest {

    private Activity home;

    /**
     * Starts the app on home layout 3. A relation id makes the app's contact module one of the
     * server's other contact modules: 40 has one contact, 41 one category of two.
     */
    private void startHome(String contactRelationId) {
        server.layoutId = 3;
        home = startApp();
        assertEquals(HomeActivityType3Activity.class, home.getClass());
        // The relation id is changed on the module list after the app has loaded, so it applies on
        // the next tap. With null, every module keeps the server's relation.
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (contactRelationId != null && module.getIdentifier().equals("contactus")) {
                module.setRelationId(contactRelationId);
            }
        }
    }

    /**
     * Button indices follow the row's child order: the tests use 0 for call us, 1 for directions
     * and 2 for tell a friend.
     */
    private void tap(int button) {
        ((LinearLayout) home.findViewById(R.id.button_layout)).getChildAt(button).performClick();
    }

    private Activity contactList() {
        Activity callUs = next(home);
        ListView list = callUs.findViewById(R.id.contactlist);
        // The list fills only after its load, so the wait needs both a set adapter and both rows.
        // A check on the adapter alone could pass while the list is still empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return callUs;
    }

    @Test
    public void callUsWithSeveralContactsListsThemAndDialsTheTappedOne() {
        startHome("41");
        tap(0);
        Activity callUs = contactList();
        assertEquals("Call Us", callUs.getIntent().getStringExtra("title"));
        ListView list = callUs.findViewById(R.id.contactlist);
        // The first contact is tapped and its dialog cancelled, so the second tap has to open a
        // fresh dialog for the other contact.
        shadowOf(list).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The confirm dialog shows the number of the contact tapped last.
        shadowOf(list).performItemClick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("+6564445555", shadowOf(confirm).getTitle().toString());
        Dialogs.ok();
        // With relation "41" the second row holds +6564445555. The dial intent carries that number
        // as the scheme-specific part of its data.
        Intent dial = shadowOf(callUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+6564445555", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void callUsWithOneContactAsksToCallIt() {
        startHome("40");
        tap(0);
        // With one contact no list screen opens, and the confirm dialog comes straight over home.
        // The test therefore waits for a showing dialog rather than for a new screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("+6562223333", shadowOf(dialog).getTitle().toString());
        Dialogs.ok();
        // The dial intent is started from home itself, not from a list screen.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void callUsWithSeveralCategoriesOpensTheList() {
        startHome(null);
        tap(0);
        // With the default relation the tap starts Home3CallUsActivity with value "callus". The
        // wait covers a start that only comes after a load.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Home3CallUsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("callus", intent.getStringExtra("value"));
    }

    @Test
    public void directionsOpenTheMapOfTheTappedContact() {
        startHome("41");
        tap(1);
        Activity directions = contactList();
        // The list screen used for calling also serves directions, told apart by the "value"
        // extra. A tapped row opens the map with that contact's latitude and longitude as strings.
        assertEquals("direction", directions.getIntent().getStringExtra("value"));
        shadowOf((ListView) directions.findViewById(R.id.contactlist)).performItemClick(0);
        Intent map = shadowOf(directions).getNextStartedActivity();
        assertEquals(ContactMapPathActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1.3331", map.getStringExtra(ContactMapPathActivity.LATITUDE_KEY));
        assertEquals("103.7420", map.getStringExtra(ContactMapPathActivity.LONGITUDE_KEY));
    }

    @Test
    public void tellAFriendOpensTheShareScreen() {
        startHome(null);
        tap(2);
        // No wait is needed here, because the share screen is started at once on the tap.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TellaFriendActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tell a Friend", intent.getStringExtra("title"));
    }
}
