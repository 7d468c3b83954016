/*
 * Shows a list of contact numbers fetched from the server and lets the user open the dialer for
 * one of them. onCreate chooses between two requests: with no usable moduleViewId it asks for the
 * full list, otherwise it asks for one child view, and both answers come back to onSuccess because
 * this activity is the callback. onSuccess sorts a full list by its sort order, or clears
 * numbersList and puts the single detail in it, and then setData binds numbersList to a new
 * adapter. Tapping a row goes through make_call, which checks the phone type before offering the
 * dialer.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EssentialNumberActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
	/**
	 * Built by setData; the click listener reads rows from it, so clicks only work once setData
	 * has run.
	 */
	private EssentialNumberAdapter esstentialNumberAdapter;
	/**
	 * Backing list handed to the adapter by reference; onSuccess replaces it with the server list,
	 * or clears it and adds one item in the detail branch.
	 */
	private ArrayList<EssentialNumberDetailModel> numbersList;
	private TextView emptyTextView;
	/**
	 * Holds the number of the last tapped row.
	 */
	private String calling_number;
	private ArrayList<EssentialNumberDetailModel> numbersSortedList;
	
        @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_essential_number, "");
		numbersList = new ArrayList<>();
                numbersSortedList = new ArrayList<>();
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		// An empty id or "0" means no single view is chosen, so the whole list is requested
		// instead.
		if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
			getEssentialNumbers();
		} else {
			getDetail();
		}
	}
	
        /**
         * Shows progress and requests the child view map for moduleViewId; the reply reaches
         * onSuccess as a ModuleViewModel.
         */
        private void getDetail() {
		genericProgressDialog.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement.getChildViewMap(EssentialNumberActivity.this, genericProgressDialog,
				ApiParameters.getChildViewMap(EssentialNumberActivity.this, moduleViewId), this);
	}
	
        @Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
        /**
         * Passes the given string to Uri.parse unchanged as the ACTION_DIAL data; a null number
         * does nothing.
         */
        public void call(String number) {
		if (number != null) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(number));
			startActivity(intent);

		}
	}
	
        /**
         * Requests the list for this app id and GlobalSingleton.currentlyRelationId; the reply
         * reaches onSuccess as an EssentialNumberListModel.
         */
        private void getEssentialNumbers() {
		ApiClient.ModuleManagement.getEssentialNumbers(EssentialNumberActivity.this, genericProgressDialog,
				ApiParameters.getAppId(EssentialNumberActivity.this), GlobalSingleton.currentlyRelationId, this);
	}
	
        @Override
	public void onSuccess(Object object) {

		// The list reply; the branches below dispatch on the runtime type of the result.
		if (object != null && object instanceof EssentialNumberListModel) {
                    try {
                        EssentialNumberListModel numbersListModel = (EssentialNumberListModel) object;

			// Only a status of "1" counts as success; any other status hides progress and shows
			// the empty text.
			if (numbersListModel.getStatus().equalsIgnoreCase("1")) {

				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				// get the list of info
				numbersList = numbersListModel.getInfo();

				// An empty list shows the empty text and attaches no adapter.
				if (numbersList.size() == 0) {
					emptyTextView.setVisibility(View.VISIBLE);
				} else {
					// Sorting comes first so the adapter receives rows already in order.
					sortList();
                                        setData();
				}
			} else {

				// if the status of response is not 1 then
				// this function is invoked to show empty
				// text view

				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				emptyTextView.setVisibility(View.VISIBLE);

			}

                    } catch (Exception e) {
                        // A null status, for example, throws in equalsIgnoreCase and lands here,
                        // hiding progress and showing the error dialog.
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(EssentialNumberActivity.this);
                    }
                    
                } else if (object != null && object instanceof ModuleViewModel) {
                    ModuleViewModel viewModel = (ModuleViewModel) object;
                    // Gson leaves the untyped info as a LinkedTreeMap; turning it into a JSON
                    // string and parsing that again yields the typed model.
                    LinkedTreeMap<String, Object> agentModelMap = (LinkedTreeMap<String, Object>) viewModel.getInfo();
                    Gson gson = new Gson();
                    String mapToString = gson.toJsonTree(agentModelMap).getAsJsonObject().toString();
                    EssentialNumberDetailModel contactDetailModel = gson.fromJson(mapToString, EssentialNumberDetailModel.class);
                    if (contactDetailModel != null) {
                        // Clearing first makes the list show only this one contact.
                        numbersList.clear();
                        numbersList.add(contactDetailModel);
                        setData();
                    } else {
                        ApiClient.showErrorDialog(EssentialNumberActivity.this);
                    }
                } else {
                    // Reached for null or any unexpected result type.
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);

                    ApiClient.showErrorDialog(EssentialNumberActivity.this);
                }
	}
	
        @Override
	public void onError(RestError restError) {
		// Hides progress before the error dialog so the spinner does not stay on screen.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);

		ApiClient.showErrorDialog(EssentialNumberActivity.this);
	}
	
        /**
         * Creates a new adapter on each call, wrapping the same numbersList, and configures the
         * ListView around it.
         */
        private void setData() {
		esstentialNumberAdapter = new EssentialNumberAdapter(
				EssentialNumberActivity.this, numbersList);
		ListView numberListView = (ListView) findViewById(R.id.number_list_view);
		numberListView.setAdapter(esstentialNumberAdapter);
		numberListView.setFadingEdgeLength(0);
		// A zero cache hint is transparent, so the list background shows while scrolling.
		numberListView.setCacheColorHint(0);
		// Color.parseColor throws on a string it cannot read; trim drops spaces around the
		// configured value.
		numberListView.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		numberListView.setDividerHeight(getResources().getInteger(
				R.integer.divider_height_value));

		// The listener is attached only here, so rows are tappable only after data arrives.
		numberListView.setOnItemClickListener(item_detail_listener);
	}
	
        AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			EssentialNumberDetailModel object = (EssentialNumberDetailModel) esstentialNumberAdapter
					.getItem(position);

			// Kept in a field before it is passed on to make_call.
			calling_number = object.getContactNumber();

			make_call(calling_number, EssentialNumberActivity.this);

		}
	};
	  
        /**
         * PHONE_TYPE_NONE means the device has no phone radio, so only the not-supported dialog
         * appears. Otherwise a dialog titled with the number offers Call, which builds a "tel:"
         * URI and opens the dialer without placing the call, and Cancel, which only dismisses.
         */
        public void make_call(final String phoneNumber, final Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);

		final int phoneType = manager.getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			call_deniend(context);

		} else {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

			// Setting Dialog Title
			alertDialog.setTitle(phoneNumber);

			// On pressing call button
			alertDialog.setPositiveButton(getString(R.string.callText),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:" + phoneNumber));
							context.startActivity(callIntent);

						}
					});

			// on pressing cancel button
			alertDialog.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			// Showing Alert Message
			alertDialog.create();
			alertDialog.show();

		}

	}
	
        /**
         * Shows a single message with an OK button that dismisses it.
         */
        final public void call_deniend(Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.callingNotSupported));
		alertDialog.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Showing Alert Message
		alertDialog.create();
		alertDialog.show();
	}
        
        /**
         * Sorts numbersList in place and returns that same list.
         */
        private List<EssentialNumberDetailModel> sortList() {
        Collections.sort(numbersList, new ChairHeightComparator());
        return numbersList;
    }

    /**
     * Orders contacts ascending by sort order; for orders 2 and 5 it returns -3, so 2 comes first.
     * Collections.sort is stable, so equal orders keep the order the server sent.
     */
    private class ChairHeightComparator implements Comparator<EssentialNumberDetailModel> {

        public int compare(EssentialNumberDetailModel list1,
                           EssentialNumberDetailModel list2) {
            return list1.getSortOrder() - list2.getSortOrder();
        }

    }
    
}
