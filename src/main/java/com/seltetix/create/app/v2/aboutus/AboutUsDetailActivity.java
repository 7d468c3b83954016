/*
 * Shows a single about-us entry on its own screen. It reads the description, image and title
 * extras from the launching intent, sets up the container layout with that title, and places a
 * detail fragment built from the description and image into the fragment container.
 */
package com.seltetix.create.app.v2.aboutus;

import android.content.Intent;
import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;

public class AboutUsDetailActivity extends ModuleBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String description = intent.getStringExtra("description");
		String image = intent.getStringExtra("image");
		String title = intent.getStringExtra("name");
		setActionBar(false, R.layout.activity_about_us_container_layout,title);
		addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this,description,image));
	}
	@Override
	public void onBackPressed() {
		// Finishing first and then overriding the transition makes the screen leave with the slide
		// animations instead of the default one.
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
	
}
