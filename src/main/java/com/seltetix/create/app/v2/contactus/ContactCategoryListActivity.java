/*
 * Fetches contact categories when opened and picks the next screen from how many come back. With
 * exactly one category it skips the category screen, remembers that category's id and name, and
 * fetches its contacts, which this activity's own onSuccess handles. Otherwise it shows the
 * category fragment, which reads getCategoryList(). The contact result then shows either one
 * contact's detail or a list backed by the shared adapter. Category results arrive in an anonymous
 * callback and contact results in the activity itself, so the two responses never share a handler.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactCategoryListFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactDetailModel> contactList;
    private ArrayList<ContactCategoryModel> categoryList;
    private String categoryId;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.contactus_sub_category, "");
        getContactUsCategoryListing();
    }

    /**
     * Returns null until the single-category path has run getContactUsListing, since the adapter
     * is created only there.
     */
    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    public ArrayList<ContactCategoryModel> getCategoryList() {
        return categoryList;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getContactUsCategoryListing() {
        // The list is reset before the request, so the getter returns an empty list rather than
        // null if the status is not "1" and the category fragment is shown anyway.
        categoryList = new ArrayList<>();
        HashMap<String, String> params = ApiParameters.getContactCategoryMap(this);
        ApiClient.ModuleManagement.getContactUsCategoryListing(this, genericProgressDialog, params, new ApiInterface.OnComplete() {


            @Override
            public void onSuccess(Object object) {
                // The progress indicator is updated first on every success, whatever branch
                // follows.
                genericProgressDialog.setProgressVisibility(4);
                if (object != null && object instanceof ContactCategoryListModel) {
                    try {
                        ContactCategoryListModel contactCategoryListModel = (ContactCategoryListModel) object;
                        if (contactCategoryListModel.getStatus().equalsIgnoreCase("1")) {
                            categoryList = contactCategoryListModel.getInfo();
                            // Exactly one category is the only case that bypasses the picker. Zero
                            // or several categories both show the category fragment.
                            if (categoryList.size() == 1) {
                                categoryId = categoryList.get(0).getCategoryId();
                                categoryName = categoryList.get(0).getCategoryName();
                                getContactUsListing();
                            } else {
                                addFragment(R.id.fragment_container, ContactCategoryListFragment.newInstance
                                        (ContactCategoryListActivity.this));
                            }
                        } else {
                            addFragment(R.id.fragment_container, ContactCategoryListFragment.newInstance
                                    (ContactCategoryListActivity.this));
                        }
                    } catch (Exception exp) {
                        // Any exception while handling the response, such as a null status or
                        // list, ends in the generic error dialog instead of a screen.
                        ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                genericProgressDialog.setProgressVisibility(4);
                ApiClient.showErrorDialog(ContactCategoryListActivity.this);
            }
        });
    }

    private void getContactUsListing() {
        contactList = new ArrayList<>();
        // A fresh empty list and adapter are made before the request. The adapter is filled only
        // when several contacts come back.
        contactListAdapter = new ContactListAdapter(ContactCategoryListActivity.this, contactList);
        // Concatenating with an empty string turns a null id into the text "null" rather than
        // passing null.
        HashMap<String, String> params = ApiParameters.getContactUsMap(this, "all", categoryId + "");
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
                    // One contact goes straight to its detail, with the outlet name as the title.
                    // Zero or several contacts go to the list fragment.
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(this,
                                contactList.get(0)));
                    } else {
                        // The id "0" keeps the current title instead of showing the category name.
                        if (!categoryId.equalsIgnoreCase("0")) {
                            setScreenTitle(categoryName);
                        }
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance
                                (this));
                    }
                } else {
                    // A status other than "1" still shows the list fragment, backed by the
                    // still-empty adapter.
                    addFragment(R.id.fragment_container, ContactListFragment.newInstance
                            (this));
                }
            } catch (Exception exp) {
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
