/*
 * Shows the videos of one category. The "categoryId" and "categoryName" extras go to a new video
 * list fragment, and the name also becomes the screen title. Back closes the screen with a slide
 * animation.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;

public class YouTubeVideoListActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cat_id = getIntent().getStringExtra("categoryId");
        String cat_name = getIntent().getStringExtra("categoryName");

        setActionBar(false, R.layout.activity_you_tube_sub_category, cat_name);
        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(this, cat_id, cat_name));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
