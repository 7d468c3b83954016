/*
 * Tests the gallery module's categories and the two ways they show images: a grid that opens a
 * zoomed pager, and a slideshow that advances on a timer. openCategory opens the module, checks
 * that the fourth row is named Others, taps the given row and returns the activity that tap
 * started. Saved state and pause/resume are driven through the shadow's activity controller, and
 * time is moved on with the main looper's idleFor.
 */
package com.seltetix.create.app.v2.gallery;

import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class GalleryTest extends AppTest {

    private Activity openCategory(int position) {
        Activity categories = openModule(startApp(), "gallery");
        waitFor(() -> categories.findViewById(R.id.gallery_category_list) != null);
        ListView list = categories.findViewById(R.id.gallery_category_list);
        // getView builds row 3 straight from the adapter, so its label can be read without the row
        // being laid out on screen.
        TextView others = list.getAdapter().getView(3, null, list).findViewById(R.id.menu_category_name);
        assertEquals("Others", others.getText().toString());
        shadowOf(list).performItemClick(position);
        return next(categories);
    }

    @Test
    public void gridCategoryOpensTheTappedImageZoomed() {
        Activity images = openCategory(1);
        waitFor(() -> images.findViewById(R.id.recycler_view) != null);
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        // Waiting for four child views means the grid has laid out its cells before a touch is
        // aimed at one of them.
        waitFor(() -> grid.getChildCount() == 4);
        View cell = grid.getChildAt(1);
        // A press and release 5 px inside the second cell, 50 ms apart, is a tap that the grid
        // sees as being on item 1.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Activity zoom = next(images);
        waitFor(() -> zoom.findViewById(R.id.pager1) != null);
        ViewPager pager = zoom.findViewById(R.id.pager1);
        // The zoom pager starts on the tapped item, index 1.
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> shows(pager, "Catnip mouse"));
    }

    @Test
    public void aGridCategoryComesBackFromItsSavedState() {
        Activity images = openCategory(1);
        waitFor(() -> images.findViewById(R.id.recycler_view) != null);
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(images), "controller");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // brought back from its saved state, the grid shows its images before the list is asked for again
        Activity restored = Robolectric.buildActivity(images.getClass(), images.getIntent()).create(saved).start().get();
        assertEquals(4, ((RecyclerView) restored.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void slideshowCategoryAdvancesByItself() {
        Activity images = openCategory(2);
        waitFor(() -> images.findViewById(R.id.pager) != null
                && ((ViewPager) images.findViewById(R.id.pager)).getAdapter() != null);
        ViewPager pager = images.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Each 3600 ms of main-looper time moves the slideshow on by one image, so with two images
        // the next step goes from 1 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(1, pager.getCurrentItem());
        // A pause doesn't stop it: after the resume it wraps to the first image.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(images), "controller");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(0, pager.getCurrentItem());
    }
}
