/*
 * Hosts the estore order history screen. After the estore action bar and container layout are set,
 * it asks for phone-state permission: if granted, it adds the order history fragment, and if
 * denied, it closes the screen. Back navigation pops fragments while more than one back stack
 * entry exists.
 */
package com.seltetix.create.app.v2.estore;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.estore.fragment.EstoreOrderHistoryFragment;
import com.seltetix.create.app.v2.utility.PermissionChecker;

/**
 * Activity to show the order history list for estore.
 */
public class EstoreOrderHistoryActivity extends ModuleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarEstore(false, R.layout.activity_about_us_container_layout, "");
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                addFragment(R.id.fragment_container, EstoreOrderHistoryFragment.newInstance());
            }

            @Override
            public void deny() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With one or no back stack entries the activity finishes and plays the reverse slide
        // instead of popping, so the screen never ends up with an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
