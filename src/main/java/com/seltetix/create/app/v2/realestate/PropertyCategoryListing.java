/*
 * Loads the real-estate categories for the current relation and chooses a screen from how many
 * there are. onCreate requests the category list with this activity as the callback. onSuccess
 * fills categoryAdapter and shows the category fragment, or, when there is exactly one category,
 * requests that category's properties through an anonymous callback. That second response fills a
 * new propertyAdapter and shows the property list, or the description when there is exactly one
 * property. The fragments are given this activity, and the two getters expose the adapters it
 * fills.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyCategoryFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * Entry screen for real estate: the property categories, or the properties of the only category,
 * or the only property's description.
 */
public class PropertyCategoryListing extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private RealEstateCategoryAdapter categoryAdapter;
    /**
     * Null until a single category leads to a property request; each request creates a new one.
     */
    private RealEstatePropertyAdapter propertyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        categoryAdapter = new RealEstateCategoryAdapter(this);
        // The relation id is read from the shared static field as it stands when onCreate runs.
        ApiClient.ModuleManagement.getPropertyCategoryListing(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    public RealEstateCategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    public RealEstatePropertyAdapter getPropertyAdapter() {
        return propertyAdapter;
    }


    @Override
    public void onSuccess(Object response) {
        // Progress is hidden on every outcome, before the response is examined.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (response instanceof RealEstateCategoryListModel) {
            RealEstateCategoryListModel model = (RealEstateCategoryListModel) response;
            // Only status "1" adds items; any other status leaves the adapter unchanged, which on
            // the first load means empty.
            if ("1".equals(model.getStatus())) {
                categoryAdapter.addObject(model.getInfo());
            }
            // A single category skips the category list and loads its properties directly
            if (categoryAdapter.getCount() == 1) {
                getPropertyListing((RealEstateCategoryModel) categoryAdapter.getItem(0));
            } else {
                // Zero categories also end up here, e.g. a status other than "1" shows the
                // category fragment with an empty adapter.
                addFragment(R.id.fragment_container, PropertyCategoryFragment.newInstance(this));
            }
        } else {
            // A response of an unexpected type is handled the same way as onError.
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void getPropertyListing(final RealEstateCategoryModel category) {
        propertyAdapter = new RealEstatePropertyAdapter(this);
        // The category id becomes a string by concatenation, e.g. 7 becomes "7". The anonymous
        // callback keeps this response apart from the category response in this activity's
        // onSuccess.
        ApiClient.ModuleManagement.getPropertyListing(this, genericProgressDialog, ApiParameters.getPropertyListingMap(this, "" + category.getCategoryId()), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (response instanceof RealEstatePropertyListModel) {
                    RealEstatePropertyListModel model = (RealEstatePropertyListModel) response;
                    if ("1".equals(model.getStatus())) {
                        propertyAdapter.addObject(model.getInfo());
                    }
                    // A single property opens its description directly, titled with the property's
                    // name; zero or several properties show the listing instead.
                    if (propertyAdapter.getCount() == 1) {
                        RealEstatePropertyModel property = (RealEstatePropertyModel) propertyAdapter.getItem(0);
                        setScreenTitle(property.getName());
                        addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance(PropertyCategoryListing.this, property.getRealEstateId()));
                    } else {
                        // A category id of 0 leaves the screen title as it was.
                        if (category.getCategoryId() != 0) {
                            setScreenTitle(category.getName());
                        }
                        addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(PropertyCategoryListing.this));
                    }
                } else {
                    ApiClient.showErrorDialog(PropertyCategoryListing.this);
                }
            }

            @Override
            public void onError(RestError error) {
                // A failed property request shows the same error dialog as a failed category
                // request.
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(PropertyCategoryListing.this);
            }
        });
    }
}
