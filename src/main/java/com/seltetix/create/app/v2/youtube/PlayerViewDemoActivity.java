/*
 * Plays one YouTube video in an embedded player view. onCreate pulls a video id out of the
 * "video_link" intent extra, stores it in video_id, and then asks the server for a developer key
 * through ApiClient. When the key arrives, the player view is initialized with it and with this
 * activity as listener. onInitializationSuccess then cues the stored id, so the id must be parsed
 * before getDeveloperKey starts the request.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.Window;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeDeveloperKey;

public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity {

    String video_id;
    protected GenericProgressDialog progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playerview_demo);
        progressBar = new GenericProgressDialog(this);
        String temp_video_id = getIntent().getStringExtra("video_link");

        // Parameters after the video parameter are cut off. For example,
        // "…watch?v=abc&t=10" gives "abc", "…watch?v=abc" gives "abc", and a link without "v="
        // such as "…/abc" takes the text after the last slash, "abc".
        if (temp_video_id.contains("v=")) {
            // indexOf finds the first "v=", and adding 2 moves past it. The id then runs up to the
            // next "&" after that point, or to the end of the string when there is none.
            int start = temp_video_id.indexOf("v=") + 2;
            int end = temp_video_id.indexOf("&", start);
            video_id = end >= 0 ? temp_video_id.substring(start, end) : temp_video_id.substring(start);
        } else {
            // For "…/abc?t=1&x=2" the text after the last slash is "abc?t=1&x=2", and splitting on
            // "?" or "&" leaves "abc".
            video_id = temp_video_id.substring(temp_video_id.lastIndexOf("/") + 1);
            if (video_id.contains("&")) {
                video_id = video_id.split("[?&]")[0];
            }
        }

        final YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.setMinimumHeight(200);
        youTubeView.setMinimumWidth(200);
        // The player stays blank until the key request succeeds. A null result leaves it
        // uninitialized and shows no dialog.
        getDeveloperKey(youTubeView);
    }

    private void getDeveloperKey(final YouTubePlayerView youTubeView) {
        ApiClient.getDeveloperKey(this, progressBar, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    YouTubeDeveloperKey youTubeDeveloperKey = (YouTubeDeveloperKey)object;
                    youTubeView.initialize(youTubeDeveloperKey.getDeveloperkey(), PlayerViewDemoActivity.this);

                }
            }
            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(PlayerViewDemoActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video, so cueing happens only on a fresh start.
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(video_id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Looks up the player view again by id; it is the same view that getDeveloperKey
        // initialized.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

}
