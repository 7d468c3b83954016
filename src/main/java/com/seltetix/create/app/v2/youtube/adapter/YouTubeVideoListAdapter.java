/*
 * Backs a list of YouTube videos. Each row shows a title, a thumbnail loaded with Glide from a URL
 * built from the video id, and a play button that opens PlayerViewDemoActivity with the row's
 * link. Items live in the static videoList, which the constructor replaces with an empty list and
 * which clearList and addObjects change before refreshing. Row and thumbnail sizes are fractions
 * of the device dimensions held by the base adapter, and row colors alternate from the app config.
 * An exception while binding a row's data is printed and the row is still returned.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.model.VideoModel;

import java.util.ArrayList;

public class YouTubeVideoListAdapter extends GenericBaseAdapter {

    /**
     * Because the field is static, the list belongs to the class. Each new adapter replaces it
     * with an empty one, and every instance reads whichever list was set last.
     */
    public static ArrayList<VideoModel> videoList;

    public YouTubeVideoListAdapter(Context context) {
        super(context);
        videoList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Sizes are applied only when a row is first inflated; reused rows keep the layout params
        // set then.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_you_tube, null);
            viewHolder = new ViewHolder();

            viewHolder.mVideoTitleTextView = (ListingTitleTextView) convertView.findViewById(R.id.mVideoTitleTextView);
            viewHolder.mThumbImageView = (ImageView) convertView.findViewById(R.id.mThumbImageView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.tv_play);

            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) viewHolder.mThumbImageView.getLayoutParams();
            // The thumbnail box is 12% of deviceHeight high and 24% of deviceWidth wide, with 1%
            // margins. For 2000 by 1000 pixels that is 240 by 240, with 20-pixel top and bottom
            // margins.
            int height = (int) (deviceHeight * 0.12F);
            frameLayoutParams.height = height;
            frameLayoutParams.topMargin = (int) (deviceHeight * 0.01F);
            frameLayoutParams.bottomMargin = (int) (deviceHeight * 0.01F);
            frameLayoutParams.width = (int) (deviceWidth * 0.24F);
            viewHolder.mThumbImageView.setLayoutParams(frameLayoutParams);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The minimum row height is 15% of deviceHeight, or 300 pixels for a height of 2000.
        convertView.setMinimumHeight((int) (deviceHeight * 0.15F));

        // As in the category adapter, position 1 takes the even-row colors and position 0 the
        // odd-row ones.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        }

        // A new listener is set on every bind, so a reused row opens the video at its current
        // position rather than the one it was first built for.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The link is read from the static list at click time, not when the row was
                    // bound.
                    String videoLink = videoList.get(position).getVideoLink();

                    Intent intent = new Intent(context, PlayerViewDemoActivity.class);
                    intent.putExtra("video_link", videoLink);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        VideoModel videoModel;
        String videoTitle, videoLink, video_id;

        try {
            videoModel = videoList.get(position);
            videoTitle = videoModel.getTitle();
            videoLink = videoModel.getVideoLink();

            // For example, "…watch?v=abc&t=10" or "…youtu.be/abc" gives "abc", which yields the
            // thumbnail URL YOU_TUBE_IMG_URL + "abc/1.jpg".
            if (videoLink.contains("v=")) {
                // This is the same parsing as in PlayerViewDemoActivity, so the thumbnail and the
                // played video use the same id.
                int start = videoLink.indexOf("v=") + 2;
                int end = videoLink.indexOf("&", start);
                video_id = end >= 0 ? videoLink.substring(start, end) : videoLink.substring(start);
            } else {
                // Links without "v=" use the last path segment. For "…/abc?t=1&x=2" the split
                // keeps "abc".
                video_id = videoLink.substring(videoLink.lastIndexOf("/") + 1);
                if (video_id.contains("&")) {
                    video_id = video_id.split("[?&]")[0];
                }
            }

            String imageUrl = ApiClient.YOU_TUBE_IMG_URL + video_id + "/1.jpg";

            // default_image is shown until the download finishes; requestOptions comes from the
            // base adapter.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .placeholder(R.drawable.default_image)
                    .into(viewHolder.mThumbImageView);

            viewHolder.mVideoTitleTextView.setText(videoTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void clearList() {
        // Empties the shared static list, so every adapter instance shows no rows after it
        // refreshes.
        videoList.clear();
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<VideoModel> videoModelArrayList) {
        // Appends after existing items without a duplicate check. Calling clearList first replaces
        // the contents instead.
        videoList.addAll(videoModelArrayList);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ListingTitleTextView mVideoTitleTextView;
        /**
         * imageView holds the tv_play view, which gets the click listener that opens the player.
         */
        ImageView mThumbImageView, imageView;
    }
}
