/*
 * Loads one category's properties from the server and picks the screen that shows them. onCreate
 * sets the title, creates the adapter and starts the listing request. The request's callbacks land
 * in onSuccess or onError, and each hides the progress view first. The adapter is filled from the
 * response and exposed through getPropertyAdapter, so the listing fragment added afterwards reads
 * the same data.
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
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;

/**
 * The properties of the category named by the "categoryId" (int) and "categoryName" extras; a single
 * property opens its description directly.
 */
public class PropertyListingActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private RealEstatePropertyAdapter propertyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, getIntent().getStringExtra("categoryName"));
        propertyAdapter = new RealEstatePropertyAdapter(this);
        // A missing extra gives 0. The id is turned into a string for the parameter map, so 12
        // becomes "12" and a missing id is sent as "0".
        int categoryId = getIntent().getIntExtra("categoryId", 0);
        ApiClient.ModuleManagement.getPropertyListing(this, genericProgressDialog, ApiParameters.getPropertyListingMap(this, "" + categoryId), this);
    }

    public RealEstatePropertyAdapter getPropertyAdapter() {
        return propertyAdapter;
    }


    @Override
    public void onSuccess(Object response) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (response instanceof RealEstatePropertyListModel) {
            RealEstatePropertyListModel model = (RealEstatePropertyListModel) response;
            // Only status "1" fills the adapter. Any other status leaves it empty, so the count
            // below is 0 and the listing fragment opens with no rows.
            if ("1".equals(model.getStatus())) {
                propertyAdapter.addObject(model.getInfo());
            }
            // Exactly one property skips the list: its name replaces the category title and its
            // description opens in place.
            if (propertyAdapter.getCount() == 1) {
                RealEstatePropertyModel property = (RealEstatePropertyModel) propertyAdapter.getItem(0);
                setScreenTitle(property.getName());
                addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance(this, property.getRealEstateId()));
            } else {
                addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(this));
            }
        } else {
            // A response of any other type counts as a failure and shows the shared error dialog.
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
