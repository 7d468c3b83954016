/*
 * Reads a group position and a list of child categories from its arguments and shows the
 * children's names in a HorizontalListView, coloured with the app's configured tab text colour. A
 * tap opens NewsSubCategoryActivity. The intent carries only the group and child positions, not
 * the category objects.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.news.HorizontalListView;
import com.seltetix.create.app.v2.news.NewsSubCategoryActivity;
import com.seltetix.create.app.v2.news.model.NewsCategory;

import java.util.ArrayList;

/**
 * The sub-categories of one news category in a sideways strip. A tap opens that category's news
 * at the tapped sub-category.
 */
public class NewsChildCategoryFragment extends BaseFragment {

    /**
     * An index into the server's category list. NewsCategoryAdapter passes the tab position minus
     * one, so its first tab gives -1.
     */
    private int groupPosition;
    private ArrayList<NewsCategory> children;

    public static NewsChildCategoryFragment newInstance(int groupPosition, ArrayList<NewsCategory> children) {
        NewsChildCategoryFragment fragment = new NewsChildCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("group_position", groupPosition);
        args.putSerializable("children", children);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupPosition = getArguments().getInt("group_position");
        // An unchecked cast of the Serializable back to the list that newInstance stored.
        children = (ArrayList<NewsCategory>) getArguments().getSerializable("children");
        HorizontalListView strip = (HorizontalListView) inflater.inflate(R.layout.news_child_category_strip, container, false);
        // Parsed once per view creation and captured as final for the inner adapter.
        // Color.parseColor throws IllegalArgumentException when the configured code is not a
        // colour string such as "#FF0000".
        final int textColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());
        strip.setAdapter(new ArrayAdapter<NewsCategory>(getActivity(), R.layout.news_child_category_item, children) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter's default view for the item layout is reused, which requires that
                // layout's root to be a TextView. The text is then set from getName because
                // NewsCategory does not override toString, which ArrayAdapter would otherwise
                // display.
                TextView name = (TextView) super.getView(position, convertView, parent);
                name.setText(children.get(position).getName());
                name.setTextColor(textColor);
                return name;
            }
        });
        strip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsSubCategoryActivity.class);
                intent.putExtra("group_position", groupPosition);
                // The position is the index in children, e.g. a tap on the third name sends
                // child_position 2.
                intent.putExtra("child_position", position);
                startNewActivity(intent);
            }
        });
        return strip;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
