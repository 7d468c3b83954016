/*
 * Plays one YouTube video with the YouTube Android Player API, configured entirely by string
 * extras on the launching intent. onCreate reads the extras, shows or hides the title, and starts
 * player initialization with the developer key. onInitializationSuccess then loads or cues the
 * video and applies the control style. Each flag is on only when it equals "1".
 */
package com.seltetix.create.app.v2.yt_live_streaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	/**
	 * These fields hold the raw extra strings, for example "1" for an enabled flag.
	 */
	private String developerKey, videoTitle, videoId, videoTitleBar,
			videoControl, autoPlayVideo, autoPlayMuted;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_player_view);
		YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeView);
		TextView videoTitleTV = (TextView) findViewById(R.id.tv_video_title);

		if (getIntent() != null) {
			developerKey = getIntent().getStringExtra(
					"developer_key");
			videoTitle = getIntent().getStringExtra(
					"video_title");
			videoId = getIntent().getStringExtra(
					"video_id");

			videoTitleBar = getIntent().getStringExtra(
					"video_title_bar");
			videoControl = getIntent().getStringExtra(
					"video_control");
			autoPlayVideo = getIntent().getStringExtra(
					"autoplay");
			autoPlayMuted = getIntent().getStringExtra(
					"autoplay_muted");

		}
		// The title shows only when the flag is "1" and the title text is non-empty. With flag "1"
		// and an empty title, the view is hidden.
		if (videoTitleBar.equals("1")
				&& (!TextUtils.isEmpty(videoTitle))) {
			videoTitleTV.setVisibility(View.VISIBLE);
			videoTitleTV.setText(videoTitle);
		}else{
			videoTitleTV.setVisibility(View.GONE);
		}
		// Initialization is asynchronous. The callbacks below run once the player is ready or has
		// failed.
		youTubePlayerView.initialize(developerKey, this);

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {

		 // With autoplay the video is loaded and starts playing. Otherwise it is only cued, and on
		 // a restored player even the cue is skipped so the restored playback state is kept.
		 if (autoPlayVideo.equals("1")) {
		 player.loadVideo(videoId);
		 } else {
		 if (!wasRestored) {
		 player.cueVideo(videoId);
		 }
		 }

		// Flag "1" switches the player to fullscreen and the chromeless style, which has no
		// on-screen controls.
		if (videoControl.equals("1")) {
			player.setFullscreen(true);
			player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
		}

	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {

	}

}
