/*
 * Holds the live module's settings under info: the developer key, the channel id, and options for
 * autoplay, muting, the title bar and player controls, each kept as a string, not a boolean.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

public class YouTubeLiveDataModel {

    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Static nested, so YouTubePagerAdapter can name and hold it as YouTubeLiveDataModel.Info on
     * its own.
     */
    public static class Info {

        private String developerKey;
        private String channelId;
        private String autoplayLiveVideo;
        private String autoplayMuted;
        private String videoTitleBar;
        private String videoControl;

        public String getDeveloperKey() {
            return developerKey;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getAutoplayLiveVideo() {
            return autoplayLiveVideo;
        }

        public String getAutoplayMuted() {
            return autoplayMuted;
        }

        public String getVideoTitleBar() {
            return videoTitleBar;
        }

        public String getVideoControl() {
            return videoControl;
        }
    }
}
