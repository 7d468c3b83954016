/*
 * Fetches the gallery categories when the screen is created and uses the response to choose which
 * fragment fills the container. The adapter is built before the request is sent and is exposed
 * through getCategoryAdapter. If the response holds exactly one category, that category's images
 * open directly. If it holds several, the category list fragment is shown and the adapter is
 * filled. A status other than "1" shows the list fragment with no data. Failures, bad results and
 * exceptions all hide the progress dialog and show the shared error dialog.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;
import com.seltetix.create.app.v2.gallery.fragments.GalleyCategoryListFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

import java.util.HashMap;

public class GalleryCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Set only when the response has exactly one category; otherwise both stay null.
     */
    private String categoryID;
    private String categoryName;
    private GalleryCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_gallery_category_listing, "");
        // Created before the request goes out, so it already exists when onSuccess adds categories
        // to it.
        adapter = new GalleryCategoryAdapter(this);
        getGalleryCategories();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applied after finish so that this screen leaves with a slide to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public GalleryCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    private void getGalleryCategories() {

        HashMap<String, String> apiRequest = ApiParameters.getImageCategoriesMap(this);

        ApiClient.ModuleManagement.getImageGalleryCategories(this,
                genericProgressDialog, apiRequest, this);
    }

    @Override
    public void onSuccess(Object object) {
        // Any result that is not a GalleryCategoryListModel, including null, is treated as a
        // failure.
        if (object != null && object instanceof GalleryCategoryListModel) {
            try {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                GalleryCategoryListModel model = (GalleryCategoryListModel) object;
                // A null status, info or category list throws here or below, and the catch turns
                // that into the error dialog.
                if (model.getStatus().equals("1")) {
                    // For example, one category with ID 5 opens the image list for "5" and titles
                    // the screen with its name. Three categories show the list fragment and add
                    // all three to the adapter.
                    if (model.getInfo().getCategory().size() == 1) {
                        GalleryCategoryModel category = model.getInfo().getCategory().get(0);
                        categoryID = category.getCategoryId().toString();
                        categoryName = category.getName();
                        // A category with ID "0" keeps the blank title set in onCreate; the
                        // category adapter labels that ID with the "others" string.
                        if (!category.getCategoryId().toString().equals("0")) {
                            setScreenTitle(categoryName);
                        }
                        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryID));
                    } else {
                        addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                        adapter.addObject(model.getInfo().getCategory());
                    }
                } else {
                    addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }

    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
