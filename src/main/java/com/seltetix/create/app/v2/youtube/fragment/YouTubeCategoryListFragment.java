/*
 * Shows the category list held by the hosting activity, or an empty-state text when that list has
 * no rows. Tapping a row opens the video list screen for the chosen category. The fragment keeps
 * no data of its own. Its adapter is borrowed from YouTubeCategoryListActivity, so it has to be
 * hosted by that activity. The row count is read only when the view is created.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;
import com.seltetix.create.app.v2.youtube.YouTubeVideoListActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

public class YouTubeCategoryListFragment extends BaseFragment{
    private ListView youTubeListView;
    private TextView emptyTextView;
    private YouTubeCategoryListAdapter youTubeListingAdapter;

    /**
     * No arguments are passed, because everything this fragment shows comes from the host
     * activity's adapter rather than from a bundle.
     */
    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(
                context,
                YouTubeCategoryListFragment.class.getName(),
                null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_category_list, null, false);
        // The cast requires the host to be a YouTubeCategoryListActivity. Any other host throws
        // ClassCastException here.
        youTubeListingAdapter = ((YouTubeCategoryListActivity) getActivity()).getCategoryAdapter();
        youTubeListView = (ListView) view.findViewById(R.id.youTubeListView);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // The count is checked once. In the empty case the list gets no adapter and no click
        // listener, so rows added to the adapter later stay hidden until the view is rebuilt.
        if(youTubeListingAdapter.getCount() == 0){
            emptyTextView.setVisibility(View.VISIBLE);
        }else{
            youTubeListView.setFadingEdgeLength(0);
            youTubeListView.setCacheColorHint(0);
            youTubeListView.setOnItemClickListener(itemClickListener);
            // The colour string from the app config is trimmed because Color.parseColor throws
            // IllegalArgumentException on text it cannot parse, and surrounding spaces count as
            // such text.
            youTubeListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            youTubeListView.setAdapter(youTubeListingAdapter);
        }
        return view;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            CategoryModel youTubeModel = (CategoryModel) youTubeListingAdapter.getItem(position);
            final Intent intent = new Intent(getActivity(),YouTubeVideoListActivity.class);
            // The id is sent as a String through toString(), so the receiving activity has to read
            // a string extra, not an int.
            intent.putExtra("categoryId",youTubeModel.getCategoryId().toString());
            // Category id 0 is labelled with the localized "others" string instead of its own
            // name.
            if(youTubeModel.getCategoryId() == 0){
                intent.putExtra("categoryName",getString(R.string.others));
            }else{
                intent.putExtra("categoryName",youTubeModel.getCategoryName());
            }
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
