/*
 * Loads the car categories for the current app and relation as soon as the activity opens, then
 * picks the first screen from the reply. When exactly one category comes back, a second request
 * fetches that category's cars, and its own callback shows either one car's detail or the car
 * list. Otherwise the category fragment is shown. Both adapters are kept on the activity and
 * exposed through getters, and each is filled before the fragment that receives this activity is
 * added. Every failure path hides the progress indicator and shows the shared error dialog.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarCategoryFragment;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class CarCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created in onCreate, so it exists before the category reply can arrive and be appended to
     * it.
     */
    private CarCategoryListAdapter carCategoryListAdapter;
    /**
     * Stays null until getCarListing runs, which happens only on the single-category path, so
     * getCarListAdapter returns null on every other path.
     */
    private CarListAdapter carListAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title starts empty and is set later through setScreenTitle, and only on the
        // car-listing path.
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        carCategoryListAdapter = new CarCategoryListAdapter(this);
        // The request is sent before any fragment is added, so the container stays empty until
        // onSuccess or onError runs.
        getCarCategoryListing();
    }

    public CarCategoryListAdapter getCategoryAdapter() {
        return carCategoryListAdapter;
    }

    public CarListAdapter getCarListAdapter() {
        return carListAdapter;
    }

    @Override public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getCarCategoryListing() {
        // Passing this as the callback routes the category reply to this activity's onSuccess and
        // onError. The relation id is read from the global singleton at the moment of the call.
        ApiClient.ModuleManagement.getCarCategoryListing(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override public void onSuccess(Object response) {
        // Any reply that is not a CarCategoryListModel, null included, takes the error branch.
        if (response != null && response instanceof CarCategoryListModel) {
            try {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                CarCategoryListModel model = (CarCategoryListModel) response;
                // Only status "1" adds categories. With any other status the category fragment is
                // still shown, backed by the adapter created empty in onCreate.
                if (model.getStatus().equalsIgnoreCase("1")) {
                    carCategoryListAdapter.addObject(model.getInfo());
                    // A single category skips the category list and loads its cars directly
                    if (carCategoryListAdapter.getCount() == 1) {
                        CarCategoryDetailModel carCategoryDetailModel = model.getInfo().get(0);
                        // The numeric category id becomes a string by concatenation, so id 7 is
                        // sent as "7".
                        getCarListing("" + carCategoryDetailModel.getCategoryId(), carCategoryDetailModel.getName());
                    }else {
                        addFragment(R.id.fragment_container, CarCategoryFragment.newInstance(this));
                    }
                }else {
                   addFragment(R.id.fragment_container, CarCategoryFragment.newInstance(this));
                }
            }catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        }else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }


    /**
     * Each call replaces carListAdapter with a new one. The reply goes to an anonymous callback so
     * it never reaches the activity's own onSuccess, which only handles category replies.
     */
    private void getCarListing(final String carCatId, final String categoryName) {
        carListAdapter = new CarListAdapter(CarCategoryListActivity.this);
        HashMap<String, String> carListingMap = ApiParameters.getCarListingMap(this, carCatId +"");
        ApiClient.ModuleManagement.getCarListing(this, genericProgressDialog, carListingMap, new ApiInterface.OnComplete() {
            @Override public void onSuccess(Object response) {
                if (response != null && response instanceof CarListModel) {
                    try {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        CarListModel carListModel = (CarListModel) response;
                        if (carListModel.getStatus().equalsIgnoreCase("1")) {
                            carListAdapter.addObject(carListModel.getInfo());
                            // The count is checked after appending to the new adapter, so it
                            // equals the number of cars in this reply.
                            if (carListAdapter.getCount() == 1) {
                                CarListDetailModel carListDetailModel = carListModel.getInfo().get(0);
                                // The title is "brand - model", for example "Ford - Focus".
                                setScreenTitle(carListDetailModel.getCarBrand() + " - "
                                        + carListDetailModel.getModel());
                                addFragment(R.id.fragment_container, CarDetailFragment.newInstance(CarCategoryListActivity.this, carListDetailModel));
                            }
                            else {
                                // A category id of "0" leaves the title empty. The category
                                // adapter labels id 0 with the "others" string instead of a name.
                                if (!carCatId.equalsIgnoreCase("0")) {
                                    setScreenTitle(categoryName);
                                }
                                addFragment(R.id.fragment_container, CarListFragment.newInstance(CarCategoryListActivity.this));
                            }
                        }
                        else {
                            // With a status other than "1" the list fragment gets an empty
                            // adapter, and the title is set even for id "0".
                            setScreenTitle(categoryName);
                            addFragment(R.id.fragment_container, CarListFragment.newInstance(CarCategoryListActivity.this));
                            }
                        }catch (Exception e) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(CarCategoryListActivity.this);
                    }
                    }else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(CarCategoryListActivity.this);
                }
            }
            @Override public void onError(RestError error) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(CarCategoryListActivity.this);
                }
            });
        }
}
