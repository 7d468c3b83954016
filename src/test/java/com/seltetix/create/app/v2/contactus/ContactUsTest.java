package com.seltetix.create.app.v2.contactus;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.ShownText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactUsTest extends AppTest {

    private Activity contact(int category, int contact) {
        Activity categories = openModule(startApp(), "contactus");
        waitFor(() -> categories.findViewById(R.id.contactlist) != null);
        ListView list = categories.findViewById(R.id.contactlist);
        assertEquals(2, list.getAdapter().getCount());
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

    @Test
    public void detailOpensWebsiteMapAndDialer() {
        Activity detail = contact(0, 0);
        assertEquals("Cat Shop Orchard", ((TextView) detail.findViewById(R.id.mytext)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.whatsApp).getVisibility());

        detail.findViewById(R.id.viewwebsite).performClick();
        Activity website = next(detail);
        assertEquals("http://www.catshop.example/orchard", shadowOf((WebView) website.findViewById(R.id.social_webview)).getLastLoadedUrl());

        detail.findViewById(R.id.viewmap).performClick();
        Activity map = next(detail);
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=1.3048,103.8318",
                shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl());
        assertEquals("1 Orchard Road, Singapore 238801", ((TextView) map.findViewById(R.id.map_address)).getText().toString());

        // Two numbers: the user picks one, confirms, and the dialer opens with it.
        detail.findViewById(R.id.callus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        ok();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+6561234568", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void oneContactShowsItsDetailInTheListScreen() {
        Activity contacts = contact(1, -1);
        waitFor(() -> contacts.findViewById(R.id.viewwebsite) != null);
        assertEquals("Cat Care Clinic", ((TextView) contacts.findViewById(R.id.mytext)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.whatsApp).getVisibility());
    }

    @Test
    public void aContactWithoutWebsiteSaysSo() {
        Activity detail = contact(0, 1);
        detail.findViewById(R.id.viewwebsite).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShownText.dialogShows(detail.getString(R.string.no_link_available)));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
