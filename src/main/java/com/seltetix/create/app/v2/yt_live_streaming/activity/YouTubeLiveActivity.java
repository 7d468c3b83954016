package com.seltetix.create.app.v2.yt_live_streaming.activity;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeTabsFragment;

/**
 * The YouTube live module: the live and completed broadcasts of the module's channel.
 */
public class YouTubeLiveActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        addFragment(R.id.fragment_container, new YouTubeTabsFragment());
    }
}
