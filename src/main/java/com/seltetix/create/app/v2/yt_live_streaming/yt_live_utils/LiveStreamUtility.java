/*
 * Flattens one page of channel search results into rows the video lists can show.
 */
package com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils;

import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;

import java.util.ArrayList;

public class LiveStreamUtility {

    /**
     * The rows of a page of channel videos: id, title, description, publish time and thumbnail.
     */
    public static ArrayList<SeparateDataModel> getVideoList(ChannelVideoListModel model) {
        ArrayList<SeparateDataModel> videoList = new ArrayList<>();
        // getItems() must not be null; an empty page gives an empty list, and rows keep the page's
        // order, so three items give three rows in that order.
        for (ChannelVideoListModel.Item item : model.getItems()) {
            SeparateDataModel video = new SeparateDataModel();
            video.setVideoId(item.getId().getVideoId());
            video.setTitle(item.getSnippet().getTitle());
            video.setDescription(item.getSnippet().getDescription());
            video.setTime(item.getSnippet().getPublishedAt());
            // A missing id, snippet, thumbnails or medium thumbnail in any item throws
            // NullPointerException, and no list is returned.
            video.setThumbUrl(item.getSnippet().getThumbnails().getMedium().getUrl());
            videoList.add(video);
        }
        return videoList;
    }
}
