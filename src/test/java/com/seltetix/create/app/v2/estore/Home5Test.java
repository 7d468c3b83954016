package com.seltetix.create.app.v2.estore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.estore.fragment.EstoreSubCategoryListFragment;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;

import org.junit.Test;
import org.robolectric.Shadows;

public class Home5Test extends EstoreTest {

    private Activity home() {
        server.layoutId = 5;
        Activity home = startApp();
        assertEquals(HomeActivityType5Activity.class, home.getClass());
        return home;
    }

    @Test
    public void productTileOpensTheProductPage() {
        Activity home = home();
        LinearLayout tiles = home.findViewById(R.id.mygallery);
        assertEquals(4, tiles.getChildCount());
        tiles.getChildAt(3).performClick();
        ProductDescriptionActivity product = next(home);
        assertEquals("Travel Carrier", text(product, R.id.mytext));
    }

    @Test
    public void categoryRowOpensTheStoreOnThatCategory() {
        Activity home = home();
        ListView categories = home.findViewById(R.id.category_list_view);
        assertEquals(4, categories.getAdapter().getCount());
        Shadows.shadowOf(categories).performItemClick(0);
        EstoreCategoryListActivity store = next(home);
        waitFor(() -> shown(store) instanceof EstoreSubCategoryListFragment);
        assertEquals("Senior Formula Kibble", name(rows(store, R.id.product_grid_view), 0));
        assertEquals("Cat Food", text(store, R.id.mytext));
    }
}
