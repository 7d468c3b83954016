/*
 * Builds the pages of the live-streaming screen from lists and settings handed to its constructor.
 * Page 0 shows the live list and every later position the completed list, and each fragment also
 * receives the module settings. The adapter keeps the references it is given and passes them to
 * each fragment it creates.
 */
package com.seltetix.create.app.v2.yt_live_streaming.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeCompletedFragment;
import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeLiveFragment;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;

import java.util.ArrayList;

/**
 * The live tab and the completed tab. The page token is the completed list's; the live tab gets
 * its own token from its first refresh.
 */
public class YouTubePagerAdapter extends FragmentStatePagerAdapter {

    private YouTubeLiveDataModel.Info info;
    private ArrayList<SeparateDataModel> liveVideoList;
    private ArrayList<SeparateDataModel> completeVideoList;
    private CharSequence[] titles;
    private int count;
    private String nextPageToken;

    public YouTubePagerAdapter(FragmentManager fm, YouTubeLiveDataModel.Info info, ArrayList<SeparateDataModel> liveVideoList,
                               ArrayList<SeparateDataModel> completeVideoList, CharSequence[] titles, int count, String nextPageToken) {
        super(fm);
        this.info = info;
        this.liveVideoList = liveVideoList;
        this.completeVideoList = completeVideoList;
        this.titles = titles;
        this.count = count;
        this.nextPageToken = nextPageToken;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is the live page; with count 2, position 1 and any higher position get a
        // completed page carrying nextPageToken.
        if (position == 0) {
            return YouTubeLiveFragment.newInstance(liveVideoList, info, "");
        }
        return YouTubeCompletedFragment.newInstance(completeVideoList, info, nextPageToken);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least count entries, or asking for a title past its end throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        // count is used exactly as passed in, not derived from titles or the lists.
        return count;
    }
}
