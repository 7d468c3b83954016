/*
 * Shows one contact's detail fragment. The contact comes from a static field that callers fill
 * through setContactDetailModel before starting the activity. If none was set, the title is empty
 * and no fragment is added.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;

public class ContactDetailActivity extends ModuleBaseActivity {

    /**
     * Because the field is static, the last model set survives across instances until it is
     * replaced.
     */
    private static ContactDetailModel contactDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.contactus_sub_category,
                contactDetail != null ? contactDetail.getOutletName() : "");
        if(contactDetail!=null) {
            addFragment(R.id.fragment_container, ContactDetailFragment.newInstance
                    (this, contactDetail));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    public static void setContactDetailModel(ContactDetailModel contactDetailModel) {
        contactDetail = contactDetailModel;
    }

}
