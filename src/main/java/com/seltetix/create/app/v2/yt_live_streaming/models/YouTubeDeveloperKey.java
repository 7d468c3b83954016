/*
 * Wraps one read-only string, developerkey, with no setter or constructor to fill it.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

public class YouTubeDeveloperKey {

    private String developerkey;

    public String getDeveloperkey() {
        return developerkey;
    }
}
