/*
 * Loads the outlets of the one category named by the category_id and category_name intent extras
 * and shows them in the fragment container. onCreate reads the extras, titles the screen with the
 * category name and starts the outlet request. Its callback opens the detail fragment when exactly
 * one outlet is returned and the outlet list otherwise. Null responses, exceptions and request
 * errors hide the progress dialog and show the generic error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AroundUsOutletListActivity extends ModuleBaseActivity {
  ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;
  private String categoryID, categoryName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both extras are read without defaults, so a missing extra gives null, which is passed on to
    // the request map and the title.
    categoryID = getIntent().getStringExtra("category_id");
    categoryName = getIntent().getStringExtra("category_name");
    setActionBar(false, R.layout.activity_about_us_container_layout, categoryName);
    // Starts empty, so a non-success status shows an empty outlet list instead of a null one.
    _objAroundUsOutletList = new ArrayList<>();
    getAroundUsOutletListing();
  }

  private void getAroundUsOutletListing() {
    HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(this, categoryID);
    ApiClient.ModuleManagement.getAroundUsOutletListing(this, genericProgressDialog, map, new ApiInterface.OnComplete() {
      @Override
      public void onSuccess(Object response) {
        if (response != null) {
          try {
            // The cast is unchecked; a response of another type throws, and the catch below shows
            // the error dialog.
            AroundUsOutletListModel outletListModel = (AroundUsOutletListModel) response;
            if (outletListModel.getStatus().equals("1")) {
              _objAroundUsOutletList = outletListModel.getInfo();
              // With one outlet the title switches from the category name to that outlet's name;
              // zero or several outlets keep the category title and show the list.
              if (_objAroundUsOutletList.size() == 1) {
                setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
                addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList.get(0)));
              } else {
                addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
              }
              genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            } else {
              genericProgressDialog.setProgressVisibility(View.INVISIBLE);
              // Reached when the status is not "1": the list fragment gets the empty list from
              // onCreate, because the request runs only once.
              addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
            }
          } catch (Exception exc) {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
          }
        } else {
          genericProgressDialog.setProgressVisibility(View.INVISIBLE);
          ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
        }
      }

      @Override
      public void onError(RestError errorResponse) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
      }
    });
  }

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    // Unlike the other around-us activities, this also calls super.onBackPressed, after finish and
    // the transition override.
    super.onBackPressed();
  }
}
