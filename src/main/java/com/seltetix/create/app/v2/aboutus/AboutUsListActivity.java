/*
 * Opens the about-us module in one of two ways. When the inherited moduleViewId is empty or "0",
 * it fetches the app's about-us listing; otherwise it shows the detail fragment in fetch mode for
 * that id. The listing result comes back to onSuccess or onError. A single entry goes straight to
 * the detail fragment and titles the screen. Any other count is wrapped in an adapter, which the
 * listing fragment later pulls through getAboutUsListAdapter.
 */
package com.seltetix.create.app.v2.aboutus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsListingFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class AboutUsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{
	
	/**
	 * Assigned only in onSuccess when the listing has other than one entry and null before that,
	 * so the listing fragment must be added after it is set, as onSuccess does.
	 */
	private AboutUsListAdapter aboutUsListAdapter; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_about_us_container_layout,"");
		if(TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")){
			getAboutUsListing();
		}else{
			addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this,moduleViewId));
		}
	}
	public AboutUsListAdapter getAboutUsListAdapter() {
		return aboutUsListAdapter;
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
	private void getAboutUsListing(){
		SavedPreferences sp = SavedPreferences.getInstance();
		// The stored integer app id becomes a string by concatenation, e.g. 42 becomes "42".
		String appId = sp.getIntValue("app_id")+"";
		ApiClient.ModuleManagement.getAboutUsListing(this, genericProgressDialog, appId, GlobalSingleton.currentlyRelationId,this);
	
	}
	
	@Override
	public void onSuccess(Object object) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if(object != null && object instanceof AboutUsListModel){
			AboutUsListModel model = (AboutUsListModel)object;
			// Exactly one entry skips the list: e.g. a listing holding one entry titled "Story"
			// sets the title to "Story" and shows its description and images directly. Zero
			// entries, or two or more, go to the listing fragment, which shows its empty text for
			// zero.
			if(model.getInfo().size()==1){
				AboutUsDetailModel model2 = model.getInfo().get(0);
				setScreenTitle(model2.getTitle());
				addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this, model2.getDescription(),model2.getImages()));
			}else{
				aboutUsListAdapter = new AboutUsListAdapter(this, model.getInfo());
				addFragment(R.id.fragment_container,AboutUsListingFragment.newInstance(this));
			}
		}else{
			// A result that is null or not a listing model is handled the same as a request error.
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError e) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}
}
