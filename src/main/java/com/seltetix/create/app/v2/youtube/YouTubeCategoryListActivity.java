/*
 * Loads the module's YouTube categories and chooses which screen to show. onCreate creates an
 * empty adapter, then sends the category request with genericProgressDialog and this activity as
 * the callback. With exactly one category, onSuccess opens that category's video list directly.
 * With several, it fills the adapter and shows the category list fragment. A status other than "1"
 * shows the category list fragment with the adapter still empty. Failed requests, wrong result
 * types and exceptions all hide the progress view and show the shared error dialog.
 * getCategoryAdapter exposes the adapter to other classes.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeCategoryListFragment;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubeCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    //Adapter
    private YouTubeCategoryListAdapter youTubeListingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_you_tube, "");
        // The adapter must exist before the request goes out, because onSuccess adds the loaded
        // categories to it.
        youTubeListingAdapter = new YouTubeCategoryListAdapter(this, new ArrayList<CategoryModel>());
        getYouTubeCategories();
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public YouTubeCategoryListAdapter getCategoryAdapter() {
        return youTubeListingAdapter;
    }

    private void getYouTubeCategories() {
        HashMap<String, String> youTubeCategoryMap = ApiParameters.getYouTubeCategoryMap(YouTubeCategoryListActivity.this);
        ApiClient.ModuleManagement.getYouTubeCategories(this, genericProgressDialog, youTubeCategoryMap, this);
    }

    @Override
    public void onSuccess(Object object) {
        // instanceof is already false for null, so the null check does not change the result.
        if (object != null && object instanceof YouTubeCategoryListModel) {
            try {
                YouTubeCategoryListModel youTubeCategoryListModel = (YouTubeCategoryListModel) object;

                // Status "1" marks a successful response, compared without regard to case.
                if (youTubeCategoryListModel.getStatus().equalsIgnoreCase("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);

                    ArrayList<CategoryModel> categoryArrayList = youTubeCategoryListModel.getInfo();

                    // A single category skips the list screen. For example, one category with id 5
                    // opens the video list for "5" and takes its name as the screen title, while
                    // id 0 keeps the empty title from onCreate. Zero categories fall to the else
                    // branch, which adds nothing and shows an empty list.
                    if (categoryArrayList.size() == 1) {
                        CategoryModel childCategoryModel = categoryArrayList.get(0);
                        String cat_id = String.valueOf(childCategoryModel.getCategoryId());
                        String cat_name = childCategoryModel.getCategoryName();

                        if (!cat_id.equals("0")) {
                            setScreenTitle(categoryArrayList.get(0).getCategoryName());
                        }

                        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(this, cat_id, cat_name));
                    } else {
                        youTubeListingAdapter.addObjects(categoryArrayList);
                        addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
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
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

}
