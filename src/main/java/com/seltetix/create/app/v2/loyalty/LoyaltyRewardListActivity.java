/*
 * Lists loyalty rewards fetched through the QR listing API each time the screen starts and the
 * phone-state permission is granted. If the permission is denied, the screen closes. The API
 * answers through onSuccess or onError on this activity. A QRListModel with status "1" and at
 * least one item fills the list, and every other outcome shows the empty view or an error dialog.
 * Tapping a row hands its QRItemDetail to LoyaltyRewardActivity through a static setter before
 * that screen starts.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.HashMap;

public class LoyaltyRewardListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

  private ListView              loyaltyRewardListView;
  private LoyaltyRewardListAdapter loyaltyRewardListAdapter;
  private TextView emptyTextView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBar(false, R.layout.activity_loyalty_reward_list, "");
    this.emptyTextView = (TextView) findViewById(R.id.empty_text_view);
    this.loyaltyRewardListView = (ListView) findViewById(R.id.listView1);

  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs in onStart, so the list is fetched again every time the screen becomes visible.
    checkPhoneStatePermissions(new PermissionChecker() {
      @Override
      public void accept() {
        getRewardList();
      }

      @Override
      public void deny() {
        finish();
      }
    });

  }

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

private void getRewardList() {
    // Request parameters are built from this device's id.
    HashMap<String,String>	loyalty_list_map	=	ApiParameters.getRewardListMap(LoyaltyRewardListActivity.this, Utility.getDeviceId(LoyaltyRewardListActivity.this));
    // This activity is passed as the completion callback, so the result arrives in onSuccess or
    // onError.
    ApiClient.ModuleManagement.getQRListing(LoyaltyRewardListActivity.this,	genericProgressDialog, loyalty_list_map, LoyaltyRewardListActivity.this);
    }
  
  /**
   * Attached only after a non-empty list has been bound, so the adapter cast always has an item to
   * return.
   */
  private   AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QRItemDetail loyalty_reward_item_detail        =		(QRItemDetail)loyaltyRewardListAdapter.getItem(position);
        Intent loyalty_reward_detailed_screen =   new Intent(LoyaltyRewardListActivity.this, LoyaltyRewardActivity.class);
      // The item goes through a static setter, not an intent extra, and must be set before
      // startActivity.
      LoyaltyRewardActivity.setLoyaltyItemDetail(loyalty_reward_item_detail);
        startActivity(loyalty_reward_detailed_screen);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  };

  @Override
  public void onSuccess(Object result) {
  	// The progress indicator is hidden before any branch, so it clears on success, empty result
  	// and error alike.
  	genericProgressDialog.setProgressVisibility(View.INVISIBLE);
  	// A null result or a result of another type shows the error dialog instead of the list.
  	if(result != null && result instanceof QRListModel) {
		try {
			QRListModel loyalty_reward_list_detail = (QRListModel) result;
			// Only status "1" fills the list. Any other status shows the empty view. A status of
			// "1" with no items clears the list and shows the empty view.
			if (loyalty_reward_list_detail.getStatus().equals("1")) {
				if (loyalty_reward_list_detail.getInfo().size() > 0) {
					loyaltyRewardListAdapter = new LoyaltyRewardListAdapter(LoyaltyRewardListActivity.this,
                        loyalty_reward_list_detail.getInfo());
					loyaltyRewardListView.setAdapter(loyaltyRewardListAdapter);
					emptyTextView.setVisibility(View.GONE);
					loyaltyRewardListView.setFadingEdgeLength(0);
					loyaltyRewardListView.setCacheColorHint(0);
					loyaltyRewardListView.setOnItemClickListener(item_detail_listener);
				} else {
					loyaltyRewardListView.setAdapter(null);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} else {
				emptyTextView.setVisibility(View.VISIBLE);
			}
		}catch(Exception e) {
  			// Any exception while reading the result lands here, for example a null status when
  			// equals is called.
  			ApiClient.showErrorDialog(LoyaltyRewardListActivity.this);
		}
	}else {
		ApiClient.showErrorDialog(LoyaltyRewardListActivity.this);
	}
  }

  @Override
  public void onError(RestError error) {
  	// A failed request hides progress and shows the shared error dialog; the list is left
  	// unchanged.
  	genericProgressDialog.setProgressVisibility(View.INVISIBLE);
	  ApiClient.showErrorDialog(LoyaltyRewardListActivity.this);
  }
}
