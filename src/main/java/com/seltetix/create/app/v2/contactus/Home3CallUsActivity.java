/*
 * Shows the contacts of every contact category in one list and, on a tap, either opens the dialer
 * or a route screen, chosen by the "value" intent extra. onCreate requests the categories, and
 * that request's success handler requests the contacts of each category in turn. Each contact
 * reply is appended to the shared contactList and the adapter is refreshed. A tap stores the row's
 * contact in contactDetail, which the confirm dialog and call() then read, so both depend on a tap
 * happening first.
 */
package com.seltetix.create.app.v2.contactus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Home3CallUsActivity extends ModuleBaseActivity {
	private ContactListAdapter contactListAdapter;
	private ListView contactListView;
	/**
	 * Contact picked by the last list tap; read by the confirm dialog and call(), and null until a
	 * row is tapped.
	 */
	private ContactDetailModel contactDetail;
	private ArrayList<ContactDetailModel> contactList;
    /**
     * Categories from the first request; its last entry decides when the empty text may be shown.
     */
    private ArrayList<ContactCategoryModel> categoryList;
    private TextView emptyTextView;
    private Context context = this;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	public final static int call_confirm_dialog = 6;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case call_confirm_dialog: {
			// With no contact picked yet, no dialog is built.
			if (contactDetail == null) {
				return null;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The title is the trimmed primary number.
			builder.setTitle(contactDetail.getPContactNo().toString().trim());
			builder.setPositiveButton(getString(R.string.callText),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							call();
						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return builder.create();
		}

		default:
			break;
		}
		return null;
	}
	
	public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long itemId) {
			contactDetail = (ContactDetailModel) contactListAdapter
					.getItem(position);
			// The "value" extra picks the tap action: "callus" dials, "direction" opens the route
			// screen, and any other value does nothing.
			if (getIntent().getStringExtra("value").equalsIgnoreCase("callus")) {
				final TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Type 0 is TelephonyManager.PHONE_TYPE_NONE, a device without a phone radio, so
				// only a notice is shown.
				if (tm.getPhoneType() == 0) {
					call_deniend(context);
				} else {
					// showDialog reuses a dialog it has already built, so removing it first makes
					// onCreateDialog run again with the newly picked contact's number.
					removeDialog(call_confirm_dialog);
					showDialog(call_confirm_dialog);
				}
			} else if (getIntent().getStringExtra("value").equalsIgnoreCase(
					"direction")) {
				// Passes the contact's coordinates to the route screen under that screen's own
				// keys.
				Intent i = new Intent(getApplicationContext(),
						ContactMapPathActivity.class);
				i.putExtra(ContactMapPathActivity.LATITUDE_KEY,
						contactDetail.getLatitude());
				i.putExtra(ContactMapPathActivity.LONGITUDE_KEY,
						contactDetail.getLongitude());
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
			}

		}

	};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_contact_us, getIntent()
				.getStringExtra("title"));
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		contactListView = (ListView) findViewById(R.id.contactlist);
		contactListView.setOnItemClickListener(list);
		// Starts the request chain; the list stays empty until contact replies arrive.
		getContactUsCategoryListing();
	}

	@Override
	public void onBackPressed() {
		// Uses the mirror image of the slide that is used when the route screen opens.
		finish();
		overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
	}

	
	/* Start handling calls depending on device support */
	public final void call_deniend(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.callingNotSupported));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void call() {
		// Dials the primary number when it is non-blank after trimming, and otherwise the
		// secondary number.
		if (!TextUtils.isEmpty(contactDetail.getPContactNo().toString().trim())) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent callIntent = new Intent("android.intent.action.DIAL");
			try {
				// URLEncoder turns spaces into "+" and a real plus into "%2B", so replacing "+"
				// with "%20" leaves only encoded spaces. For example, "+65 1234" becomes
				// "%2B65%201234".
				callIntent.setData(Uri.parse("tel:"
						+ URLEncoder.encode(contactDetail.getPContactNo()
						.toString().trim(), "UTF-8").replace("+", "%20")));
				startActivity(callIntent);      /* Show dialer */
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Intent callIntent = new Intent("android.intent.action.DIAL");
			try {
				callIntent.setData(Uri.parse("tel:"
						+ URLEncoder.encode(contactDetail.getSContactNo()
						.toString().trim(), "UTF-8").replace("+", "%20")));
                startActivity(callIntent);   /* Show dialer */
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	/* End handling calls depending on device support */
	
	/* start to get listing of contact us category */
	private void  getContactUsCategoryListing(){
		HashMap<String, String> menuMap = ApiParameters.getContactCategoryMap(this);
		ApiClient.ModuleManagement.getContactUsCategoryListing(this,  genericProgressDialog,menuMap,
			  new ApiInterface.OnComplete() {
				@Override
				public void onSuccess(Object object) {
					// Hides the progress view on every outcome before the reply is inspected.
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					if (object != null && object instanceof ContactCategoryListModel) {
						try {
							ContactCategoryListModel contactCategoryListModel = (ContactCategoryListModel) object;
							// Status "1" marks success; any other status leaves the list untouched
							// and shows no error.
							if (contactCategoryListModel.getStatus().equalsIgnoreCase("1")) {
								categoryList = contactCategoryListModel
										.getInfo();
										// Issues one contact request per category. With an empty
										// category list nothing is requested and the empty text is
										// not changed.
										for(ContactCategoryModel contactCategoryModel : categoryList){
											getContactUsListing(contactCategoryModel.getCategoryId());
										}
							}
						} catch (Exception e) {
							ApiClient.showErrorDialog(Home3CallUsActivity.this);
						}
					} else {
						ApiClient.showErrorDialog(Home3CallUsActivity.this);
					}
				}

				@Override
				public void onError(RestError error) {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(Home3CallUsActivity.this);
				}
			});
	}

    /* end to get listing of contact us category */

	/* start to get listing of contact us */
	private void  getContactUsListing(final String categoryId){
		// Each call makes a new list and adapter, so the view shows the list from the most recent
		// call.
		contactList = new ArrayList<>();
		contactListAdapter = new ContactListAdapter(Home3CallUsActivity.this,
				contactList);
		contactListView.setAdapter(contactListAdapter);
		HashMap<String, String> menuMap = ApiParameters.getContactUsMap(this,"all",""+categoryId);
		ApiClient.ModuleManagement.getContactListing(this,  genericProgressDialog,menuMap,
				  new ApiInterface.OnComplete() {
					@Override
					public void onSuccess(Object object) {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						if (object != null && object instanceof ContactListModel) {
							try {
								ContactListModel contactListModel = (ContactListModel) object;
								if (contactListModel.getStatus().equalsIgnoreCase("1")) {
									contactList.addAll(contactListModel
											.getInfo());
									// The list is refreshed on every reply. The empty text is shown
									// only when the last category's reply leaves the list empty.
									contactListAdapter.notifyDataSetChanged();
									if (contactList.size() > 0) {
										emptyTextView.setVisibility(View.GONE);
									} else if (categoryId.equalsIgnoreCase(categoryList.get(categoryList.size()-1).getCategoryId())){
										emptyTextView.setVisibility(View.VISIBLE);
									}
								}else if (contactList.isEmpty() && categoryId.equalsIgnoreCase(categoryList.get(categoryList.size()-1).getCategoryId())) {
									emptyTextView.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
                              e.printStackTrace();
								ApiClient.showErrorDialog(Home3CallUsActivity.this);
							}
						} else {
							ApiClient.showErrorDialog(Home3CallUsActivity.this);
						}
					}

					@Override
					public void onError(RestError error) {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(Home3CallUsActivity.this);
					}
				});
	}

    /* end to get listing of contact us */
}
