/*
 * Shows one featured story as a pager page. newInstance stores the story in the arguments as a
 * Serializable. onCreateView reads it back from there, binds the title and image, and makes the
 * whole page clickable. A tap puts the story's relation id in GlobalSingleton and then starts the
 * detail screen.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * One featured story: its picture with the title over it. A tap opens the article.
 */
public class FeatureNewsFragment extends BaseFragment {

    private LatestNews news;

    public static FeatureNewsFragment newInstance(LatestNews news) {
        FeatureNewsFragment fragment = new FeatureNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("news", news);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The story is read from the arguments rather than held only in a field, so it is still
        // there when the system recreates the fragment.
        news = (LatestNews) getArguments().getSerializable("news");
        View view = inflater.inflate(R.layout.feature_news_item, container, false);
        ((TextView) view.findViewById(R.id.newsTitleText)).setText(news.getNewsTitle());
        setImageOnPagerImageView((ImageView) view.findViewById(R.id.newsImage), news.getImage());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The intent carries the category id and story id, matching the extras that search
                // results send to the same screen.
                intent.putExtra("category_id", news.getCategoryId());
                intent.putExtra("news_id", news.getId());
                // The relation id goes through the shared static field, not the intent, and it is
                // set before the activity starts.
                GlobalSingleton.currentlyRelationId = news.getRelationId();
                startNewActivity(intent);
            }
        });
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
