/*
 * Lists the contacts of one category, whose id and name arrive as intent extras under the two key
 * constants. The adapter is built on an empty list before the request is sent, so the list
 * fragment can get it through getContactListAdapter at any time. The response then either fills
 * the adapter or shows a single contact's detail instead of the list.
 */
package com.seltetix.create.app.v2.contactus;

import android.content.Intent;
import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactDetailModel> contactList;
    private String contactCategoryId;
    private String contactCategoryName;
    /**
     * Callers must use these keys when putting the extras. A missing extra leaves the id or name
     * null.
     */
    public static final String CONTACT_CATEGORY_ID = "categoryId";
    public static final String CONTACT_CATEGORY_NAME = "categoryNAme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        contactCategoryId = intent.getStringExtra(CONTACT_CATEGORY_ID);
        contactCategoryName = intent.getStringExtra(CONTACT_CATEGORY_NAME);
        setActionBar(true, R.layout.contactus_sub_category, contactCategoryName);
        contactList = new ArrayList<>();
        // The adapter exists before the fetch starts, so the getter never returns null after
        // onCreate.
        contactListAdapter = new ContactListAdapter(ContactListActivity.this, contactList);
        getContactUsListing();
    }

    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getContactUsListing() {
        HashMap<String, String> params = ApiParameters.getContactUsMap(this, "all", contactCategoryId);
        // Passing this routes the response to onSuccess or onError below.
        ApiClient.ModuleManagement.getContactListing(this, genericProgressDialog, params, this);
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(4);
        if (object != null && object instanceof ContactListModel) {
            try {
                ContactListModel contactListModel = (ContactListModel) object;
                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    contactList = contactListModel.getInfo();
                    // Exactly one contact skips the list: the title becomes its outlet name and
                    // its detail fragment is shown directly. Two contacts, for example, are added
                    // to the adapter and listed.
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(this,
                                contactList.get(0)));
                    } else {
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance
                                (this));
                    }
                } else {
                    // A status other than "1" still shows the list fragment, over the empty
                    // adapter created in onCreate.
                    addFragment(R.id.fragment_container, ContactListFragment.newInstance
                            (this));
                }
            } catch (Exception exp) {
                // Any exception while reading the response, such as a null status, shows the error
                // dialog instead of a screen.
                exp.printStackTrace();
                ApiClient.showErrorDialog(this);
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(4);
        ApiClient.showErrorDialog(this);
    }

}
