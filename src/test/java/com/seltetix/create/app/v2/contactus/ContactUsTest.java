/*
 * Tests the contact-us module against the stub server. contact walks from the module's two
 * categories to one category's contacts and on to a contact's detail, while callUs starts the app
 * on home layout 3 and taps its first button to get the intent for Home3CallUsActivity. Tests
 * build that activity from the intent with Robolectric, sometimes with a saved state or an edited
 * server answer. Server edits wrap the handler fetched with server.handler, so each answer is the
 * sample's with one change. The detail tests check the website, map, dialer and recreation.
 */
package com.seltetix.create.app.v2.contactus;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.ShownText;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

public class ContactUsTest extends AppTest {

    /**
     * category and contact are list positions; a negative contact returns the screen opened by the
     * category tap without waiting for a contact list, for a category whose single contact shows
     * there directly.
     */
    private Activity contact(int category, int contact) {
        Activity categories = openModule(startApp(), "contactus");
        waitFor(() -> categories.findViewById(R.id.contactlist) != null);
        ListView list = categories.findViewById(R.id.contactlist);
        // Every call first checks the sample's two categories, the second named Others.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so the name can be read even if that
        // row is not laid out.
        TextView others = list.getAdapter().getView(1, null, list).findViewById(R.id.category_name);
        assertEquals("Others", others.getText().toString());
        shadowOf(list).performItemClick(category);

        Activity contacts = next(categories);
        if (contact < 0) {
            return contacts;
        }
        waitFor(() -> contacts.findViewById(R.id.contactlist) != null);
        ListView contactList = contacts.findViewById(R.id.contactlist);
        assertEquals(2, contactList.getAdapter().getCount());
        shadowOf(contactList).performItemClick(contact);
        Activity detail = next(contacts);
        waitFor(() -> detail.findViewById(R.id.viewwebsite) != null);
        return detail;
    }

    /**
     * Taps Call Us on home layout 3 and gives the intent of the screen it starts; a relation id makes
     * the app's contact module the server's module 41 (one category of two contacts).
     */
    private Intent callUs(String contactRelationId) {
        // Set before startApp so the app loads layout 3, whose button_layout holds Call Us as its
        // first child.
        server.layoutId = 3;
        Activity home = startApp();
        // The relation id is written onto the loaded module list after start and before the tap,
        // so the tap reads the changed module.
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (contactRelationId != null && module.getIdentifier().equals("contactus")) {
                module.setRelationId(contactRelationId);
            }
        }
        ((LinearLayout) home.findViewById(R.id.button_layout)).getChildAt(0).performClick();
        // Only the started intent is returned; callers build Home3CallUsActivity from it
        // themselves.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void detailOpensWebsiteMapAndDialer() {
        Activity detail = contact(0, 0);
        assertEquals("Cat Shop Orchard", ((TextView) detail.findViewById(R.id.mytext)).getText().toString());
        // This contact has a WhatsApp entry, so its button shows; the single Cat Care Clinic
        // contact hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.whatsApp).getVisibility());

        detail.findViewById(R.id.viewwebsite).performClick();
        Activity website = next(detail);
        assertEquals("http://www.catshop.example/orchard", shadowOf((WebView) website.findViewById(R.id.social_webview)).getLastLoadedUrl());

        detail.findViewById(R.id.viewmap).performClick();
        Activity map = next(detail);
        // The map screen loads a directions address built from the contact's coordinates.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=1.3048,103.8318",
                shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl());
        assertEquals("1 Orchard Road, Singapore 238801", ((TextView) map.findViewById(R.id.map_address)).getText().toString());

        // Two numbers: the user picks one, confirms, and the dialer opens with it.
        detail.findViewById(R.id.callus).performClick();
        // second_button picks the second of the two numbers, ok() confirms, and the dial intent
        // carries that number.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        ok();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part is the number after the tel scheme.
        assertEquals("+6561234568", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void aNumberWithSpacesIsDialledAsWritten() {
        StubServer.Handler contacts = server.handler("getContactListing");
        // Every contact's number is overwritten with a spaced one, so the dial intent must keep
        // the spaces as written.
        server.on("getContactListing", request -> {
            JsonObject answer = (JsonObject) contacts.handle(request);
            for (JsonElement contact : answer.getAsJsonArray("info")) {
                contact.getAsJsonObject().addProperty("sContactNo", "+65 6123 4568");
            }
            return answer;
        });
        Activity detail = contact(0, 0);
        detail.findViewById(R.id.callus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        ok();
        assertEquals("+65 6123 4568", shadowOf(detail).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void aTurnedDetailShowsTheContactAgain() {
        Activity detail = contact(0, 0);
        // The shadow's private controller recreates the detail as a rotation would.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(detail), "controller");
        Activity turned = controller.recreate().get();
        waitFor(() -> turned.findViewById(R.id.mytext) != null);
        assertEquals("Cat Shop Orchard", ((TextView) turned.findViewById(R.id.mytext)).getText().toString());
    }

    @Test
    public void callUsListsAllContactsThoughTheLastCategoryHasNone() {
        StubServer.Handler categories = server.handler("getContactUsCategoryListing");
        // A third category with no contacts is appended to the sample's two.
        server.on("getContactUsCategoryListing", request -> {
            JsonObject answer = (JsonObject) categories.handle(request);
            JsonObject empty = new JsonObject();
            empty.addProperty("categoryId", "9");
            empty.addProperty("categoryName", "Closed");
            answer.getAsJsonArray("info").add(empty);
            return answer;
        });
        Activity callUs = Robolectric.buildActivity(Home3CallUsActivity.class, callUs(null)).setup().get();
        // Two contacts in the first category and one in Others give 3 rows; the empty category
        // adds none and the empty text stays hidden.
        waitFor(() -> ((ListView) callUs.findViewById(R.id.contactlist)).getCount() == 3);
        assertEquals(View.GONE, callUs.findViewById(R.id.empty_text_view).getVisibility());
    }

    @Test
    public void callUsRestoredWithItsCallDialogOpenListsTheContacts() {
        // What Android keeps of the screen closed while the call dialog shows: the dialog's id.
        Bundle dialogs = new Bundle();
        // The keys follow the platform's saved managed-dialog layout: a list of ids plus one
        // bundle per id, all under android:savedDialogs.
        dialogs.putIntArray("android:savedDialogIds", new int[]{Home3CallUsActivity.call_confirm_dialog});
        dialogs.putBundle("android:dialog_" + Home3CallUsActivity.call_confirm_dialog, new Bundle());
        Bundle saved = new Bundle();
        saved.putBundle("android:savedDialogs", dialogs);
        // setup(saved) restores the call dialog while the list loads, and the list must still
        // reach both contacts of module 41.
        Activity callUs = Robolectric.buildActivity(Home3CallUsActivity.class, callUs("41")).setup(saved).get();
        ListView list = callUs.findViewById(R.id.contactlist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void oneContactShowsItsDetailInTheListScreen() {
        Activity contacts = contact(1, -1);
        // With one contact the list screen itself shows the detail views, so the test waits for
        // viewwebsite there.
        waitFor(() -> contacts.findViewById(R.id.viewwebsite) != null);
        assertEquals("Cat Care Clinic", ((TextView) contacts.findViewById(R.id.mytext)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.whatsApp).getVisibility());
    }

    @Test
    public void aContactWithoutWebsiteSaysSo() {
        Activity detail = contact(0, 1);
        detail.findViewById(R.id.viewwebsite).performClick();
        // The second contact has no website, so the tap shows a dialog with no_link_available and
        // starts no activity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShownText.dialogShows(detail.getString(R.string.no_link_available)));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
