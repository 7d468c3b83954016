package com.seltetix.create.app.v2.news.fragment;

import android.os.Bundle;

/**
 * The news list of one category: the trending screen's featured pager, list and breaking news,
 * filled with that category's stories.
 */
public class CategoryNewsFragment extends TredingNewsFragment {

    public static CategoryNewsFragment newInstance(String categoryId) {
        CategoryNewsFragment fragment = new CategoryNewsFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getNewsList(String type) {
        super.getNewsList(getArguments().getString("category_id"));
    }
}
