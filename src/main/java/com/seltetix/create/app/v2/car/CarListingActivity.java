/*
 * Lists the cars of one category whose id and name arrive as intent extras, and fetches them once
 * in onCreate. The activity's own callbacks handle the reply. One car opens its detail fragment
 * under a "brand - model" title. Several cars, or a status other than "1", open the list fragment
 * backed by the adapter returned by getCarListAdapter. Every failure hides the progress indicator
 * and shows the error dialog.
 */
package com.seltetix.create.app.v2.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;

import java.util.HashMap;

public class CarListingActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Callers put the category id into the launching intent as an int extra under this key.
     */
    public static final String CAR_CATEGORY_ID = "carCatId";
    /**
     * The category name goes in as a string extra under this key and becomes the initial title.
     */
    public static final String CAR_CATEGORY_NAME = "carCatName";
    private CarListAdapter carListAdapter;
    private String carCatName;
    private int carCatId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // A missing id defaults to 0 and is then sent to the server as "0".
        carCatId = intent.getIntExtra(CAR_CATEGORY_ID, 0);
        carCatName = intent.getStringExtra(CAR_CATEGORY_NAME);
        setActionBar(false, R.layout.activity_about_us_container_layout, carCatName);
        // The adapter is created before the request so that onSuccess always has a list to append
        // to.
        carListAdapter = new CarListAdapter(this);
        getCarListing();
    }

    public CarListAdapter getCarListAdapter() {
        return carListAdapter;
    }

    @Override public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getCarListing() {
        // The int id becomes a string by concatenation, so 12 is sent as "12".
        HashMap<String, String> carListingMap = ApiParameters.getCarListingMap(this, carCatId +"");
        ApiClient.ModuleManagement.getCarListing(this, genericProgressDialog, carListingMap, this);
    }

    @Override public void onSuccess(Object response) {
        if (response != null && response instanceof CarListModel) {
            try {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                CarListModel carListModel = (CarListModel) response;
                if (carListModel.getStatus().equalsIgnoreCase("1")) {
                    carListAdapter.addObject(carListModel.getInfo());
                    // The adapter is created once per activity and filled by this single request,
                    // so the count equals the number of cars in the reply.
                    if (carListAdapter.getCount() == 1) {
                        CarListDetailModel carListDetailModel = carListModel.getInfo().get(0);
                        setScreenTitle(carListDetailModel.getCarBrand() + " - " + carListDetailModel.getModel());
                        addFragment(R.id.fragment_container, CarDetailFragment.newInstance(this, carListDetailModel));
                    }else {
                        addFragment(R.id.fragment_container, CarListFragment.newInstance(this));
                    }
                }else {
                    addFragment(R.id.fragment_container, CarListFragment.newInstance(this));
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
    }
