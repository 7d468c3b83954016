/*
 * Tests the car module: a category list, a car list, and a car detail screen with an image pager,
 * agent call and contact buttons. cars opens the module and taps a category; car then taps a car
 * in category 0 and waits until the detail scroll view exists and is visible, since the detail
 * loads after the screen starts. One test wraps the server's getCarDetail handler to record the
 * car id of every request and then passes each request on to the original handler. Two tests
 * recreate activities through the shadow's private controller to check what a detail or zoom
 * screen shows after a restart.
 */
package com.seltetix.create.app.v2.car;

import static com.seltetix.create.app.v2.Dialogs.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

public class CarTest extends AppTest {

    private Activity cars(int category) {
        Activity categories = openModule(startApp(), "car");
        waitFor(() -> categories.findViewById(R.id.car_category_list) != null);
        ListView list = categories.findViewById(R.id.car_category_list);
        // Two categories are expected; category 0 lists several cars and category 1 holds a single
        // car.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(category);
        return next(categories);
    }

    private Activity car(int position) {
        Activity cars = cars(0);
        waitFor(() -> cars.findViewById(R.id.car_category_list) != null);
        shadowOf((ListView) cars.findViewById(R.id.car_category_list)).performItemClick(position);
        Activity detail = next(cars);
        waitFor(() -> detail.findViewById(R.id.scroll_car_detail) != null
                && detail.findViewById(R.id.scroll_car_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void detailShowsTheCarAndCallsTheAgentOrBooks() {
        Activity detail = car(0);
        assertEquals("Toyota - Corolla Altis", text(detail, R.id.mytext));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("42,000 km", text(detail, R.id.milege_text_view));
        assertEquals("$98,900", text(detail, R.id.total_text_view));

        detail.findViewById(R.id.agent_call_now_button).performClick();
        // The agent call goes through a confirmation dialog before the dial intent starts.
        ok();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+65 9123 4567", dial.getData().getSchemeSpecificPart());

        detail.findViewById(R.id.agent_contact_me_button).performClick();
        // Contact me is expected to open the appointment form.
        assertEquals(AppointmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCarWithoutImagesFeaturesOrAgentNumber() {
        Activity detail = car(1);
        // The pager is expected to keep one page even when the car has no images.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.car_feature_heading_label_text_view).getVisibility());
        detail.findViewById(R.id.agent_call_now_button).performClick();
        // A car without an agent number shows a toast instead of starting a call.
        assertEquals(detail.getString(R.string.contactNumNotAvail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryWithOneCarShowsItAtOnce() {
        // Category 1 holds one car, so its detail opens at once without a car list.
        Activity cars = cars(1);
        waitFor(() -> cars.findViewById(R.id.total_text_view) != null && text(cars, R.id.total_text_view).length() > 0);
        assertEquals("Mazda - CX-5", text(cars, R.id.mytext));
    }

    @Test
    public void aTurnedDetailLoadsTheSameCarAgain() {
        // The list is thread-safe because the server handler may add to it from another thread
        // while the test reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        StubServer.Handler answer = server.handler("getCarDetail");
        // Each request's car_id is recorded and then answered by the original handler, so the
        // responses are unchanged.
        server.on("getCarDetail", request -> {
            asked.add(request.get("car_id"));
            return answer.handle(request);
        });
        Activity detail = car(0);
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(detail), "controller");
        Activity turned = controller.recreate().get();
        // The test waits for three getCarDetail requests and for the recreated screen's price to
        // appear.
        waitFor(() -> asked.size() == 3 && turned.findViewById(R.id.total_text_view) != null
                && text(turned, R.id.total_text_view).length() > 0);
        assertEquals("$98,900", text(turned, R.id.total_text_view));
        // All three requests carry the car id of the first one, so the turned screen reloads the
        // same car.
        assertEquals(Collections.nCopies(3, asked.get(0)), asked);
    }

    @Test
    public void theZoomedImagesComeBackEmptyAfterARestart() {
        Activity detail = car(0);
        ViewPager pager = detail.findViewById(R.id.pager);
        waitFor(() -> pager.getChildCount() > 0);
        // Tapping the first pager page opens the zoomed image screen.
        pager.getChildAt(0).performClick();
        Activity zoom = next(detail);
        // A restarted process starts with an empty list.
        ShowGalleryImageActivity.imageArrayList = new ArrayList<>();
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(zoom), "controller");
        Activity restored = controller.recreate().get();
        // With an empty static image list after the restart, the zoom screen's pager is expected
        // to be hidden.
        assertEquals(View.GONE, restored.findViewById(R.id.pager1).getVisibility());
    }
}
