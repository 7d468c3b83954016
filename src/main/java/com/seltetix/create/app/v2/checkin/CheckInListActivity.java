/*
 * Fetches the device's check-in rewards from the API and shows them. Exactly one reward opens
 * directly in CheckinDetailFragment; any other count goes to CheckinListFragment over the shared
 * CheckInAdapter. onCreate builds the adapter, reads the device id and starts the request, and
 * ApiClient then calls back onSuccess or onError on this activity. Every callback path hides the
 * progress indicator.
 */
package com.seltetix.create.app.v2.checkin;

import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.fragment.CheckinListFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.HashMap;

public class CheckInListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete
{
	private CheckInAdapter checkInAdapter;

	private String deviceId;
	/**
	 * Read by CheckInDetailActivity.onBackPressed; true means back from the detail skips reopening
	 * this list. onCreate resets it to false.
	 */
	public static boolean isSingleItemAvailable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The flag is reset here because it is static and would otherwise carry over from an
		// earlier visit.
		isSingleItemAvailable = false;
		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		// The adapter is created before the request so fragments calling getCheckInAdapter get a
		// non-null object.
		checkInAdapter = new CheckInAdapter(this);
		getDeviceIdANdShowList();
	}

	private void getDeviceIdANdShowList()
	{
		deviceId = Utility.getDeviceId(this);
		getCheckInList();
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public CheckInAdapter getCheckInAdapter()
	{
		return checkInAdapter;
	}

	private void getCheckInList()
	{
		HashMap<String, String> params = ApiParameters.getCheckInListMap(this, deviceId);
		// This activity is both the context and the OnComplete listener, so the response comes
		// back to onSuccess or onError below.
		ApiClient.ModuleManagement.getCheckInList(this, genericProgressDialog, params, this);
	}

	@Override
	public void onSuccess(Object result)
	{
		// Results of any other type, or null, fall through to the error dialog.
		if (result != null && result instanceof CheckInListModel)
		{
			try
			{
				CheckInListModel checkInListModel = (CheckInListModel) result;
				String status = checkInListModel.getStatus();
				// A status of "1" means success, compared without case; a null status throws and
				// is handled by the catch below.
				if (status.equalsIgnoreCase("1"))
				{
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					checkInAdapter.addObjects(checkInListModel.getInfo());

					// Zero or several items both go to the list fragment; only exactly one item
					// skips it and also sets the flag that CheckInDetailActivity reads on back.
					if (checkInAdapter.getCount() == 1)
					{
						CheckInDetailModel checkInDetailModel = checkInListModel.getInfo().get(0);
						isSingleItemAvailable = true;
						addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, checkInDetailModel));
					}
					else
					{
						addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
					}
				}
				else
				{
					// A non-success status still shows the list fragment, with an empty adapter
					// after a fresh onCreate.
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
				}
			}
			catch (Exception e)
			{
				// Any exception while handling the response, including from addFragment, ends in
				// the same error dialog as a failed request.
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		}
		else
		{
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError restError)
	{
		// A failed request hides the progress indicator and shows the error dialog; no fragment is
		// added.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}
}
