/*
 * Opens a single product's description by reading five string extras stored under the key
 * constants, using the title for the action bar and passing all five to the description fragment.
 */
package com.seltetix.create.app.v2.menu;

import android.content.Intent;
import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;

public class MenuProductDescActivity extends ModuleBaseActivity {


    /**
     * Callers must put each value under these keys; a missing extra reads as null and is passed on
     * unchanged.
     */
    public static final String PRODUCT_ID_KEY = "product_id";
    public static final String PRODUCT_IMAGE_KEY = "product_image";
    public static final String PRODUCT_PRICE_KEY = "product_price";
    public static final String PRODUCT_TITLE_KEY = "product_title";
    public static final String PRODUCT_DESCRIPTION_KEY = "product_desc";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentLocal = getIntent();
        String product_id = intentLocal.getStringExtra(PRODUCT_ID_KEY);
        String product_image = intentLocal.getStringExtra(PRODUCT_IMAGE_KEY);
        String product_price = intentLocal.getStringExtra(PRODUCT_PRICE_KEY);
        String product_title = intentLocal.getStringExtra(PRODUCT_TITLE_KEY);
        String product_desc = intentLocal.getStringExtra(PRODUCT_DESCRIPTION_KEY);

        setActionBar(false, R.layout.activity_about_us_container_layout, product_title);
        addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(this, product_id, product_image, product_price, product_title, product_desc));


    }
    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
