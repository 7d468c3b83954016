/*
 * Shows one check-in reward in a CheckinDetailFragment. It uses the inherited moduleViewId when
 * that is set (not empty and not "0"); otherwise it uses the model handed over through the static
 * setCheckInDetailModel. Back reopens CheckInListActivity unless that shared flag marks a
 * single-item case, and it clears the stored model.
 */
package com.seltetix.create.app.v2.checkin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;

@SuppressLint("NewApi")
public class CheckInDetailActivity extends ModuleBaseActivity
{
	private static CheckInDetailModel checkInObject;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_about_us_container_layout, "");

		if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0"))
		{
			// Opening by id marks the single-item case, so back just closes this screen instead of
			// reopening the list.
			CheckInListActivity.isSingleItemAvailable = true;
			addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, moduleViewId));
		}
		else
		{
			// When neither an id nor a stored model is present, no fragment is added and the
			// container stays empty.
			if (checkInObject != null)
			{
				addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, checkInObject));
			}
		}
	}

	/**
	 * This must be called before the activity starts; the static value stays until onBackPressed
	 * clears it.
	 */
	public static void setCheckInDetailModel(CheckInDetailModel detailModel)
	{
		checkInObject = detailModel;
	}

	@Override
	public void onBackPressed()
	{
		if (!CheckInListActivity.isSingleItemAvailable)
		{
			startActivity(new Intent(getApplicationContext(), CheckInListActivity.class));
		}
		// The static model is cleared so a later launch does not reuse this one.
		checkInObject = null;
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
