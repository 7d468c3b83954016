/*
 * Fetches the videos of one category from the server and lists them, and tapping a row opens a
 * player screen with that video's link. newInstance stores the category id and name as arguments.
 * onCreateView reads the id, attaches an empty adapter and starts the request. onSuccess or
 * onError then fills the adapter or shows an error dialog. The base class's progress indicator is
 * shown before the request and hidden on every result path. The category name is stored but never
 * read in this class.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeVideoListAdapter;
import com.seltetix.create.app.v2.youtube.model.VideoModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import java.util.HashMap;

public class YouTubeVideoListFragment extends BaseFragment implements ApiInterface.OnComplete{
    /**
     * Argument keys shared by newInstance and onCreateView; they must match for the id to arrive.
     */
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";

    private ListView youTubeListView;
    private TextView empty_text_view;
    private YouTubeVideoListAdapter youTubeListAdapter;
    private String categoryId;
    /**
     * The id stays a String from here all the way into the request parameters.
     */
    public static Fragment newInstance(Context context,String categoryId,String categoryName) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_KEY, categoryId);
        args.putString(CATEGORY_NAME_KEY, categoryName);
        return Fragment.instantiate(context, YouTubeVideoListFragment.class.getName(),
                args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_listing, null, false);
        // Without arguments, categoryId stays null and the request is built with a null id.
        if(getArguments() != null){
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        youTubeListView = (ListView) view.findViewById(R.id.youTubeSubCategoryListView);
        // A new adapter is created each time the view is built, so a recreated view fetches again
        // instead of keeping earlier rows.
        youTubeListAdapter = new YouTubeVideoListAdapter(getActivity());
        youTubeListView.setAdapter(youTubeListAdapter);
        youTubeListView.setOnItemClickListener(youTubeListener);
        youTubeListView.setFadingEdgeLength(0);
        youTubeListView.setCacheColorHint(0);
        youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // The request starts last, so the list and adapter exist before any callback tries to add
        // rows.
        getYouTubeListing();
        return view;
    }

    /**
     * Shows the progress dialog first, then builds the request map from categoryId and passes
     * progressBar1 and this fragment to the client. The client reports back through onSuccess or
     * onError.
     */
    private void getYouTubeListing()
    {
        setProgressDialog();
        HashMap<String, String> youTubeListingMap = ApiParameters
                .getYouTubeListingMap(getActivity(),
                        categoryId);

        ApiClient.ModuleManagement.getYouTubeListing(
                getActivity(), progressBar1, youTubeListingMap, this);

    }

    AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            VideoModel youTubeModel = (VideoModel) youTubeListAdapter.getItem(position);
            // Any exception while reading the link or starting the player is printed and
            // swallowed, so a failing tap has no visible effect.
            try {
                String videoLink = youTubeModel.getVideoLink();
                final Intent intent = new Intent(getActivity(),PlayerViewDemoActivity.class);
                intent.putExtra("video_link",videoLink);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        try
        {
            // Only a YouTubeVideoListModel counts as success. Null or any other type goes to the
            // error dialog, the same as onError.
            if(data != null && data  instanceof YouTubeVideoListModel)
            {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                YouTubeVideoListModel youTubeVideoListParser = (YouTubeVideoListModel) data;

                // Rows are appended to whatever the adapter already holds; nothing is cleared
                // first.
                youTubeListAdapter.addObjects(youTubeVideoListParser.getInfo());

                // The empty text is only ever made visible here, never hidden again, and only when
                // the adapter is still empty after the append.
                if(youTubeListAdapter.getCount() == 0)
                {
                    empty_text_view.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        }catch (Exception e)
        {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            // Exceptions thrown while reading the model or adding rows end in the same error
            // dialog as a failed request.
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError e) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }
}
