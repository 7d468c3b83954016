// Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry serves.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    /**
     * The API's PlayerStyle also has MINIMAL, which this stub lacks.
     */
    enum PlayerStyle {
        DEFAULT, CHROMELESS
    }
}
