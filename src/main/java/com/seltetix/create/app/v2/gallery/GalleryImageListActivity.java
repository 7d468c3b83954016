/*
 * Shows the images of one category, with the category ID and title taken from the launching
 * Intent's CATEGORY_ID_KEY and CATEGORY_NAME_KEY extras and the ID passed on to
 * GalleryImagesListFragment.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;

public class GalleryImageListActivity extends ModuleBaseActivity {

    public static final float BIG_SCALE = 1.0f;
    public static final String CATEGORY_ID_KEY = "category_id";
    public static final String CATEGORY_NAME_KEY = "category_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null here, and null is passed unchanged to the fragment.
        String categoryID = getIntent().getStringExtra(CATEGORY_ID_KEY);
        setActionBar(false, R.layout.activity_gallery, getIntent().getStringExtra(CATEGORY_NAME_KEY));
        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryID));
    }

    @Override
    public void onBackPressed() {
        // Exits with the same slide-to-the-right animation as the category screen.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
