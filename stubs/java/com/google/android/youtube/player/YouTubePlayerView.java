// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves; its player shows the video id as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView screen;
    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only an empty key fails here, while the real view has the YouTube service check
                // the key.
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                }
            }
        });
    }

    private class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private PlayerStyle style = PlayerStyle.DEFAULT;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            show();
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
            show();
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            // Only true has an effect here, stretching this view's layout; the real player also
            // leaves fullscreen on false.
            if (fullscreen) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
            show();
        }

        private void show() {
            if (videoId == null) {
                return;
            }
            // The chromeless style has no controls, so only the video itself shows.
            if (style == PlayerStyle.CHROMELESS) {
                screen.setText(videoId);
            } else {
                screen.setText(videoId + "\n" + (playing ? "playing" : "cued"));
            }
        }
    }
}
