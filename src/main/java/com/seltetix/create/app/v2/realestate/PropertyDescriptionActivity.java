/*
 * Shows one property. The action bar is set up with the property's name as its title, and a
 * PropertyDescriptionFragment for the given id is then added to the fragment container.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;

/**
 * One property, named by the "propertyId" and "propertyName" extras.
 */
public class PropertyDescriptionActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, getIntent().getStringExtra("propertyName"));
        addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance(this, getIntent().getStringExtra("propertyId")));
    }

}
