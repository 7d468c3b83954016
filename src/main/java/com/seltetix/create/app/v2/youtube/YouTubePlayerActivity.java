/*
 * Opens a video outside the app. onCreate takes the id from the "v=" parameter of the "video_link"
 * extra and rebuilds a standard watch URL from it. It then starts an ACTION_VIEW intent, leaving
 * the choice of handler to the system. The layout, full-screen flag, VideoView and preferences are
 * set up before this hand-off.
 */
package com.seltetix.create.app.v2.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class YouTubePlayerActivity extends FragmentActivity {

    VideoView myVideoView;
    String video_id;
    SavedPreferences savedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        myVideoView = (VideoView) findViewById(R.id.videoView);
        savedPreferences = SavedPreferences.getInstance();

        String temp_video_id = getIntent().getStringExtra("video_link");
        // For "…watch?v=abc&t=10", start points at "a" and end at "&", giving "abc". Links are
        // expected to carry "v=": without it indexOf gives -1, so start becomes 1.
        int start = temp_video_id.indexOf("v=") + 2;
        int end = temp_video_id.indexOf("&", start);
        video_id = end >= 0 ? temp_video_id.substring(start, end) : temp_video_id.substring(start);

        // Hand the video over to an external viewer
        String url = "http://www.youtube.com/watch?v" + "=" + video_id;
        // ACTION_VIEW with a parsed http URI lets the system pick an installed app or browser to
        // open the watch page.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(appIntent);
    }

}
