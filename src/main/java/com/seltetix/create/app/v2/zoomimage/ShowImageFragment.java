/*
 * Shows a swipeable pager of zoomable images inside ShowGalleryImageActivity. onCreateView
 * inflates the layout and finds the pager and progress bar. setPagerData then reads the static
 * ShowGalleryImageActivity.imageArrayList and the "position" extra from the host activity's
 * intent. The pager gets a ZoomImageAdapter only when the list has items; otherwise it is hidden.
 * Nothing is set up when the intent carries no extras or the host is another activity.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;

import java.util.ArrayList;

public class ShowImageFragment extends Fragment {

    private ViewPager pager1;
    private String url;
    private ProgressBar imageProgressBar;

    public static Fragment newInstance(Activity mActivity) {
        // With null arguments, Fragment.instantiate creates the fragment through its public
        // no-argument constructor and attaches no bundle.
        Fragment mFragment = Fragment.instantiate(mActivity, ShowImageFragment.class.getName(), null);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_show_image, null);

        initializeLayoutView(view);

        setData();

        return view;
    }

    private void setData() {
        setPagerData();
    }

    private void initializeLayoutView(View view) {

        pager1 = (ViewPager) view.findViewById(R.id.pager1);
        imageProgressBar = (ProgressBar) view.findViewById(R.id.imageProgressBar);
    }

    private void setPagerData() {

        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            if (getActivity() instanceof ShowGalleryImageActivity) {
                ArrayList<ZoomImageModel> imageList = ShowGalleryImageActivity.imageArrayList;
                // The extra is read back as a serializable Integer and unboxed to an int.
                int position = (Integer) bundle.getSerializable("position");
                if (imageList.size() > 0) {
                    ZoomImageAdapter imageAdapter = new ZoomImageAdapter(getChildFragmentManager(), imageList);
                    pager1.setAdapter(imageAdapter);
                } else {
                    pager1.setVisibility(View.GONE);
                }

                // With a non-empty list this opens the pager on the chosen image; position 2 shows
                // the third entry.
                pager1.setCurrentItem(position);
            }
        }
    }
}
