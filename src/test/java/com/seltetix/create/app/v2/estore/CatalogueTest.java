/*
 * Drives the store's catalogue screens the way a user would. It uses the EstoreTest helpers to
 * open the store, wait until a fragment's list has rows, and read or tap rows by position. The
 * tests check three things: the order of the top-level categories, the list/grid switch and its
 * saved setting, and search. They also walk from a category with sub-categories down to a leaf and
 * back. Each test starts from its own openStore call.
 */
package com.seltetix.create.app.v2.estore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreSubCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.ProductListFragmentNew;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.HorizontalListView;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.Test;

public class CatalogueTest extends EstoreTest {

    @Test
    public void storeListsCategoriesInOrderWithTheOthersOneSearchAndSavedGrid() {
        EstoreCategoryListActivity store = openStore();
        RecyclerView categories = rows(store, R.id.estore_category_list);
        // There are four rows: the three server categories, then the others entry (category 0),
        // which sits at position 3.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Cat Food", name(categories, 0));
        assertEquals("Others", name(categories, 3));

        assertTrue(categories.getLayoutManager() instanceof GridLayoutManager);
        // The list starts as a grid. One click turns it linear, and the choice is written to
        // SavedPreferences, which the next assertion reads back.
        store.findViewById(R.id.image_swich_list_grid).performClick();
        assertFalse(categories.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(SavedPreferences.getInstance().isCategoryDisplayType());

        ((EditText) store.findViewById(R.id.estore_search_edit_text)).setText("toy");
        // The count is asserted with no waitFor, so filtering happens as the text is set. Only one
        // category name contains "toy".
        assertEquals(1, categories.getAdapter().getItemCount());
    }

    @Test
    public void categoryWithSubCategoriesShowsThemAndItsProductsThenLeafShowsItsProducts() {
        EstoreCategoryListActivity store = openStore();
        // Position 0 is Cat Food, which has sub-categories, so the sub-category fragment opens
        // rather than a plain product list.
        tapRow(rows(store, R.id.estore_category_list), 0);
        waitFor(() -> shown(store) instanceof EstoreSubCategoryListFragment);
        RecyclerView products = rows(store, R.id.product_grid_view);
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Senior Formula Kibble", name(products, 0));
        // The HorizontalListView's first child is the strip that holds one view per sub-category,
        // so its child count is the number of sub-categories.
        ViewGroup strip = (ViewGroup) ((HorizontalListView) store.findViewById(R.id.subCategory1ListView)).getChildAt(0);
        assertEquals(2, strip.getChildCount());

        strip.getChildAt(1).performClick();
        waitFor(() -> shown(store) instanceof ProductListFragmentNew);
        assertEquals("Chicken Pate Cans (12)", name(rows(store, R.id.product_grid_view), 0));
        assertEquals("Wet Food", text(store, R.id.mytext));

        // Back returns to the sub-category fragment, and the header text goes back to the parent's
        // name.
        store.onBackPressed();
        waitFor(() -> shown(store) instanceof EstoreSubCategoryListFragment);
        assertEquals("Cat Food", text(store, R.id.mytext));
    }

    @Test
    public void leafCategoryListsItsProductsAndSearchFiltersThem() {
        EstoreCategoryListActivity store = openStore();
        // Position 1 is a leaf category, so it opens the product list directly.
        tapRow(rows(store, R.id.estore_category_list), 1);
        waitFor(() -> shown(store) instanceof ProductListFragmentNew);
        RecyclerView products = rows(store, R.id.product_grid_view);
        assertEquals(2, products.getAdapter().getItemCount());

        ((EditText) shown(store).getView().findViewById(R.id.estore_search_edit_text)).setText("MOUSE");
        // "MOUSE" still keeps "Catnip Mouse", so the product search ignores case.
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Catnip Mouse", ((EstoreProductModel) ((EstoreProductListRecyclerAdapter) products.getAdapter()).getItem(0)).getProductName());
    }
}
