/*
 * Tests the menu module from the category list, through a product list, to a product description
 * with its picture pager. It also covers the shortcut for a category with one product and a
 * recreate of the description screen. list waits for the list view that both the category and the
 * product screens use. name builds one row through the adapter to read a single text field from
 * it.
 */
package com.seltetix.create.app.v2.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTest {

    @Test
    public void categoryProductsAndADescriptionWithItsGallery() {
        Activity categories = openModule(startApp(), "menu");
        ListView list = list(categories);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 of the three categories is "Others".
        assertEquals("Others", name(list, 2, R.id.menu_category_name));
        shadowOf(list).performItemClick(0);

        Activity products = next(categories);
        ListView productList = list(products);
        // The product screen's header shows the tapped category, "Breakfast".
        assertEquals("Breakfast", text(products, R.id.mytext));
        assertEquals(2, productList.getAdapter().getCount());
        // Prices show as "$ " followed by two decimals, here 6.50.
        assertEquals("$ 6.50", name(productList, 0, R.id.menu_product_price));
        shadowOf(productList).performItemClick(0);

        Activity description = next(products);
        waitFor(() -> description.findViewById(R.id.pager) != null
                && ((ViewPager) description.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("Pancakes", text(description, R.id.product_desc_title_text_view));
        assertEquals("$ 6.50", text(description, R.id.product_desc_price_text_view));
        // The detail is loaded into a WebView as HTML data, so the check searches the last loaded
        // data rather than a text view.
        assertTrue(shadowOf((WebView) description.findViewById(R.id.product_desc_detail_text_view)).getLastLoadDataWithBaseURL().data.contains("buttermilk"));
        assertEquals(2, ((ViewPager) description.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aCategoryWithOneProductOpensItsDescription() {
        Activity categories = openModule(startApp(), "menu");
        // Category 1 has one product, so its screen shows the description itself. The wait
        // therefore needs both the title view and the pager adapter.
        shadowOf(list(categories)).performItemClick(1);
        Activity products = next(categories);
        waitFor(() -> products.findViewById(R.id.product_desc_title_text_view) != null
                && ((ViewPager) products.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("Chocolate Cake", text(products, R.id.mytext));
        assertEquals("Chocolate Cake", text(products, R.id.product_desc_title_text_view));
        // This one-product screen hides its page indicator.
        assertEquals(View.GONE, products.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void aDescriptionIsShownAgainAfterARotation() {
        Activity categories = openModule(startApp(), "menu");
        shadowOf(list(categories)).performItemClick(0);
        Activity products = next(categories);
        shadowOf(list(products)).performItemClick(0);
        Activity description = next(products);
        waitFor(() -> description.findViewById(R.id.product_desc_price_text_view) != null);
        // recreate rebuilds the activity, and get then returns the new instance, which must load
        // its views again.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(description), "controller");
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.product_desc_price_text_view) != null);
        assertEquals("$ 6.50", text(controller.get(), R.id.product_desc_price_text_view));
    }

    private static ListView list(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.menu_category_list) != null);
        return activity.findViewById(R.id.menu_category_list);
    }

    private static String name(ListView list, int position, int id) {
        // Passing null as the convertView makes the adapter inflate a fresh row, so its text can
        // be read without the list being laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
