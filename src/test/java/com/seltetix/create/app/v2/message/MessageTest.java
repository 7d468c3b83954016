/*
 * Tests the message inbox. A saved unread count shows as the badge on the messages tab, and
 * opening the inbox clears it. Tapping a message either warns about an inactive module or opens
 * the module the message links to. badge finds the messages tab by the module stored in each tab's
 * tag.
 */
package com.seltetix.create.app.v2.message;

import static com.seltetix.create.app.v2.ShownText.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;

public class MessageTest extends AppTest {

    /**
     * The badge of the messages tab on the home screen.
     */
    private static View badge(Activity home) {
        ViewGroup tabs = home.findViewById(R.id.menu_bottom);
        // Tabs whose tag is not a module are skipped. With no messages tab, the helper fails the
        // test at once.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Object module = tabs.getChildAt(i).getTag();
            if (module instanceof AppModuleModel && "messages".equals(((AppModuleModel) module).getIdentifier())) {
                return tabs.getChildAt(i).findViewById(R.id.badge_icon_text);
            }
        }
        throw new AssertionError("no messages tab");
    }

    @Test
    public void theInboxClearsTheUnreadBadgeAndOpensALinkedModule() {
        // The count is saved before start so that home reads it for the badge. Layout 2 gives
        // every module a tab, so the messages tab exists.
        SavedPreferences.getInstance().saveIntValue(2, "badge_count");
        server.layoutId = 2;
        Activity home = startApp();
        assertEquals("2", ((TextView) badge(home)).getText().toString());
        assertEquals(View.VISIBLE, badge(home).getVisibility());

        Activity inbox = openModule(home, "messages");
        ListView list = inbox.findViewById(R.id.contact_sub_category_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Opening the inbox sets the saved count to zero. The badge is hidden only after that, so
        // its check waits.
        assertEquals(0, SavedPreferences.getInstance().getIntValue("badge_count"));
        waitFor(() -> badge(home).getVisibility() == View.GONE);

        // Message 2 links an inactive module and only shows a warning. Message 1 opens the
        // about-us list with an empty view id.
        shadowOf(list).performItemClick(2);
        waitFor(() -> dialogShows(inbox.getString(R.string.message_inactive_module)));
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(AboutUsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("", opened.getStringExtra("module_view_id"));
    }
}
