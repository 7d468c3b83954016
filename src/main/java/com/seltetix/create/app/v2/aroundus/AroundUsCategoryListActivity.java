/*
 * Loads the around-us categories for the current app and relation id, then decides which fragment
 * to show in the container based on how many categories come back. onCreate starts the category
 * request with this activity as its callback. onSuccess either adds the category list fragment or,
 * when exactly one category arrives, stores that category's id and name and chains into the outlet
 * request. The outlet callback then shows a detail fragment for a single outlet or an outlet list
 * otherwise. Failures hide the progress dialog and show either the server's message or the generic
 * error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsCategoryListFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class AroundUsCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
  /**
   * Starts empty and is replaced by the server's list on a success status; it is exposed through
   * getAroundUsDetailsList.
   */
  ArrayList<AroundUsCategoryModel> _objAroundUsDetailsList;
  ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;
  /**
   * Set only on the single-category path, then read by getAroundUsOutletListing for the request
   * map and the screen title.
   */
  private String categoryID, categoryName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBar(false, R.layout.activity_about_us_container_layout, "");
    // Initialised before the request so the getter returns an empty list, not null, until a
    // response arrives.
    _objAroundUsDetailsList = new ArrayList<>();
    getCategoryList();
  }

  public ArrayList<AroundUsCategoryModel> getAroundUsDetailsList() {
    return _objAroundUsDetailsList;
  }

  @Override
  public void onBackPressed() {
    finish();
    // finish closes the activity without calling super, and the override gives the reverse slide
    // for going back.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  private void getCategoryList() {
    ApiClient.ModuleManagement.getAroundUsCategories(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
  }

  @Override
  public void onSuccess(Object response) {
    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    // The instanceof test also rejects null, so a response of any other type goes to the generic
    // error dialog.
    if (response != null && response instanceof AroundUsCategoryListModel) {
      try {
        AroundUsCategoryListModel aroundUsListModel = (AroundUsCategoryListModel) response;
        // Only the status "1" counts as success; any other value shows the server's message
        // instead. A null status throws here and lands in the catch below.
        if (aroundUsListModel.getStatus().equals("1")) {
          _objAroundUsDetailsList = aroundUsListModel.getInfo();
          // A single category skips the category list and goes straight to its outlets
          if (_objAroundUsDetailsList.size() == 1) {
            categoryID = _objAroundUsDetailsList.get(0).getId().toString();
            categoryName = _objAroundUsDetailsList.get(0).getName();
            getAroundUsOutletListing();
          } else {
            // Both zero and several categories take this branch, so an empty list still shows the
            // category list fragment.
            addFragment(R.id.fragment_container, AroundUsCategoryListFragment.newInstance(this));
          }
        } else {
          genericProgressDialog.setProgressVisibility(View.INVISIBLE);
          Bundle bundle = new Bundle();
          bundle.putString("message", aroundUsListModel.getMessage());
          // Not cancelable, so the positive button is the only way out, and it closes the activity
          // through onBackPressed.
          bundle.putBoolean("cancelable", false);
          GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
          dialogFragment.show(getFragmentManager(), "");
          dialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
              dialog.dismiss();
              onBackPressed();
            }
          });
        }
      } catch (Exception exc) {
        // Any exception from parsing the model, such as a null info list failing on size(), ends
        // here.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        exc.printStackTrace();
        ApiClient.showErrorDialog(this);
      }
    } else {
      genericProgressDialog.setProgressVisibility(View.INVISIBLE);
      ApiClient.showErrorDialog(this);
    }
  }

  @Override
  public void onError(RestError errorResponse) {
    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    ApiClient.showErrorDialog(this);
  }

  private void getAroundUsOutletListing() {
    HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(this, categoryID);
    ApiClient.ModuleManagement.getAroundUsOutletListing(this, genericProgressDialog, map, new ApiInterface.OnComplete() {
      @Override
      public void onSuccess(Object response) {
        // There is no type check before the cast; a response of the wrong type throws
        // ClassCastException, which the catch turns into the error dialog.
        if (response != null) {
          try {
            AroundUsOutletListModel outletListModel = (AroundUsOutletListModel) response;
            if (outletListModel.getStatus().equals("1")) {
              _objAroundUsOutletList = outletListModel.getInfo();
              // One outlet opens its detail view directly, titled with the outlet name; zero or
              // several outlets show the list.
              if (_objAroundUsOutletList.size() == 1) {
                setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
                addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList.get(0)));
              } else {
                // A category id of "0" keeps the existing title; any other id shows the stored
                // category name.
                if (!categoryID.equalsIgnoreCase("0")) {
                  setScreenTitle(categoryName);
                }
                addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
              }
              // The progress indicator is hidden only after the fragment has been added.
              genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            } else {
              // A non-success status still shows the outlet list fragment, titled with the
              // category name, rather than an error dialog.
              genericProgressDialog.setProgressVisibility(View.INVISIBLE);
              setScreenTitle(categoryName);
              addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
            }
          } catch (Exception exc) {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
          }
        } else {
          genericProgressDialog.setProgressVisibility(View.INVISIBLE);
          ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
        }
      }

      @Override
      public void onError(RestError errorResponse) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
      }
    });
  }
}
