/*
 * Tests the essential numbers module: numbers waits for the list's adapter, and name reads a row's
 * contact name through getView so rows need not be laid out. One test opens the module from the
 * app, checks the sort order and dials a number after the confirm dialog. The other builds a
 * module from JSON with a child view id and opens it through the home activity's myListener, which
 * should give that single number.
 */
package com.seltetix.create.app.v2.essential_numbers;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;

public class EssentialNumbersTest extends AppTest {

    private static ListView numbers(Activity screen) {
        waitFor(() -> ((ListView) screen.findViewById(R.id.number_list_view)).getAdapter() != null);
        return screen.findViewById(R.id.number_list_view);
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.contact_name_text_view)).getText().toString();
    }

    @Test
    public void numbersAreSortedAndATapDials() {
        Activity screen = openModule(startApp(), "essentialnumbers");
        ListView list = numbers(screen);
        assertEquals(3, list.getAdapter().getCount());
        // The three numbers come sorted with Police first, and tapping Police dials 999 once ok()
        // confirms.
        assertEquals("Police", name(list, 0));
        assertEquals("Animal Welfare Hotline", name(list, 2));
        shadowOf(list).performItemClick(0);
        ok();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:999", dial.getDataString());
    }

    @Test
    public void aModuleWithAChildViewShowsThatNumberOnly() {
        Activity home = startApp();
        // childViewId 1 under relation 9 narrows the screen to a single entry.
        AppModuleModel module = new Gson().fromJson("{\"identifier\":\"essentialnumbers\",\"relationId\":\"9\",\"appAccess\":\"Public\",\"childViewId\":\"1\"}", AppModuleModel.class);
        ((BaseActivity) home).myListener(module, false);
        ListView list = numbers(next(home));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Emergency Vet (24h)", name(list, 0));
    }
}
