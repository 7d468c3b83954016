/*
 * Sets up the tracking screen with two tab buttons, each handing a newly built fragment to the
 * base class's addFragment for fragment_container, and opens on the tracking form. Back removes
 * screens through popScreen and leaves the activity only when none can be removed.
 */
package com.seltetix.create.app.v2.dpex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dpex.fragment.TrackingFragment;
import com.seltetix.create.app.v2.dpex.fragment.VolumetricCalculator;

/**
 * Parcel tracking: the tracking form and the volumetric weight calculator, one tab each, in
 * fragment_container.
 */
public class TrackingActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab buttons are looked up after this call, which receives the layout that holds
        // them.
        setActionBar(false, R.layout.activity_tracking, "");
        Button trackTab = (Button) findViewById(R.id.track_tab);
        Button volumetricTab = (Button) findViewById(R.id.volumetric_tab);
        setButtonColor(trackTab);
        setButtonColor(volumetricTab);
        trackTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new instance and hands it to addFragment; nothing checks which
                // tab is already showing.
                addFragment(R.id.fragment_container, TrackingFragment.newInstance(TrackingActivity.this));
            }
        });
        volumetricTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(R.id.fragment_container, VolumetricCalculator.newInstance(TrackingActivity.this));
            }
        });
        // The tracking form is added at creation, so it is the first screen shown.
        addFragment(R.id.fragment_container, TrackingFragment.newInstance(this));
    }

    /**
     * Back returns to the screen underneath, and closes the module from the first one.
     */
    @Override
    public void onBackPressed() {
        // popScreen returns false when there is no screen to remove; only then does the default
        // back handling close the activity.
        if (!popScreen()) {
            super.onBackPressed();
        }
    }
}
